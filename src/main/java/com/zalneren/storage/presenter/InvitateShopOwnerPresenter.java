/*
 * Fetches the image used to invite shop owners and hands it to the view as a string. The request
 * object comes from the caller and goes to the shop-owner model singleton; the result is logged
 * before it reaches the view.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.contract.IMyShopOwnerContract;
import com.zalneren.storage.network.impl.ShopOwnerModelImpl;
import com.zalneren.storage.network.model.GetInvitateImageModel;
import com.zalneren.storage.utils.LogUtil;

public class InvitateShopOwnerPresenter extends BasePresenter<IMyShopOwnerContract.IInviteShopOwnerView> {

    private IMyShopOwnerContract.IMyShopOwnerModel model = ShopOwnerModelImpl.getInstance();

    private String TAG = "INVITATE========>";

    public InvitateShopOwnerPresenter(IMyShopOwnerContract.IInviteShopOwnerView baseView) {
        super(baseView);
    }

    //获取邀请店主的图片
    public void getInviteShoperImg(GetInvitateImageModel invitateImageModel) {
        addDisposable(model.getInvitateImage(invitateImageModel), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                // No response-code check is made here; the data is logged and passed to the view
                // exactly as received.
                LogUtil.e(TAG,o.getData());
                getBaseView().setInviteImg(o.getData());
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });
    }
}
