/*
 * Fetches income and member data: monthly sales totals and the order list behind them, the follow
 * list, repost and goods lists used for income, and the member list. The sales and member queries
 * take prebuilt RequestBody objects, so their JSON is written by the caller and not by a
 * converter.
 */
package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.FollowModel;
import com.zalneren.storage.bean.datacallback.ForwardModel;
import com.zalneren.storage.bean.datacallback.MyProfitInfoModel;
import com.zalneren.storage.bean.datacallback.MyProfitListModel;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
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
 * getProfitList and getProfitGoodsList use the myRepost paths that the forward service also calls.
 * Here queryPage is sent as a GET with query parameters, and the goods list is mapped into
 * ForwardModel, so both services rely on the same reply shape.
 */
public interface IMyProfitService {

    // 查询月销售统计数据
    @POST("appbg/v2/assist/income/quantity")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<MyProfitInfoModel>> getSaleInfo(@Body RequestBody param);

    // 查询月销售详细订单列表数据
    @POST("appbg/v2/assist/income")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<MyProfitListModel>>> getSaleOrderList(@Body RequestBody param);

    // 获取我的关注列表
    @Headers({"Content-Type:application/json"})
    @GET("appbg/v2/mpFront/app/queryAppMyFocusResults")
    Observable<BaseBean<FollowModel>> getFollowList(@QueryMap Map<String, String> param);

    // 获取我的收益转发列表
    @GET("appbg/v2/mpFront/myRepost/queryPage")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<ForwardModel>>> getProfitList(@QueryMap Map<String, String> param);

    // 获取我的收益商品列表
    @GET("appbg/v2/mpFront/myRepost/queryPageGoodsList")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<ForwardModel>>> getProfitGoodsList(@QueryMap Map<String, String> param);

    // 获取我的会员列表
    @POST("appbg/v2/assist/myMember")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<ShopOwnerModel>>> getMemberList(@Body RequestBody param);

}
