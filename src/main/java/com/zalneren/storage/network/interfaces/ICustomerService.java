package com.zalneren.storage.network.interfaces;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 客服的网络数据
 */
public interface ICustomerService {
    /*
     * 环信登录
     * */
    @POST("https://a1.easemob.com/orgName/appName/token")
    @Headers({"Content-Type:application/json"})
    Observable<String> loginCustomer(@Body RequestBody body);
}
