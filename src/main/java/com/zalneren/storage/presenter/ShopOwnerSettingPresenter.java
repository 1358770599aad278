/*
 * Presenter that reads and writes a shop's settings through the shop-owner model singleton.
 * setEarningScale and setShopManger both post a DoShopSettingModel to the same shopSetting call.
 * The first builds a minimal model for the current member shop; the second sends whatever the
 * caller filled in. getShopStatus fetches the stored settings for a given id and is the only
 * method that passes data to the view; the other outcomes become toasts or log lines.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.contract.IMyShopOwnerContract;
import com.zalneren.storage.network.impl.ShopOwnerModelImpl;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ToastUtils;

public class ShopOwnerSettingPresenter extends BasePresenter<IMyShopOwnerContract.IShopOwnerSettingView> {

    private IMyShopOwnerContract.IMyShopOwnerModel serviceModel;
    private String TAG = "ShopOwnerSettingPresenter======>";

    public ShopOwnerSettingPresenter(IMyShopOwnerContract.IShopOwnerSettingView baseView) {
        super(baseView);
        serviceModel = ShopOwnerModelImpl.getInstance();
    }


    /**
     * The mapping is inverted: isExamine true sends 0 and false sends 1. Only userId and isExamine
     * are set; every other field of the new model is left unset, and so unsent.
     */
    public void setEarningScale(boolean isExamine) {
        DoShopSettingModel model = new DoShopSettingModel();
        // The current user's member shop id is sent as userId.
        model.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        if ( isExamine ){
            model.setIsExamine( 0 );
        }else {
            model.setIsExamine( 1 );
        }
        addDisposable(serviceModel.shopSetting(model), new BaseObserver<BaseBean<String>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if ( response.getCode().equals("100000") ){
                    // On success the toast shows the server's own msg text rather than a fixed
                    // string.
                    ToastUtils.showText(response.getMsg());
                }else {
                    LogUtil.e(TAG,response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
            }
        });
    }


    /**
     * The id comes from the caller. ShopSettingPresenter makes the same getShopStatus call but
     * always uses the current member shop id.
     */
    public void getShopStatus( String id ){
        addDisposable(serviceModel.getShopStatus(id), new BaseObserver<BaseBean<DoShopSettingModel>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<DoShopSettingModel> response) {
                if ( response.getCode().equals("100000") ){
                    // The view receives the whole DoShopSettingModel from the server.
                    getBaseView().shopStatusRequest(response.getData());
                }else {
                    ToastUtils.showText("获取数据失败");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(  msg  );
                // The toast appends the raw error message to a fixed prefix.
                ToastUtils.showText("获取数据失败===>"+msg);
            }
        });
    }


    /**
     * The caller builds and owns the model, and it is sent as given. Unlike setEarningScale, this
     * call passes true to BaseObserver.
     */
    public void setShopManger(DoShopSettingModel manger){
        addDisposable(serviceModel.shopSetting(manger), new BaseObserver<BaseBean<String>>(getBaseView(),true) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if (response.getCode().equals("100000")){
                    ToastUtils.showText("设置成功");
                }else {
                    LogUtil.e(TAG,response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
            }
        });
    }


}
