/*
 * Shows a shop share code image returned by the server and lets the user save it to the gallery or
 * share it to WeChat Moments. getCodeImg posts the request parameters, keeps the returned image
 * URL in url and shows it in the ImageView. The save and share buttons each load that same URL
 * again as a Bitmap through Glide, so both depend on url having been set by a successful reply.
 */
package com.zalneren.storage.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.network.impl.BrandDetailsModelImpl;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.PermissionsUtil;
import com.zalneren.storage.utils.SaveImageUtils;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.utils.WeChatShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ShareMyShopActivity extends AppCompatActivity {

    private ImageView code;
    private LinearLayout ll_save;
    private LinearLayout ll_share;
    private CompositeDisposable disposable = new CompositeDisposable();
    private static final String TAG = "SHAREMYSHOP=======>";
    /**
     * Set only when getCodeImg gets code "100000"; until then it keeps its default null.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatueBar();
        setContentView(R.layout.activity_share_my_shop);
        code = (ImageView) findViewById(R.id.share_shop_code);
        ll_save = (LinearLayout) findViewById(R.id.share_shop_save);
        ll_share = (LinearLayout) findViewById(R.id.share_shop_share);
        getCodeImg();

        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is loaded again as a Bitmap rather than taken from the ImageView. The
                // permission check starts only after the bitmap is ready, and the gallery save
                // runs inside the permission callback.
                Glide.with(ShareMyShopActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        PermissionsUtil.CameraPermissionsUtil(ShareMyShopActivity.this, new PermissionsUtil.OnPermissionsListener() {
                            @Override
                            public void onPermissionsListener() {
                                SaveImageUtils.savePhotoToGallery(ShareMyShopActivity.this,resource,true,null);
                            }
                        });
                    }
                });
            }
        });
        ll_share.setOnClickListener(v ->{
            Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    WeChatShareUtil.forwardToCircle(resource,0);
                }
            });
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getCodeImg(){
        // The parameters are the page constant, role "1", the user's distribution code as scene,
        // the user type and the shop id. DataToBodyUtils.dealData turns them into the request
        // body.
        ParamMap paramMap = new ParamMap();
        paramMap.add("page",Constant.WECHATSHAREMYSHOP)
                .add("role",String.valueOf(1))
                .add("scene",MyApplication.getUserDataDto().getDistributionCode())
                .add("type",Constant.USERTYPE + "")
                .add("userId",MyApplication.getUserDataDto().getMemberShopId());
        disposable.add(BrandDetailsModelImpl.getInstance().getShareShopImg(DataToBodyUtils.dealData(paramMap)).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).
                subscribe(bean -> {
                        // Any other code only shows the server message. Errors are only logged
                        // with no toast, so the image stays empty and url stays unset.
                        // String.valueOf logs a null message as "null".
                        if (bean.getCode().equals("100000")){
                            url = bean.getData();
                            Glide.with(this).load(bean.getData()).into(code);
                        }else {
                            ToastUtils.showText(bean.getMsg());
                        }
                }, throwable -> Log.e(TAG, String.valueOf(throwable.getMessage()))));
    }

    public void initStatueBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending image request before the activity is torn down, so its callback cannot
        // touch the ImageView afterwards.
        disposable.dispose();
        super.onDestroy();
    }
}
