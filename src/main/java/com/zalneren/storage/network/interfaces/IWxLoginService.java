package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.bean.WxAccessTokenModel;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * Absolute URLs in these Retrofit annotations override any base URL, so both calls go to the
 * WeChat API host, or where HttpHelper's "storage.wechat.url" setting points it.
 */
public interface IWxLoginService {

    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    @Headers({"Content-Type:application/json"})
    Observable<WxAccessTokenModel> getAccessToken(@QueryMap ParamMap map);

    @GET("https://api.weixin.qq.com/sns/userinfo")
    @Headers({"Content-Type:application/json"})
    Observable<ResponseBody> getUserInfo(@QueryMap ParamMap map);
}
