/*
 * Hosts a web storefront page inside a WebView that is created lazily on the first onResume and
 * attached to the buyer_show_bg container. The fragment also bridges native features to the page.
 * Soft-keyboard heights are pushed to the page's keyboardClick function, and page navigation shows
 * or hides the activity's bottom navigation bar. File inputs are answered through a gallery picker
 * whose result comes back in onActivityResult. JavaScript calls reach MyHandler, which loads a
 * share image and hands it to the share utility. onDestroy detaches and destroys the WebView.
 */
package com.zalneren.storage.fragment.buyershow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.HomeActivity;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.utils.GlideEngine;
import com.zalneren.storage.utils.ImageUtils;
import com.zalneren.storage.utils.PermissionsUtil;
import com.zalneren.storage.utils.ProgressDialogManger;
import com.zalneren.storage.utils.SoftKeyBoardListener;
import com.zalneren.storage.utils.WeChatShareUtil;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class BuyShowEmptyFragment extends Fragment {
    /**
     * Request code passed to the gallery picker; onActivityResultAboveL drops any result that
     * carries a different code.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Only https URLs whose host equals this value are kept inside the WebView; isH5Url compares
     * it case-insensitively.
     */
    private static final String H5_HOST = "h5.shop.example";
    private FrameLayout webBg;
    private WebView webView;
    private EditText mSearch;
    private TabLayout mTabLayout;
    private ViewPager2 mViewPager;
    private Disposable subscribe;
    /**
     * Becomes true on the first onResume, so initView runs once and later resumes reuse the same
     * WebView.
     */
    private Boolean isFirstShow = false;
    /**
     * True only between onResume and onPause, so keyboard heights are sent to the page only while
     * this fragment is in the resumed state. This matters because the keyboard listener is
     * registered on the whole activity.
     */
    private Boolean isView = false;
    private boolean isFirst = true;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending file-chooser callback stored by onShowFileChooser; it must be answered once, through
     * onActivityResultAboveL or clearUploadMessage, and is then set back to null.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    private Uri cameraUri;
    /**
     * Last resource URL seen by onLoadResource; repeated loads of the same URL skip the bottom-bar
     * visibility check.
     */
    private String nowUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_buyershow, container, false);
        webBg = (FrameLayout) view.findViewById(R.id.buyer_show_bg);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isView = true;
        // Building the WebView here instead of in onCreateView means the page only starts loading
        // the first time the fragment is actually resumed.
        if (!isFirstShow) {
            isFirstShow = true;
            initView();
        }
        // Safe only because initView has run above; resuming the WebView restarts timers and
        // JavaScript paused in onPause.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isView = false;
        webView.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a pending chooser callback there is nothing to answer, so picker results
        // arriving after the callback was cleared are ignored.
        if (mUploadCallbackAboveL == null) {
            return;
        }
        onActivityResultAboveL(requestCode, resultCode, data);
    }

    private void initView() {
        // The handler keeps only a weak reference to the hosting HomeActivity and is passed to the
        // JavaScript bridge registered below as "app".
        MyHandler myHandler = new MyHandler((HomeActivity) getActivity());
        //2.创建WebView对象
        webView = new WebView(getContext().getApplicationContext());
        webBg.addView(webView);
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //软键盘打开
                if (isView) {
                    System.out.println(Display.px2dip(getContext(), height));
                    // The height is passed through Display.px2dip before the page's keyboardClick
                    // function receives it; posting to the WebView runs the script on its thread
                    // after the current frame.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.evaluateJavascript("javascript:keyboardClick(" + Display.px2dip(getContext(), height) + ")", null);
                            isFirst = false;
                        }
                    });
                }
            }

            @Override
            public void keyBoardHide(int height) {
                //软键盘隐藏
                if (isView) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // On hide the page always receives 0, which it can treat as the
                            // keyboard being closed.
                            webView.evaluateJavascript("javascript:keyboardClick(" + "0" + ")", null);
                        }
                    });
                }
            }
        });
        // The bottom navigation bar belongs to HomeActivity and is captured once here so
        // onLoadResource can toggle it while pages change.
        BottomNavigationView bv = (BottomNavigationView) ((HomeActivity) getActivity()).findViewById(R.id.bottomNavigationView);
        // The start URL carries the member shop id as the Authorization query value plus role=1,
        // and the "Authorization" text is what onLoadResource later uses to recognise this start
        // page.
        webView.loadUrl("https://h5.shop.example/#/?Authorization=" + MyApplication.getUserDataDto().getMemberShopId() + "&role=1");
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportMultipleWindows(true);
        //4.2 JavaScript
        //如果要在WebView中触发JS的点击、输入等事件,必须要设置该属性
        webSettings.setJavaScriptEnabled(true);
        //4.3 UseWideViewPort
        //遇到HTML中使用Meta元素进行视图控制的页面，会按照其要求进行显示
        webSettings.setUseWideViewPort(true);

        //4.4 LoadWithOverviewMode
        //当文档宽度大于WebView显示宽度时，将页面缩小以适合WebView的宽度
        webSettings.setLoadWithOverviewMode(true);

        //4.5 AllowFileAccess
        //允许WebView访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode only exists from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//設置為開啟
        }

        webView.getSettings().setDomStorageEnabled(true); //设置适应Html5

        //5.定义交互接口
        webView.addJavascriptInterface(new BuyerShowJs(getContext(), myHandler), "app");


        //6.添加WebViewClient对象
        webView.setWebViewClient(new WebViewClient() {
            //不跳转外部浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links to the page host load in this WebView; every other URL is offered to other
                // apps through ACTION_VIEW, and true is returned in both branches so the WebView
                // never navigates on its own.
                if (isH5Url(url)) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

                // onLoadResource fires for every image or script, so the check runs only when the
                // resource URL changes.
                if (!nowUrl.equals(url)) {
                    nowUrl = url;
                    String baseUrl = view.getUrl().split("\\?")[0];
                    if (view.getUrl().contains("Authorization") || baseUrl.endsWith("#/")) {
                        bv.setVisibility(View.VISIBLE);
                    } else {
                        bv.setVisibility(View.GONE);
                    }
                }


            }
        });

        //7.添加WebChromeClient对象
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is kept until the picker returns; returning true tells the WebView
                // the app will deliver the chosen files itself.
                mUploadCallbackAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });


        //8.设置键盘监听 --点击返回上一个页面，不是退出APP
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // History back is performed on key release only; when there is no history, false
                // lets the activity handle Back normally.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        webView.goBack();
                        return true;

                    }
                }
                return false;
            }
        });
    }

    /**
     * Returns true only for a non-null URL whose scheme is https and whose host equals H5_HOST,
     * both compared ignoring case; for example, an http link to the same host returns false.
     */
    private static boolean isH5Url(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && H5_HOST.equalsIgnoreCase(uri.getHost());
    }

    /**
     * Opens the picker only after the camera permission helper reports success; the result returns
     * to this fragment's onActivityResult under REQUEST_CAMERA.
     */
    private void openImageChooserActivity() {
        PermissionsUtil.CameraPermissionsUtil(getActivity(), new PermissionsUtil.OnPermissionsListener() {
            @Override
            public void onPermissionsListener() {
                // The picker accepts images and videos, between 1 and 6 items, with videos up to 3
                // * 60 = 180 seconds, and hides the in-picker camera.
                PictureSelector.create(BuyShowEmptyFragment.this)
                        .openGallery(PictureMimeType.ofAll())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .isPreviewVideo(false)
                        .minSelectNum(1)//最小选择数量
                        .maxSelectNum(6)
                        .isCamera(false) //不显示相机
                        .isZoomAnim(true)
                        .videoMaxSecond(3 * 60)
                        .selectionMode(2)//多选
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .forResult(REQUEST_CAMERA);

            }
        });
    }

    /**
     * Answers the stored chooser callback exactly once with the selected URIs, or with null when
     * the picker was cancelled or returned no data.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CAMERA || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                // Each picked item becomes one URI in the array that the page receives.
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(intent);
                if (result != null) {
                    results = new Uri[result.size()];
                    for (int i = 0; i < result.size(); i++) {
                        LocalMedia media = result.get(i);
                        // Non-mp4 items are checked for a rotation angle; a rotated photo is
                        // decoded, turned upright and written back over the same file, so the page
                        // receives upright pixels.
                        if (!media.getMimeType().contains("mp4")) {
                            int digree = ImageUtils.getBitmapDegree(media.getRealPath());
                            if (digree != 0) {
                                Bitmap bit = ImageUtils.rotatePicture(BitmapFactory.decodeFile(media.getRealPath()), digree);
                                ImageUtils.saveBmpToPath(bit, media.getRealPath());
                            }

                        }
                        // getPath is used for the URI, while rotation works on getRealPath.
                        results[i] = Uri.parse(media.getPath());
                    }

                }
                // A plain data string from the result intent replaces the picker list with a
                // single URI.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};

                }

            }
        }
        // Passing null on cancel releases the chooser, so the page can open it again; clearing the
        // field makes later results be ignored.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;

    }

    /**
     * Cancels any pending chooser request of either callback type by sending null and dropping the
     * reference.
     */
    private void clearUploadMessage() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * 销毁Webview
     */
    @Override
    public void onDestroy() {
        if (subscribe != null) {
            subscribe.dispose();
        }
        if (webView != null) {
            // The WebView is removed from its parent before being destroyed, because destroy
            // expects a detached view.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            // JavaScript is switched off and history and content are cleared first, so no page
            // script runs between stopLoading and destroy.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Runs share requests posted by the JavaScript bridge on the main thread; the weak reference
     * means a queued message does not keep HomeActivity alive.
     */
    public static class MyHandler extends Handler {
        private WeakReference<HomeActivity> reference;

        public MyHandler(HomeActivity homeActivity) {
            reference = new WeakReference<>(homeActivity);

        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The progress dialog is shown before the image download; reference.get() returns null
            // once the activity has been collected.
            ProgressDialogManger.showDialog(reference.get());
            // msg.obj must be a map with String values under "imgUrl", "link", "title" and "desc".
            Map<Object, Object> map = (Map<Object, Object>) msg.obj;
            // arg1 picks the share mode: 1 calls htmlShare with mode 1, and any other value uses
            // mode 2. In both cases the bitmap is loaded by Glide first and the share starts when
            // it is ready.
            if (msg.arg1 == 1) {
                Glide.with(reference.get()).asBitmap().load((String) map.get("imgUrl")).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        WeChatShareUtil.htmlShare(1, (String) map.get("link"), (String) map.get("title"), (String) map.get("desc"), resource);
                    }
                });

            } else {
                Glide.with(reference.get()).asBitmap().load((String) map.get("imgUrl")).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        WeChatShareUtil.htmlShare(2, (String) map.get("link"), (String) map.get("title"), (String) map.get("desc"), resource);
                    }
                });
            }


        }
    }

    /**
     * Compares Build.MANUFACTURER with a fixed vendor name, ignoring case.
     */
    public static boolean isHUAWEIUI() {//是否是华为设备
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }
}
