package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.AgreeMentModel;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 个人信息相关方法
 */
public interface IMineInfoService {
    /**
     * 查询协议
     */
    @GET("appbg/v2/mpFront/protocol/query")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<AgreeMentModel>>> getProtocol(@QueryMap Map<String, String> param);

    /*
     * 获取用户资料
     * */
    @GET("member/api/memberShopInfo/get")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<LoginModel>> getUserInfo( @Query("id") String id);

    /*
     * 更新个人信息
     * */
    @POST("member/api/memberShopInfo/update")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> updateUserInfo(@Body RequestBody body);
}
