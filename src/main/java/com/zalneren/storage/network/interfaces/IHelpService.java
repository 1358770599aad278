/*
 * Declares Retrofit endpoints for help pages, feedback, lower-level shop records, membership level
 * data and a college article list. Each returns an RxJava Observable that makes its HTTP call when
 * subscribed and emits a BaseBean reply, and paths span the appbg, member and system prefixes. The
 * help-page query is named getActivityDiscount, like a method in IDiscountService, but the two hit
 * different paths and return different types. getRecord is the only method that mixes a JSON body
 * with URL paging: its int pageNum and pageSize are always appended, so page 1 of 20 adds
 * pageNum=1&pageSize=20 to the query string.
 */
package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.HelpServiceModel;
import com.zalneren.storage.bean.datacallback.LevelEquityInfoModel;
import com.zalneren.storage.bean.datacallback.LevelEquityModel;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.bean.datacallback.StorageListModel;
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
 * 帮助中心相关数据
 */
public interface IHelpService {
    /**
     * 获取帮助中心数据
     */
    @GET("appbg/v2/mpFront/help/queryAppHelpPage")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<HelpServiceModel>>> getActivityDiscount(@QueryMap Map<String,String> params);

    /**
     * Posts feedback as a prebuilt RequestBody, so the caller decides the JSON fields. The reply
     * carries only a String, and this method has no paging or typed result.
     */
    @Headers({"Content-Type:application/json"})
    @POST("appbg/v2/mpFront/feedback/create")
    Observable<BaseBean<String>> sendFeed(@Body RequestBody paramModel);

    /*
     * 查看下级信息
     * */
    @Headers({"Content-Type:application/json"})
    @POST("member/api/memberShopInfo/queryLower")
    Observable<BaseBean<TotalListModel<ShopOwnerModel>>> getRecord(@Body RequestBody body,@Query("pageNum")int pageNum,@Query("pageSize")int pageSize);

    /**
     * 查询会员等级信息
     */
    @Headers({"Content-Type:application/json"})
    @POST("member/api/memberLevel/my-level")
    Observable<BaseBean<LevelEquityInfoModel>> getMembershipLevelInfo(@Body RequestBody body);

    /**
     * 查询会员等级权益图片
     */
    @GET("system/file/getMembershipLevelPicture")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<LevelEquityModel>> getMembershipLevelPicture();

    /**
     * 获取商学院列表
     */
    @GET("appbg/v2/mpFront/okuraCollege/queryCollegePageList")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<StorageListModel>>> getStorageSchoolList(@QueryMap Map<String,String> params);
}
