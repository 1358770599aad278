/*
 * Loads the help-center list. getHelpList requests a fixed page of entries and hands the help
 * entries of the first group in the response to the view when the code is "100000". Any other
 * code, or a failure message, is shown as a toast.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.HelpServiceModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IHelpServiceContract;
import com.zalneren.storage.network.impl.HelpServiceModelImpl;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

public class HelpServicePresenter extends BasePresenter<IHelpServiceContract.IHelpServiceView> {

    private IHelpServiceContract.IHelpServiceModel serviceModel;
    /**
     * Neither paging value changes in this class, so every request asks for page 1 with 10 items.
     */
    private int mPageSize = 10;
    private int mPageNum = 1;
    /**
     * Prefix for the error messages logged in onError.
     */
    private String TAG = "HELPSERVICE==============>";

    public HelpServicePresenter(IHelpServiceContract.IHelpServiceView baseView) {
        super(baseView);
        serviceModel = HelpServiceModelImpl.getInstance();
    }


    /*
  获取帮助中心列表
   */
    public void getHelpList() {
        ParamMap paramMap = new ParamMap();
        paramMap.add("pageNum", String.valueOf(mPageNum))
                .add("pageSize", String.valueOf(mPageSize))
                .add("role", String.valueOf(1))
                .add("status", "1");

        // The request goes through the model's getActivityDiscount method with role 1 and status
        // "1".
        addDisposable(serviceModel.getActivityDiscount(paramMap), new BaseObserver<BaseBean<TotalListModel<HelpServiceModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<HelpServiceModel>> response) {
                if (response.getCode().equals("100000")) {

                    // Only the first group's helpList reaches the view. With no group the list stays empty.
                    if (!response.getData().getList().isEmpty())
                        getBaseView().setServiceList(response.getData().getList().get(0).getHelpList());

                } else {
                    // A non-success code is shown to the user as a toast instead of only being
                    // logged.
                    ToastUtils.showText(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(TAG, msg);
            }
        });


    }

}
