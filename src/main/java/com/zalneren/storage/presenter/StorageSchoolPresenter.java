/*
 * Presenter with two independent reads through the HelpServiceModelImpl singleton. One loads a
 * single page of school list entries with role set to 1. The other loads the current member shop's
 * info, which the view receives through setRqCode. Non-success codes and errors are only logged,
 * so the view gets no callback when a request fails.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.StorageListModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IStorageSchoolContract;
import com.zalneren.storage.network.impl.HelpServiceModelImpl;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;

public class StorageSchoolPresenter extends BasePresenter<IStorageSchoolContract.IStorageSchoolView> {

    /**
     * Neither page field ever changes, so each call asks for the same first page of up to 100
     * entries, with no paging.
     */
    private int mPageNum = 1;
    private int mPageSize = 100;
    private String TAG = "STORAGESCHOOL========>";
    private IStorageSchoolContract.IStorageSchoolModel serviceModel;

    public StorageSchoolPresenter(IStorageSchoolContract.IStorageSchoolView baseView) {
        super(baseView);
        serviceModel = HelpServiceModelImpl.getInstance();
    }


    public void getStorageSchoolList(){
        // A fresh map on each call means no parameters carry over between requests.
        ParamMap paramMap = new ParamMap();
        paramMap.add("pageNum",String.valueOf(mPageNum))
                .add("pageSize",String.valueOf(mPageSize))
                .add("role",String.valueOf(1));
        addDisposable(serviceModel.getStorageSchoolList(paramMap), new BaseObserver<BaseBean<TotalListModel<StorageListModel>>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<StorageListModel>> response) {
                if ( response.getCode().equals("100000") ){
                    // Only the list inside TotalListModel reaches the view; any other fields of
                    // the wrapper are dropped.
                    getBaseView().setStorageList(response.getData().getList());
                }else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });
    }

    public void getShopSetting(){
        // Uses getShopInfoData, not the getShopStatus call used by the shop-owner presenters,
        // though it also returns a DoShopSettingModel.
        addDisposable(serviceModel.getShopInfoData(MyApplication.getUserDataDto().getMemberShopId()), new BaseObserver<BaseBean<DoShopSettingModel>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<DoShopSettingModel> response) {
                if (response.getCode().equals("100000")){
                    getBaseView().setRqCode(response.getData());
                }else{
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });

    }


}
