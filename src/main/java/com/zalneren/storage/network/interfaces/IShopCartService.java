/*
 * Drives the cart and checkout steps: listing cart items, adding, deleting and changing
 * quantities, pricing a selection, loading the goods for an order, pricing the order, creating the
 * payment order, reading the default address, and querying WeChat Pay or Alipay order status by
 * outTradeNo. The interface keeps no state, so the steps connect only through ids and models the
 * caller carries from one reply into the next request.
 */
package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.PayDto;
import com.zalneren.storage.bean.datacallback.AddressModel;
import com.zalneren.storage.bean.datacallback.OrderGoodsListModel;
import com.zalneren.storage.bean.datacallback.OrderPriceModel;
import com.zalneren.storage.bean.datacallback.ShopCartListModel;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.network.model.GoodsPayModel;
import com.zalneren.storage.network.model.OrderCpuponModel;
import com.zalneren.storage.network.model.SelectShoppingCart;
import com.zalneren.storage.network.model.UpDateShopCartNumModel;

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

public interface IShopCartService {

    // 查询购物车列表
    @GET("appbg/v2/mpFront/shoppingCart/queryPage")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<List<ShopCartListModel.ListDTO>>> getShopCartListData(@QueryMap Map<String, String> param);


    // 购物车添加商品
    @POST("appbg/v2/mpFront/shoppingCart/addShoppingCart")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> addGoodsToCart(@Body AddShopCartModel param);

    //删除购物车商品
    @POST("appbg/v2/mpFront/shoppingCart/deleteBatch")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> deleteShopCartGoods(@Body RequestBody param);

    // 批量修改购物车商品数量
    @POST("appbg/v2/mpFront/shoppingCart/updateQuantity")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> updateGoodsNum(@Body UpDateShopCartNumModel param);

    // 购物车选择商品计算价格
    @POST("appbg/v2/mpFront/shoppingCart/selectShoppingCart")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> selectGoodsPrice(@Body SelectShoppingCart params);

    // 用户下单商品列表
    @POST("appbg/v2/assist/queryPage")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<List<OrderGoodsListModel>>> getOrderGoodsList(@Body GoodsPayModel param);

    // 订单计算价格
    @POST("appbg/v2/assist/confirmOrder")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<OrderPriceModel>> getOrderPrice(@Body OrderCpuponModel param);

    // 生成支付订单
    @POST("appbg/v2/assist/produce/order")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> getOrderInfo(@Body PayDto params);

    // 获取默认地址
    @GET("appbg/v2/mpFront/address/getDefault")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<AddressModel>> getDefultAddress(@Query("memberShopId") String memberShopId);

    // 微信支付 查询订单
    @Headers({"Content-Type:application/json"})
    @GET("appbg/v2/mpFront/pay/wechatPayQueryOrder")
    Observable<BaseBean<String>> queryWxOrder(@Query("outTradeNo") String params);

    // 支付宝 查询订单
    @Headers({"Content-Type:application/json"})
    @GET("appbg/v2/mpFront/pay/aliPayQueryOrder")
    Observable<BaseBean<String>> getALiPayQueryOrder(@Query("outTradeNo") String params);

}
