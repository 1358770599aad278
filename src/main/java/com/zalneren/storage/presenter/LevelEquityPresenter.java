/*
 * Loads the membership level background image and the level details of the current member shop.
 * Both requests use the level model singleton. A "100000" code passes the data to the view, any
 * other code is shown as a toast, and errors are both shown as a toast and logged.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.LevelEquityInfoModel;
import com.zalneren.storage.bean.datacallback.LevelEquityModel;
import com.zalneren.storage.contract.ILevelEquityContract;
import com.zalneren.storage.network.impl.LevelEquityModelImpl;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

public class LevelEquityPresenter extends BasePresenter<ILevelEquityContract.ILevelEquityView> {

    private String TAG = "LEVELEQUITY===============>";

    private ILevelEquityContract.ILevelEquityModel serviceModel = LevelEquityModelImpl.getInstance();

    public LevelEquityPresenter(ILevelEquityContract.ILevelEquityView baseView) {
        super(baseView);
    }

    /**
     * 获取等级背景图
     */
    public void getMembershipLevelPicture() {
        // Sends no parameters, unlike getMembershipLevelInfo.
        addDisposable(serviceModel.getMembershipLevelPicture(), new BaseObserver<BaseBean<LevelEquityModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<LevelEquityModel> o) {
                if (o.getCode().equals("100000")) {
                    getBaseView().setLevelImage(o.getData());
                } else {
                    // The raw response code is what the user sees in the toast, not a message
                    // text.
                    ToastUtils.showText(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(TAG, msg);
            }
        });
    }


    //服务等级信息详情
    public void getMembershipLevelInfo() {
        ParamMap map = new ParamMap();
        // The only field is the member shop id from the application's user data. It is sent as a
        // request body built by DataToBodyUtils.dealData.
        map.add("memberShopId", MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(serviceModel.getMembershipLevelInfo(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<LevelEquityInfoModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<LevelEquityInfoModel> o) {
                if(o.getCode().equals("100000")){
                    getBaseView().setLevelInfo(o.getData());
                }else {
                    ToastUtils.showText(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(TAG,msg);
            }

        });
    }
}
