/*
 * Drives login and registration through the login model: requesting and checking a code, logging
 * in by phone code, logging in by openId/unionId, registering from a third-party profile, and
 * renewing the token. A finished login stores the returned LoginModel in MyApplication and, as
 * JSON, under "userInfo" in the "loginInfo" preferences, then calls loginSuccess on the view.
 * Several flows chain one call to the next: checkCode calls login, register calls setShopStatus,
 * wxLogin may call updateUserInfo, and getAccessToken calls getUserInfo. Every request is
 * registered through addDisposable with a BaseObserver bound to the view.
 */
package com.zalneren.storage.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.io.BaseEncoding;
import com.google.gson.Gson;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.WxAccessTokenModel;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.contract.ILoginContract;
import com.zalneren.storage.network.impl.LoginModelImpl;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.network.model.LoginDto;
import com.zalneren.storage.network.model.RegisterDto;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<ILoginContract.ILoginView> {
    private String TAG = "LOGINACTIVITY=====>";
    private String GETCODE = "getCode" + TAG;
    private String CHECKEDCODE = "CHECKEDCODE" + TAG;
    private String LOGIN = "LOGIN" + TAG;
    private ILoginContract.ILoginModel loginModel;
    /**
     * Shared Gson instance that saveLoginData uses to turn the login data into JSON.
     */
    private Gson gson = new Gson();
    private Context context;

    /**
     * 构造方法 尽量写
     * @param baseView 对应的View 必须写，否则无法绑定View
     */
    public LoginPresenter(ILoginContract.ILoginView baseView, Context context) {
        super(baseView);
        this.context = context;
        loginModel = LoginModelImpl.getInstance();
    }

    /**
     * Sends the code and number with key "7". Only a response with code "100000" goes on to login,
     * and any other code shows the message, or the code when there is no message.
     */
    public boolean checkCode(String code, String phoneNum) {
        AtomicBoolean isNewUser = new AtomicBoolean(false);
        addDisposable(loginModel.checkCode(code, phoneNum, "7"), new BaseObserver<BaseBean<String>>(getBaseView(), false) {

            @Override
            public void onSuccess(BaseBean<String> response) {
                if (response.getCode().equals("100000")) {
                    // Any data other than the exact string "false", including null, sets the flag
                    // true.
                    isNewUser.set(!"false".equals(response.getData()));
                    // Passes kind 0. login handles a successful response only when kind is 1,
                    // though it still calls newUser for the unknown-member message.
                    login(phoneNum, code, 0);
                } else {
                    if (response.getMsg() != null) {
                        ToastUtils.showText(response.getMsg());
                    } else {
                        ToastUtils.showText(response.getCode());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(CHECKEDCODE, msg.toString());
            }
        });
        return isNewUser.get();
    }

    /**
     * Requests a code for the number under key "7". Both outcomes are only logged, and the view is
     * not notified.
     */
    public void getCode(String phoneNum) {
        ParamMap map = new ParamMap();
        map.add("phoneNo", phoneNum)
                .add("key", "7");
        addDisposable(loginModel.getLoginCode(map), new BaseObserver<BaseBean<String>>(getBaseView(), false) {

            @Override
            public void onSuccess(BaseBean<String> response) {
                LogUtil.e(GETCODE, response.toString());
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(GETCODE, msg);
            }
        });

    }

    /**
     * Logs in with brand "STORAGE" and role "station_master". With kind 1, success either finishes
     * the login or hands the data to oldUserBind.
     */
    public void login(String phoneNum, String code, int kind) {
        addDisposable(loginModel.userLogin(new LoginDto("STORAGE", phoneNum, "station_master", code)), new BaseObserver<BaseBean<LoginModel>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<LoginModel> response) {
                if (response.getCode().equals("100000")) {
                    if (kind == 1) {
                        // A missing or empty unionId sends the user to the bind flow instead of
                        // finishing the login.
                        if (response.getData().getUnionId() == null || response.getData().getUnionId().isEmpty()) {
                            getBaseView().oldUserBind(response.getData());
                        } else {
                            MyApplication.setUserDataDto(response.getData());
                            saveLoginData(response.getData());
                            getBaseView().loginSuccess();
                        }
                    }
                } else {
                    // Only this exact server message leads to newUser. Any other failure code has
                    // no effect in this callback.
                    if ("查无此会员!".equals(response.getMsg())) {
                        getBaseView().newUser();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(LOGIN, msg);
            }
        });
    }

    /**
     * Overwrites any earlier "userInfo" entry. apply() updates the in-memory preferences at once
     * and writes to disk in the background.
     */
    private void saveLoginData(LoginModel data) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("loginInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String userData = gson.toJson(data, LoginModel.class);
        editor.putString("userInfo", userData);
        editor.apply();
    }

    /**
     * Builds the registration from a JSON string. getString throws JSONException if any of openid,
     * unionid, nickname or headimgurl is missing, and the method then returns without sending
     * anything. The nickname fills both nickName and name, and sex is fixed at "3".
     */
    public void register(String phoneNum, String code, String invateCode, String responseInfo) {
        RegisterDto dto = new RegisterDto();
        try {
            JSONObject object = new JSONObject(responseInfo);
            String openId = object.getString("openid");
            String unionId = object.getString("unionid");
            String nickname = object.getString("nickname");
            String headImgUrl = object.getString("headimgurl");
            dto.setOpenId(openId);
            dto.setBrandCode("STORAGE");
            dto.setUnionId(unionId);
            dto.setNickName(nickname);
            dto.setName(nickname);
            dto.setImg(headImgUrl);
            dto.setSex("3");
            dto.setCellPhoneNo(phoneNum);
            dto.setRoleCode("station_master");
            dto.setFromCode(invateCode);
            dto.setVerificationCode(code);
            dto.setChannelDeviceRegister("bbc");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        addDisposable(loginModel.register(dto), new BaseObserver<BaseBean<LoginModel>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<LoginModel> response) {
                if (response.getCode().equals("100000")) {
                    MyApplication.setUserDataDto(response.getData());
                    saveLoginData(response.getData());
                    // Registration does not finish here. loginSuccess is reached only after
                    // setShopStatus succeeds, and setShopStatus reads the user data set two lines
                    // above, so this order must hold.
                    setShopStatus();
                } else {
                    LogUtil.e(response.getCode());
                    if (response.getMsg() != null) {
                        ToastUtils.showText(response.getMsg());
                    } else {
                        ToastUtils.showText(response.getCode());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(LOGIN, msg);
            }
        });
    }

    /**
     * Sends the current token from MyApplication with a fixed user code and a Base64-encoded
     * password. On code "100000" the returned data replaces the stored token, and otherwise the
     * old token stays.
     */
    public void checkToken() {
        ParamMap map = new ParamMap();
        map.add("userCode", "appBBC");
        String pwd = "YOUR_PASSWORD";
        BaseEncoding base64 = BaseEncoding.base64();
        // getBytes() uses the platform default charset before Base64 encoding.
        map.add("pwd", base64.encode(pwd.getBytes()));
        map.add("token", MyApplication.getToken());
        addDisposable(loginModel.checkToken(map), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                LogUtil.e("login", response.getCode());
                if (response.getCode().equals("100000")) {
                    MyApplication.setToken(response.getData());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e("login", msg);
            }
        });
    }

    /**
     * Sends openId, role and unionId as a request body built by DataToBodyUtils. A failure code or
     * an error shows a toast and is logged.
     */
    public void wxLogin(String openId, String unionId) {
        ParamMap map = new ParamMap();
        map.add("openId", openId)
                .add("roleCode", "station_master")
                .add("unionId", unionId);
        RequestBody body = DataToBodyUtils.dealData(map);
        addDisposable(loginModel.wxLogin(body), new BaseObserver<BaseBean<LoginModel>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<LoginModel> response) {
                if ("100000".equals(response.getCode())) {
                    // Set before the branch because the success path of updateUserInfo writes the
                    // unionId into this global copy.
                    MyApplication.setUserDataDto(response.getData());
                    // A returned user with no unionId is patched through updateUserInfo, which
                    // saves the data and completes the login itself. Any other user completes at
                    // once.
                    if (response.getData().getUnionId() == null) {
                        updateUserInfo(openId, unionId, response.getData());
                    } else {
                        getBaseView().loginSuccess();
                        saveLoginData(response.getData());
                    }
                } else {
                    ToastUtils.showText(response.getMsg());
                    LogUtil.e(LOGIN, response.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(LOGIN, msg);
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * Sends the unionId for the member. On success it sets the unionId on both the global user
     * data and loginInfo before saving, so the stored JSON and the in-memory copy agree. It needs
     * the MyApplication user data to be set already, as wxLogin does first.
     */
    public void updateUserInfo(String openId, String unionId, LoginModel loginInfo) {
        ParamMap map = new ParamMap();
        map.add("unionId", unionId)
                .add("openId", openId)
                .add("memberShopId", loginInfo.getMemberShopId())
                .add("roleCode", "station_master");
        addDisposable(loginModel.updateUserInfo(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if (response.getCode().equals("100000")) {
                    MyApplication.getUserDataDto().setUnionId(unionId);
                    loginInfo.setUnionId(unionId);
                    saveLoginData(loginInfo);
                    getBaseView().loginSuccess();
                } else {
                    ToastUtils.showText(response.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    /**
     * Reads nickName and memberShopId from the MyApplication user data, so it must run after that
     * data is set, as register does. loginSuccess and the success toast come only when this call
     * returns "100000".
     */
    public void setShopStatus() {
        DoShopSettingModel model = new DoShopSettingModel();
        model.setUserName(MyApplication.getUserDataDto().getNickName());
        model.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        addDisposable(loginModel.setShopStatus(model), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if (response.getCode().equals("100000")) {
                    getBaseView().loginSuccess();
                    ToastUtils.showText("注册成功");
                }else{
                    ToastUtils.showText(response.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * Exchanges an authorization code for an access token, using the app id and secret from
     * Constant. The response is a plain WxAccessTokenModel rather than a BaseBean, so there is no
     * code check, and it is passed straight to getUserInfo.
     */
    public void getAccessToken(String code) {
        ParamMap map = new ParamMap();
        map.add("appid", Constant.APP_ID)
                .add("secret", Constant.SECRET)
                .add("code", code)
                .add("grant_type", "authorization_code");
        addDisposable(loginModel.getAccessToken(map), new BaseObserver<WxAccessTokenModel>(getBaseView(),false) {
            @Override
            public void onSuccess(WxAccessTokenModel response) {
                getUserInfo(response);
                LogUtil.e(response.toString());
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * Fetches the profile with the access token and openid, and gives the raw body text to
     * wxUserInfo. ResponseBody.string() reads the body once, and an IOException while reading is
     * only printed, so the view gets nothing.
     */
    private void getUserInfo(WxAccessTokenModel accessToken) {
        ParamMap map = new ParamMap();
        map.add("access_token", accessToken.getAccess_token())
        .add("openid",accessToken.getOpenid());
        addDisposable(loginModel.getUserInfo(map), new BaseObserver<ResponseBody>(getBaseView(),false) {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    getBaseView().wxUserInfo(response.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }
}
