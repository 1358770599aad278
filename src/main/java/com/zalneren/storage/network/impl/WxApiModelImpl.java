/*
 * Holds one IWxLoginService proxy behind a lazily created singleton and exposes the token request
 * used for WeChat login.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.bean.WxAccessTokenModel;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IWxLoginService;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

/***
 * 微信授权登录
 */
public class WxApiModelImpl {
    private IWxLoginService loginService;

    private WxApiModelImpl() {
        loginService = HttpHelper.getInstance().retrofitRequest().create(IWxLoginService.class);
    }

    private static class Inner {
        private final static WxApiModelImpl instance = new WxApiModelImpl();
    }

    public static WxApiModelImpl getInstance() {
        return WxApiModelImpl.Inner.instance;
    }


    /**
     * Returns WxAccessTokenModel directly rather than wrapped in BaseBean like the other models'
     * results, and passes the ParamMap through unchanged.
     */
    public Observable<WxAccessTokenModel> getAccessToken(ParamMap map) {
        return loginService.getAccessToken(map);
    }
}
