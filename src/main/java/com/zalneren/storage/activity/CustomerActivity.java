/*
 * Shows a web page, whose URL and title come from the launching intent, inside the SDK WebView,
 * and lets that page upload media picked from the device gallery. When the title is the
 * customer-service literal, a chrome client takes over the page's file-chooser request and stores
 * its callback. It then asks for camera permission and opens a multi-select gallery. The gallery
 * result comes back through onActivityResult, which turns each picked item into a URI, passes the
 * array to the stored callback and clears it. The callback field is the state shared between the
 * chooser request and the later result.
 */
package com.zalneren.storage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalneren.storage.R;
import com.zalneren.storage.utils.GlideEngine;
import com.zalneren.storage.utils.ImageUtils;
import com.zalneren.storage.utils.PermissionsUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CustomerActivity extends AppCompatActivity {
    private WebView webView;
    private TextView mTitle;
    private Disposable subscribe;

    /**
     * Pending file-chooser callback from the page: set in onShowFileChooser and nulled after
     * onReceiveValue, so each chooser request is answered once.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Request code given to forResult; onActivityResultAboveL ignores results that carry any other
     * code.
     */
    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_customer);
        mTitle = findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        mTitle.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.custom_webview);
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        // Text is enlarged to 150% only for the title equal to this literal; the outer null check
        // keeps equals from being called on a missing title.
        if (title != null) {
            if (title.equals("隐私政策")) {
                settings.setTextZoom(150);
            }
        }
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(-1);
        }
        settings.setDomStorageEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
        });
        // Only the customer-service page gets the chrome client, so on other pages no file-chooser
        // handler is set here.
        if (title.equals("客服")) {
            setCromeClient();
        }
    }

    private void setCromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // The callback is kept until the gallery returns; returning true tells the WebView
                // that the app will call it itself.
                mUploadCallbackAboveL = valueCallback;
                openImageChooserActivity(fileChooserParams.getAcceptTypes());
                return true;
            }
        });
    }

    /**
     * Runs the picker once PermissionsUtil reports the camera permission as granted. It shows
     * videos when the first accept type contains "video" and images otherwise, allowing 1 to 6
     * items, no camera entry, and videos of up to 180 seconds. The result arrives in
     * onActivityResult under REQUEST_CAMERA.
     */
    private void openImageChooserActivity(String[] acceptTypes) {
        // 使用权限工具类
        PermissionsUtil.CameraPermissionsUtil(this, new PermissionsUtil.OnPermissionsListener() {
            @Override
            public void onPermissionsListener() {
                PictureSelector.create(CustomerActivity.this)
                        .openGallery(acceptTypes[0].contains("video") ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .minSelectNum(1)// 最小选择
                        .maxSelectNum(6)// 最大选择
                        .isCamera(false)//不能相机
                        .isZoomAnim(false)// 图片列表点击 缩放效果 默认true
                        .videoMaxSecond(180) // 显示多少秒以内的视频或音频也可适用
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(REQUEST_CAMERA);//结果回调onActivityResult code
            }
        });
    }

    /**
     * 文件选择结果回调，交给网页的上传回调处理
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // With no pending chooser there is nothing to answer, so results from any other launch are
        // passed over.
        if (mUploadCallbackAboveL == null) {
            return;
        }
        if (intent != null && resultCode == Activity.RESULT_OK) {
            Uri photo = intent.getData();
        }
        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        }
    }

    /**
     * Builds the URI array for the page and always ends by delivering it and clearing the
     * callback, even when the result is a cancel.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CAMERA
                || mUploadCallbackAboveL == null) {
            return;
        }
        // Stays null on cancel or when no intent comes back; a null passed to onReceiveValue tells
        // the page that no file was chosen.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(intent);
                if (localMediaList != null) {
                    // One slot per picked item, filled by index, so results[i] matches
                    // localMediaList.get(i).
                    results = new Uri[localMediaList.size()];
                    for (int i = 0; i < localMediaList.size(); i++) {
                        LocalMedia localMedia = localMediaList.get(i);
                        // Items whose MIME type contains "mp4" are passed by path with no rotation
                        // step.
                        if (localMedia.getMimeType().contains("mp4")) {
                            results[i] = Uri.parse(localMedia.getPath());//上传视频
                        } else {
                            // 处理图片旋转
                            int angle = ImageUtils.getBitmapDegree(localMedia.getRealPath());
                            // A non-zero angle means the image is decoded, rotated and written
                            // back over its real path. The slot is filled only if that save
                            // succeeds; for example, with three images where the second save
                            // fails, the array is [uri0, null, uri2].
                            if (angle != 0) {
                                // 获取原图，旋转，
                                Bitmap bitmap = BitmapFactory.decodeFile(localMedia.getRealPath());
                                Bitmap bitmap1 = ImageUtils.rotatePicture(bitmap, angle);
                                // 保存图片(覆盖原文件)
                                if (ImageUtils.saveBmpToPath(bitmap1, localMedia.getRealPath())) {
                                    results[i] = Uri.parse(localMedia.getPath());//上传图片
                                }
                            } else {
                                results[i] = Uri.parse(localMedia.getPath());//上传图片
                            }
                        }
                    }
                }
                // A data string on the intent replaces the whole array with that single URI,
                // dropping any URIs built above.
                if (dataString != null) //处理一张图的特殊情况
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        // Clearing the callback stops a later result from calling a callback the page has already
        // received.
        mUploadCallbackAboveL = null;
    }

    @Override
    public void onDestroy() {
        if (subscribe != null) {
            subscribe.dispose();
        }
        // Clears the SDK's WebView cache on exit; pages are already loaded with LOAD_NO_CACHE.
        QbSdk.clearAllWebViewCache(this, true);
        super.onDestroy();
    }
}
