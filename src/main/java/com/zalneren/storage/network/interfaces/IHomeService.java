/*
 * Declares the Retrofit endpoints for the home and account screens: protocol text and its popup
 * status, carousels, timed sales, hot and categorized brand activities, goods search, the app
 * version, a token check, order counts, the money center and bank cards. Each method returns an
 * RxJava Observable that makes its HTTP call when subscribed and emits the reply parsed into
 * BaseBean. Most reads pass a map whose entries become query parameters, while search and account
 * writes post a body. Paged results arrive as TotalListModel or as a model's DataDTO, but
 * getHomeLimitData returns a plain List with no paging wrapper.
 */
package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.BankCardModel;
import com.zalneren.storage.bean.datacallback.BrandClassifyItemModel;
import com.zalneren.storage.bean.datacallback.BrandClassifyModel;
import com.zalneren.storage.bean.datacallback.CollectOrderModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.bean.datacallback.HomeBrandOrBannerModel;
import com.zalneren.storage.bean.datacallback.HomeLimitModel;
import com.zalneren.storage.bean.datacallback.LimiteTimeModel;
import com.zalneren.storage.bean.datacallback.MineMoneyCenterModel;
import com.zalneren.storage.bean.datacallback.MineOrderNumModel;
import com.zalneren.storage.bean.datacallback.NowSellModel;
import com.zalneren.storage.bean.datacallback.ProtocolModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.UpdateAppModel;
import com.zalneren.storage.network.model.GetSearchData;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * getProtocol uses the same path as IMineInfoService.getProtocol but takes a ParamMap and parses
 * its items as ProtocolModel, so a change to that reply affects both services. getMoneyCenter
 * always sends role, since it is a primitive int, and leaves userId out of the URL when it is
 * null. deleteBankCard parses its reply into the same MineMoneyCenterModel that getMoneyCenter
 * returns.
 */
public interface IHomeService {

    /**
     * 获取协议、资质等信息
     */
    @GET("appbg/v2/mpFront/protocol/query")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<ProtocolModel>>> getProtocol(@QueryMap ParamMap params);

    /**
     * 协议是否弹窗展示
     */
    @GET("appbg/protocolStatus/isStatus")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> getProtocolStatus(@QueryMap ParamMap params);

    /**
     * Posts a caller-built RequestBody to protocolStatus/create, the same resource family that
     * getProtocolStatus reads through isStatus. The reply is only a String in BaseBean.
     */
    @Headers({"Content-Type:application/json"})
    @POST("appbg/protocolStatus/create")
    Observable<BaseBean<String>> createProtocol(@Body RequestBody paramModel);

    /**
     * banner图
     */
    @GET("appbg/v2/mpFront/app/queryPageCarousels")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<HomeBrandOrBannerModel.DataDTO>> getBannerPic(@QueryMap Map<String, String> param);

    /**
     * 获取当前时间
     */
    @GET("appbg/v2/mpFront/spikeTime/query")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<LimiteTimeModel>> getLimiteTimeData(@QueryMap Map<String, String> param);

    /**
     * 限时购数据
     */
    @GET("appbg/v2/mpFront/app/getTimeLimitedGoodsList")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<List<HomeLimitModel.DataDTO>>> getHomeLimitData(@QueryMap Map<String, String> param);

    /**
     * 限时购详情数据
     */
    @GET("appbg/v2/mpFront/app/queryTimeLimitedGoodsList")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<GoodsListByBrandModel.DataDTO>> getLimiteGoodsData(@QueryMap Map<String, String> param);

    /**
     * 正在热卖数据
     */
    @GET("appbg/v2/mpFront/app/queryBrandActivitys")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<NowSellModel>> getNowSellData(@QueryMap Map<String, String> param);

    /**
     * 品牌分类数据
     */
    @GET("appbg/v2/mpFront/category/query")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<BrandClassifyModel.DataDTO>> getBrandClassifyData(@QueryMap Map<String, String> param);

    /**
     * 品牌分类详情数据
     */
    @GET("appbg/v2/mpFront/app/queryAppBrandActivitys")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<BrandClassifyItemModel.DataDTO>> getBrandClassifyItem(@QueryMap Map<String, String> param);

    /**
     * 搜索功能数据
     */
    @Headers({"Content-Type:application/json"})
    @POST("appbg/v2/mpFront/app/queryPageGoodsList")
    Observable<BaseBean<CollectOrderModel.DataDTO>> getSearchGoodsData(@Body GetSearchData paramModel);

    /**
     * Posts a caller-built RequestBody and receives the result as a String in BaseBean. Unlike
     * getSearchGoodsData above, it has no typed request model.
     */
    @Headers({"Content-Type:application/json"})
    @POST("appbg/v2/mpFront/app/getSunCOde")
    Observable<BaseBean<String>> getSunCode(@Body RequestBody body);

    /**
     * 检查APP版本
     */
    @GET("appbg/v2/mpFront/versionManagement/getLastVersion")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<UpdateAppModel>> updateAPP(@Query("name")String name);


    /**
     * 校验token
     * */
    @GET("system/user/checkToken")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> checkToken(@QueryMap Map<String,String> params);


    /**
     * 获取订单数量
     */
    @Headers({"Content-Type:application/json"})
    @POST("appbg/v2/mpFront/orderMain/queryCountInfoByUser")
    Observable<BaseBean<MineOrderNumModel>> getOrderNum(@Body RequestBody body);

    /**
     * 获取资金中心列表信息
     */
    @GET("appbg/v2/assist/money/center")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<MineMoneyCenterModel>> getMoneyCenter(@Query("role")int roles,@Query("userId")String userId);

    /**
     * 获取银行卡列表信息
     */
    @GET("member/api/memberBankCard/query")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<BankCardModel>>> getBankCard(@QueryMap Map<String,String> params);

    /**
     * 删除银行卡
     */
    @Headers({"Content-Type:application/json"})
    @POST("member/api/memberBankCard/deleteBatch")
    Observable<BaseBean<MineMoneyCenterModel>> deleteBankCard(@Body RequestBody body);
}
