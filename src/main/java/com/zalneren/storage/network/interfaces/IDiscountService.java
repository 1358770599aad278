package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.AvailCouponReqModel;
import com.zalneren.storage.bean.datacallback.DisCountModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.bean.datacallback.MyCouponModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.network.model.GetCanUseDiscountModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 优惠券
 */
public interface IDiscountService {
    /**
     * 品牌活动查询优惠券列表
     */
    @GET("appbg/v2/mpFront/brandActivity/activity/coupon")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<List<DisCountModel>>> getActivityDiscount(@Query("activityId") String  activityId);

    /**
     * 品牌活动查询优惠金额
     */
    @POST("appbg/v2/assist/avail/coupon")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<AvailCouponReqModel>> getCanUseDiscount(@Body GetCanUseDiscountModel mode);


    /**
     * 获取我的优惠券
     */
    @GET("member/api/coupon/my-coupon")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<MyCouponModel>>> getMyCouponList(@QueryMap Map<String,String> params);


    /**
     * 领取复购优惠券
     */
    @POST("member/api/coupon/randomUseful")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<JSONObject>> reciveCoupon(@Body RequestBody body);
    /*接口地址：/appbg/v2/assist/queryGoodsByBillNo
    接口类型：get
    请求参数类型：queryString
    方法描述：获取商品 */
    @GET("appbg/v2/assist/queryGoodsByBillNo")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<GoodsListByBrandModel.DataDTO>> getGoodsListByBillNo(@QueryMap Map<String,String> params);
}
