/*
 * Declares the Retrofit endpoints for brand activities, goods details and sharing. Each method
 * returns an RxJava Observable that makes its HTTP call only when subscribed and emits the reply
 * parsed into a BaseBean wrapper. Relative paths resolve against the base URL of the Retrofit
 * instance that creates the service. Requests carry data in three ways: as single @Query values,
 * as a ParamMap expanded into query parameters, or as a @Body that is either a typed model or a
 * RequestBody the caller has already built. getSharePointFrendsGoodsData and getGoodsInfo use the
 * same commodityMasterTable/get path but differ in id type and in the model the reply is parsed
 * into.
 */
package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.SharePointImageModel;
import com.zalneren.storage.bean.datacallback.BrandDetailsModel;
import com.zalneren.storage.bean.datacallback.GoodsDetailsModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.bean.datacallback.GoodsModel;
import com.zalneren.storage.bean.datacallback.PosterModel;
import com.zalneren.storage.network.model.CreateForwardModel;
import com.zalneren.storage.network.model.GetBrandGoodsDataModel;
import com.zalneren.storage.network.model.GoodsShareModel;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IBrandDetailsService {
    /**
     * 品牌列表详情
     */
    @GET("appbg/v2/mpFront/app/getBrandActivityById")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<BrandDetailsModel.DataDTO>> getBrandDetails(@Query("id") String  id);

    /**
     * 查询品牌是否已关注
     */
    @GET("appbg/brandFocus/findBrandIsFocus")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<GoodsModel>> getBrandIdFocus(@QueryMap ParamMap map);
    /**
     * 品牌详情/商品搜索列表
     */
    @Headers({"Content-Type:application/json"})
    @POST("appbg/v2/mpFront/app/queryPageGoodsListByBrandActivityId")
    Observable<BaseBean<GoodsListByBrandModel.DataDTO>> getBrandDetailsGoodsData(@Body GetBrandGoodsDataModel paramModel);

    /**
     * 获取商品详情数据
     */
    @GET("appbg/v2/mpFront/buyersShow/getCommodityInfoTwo")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<GoodsDetailsModel>> getGoodsDetail(@QueryMap ParamMap map);
    /**
     * 获取商品详情数据(旧接口)
     */
    @GET("appbg/v2/mpFront/buyersShow/getCommodityInfo")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<GoodsDetailsModel>> getGoodsDetailOld(@QueryMap ParamMap map);

    /**
     * 商品信息查询
     */
    @GET("appbg/v2/mpFront/commodityMasterTable/get")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<GoodsModel>> getSharePointFrendsGoodsData(@Query("id") int id);

    /**
     * 品牌活动具体商品查询
     */
    @GET("appbg/v2/mpFront/commodityMasterTable/get")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<GoodsListByBrandModel.DataDTO.ListDTO>> getGoodsInfo(@Query("id") String    id);

    /**
     * 获取分享图片链接
     */
    @POST("appbg/v2/mpFront/app/sharePointImage")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<SharePointImageModel>> getSharePointImage(@Body GoodsShareModel paramModel);
    /**
     * 获取分享图片链接(二维码)
     */
    @POST("appbg/v2/mpFront/app/sharePointImageTwo")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<PosterModel>> getSharePoster(@Body RequestBody paramModel);


    /**
     *获取所有转发二维码
     */
    @POST("appbg/v2/mpFront/app/getMyShopSharePic")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> getShareShopImg(@Body RequestBody body);

    /**
     * Sends a bare GET with no query and no body, so nothing the caller passes reaches the server.
     * The repost code comes back as the String payload of the BaseBean.
     */
    @GET("appbg/v2/mpFront/app/getRepostCode")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> getRepostCode();

    /**
     * 转发接口
     */
    @POST("appbg/v2/mpFront/myRepost/create")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> createForward(@Body CreateForwardModel paramModel);
}
