/*
 * Reads a user's repost records: a paged record list, the goods under records, and one record's
 * detail with its own goods page. getForwardList sends its filter as a caller-built JSON body,
 * while the other three put every map entry into the query string.
 */
package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.ForwarDetailModel;
import com.zalneren.storage.bean.datacallback.ForwardDetailGoodsModel;
import com.zalneren.storage.bean.datacallback.ForwardModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * getForwardGoodsList and getForwardDetailsGoodsList call the same path and differ only in the
 * element type the JSON list is mapped into, so a change to that endpoint's reply affects both.
 */
public interface IMyForwardService {

    // 获取我的转发记录列表
    @Headers({"Content-Type:application/json"})
    @POST("appbg/v2/mpFront/myRepost/queryPage")
    Observable<BaseBean<TotalListModel<ForwardModel>>> getForwardList(@Body RequestBody params);

    // 获取我的转发记录商品列表
    @GET("appbg/v2/mpFront/myRepost/queryPageGoodsList")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<ForwardModel>>> getForwardGoodsList(@QueryMap Map<String, String> param);

    // 获取我的转发记录详情
    @GET("appbg/v2/mpFront/myRepost/get")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<ForwarDetailModel>> getForwardDetails(@QueryMap Map<String, String> param);

    // 获取我的转发记录详情商品列表
    @GET("appbg/v2/mpFront/myRepost/queryPageGoodsList")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<ForwardDetailGoodsModel>>> getForwardDetailsGoodsList(@QueryMap Map<String, String> param);

}
