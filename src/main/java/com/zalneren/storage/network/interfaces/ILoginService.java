/*
 * Declares Retrofit endpoints for verification codes, phone and WeChat login, registration and a
 * token check. Each returns an RxJava Observable that makes its HTTP call when subscribed and
 * emits a BaseBean reply. The two code endpoints are form-encoded, so their values travel as
 * URL-encoded fields in the request body. Login and registration send bodies labelled
 * application/json, built from LoginDto, RegisterDto or a prebuilt RequestBody.
 */
package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.network.model.LoginDto;
import com.zalneren.storage.network.model.RegisterDto;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ILoginService {

    /*
     * 用户获取验证码
     * */
    @POST("member/verificationCodeService/sendCode")
    @FormUrlEncoded
    Observable<BaseBean<String>> userGetLoginCode(@FieldMap Map<String,String> hashSet);



    /*
     * 校验验证码
     * */
    @POST("member/verificationCodeService/checkCode")
    @FormUrlEncoded
    Observable<BaseBean<String>> checkCode(@Field("code") String code,@Field("phoneNo") String phoneNo,@Field("key") String key);


    /*
     * 用户登陆
     * */
    @POST("member/api/memberShopInfo/cellPhoneNoLogin")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<LoginModel>> userLogin(@Body LoginDto bean);


    /*
     * 微信登陆
     * */
    @POST("member/api/memberShopInfo/wechatLogin")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<LoginModel>> wxLogin(@Body RequestBody body);

    /*
     * 注册
     * */
    @POST("member/api/memberShopInfo/create")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<LoginModel>> register(@Body RegisterDto bean);

    /*
     * 校验token
     * */
    @GET("system/user/checkToken")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> checkToken(@QueryMap Map<String,String> params);
}
