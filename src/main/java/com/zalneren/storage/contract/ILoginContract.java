/*
 * Covers login and registration: a login via a token and user info, phone code login, and
 * registration. getUserInfo returns a raw ResponseBody and getAccessToken returns
 * WxAccessTokenModel directly. The other eight methods wrap results in BaseBean. The view
 * separates new users, successful logins and existing users to bind.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.WxAccessTokenModel;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.network.model.LoginDto;
import com.zalneren.storage.network.model.RegisterDto;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ILoginContract {
    interface ILoginModel {
        /**
         * An OkHttp ResponseBody can be read only once and must be closed by whoever consumes it.
         */
        Observable<ResponseBody> getUserInfo(ParamMap headParamMap);

        Observable<WxAccessTokenModel> getAccessToken(ParamMap headParamMap);

        Observable<BaseBean<LoginModel>> wxLogin(RequestBody requestBody);

        Observable<BaseBean<String>> setShopStatus(DoShopSettingModel info);

        Observable<BaseBean<String>> checkToken(Map<String, String> paramsMap);

        Observable<BaseBean<String>> getLoginCode(Map<String, String> paramsMap);

        /**
         * All three arguments are Strings, so swapping customerId, phone and code still compiles.
         */
        Observable<BaseBean<String>> checkCode(String customerId, String phone, String code);

        Observable<BaseBean<LoginModel>> userLogin(LoginDto requestBody);

        Observable<BaseBean<LoginModel>> register(RegisterDto requestBody);

        Observable<BaseBean<String>> updateUserInfo(RequestBody requestBody);
    }

    interface ILoginView extends BaseView {

        void wxUserInfo(String userInfo);

        void newUser();

        void loginSuccess();

        /**
         * The only view callback here that receives the LoginModel payload.
         */
        void oldUserBind(LoginModel userInfo);
    }
}
