/*
 * Rebinds the signed-in account to a WeChat identity through a chain of calls. regTiWx sends an
 * authorization request to the WeChat app. The caller then passes the returned code to
 * getAccessToken, which exchanges it for an openid and a unionid. updateUserInfo posts these with
 * the member shop id, and on success getUserInfo reloads the profile, stores it in memory and in
 * SharedPreferences, and tells the view changeSuccess. Each step starts the next one only after
 * success; errors are logged, and some failures also show a toast.
 */
package com.zalneren.storage.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.WxAccessTokenModel;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.contract.IChangeBindContract;
import com.zalneren.storage.network.impl.MyInfoModelImpl;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ChangeBindPresenter extends BasePresenter<IChangeBindContract.IChangeBindView> {
    private static final String TAG = "CHANGEBAND ==========>";
    private IChangeBindContract.IChangeBindModel model;

    public ChangeBindPresenter(IChangeBindContract.IChangeBindView baseView) {
        super(baseView);
        this.model = MyInfoModelImpl.getInstance();
    }


    /**
     * Creates and registers the WeChat API object on first use and stores it in MyApplication.api,
     * so later calls reuse it. If the WeChat app is not installed, the method shows a toast and
     * sends nothing. The scope asks for user info permission, and the result is not received in
     * this class.
     */
    public void regTiWx(Context context) {
        if (MyApplication.api == null) {
            MyApplication.api = WXAPIFactory.createWXAPI(context, Constant.APP_ID, true);
            MyApplication.api.registerApp(Constant.APP_ID);
        }
        if (!MyApplication.api.isWXAppInstalled()) {
            ToastUtils.showText("您的设备未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        MyApplication.api.sendReq(req);

    }


    //修改用户信息
    public void updateUserInfo(String unionId, String openId) {
        ParamMap map = new ParamMap();
        // roleCode is fixed to "station_master", and memberShopId comes from the logged-in user.
        map.add("unionId", unionId)
                .add("openId", openId)
                .add("memberShopId", MyApplication.getUserDataDto().getMemberShopId())
                .add("roleCode", "station_master");
        addDisposable(model.updateUserInfo(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                if (stringBaseBean.getCode().equals("100000")) {
                    // After a successful update, the profile is reloaded for the same member shop
                    // id so the stored user data carries the new binding.
                    getUserInfo(MyApplication.getUserDataDto().getMemberShopId());
                } else {
                    ToastUtils.showText("修改数据失败");
                    LogUtil.e(stringBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    //获取用户信息
    public void getUserInfo(String MemberShopId) {
        addDisposable(model.getUserInfo(MemberShopId), new BaseObserver<BaseBean<LoginModel>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<LoginModel> loadingModelBaseBean) {
                if (loadingModelBaseBean.getCode().equals("100000")) {
                    // The in-memory user is replaced first, then the copy on disk, and only then
                    // is the view notified, so the view reads the updated data.
                    MyApplication.setUserDataDto(loadingModelBaseBean.getData());
                    saveLoginData(loadingModelBaseBean.getData());
                    getBaseView().changeSuccess();
                } else {
                    ToastUtils.showText(loadingModelBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    //保存数据
    private void saveLoginData(LoginModel loadingModel) {
        // The whole LoginModel is written as JSON under the key userInfo in the private
        // preferences file loginInfo, replacing the previous value. apply() saves it
        // asynchronously.
        SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(loadingModel, LoginModel.class);
        mEditor.putString("userInfo", json);
        mEditor.apply();
    }

    public void getAccessToken(String code) {
        ParamMap map = new ParamMap();
        // Authorization-code exchange: the app id, the configured constant and the code from
        // regTiWx's authorization result are sent with grant_type authorization_code.
        map.add("appid", Constant.APP_ID)
                .add("secret", Constant.SECRET)
                .add("code", code)
                .add("grant_type", "authorization_code");
        // This response is parsed straight into WxAccessTokenModel, not wrapped in BaseBean, so
        // there is no code check; missing ids are treated as the failure instead.
        addDisposable(model.getAccessToken(map), new BaseObserver<WxAccessTokenModel>(getBaseView(), false) {
            @Override
            public void onSuccess(WxAccessTokenModel wxAccessTokenModelBaseBean) {
                // Both ids are required because updateUserInfo sends both. If either is null, the
                // chain stops here with a toast.
                if (wxAccessTokenModelBaseBean.getUnionid() == null || wxAccessTokenModelBaseBean.getOpenid() == null) {
                    ToastUtils.showText("修改数据失败");
                    LogUtil.e(wxAccessTokenModelBaseBean.toString());
                    return;
                }
                updateUserInfo(wxAccessTokenModelBaseBean.getUnionid(), wxAccessTokenModelBaseBean.getOpenid());
                LogUtil.e(wxAccessTokenModelBaseBean.toString());
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }
}
