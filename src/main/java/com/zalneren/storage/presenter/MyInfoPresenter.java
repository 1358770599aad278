/*
 * Edits the signed-in user's profile: it crops a chosen image, uploads it, writes single profile
 * fields, then reloads and stores the user. The chain runs postPicFile, then updateUserInfo with
 * key "img", then getUserInfo. getUserInfo replaces the user held in MyApplication, tells the view
 * which field changed, and saves the user as JSON in shared preferences. The presenter also starts
 * a WeChat authorization request through an API object shared on MyApplication, and maps sex codes
 * to labels.
 */
package com.zalneren.storage.presenter;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.contract.IMyInfoContract;
import com.zalneren.storage.network.impl.MyInfoModelImpl;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 用户个人信息Presenter
 */
public class MyInfoPresenter extends BasePresenter<IMyInfoContract.IMyInfoView> {

    private IMyInfoContract.IMyInfoModel model = MyInfoModelImpl.getInstance();
    /**
     * Created once in the constructor and used only to serialize the user model in saveLoginData.
     */
    private Gson gson;
    private static final String TAG = "MYINFO ==========>";


    public MyInfoPresenter(IMyInfoContract.IMyInfoView baseView) {
        super(baseView);
        this.gson = new Gson();
    }

    /**
     * 修改用户信息
     */
    public void updateUserInfo(String name,String s){
        ParamMap params = new ParamMap();
        // name is used as the parameter key, so one method can update any single field, e.g.
        // ("img", url) from postPicFile.
        params.add(name,s).add("memberShopId", MyApplication.getUserDataDto().getMemberShopId()).add("roleCode","station_master");
        addDisposable(model.updateUserInfo(DataToBodyUtils.dealData(params)), new BaseObserver<BaseBean<String>>(
                getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                // On success the full user is reloaded so the cached and stored copies match the
                // server, and name is passed on so the view knows which field to refresh.
                if (o.getCode().equals("100000")){
                    //修改成功
                    getUserInfo(MyApplication.getUserDataDto().getMemberShopId(),name);
                } else {
                    //修改失败
                    ToastUtils.showText("修改失败");
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * 上传裁剪后的图片
     */
    public void postPicFile(String url){
        //图片参数的请求体格式
        File file = new File(url);
        // The whole file is sent as one multipart part named "file", carrying its own file name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"),file);
        MultipartBody.Part imgPart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        addDisposable(model.postPicFile(imgPart), new BaseObserver<BaseBean<PostFileModel>>(
                getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<PostFileModel> o) {
                // The returned URL becomes the new "img" value; on a failed code no profile change
                // is attempted.
                if (o.getCode().equals("100000")){
                    //修改头像
                    updateUserInfo("img", o.getData().getUrl());
                } else {
                    //上传失败，不向下进行修改头像
                    ToastUtils.showText("上传失败");
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String id, String whichInfoNeedsUpdate){
        addDisposable(model.getUserInfo(id), new BaseObserver<BaseBean<LoginModel>>(
                getBaseView(),true) {
            @Override
            public void onSuccess(BaseBean<LoginModel> o) {
                if (o.getCode().equals("100000")){
                    // The order matters: the global user is replaced before the view is told to
                    // refresh, so the view reads the new data.
                    MyApplication.setUserDataDto(o.getData());
                    getBaseView().updateInfoData(whichInfoNeedsUpdate);
                    // Saved last, under key "userInfo" in the private "loginInfo" preferences
                    // file, replacing any earlier copy.
                    saveLoginData(o.getData());
                } else {
                    ToastUtils.showText(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * 注册微信
     */
    public void regTiWx(Context mContext){
        // The API object is created and registered with Constant.APP_ID once, then reused through
        // the static field.
        if (MyApplication.api == null) {
            MyApplication.api = WXAPIFactory.createWXAPI(mContext, Constant.APP_ID, true);
            MyApplication.api.registerApp(Constant.APP_ID);
        }
        if (!MyApplication.api.isWXAppInstalled()) {
            ToastUtils.showText("您的设备未安装微信客户端");
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        MyApplication.api.sendReq(req);
    }

    /**
     * 改变性别的参数为 -> 性别:1-男,2-女
     */
    public String modifySex(Integer sex){
        // sex is unboxed for the comparison, so a null argument throws NullPointerException. Any
        // code other than 1 or 2 gives "未知".
        if (sex == 1){
            return "男";
        } else if (sex == 2) {
            return "女";
        } else {
            return "未知";
        }
    }

    /**
     * 保存用户信息
     */
    private void  saveLoginData(LoginModel data){
        SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("userInfo", gson.toJson(data, LoginModel.class));
        edit.apply();
    }

    /**
     * 裁剪图片
     */
    public void cropPic(AppCompatActivity appCompatActivity2, Uri uri) {
        ContextWrapper contextWrapper = new ContextWrapper(appCompatActivity2);
        File file= contextWrapper.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Creates the imgs folder under the app's external Downloads files directory if it is
        // missing. The crop output always goes to the same crop_image.png, so each crop overwrites
        // the previous one.
        new File(file.getPath()+"/imgs").mkdirs();
        Uri destinationUri = Uri.fromFile(new File(file.getPath()+"/imgs/crop_image.png"));
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(50);

        // Caps the bitmap size UCrop decodes at 8000.
        options.setMaxBitmapSize(8*1000);
        // The crop frame starts square, but setFreeStyleCropEnabled below lets the user resize it
        // to other ratios.
        options.withAspectRatio(1, 1);
        //设置标题栏文字
        options.setToolbarTitle("裁剪");
        //设置裁剪图片格式
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);

        //设置toolbar控件颜色
        options.setToolbarWidgetColor(ContextCompat.getColor(appCompatActivity2, R.color.black));
        //是否能调整裁剪框
        options.setFreeStyleCropEnabled(true);

        //设置源uri及目标uri
        UCrop.of(uri, destinationUri)
                .withOptions(options)
                .start(appCompatActivity2);
    }
}
