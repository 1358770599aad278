package com.zalneren.storage.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.contract.IMyShopOwnerContract;
import com.zalneren.storage.network.model.GetInvitateImageModel;
import com.zalneren.storage.presenter.InvitateShopOwnerPresenter;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.PermissionsUtil;
import com.zalneren.storage.utils.SaveImageUtils;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.utils.WeChatShareUtil;
import com.zalneren.storage.views.ShareModeDialog;

/**
 * 邀请店长. Shows the invite image the server composes for the current shop, and lets the user save
 * it or share it. The same screen as MyInviteActivity, but the request goes through
 * InvitateShopOwnerPresenter and it shares the layout activity_my_invite.
 */
public class InvitateShopOwnerActivity extends BaseActivity<InvitateShopOwnerPresenter> implements IMyShopOwnerContract.IInviteShopOwnerView {

    private ImageView imageView;
    private LinearLayout mSave;
    private LinearLayout mShare;
    /**
     * Address of the invite image. It stays null until setInviteImg brings one, and save and share
     * do nothing before then.
     */
    private String imgUrl;

    @Override
    protected InvitateShopOwnerPresenter createPresenter() {
        return new InvitateShopOwnerPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invite;
    }

    @Override
    public void initStatueBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initView() {
        imageView = findViewById(R.id.my_invite_code);
        mSave = findViewById(R.id.my_invite_save);
        mShare = findViewById(R.id.my_invite_share);
        backListener(true);
    }

    @Override
    protected void initListener() {
        // The save runs only inside the permission callback, so nothing is written until the grant
        // is reported.
        mSave.setOnClickListener(view -> {
            if (TextUtils.isEmpty(imgUrl)) {
                return;
            }
            PermissionsUtil.CameraPermissionsUtil(this, () -> SaveImageUtils.savePhotoToGallery(InvitateShopOwnerActivity.this, imgUrl, true, null));
        });
        mShare.setOnClickListener(view -> {
            if (TextUtils.isEmpty(imgUrl)) {
                return;
            }
            // Loads the image again as a Bitmap because the share call takes pixel data rather than
            // the URL.
            Glide.with(InvitateShopOwnerActivity.this)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Choice 1 from the dialog shares to Moments (1); every other choice
                            // to a chat (0).
                            ShareModeDialog dialog = new ShareModeDialog(InvitateShopOwnerActivity.this, new ShareModeDialog.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(int typee) {
                                    WeChatShareUtil.forwardToCircle(resource, typee == 1 ? 1 : 0);
                                }
                            });
                            dialog.show();
                            ControlUtil.setDialog(dialog);
                        }
                    });
        });
    }

    @Override
    protected void initData() {
        //调用合成图片的接口
        // Built like MyInviteActivity's request, from the logged-in user's data.
        GetInvitateImageModel model = new GetInvitateImageModel();
        model.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        model.setRole(1);
        model.setScene(MyApplication.getUserDataDto().getDistributionCode());
        model.setPage(Constant.WECHATINVITEURL);
        model.setType(1);
        presenter.getInviteShoperImg(model);
    }

    @Override
    public void setInviteImg(String url) {
        // The presenter passes the data on whatever the response code, so an empty address means
        // the server made no image.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showText("获取邀请图片失败");
            return;
        }
        imgUrl = url;
        Glide.with(this).load(url).into(imageView);
    }
}
