/*
 * Presenter for the shop-settings edit screen. getShopSetting loads the current member shop's
 * stored settings, postPicFile uploads a picture and gives the server's file record to the view,
 * and shopSettingSave posts the edited DoShopSettingModel. Every message, success text, raw code
 * and error text alike, reaches the view through onErrorCode; a successful save also calls
 * saveSuccess.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.contract.IMyShopOwnerContract;
import com.zalneren.storage.network.impl.ShopOwnerModelImpl;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.utils.LogUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ShopSettingPresenter extends BasePresenter<IMyShopOwnerContract.IShopSettingView> {

    private IMyShopOwnerContract.IMyShopOwnerModel serviceModel;
    private String TAG = "SHOPSETTING======>";

    public ShopSettingPresenter(IMyShopOwnerContract.IShopSettingView baseView) {
        super(baseView);
        serviceModel = ShopOwnerModelImpl.getInstance();
    }

    public void postPicFile(String path){
        // path is used as given, with no existence check here.
        File file = new File( path );
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file is sent as one multipart part under the form field "file", with the file's own
        // name as its filename.
        MultipartBody.Part patr = MultipartBody.Part.createFormData("file", file.getName() ,  requestFile );
        addDisposable(serviceModel.postPicFile(patr), new BaseObserver<BaseBean<PostFileModel>>(getBaseView(),true) {
            @Override
            public void onSuccess(BaseBean<PostFileModel> response) {
                if (response.getCode().equals("100000") ){
                    // The PostFileModel returned by the server goes to the view, which can use it
                    // in the settings it later saves.
                    getBaseView().setNewPic(response.getData());
                }else {
                    getBaseView().onErrorCode("上传错误");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });
    }

    public void shopSettingSave( DoShopSettingModel model ){
        addDisposable(serviceModel.shopSetting(model), new BaseObserver<BaseBean<String>>(getBaseView(),true) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if ( response.getCode().equals("100000") ){
                    // The success text goes through onErrorCode before saveSuccess, in that order.
                    getBaseView().onErrorCode("修改成功");
                    getBaseView().saveSuccess();
                }else {
                    getBaseView().onErrorCode("修改失败");
                }
            }

            @Override
            public void onError(String msg) {
                getBaseView().onErrorCode(msg);
            }
        });
    }


    public void getShopSetting(){
        // Always uses the logged-in user's member shop id, read from MyApplication at call time.
        addDisposable(serviceModel.getShopStatus( MyApplication.getUserDataDto().getMemberShopId() ), new BaseObserver<BaseBean<DoShopSettingModel>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<DoShopSettingModel> response) {
                if ( response.getCode().equals("100000")){
                    getBaseView().setInitData(response.getData());
                }else {
                    // The raw response code is shown to the view as the message.
                    getBaseView().onErrorCode(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                getBaseView().onErrorCode(msg);
            }
        });
    }



}
