/*
 * Turns each login-contract call into a request on one of four Retrofit services. ILoginService
 * handles codes, login, registration and token checks; IMineInfoService and IMyShopOwnerService
 * handle profile and shop updates; IWxLoginService handles access-token and user-info requests.
 * Each method creates a proxy for that call and returns its Observable without subscribing. Unlike
 * the sibling model classes, it stores HttpHelper rather than a Retrofit, so every call uses
 * whatever retrofitRequest returns at the time of the call.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.WxAccessTokenModel;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.contract.ILoginContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.ILoginService;
import com.zalneren.storage.network.interfaces.IMineInfoService;
import com.zalneren.storage.network.interfaces.IMyShopOwnerService;
import com.zalneren.storage.network.interfaces.IWxLoginService;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.network.model.LoginDto;
import com.zalneren.storage.network.model.RegisterDto;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 登录model实现类
 */
public class LoginModelImpl implements ILoginContract.ILoginModel {

    //单例模式
    public static LoginModelImpl getInstance() {
        // The JVM initialises Inner once, on first use here, so the one instance is built lazily.
        return Inner.instance;
    }

    private LoginModelImpl() {

    }

    /**
     * Resolved when the singleton is constructed, so HttpHelper must be ready by the first
     * getInstance call.
     */
    private final HttpHelper httpHelper = HttpHelper.getInstance();

    private static class Inner {
        private static final LoginModelImpl instance = new LoginModelImpl();
    }

    @Override
    public Observable<BaseBean<String>> getLoginCode(Map<String, String> map) {
        return httpHelper.retrofitRequest().create(ILoginService.class).userGetLoginCode(map);
    }

    @Override
    public Observable<BaseBean<LoginModel>> userLogin(LoginDto loginDto) {
        return httpHelper.retrofitRequest().create(ILoginService.class).userLogin(loginDto);
    }

    @Override
    public Observable<BaseBean<LoginModel>> register(RegisterDto registerDto) {
        return httpHelper.retrofitRequest().create(ILoginService.class).register(registerDto);
    }

    @Override
    public Observable<BaseBean<String>> checkCode(String registerType, String phoneNum, String code) {
        // The three strings go to ILoginService in the same order they arrive.
        return httpHelper.retrofitRequest().create(ILoginService.class).checkCode(registerType, phoneNum, code);
    }

    @Override
    public Observable<BaseBean<String>> checkToken(Map<String, String> map) {
        return httpHelper.retrofitRequest().create(ILoginService.class).checkToken(map);
    }

    @Override
    public Observable<BaseBean<LoginModel>> wxLogin(RequestBody requestBody) {
        return httpHelper.retrofitRequest().create(ILoginService.class).wxLogin(requestBody);
    }

    @Override
    public Observable<BaseBean<String>> updateUserInfo(RequestBody body) {
        return httpHelper.retrofitRequest().create(IMineInfoService.class).updateUserInfo(body);
    }

    @Override
    public Observable<BaseBean<String>> setShopStatus(DoShopSettingModel doShopSettingModel) {
        return httpHelper.retrofitRequest().create(IMyShopOwnerService.class).shopSetting(doShopSettingModel);
    }

    /**
     * Returns a raw ResponseBody rather than a BaseBean, so the caller reads and closes the body
     * itself.
     */
    @Override
    public Observable<ResponseBody> getUserInfo(ParamMap paramMap) {
        return httpHelper.retrofitRequest().create(IWxLoginService.class).getUserInfo(paramMap);
    }

    /**
     * Also unwrapped: the result is a WxAccessTokenModel directly, with no BaseBean around it.
     */
    @Override
    public Observable<WxAccessTokenModel> getAccessToken(ParamMap paramMap) {
        return httpHelper.retrofitRequest().create(IWxLoginService.class).getAccessToken(paramMap);
    }
}
