/*
 * Shows the user's invitation image and lets them save it to the gallery or share it through a
 * dialog. onCreate builds a GetInvitateImageModel from the logged-in user's data. It requests the
 * image URL off the main thread and loads it into the ImageView on the main thread. The URL is
 * kept in imgUrl, which the save and share click handlers both read later. The request's
 * subscription is held in a CompositeDisposable that onDestroy disposes.
 */
package com.zalneren.storage.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.network.impl.ShopOwnerModelImpl;
import com.zalneren.storage.network.model.GetInvitateImageModel;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.PermissionsUtil;
import com.zalneren.storage.utils.SaveImageUtils;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.utils.WeChatShareUtil;
import com.zalneren.storage.views.ShareModeDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class MyInviteActivity extends AppCompatActivity {
    private ImageView imageView;
    /**
     * URL of the composed invitation image. It stays null until the request returns the matching
     * code, so saving or sharing before then works with null.
     */
    String imgUrl;
    private LinearLayout mSave;
    private LinearLayout mShare;
    /**
     * Holds the image request subscription so that onDestroy can cancel it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a black status bar with light icons and makes content fit the system windows, so
        // the layout is not drawn under the bar.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.black).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_my_invite);
        imageView = findViewById(R.id.my_invite_code);
        mSave = findViewById(R.id.my_invite_save);
        mShare = findViewById(R.id.my_invite_share);
        String path = getFilesDir().getPath();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //调用合成图片的接口
        GetInvitateImageModel model = new GetInvitateImageModel();
        // The request fields come from the logged-in user data held by MyApplication; role and
        // type are fixed at 1.
        model.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        model.setRole(1);
        model.setScene(MyApplication.getUserDataDto().getDistributionCode());
        model.setPage(Constant.WECHATINVITEURL);
        model.setType(1);
        disposable.add(
                ShopOwnerModelImpl.getInstance().getInvitateImage(model)
                        .subscribeOn(Schedulers.io())// 请求在新的线程中执行
                        .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                        .subscribe(bean -> {
                            // Only a code equal to the string "100000" stores and shows the image.
                            // Any other code shows the server's message as a toast and leaves
                            // imgUrl unchanged.
                            if (bean.getCode().equals("100000")){
                                imgUrl = bean.getData();
                                Glide.with(this).load(bean.getData()).into(imageView);
                            }else{
                                ToastUtils.showText(bean.getMsg());
                            }
                        }, e -> {
                            // Network or parsing errors are logged and their message is shown as a
                            // toast; imgUrl keeps its previous value.
                            LogUtil.e(e.getMessage());
                            ToastUtils.showText(e.getMessage());
                        }));
        // Saving runs only inside the permission callback. The outer callback requests again, and
        // the inner one passes the stored URL to SaveImageUtils.
        mSave.setOnClickListener(view -> PermissionsUtil.CameraPermissionsUtil(this, new PermissionsUtil.OnPermissionsListener() {
            @Override
            public void onPermissionsListener() {
                PermissionsUtil.CameraPermissionsUtil(MyInviteActivity.this, new PermissionsUtil.OnPermissionsListener() {
                    @Override
                    public void onPermissionsListener() {
                        SaveImageUtils.savePhotoToGallery(MyInviteActivity.this, imgUrl, true, null);
                    }
                });
            }
        }));
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads imgUrl as a Bitmap through Glide, because the share utility takes a
                // bitmap. The share dialog opens only once the bitmap is ready; if loading fails,
                // onResourceReady is not called and no dialog appears.
                Glide.with(MyInviteActivity.this)
                        .asBitmap()
                        .load(imgUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // 在此处调用分享功能，#resource是glide加载到的bitmap对象，可以直接传值使用
                                ShareModeDialog dialog = new ShareModeDialog(MyInviteActivity.this, new ShareModeDialog.OnItemClickListener() {
                                    @Override
                                    public void onItemClickListener(int typee) {
                                        // Item type 1 passes 1 to forwardToCircle, and every other
                                        // type passes 0.
                                        if (typee==1){
                                            WeChatShareUtil.forwardToCircle(resource,1);
                                        }else {
                                            WeChatShareUtil.forwardToCircle(resource,0);
                                        }
                                    }
                                });
                                dialog.show();
                                // The dialog is also handed to ControlUtil after it is shown.
                                ControlUtil.setDialog(dialog);
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending image request, so its callbacks do not touch this activity's
        // views after it is destroyed.
        if (disposable != null){
            disposable.dispose();
        }
    }
}
