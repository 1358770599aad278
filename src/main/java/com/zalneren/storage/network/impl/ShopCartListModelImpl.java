/*
 * Backs the cart list and order confirmation screens with one shared object that forwards each
 * call to a Retrofit service and returns its Observable unchanged. Most calls go through the
 * IShopCartService proxy made in the constructor. On every call, queryWxOrder builds another
 * IShopCartService proxy from the stored Retrofit, and getCanUseDiscount builds an
 * IDiscountService proxy the same way. This class holds no cart or order state and imposes no call
 * order, so any sequence the server expects is up to the caller.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.PayDto;
import com.zalneren.storage.bean.datacallback.AddressModel;
import com.zalneren.storage.bean.datacallback.AvailCouponReqModel;
import com.zalneren.storage.bean.datacallback.OrderGoodsListModel;
import com.zalneren.storage.bean.datacallback.OrderPriceModel;
import com.zalneren.storage.bean.datacallback.ShopCartListModel;
import com.zalneren.storage.contract.IConfirmOrderContract;
import com.zalneren.storage.contract.IShopCartListContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IDiscountService;
import com.zalneren.storage.network.interfaces.IShopCartService;
import com.zalneren.storage.network.model.GetCanUseDiscountModel;
import com.zalneren.storage.network.model.GoodsPayModel;
import com.zalneren.storage.network.model.OrderCpuponModel;
import com.zalneren.storage.network.model.SelectShoppingCart;
import com.zalneren.storage.network.model.UpDateShopCartNumModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class ShopCartListModelImpl implements IShopCartListContract.IShopCartListModel, IConfirmOrderContract.IConfirmOrderModel{
    private Retrofit retrofit;
    /**
     * Final and set once in the constructor. It serves every cart-service call except
     * queryWxOrder.
     */
    private final IShopCartService service;
    /**
     * Private, so only the holder below constructs it.
     */
    private ShopCartListModelImpl() {
        retrofit = HttpHelper.getInstance().retrofitRequest();
        service = HttpHelper.getInstance().retrofitRequest().create(IShopCartService.class);
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, which gives lazy
     * creation without locking.
     */
    private static class Inner {
        private final static ShopCartListModelImpl instance = new ShopCartListModelImpl();
    }

    public static ShopCartListModelImpl getInstance() {
        return ShopCartListModelImpl.Inner.instance;
    }

    /**
     * 购物车列表
     */
    @Override
    public Observable<BaseBean<List<ShopCartListModel.ListDTO>>> getShopCartListData(Map<String, String> map) {
        return service.getShopCartListData(map);
    }

    @Override
    public Observable<BaseBean<String>>  selectGoodsPrice(SelectShoppingCart cart) {
        return service.selectGoodsPrice(cart);
    }

    @Override
    public Observable<BaseBean<String>>  updateGoodsNum(UpDateShopCartNumModel dto) {
        return service.updateGoodsNum(dto);
    }

    @Override
    public Observable<BaseBean<AddressModel>> getDefultAddress(String memberShopId) {
        // The memberShopId string is sent as is.
        return service.getDefultAddress(memberShopId);
    }

    @Override
    public Observable<BaseBean<OrderPriceModel>>  getOrderPrice(OrderCpuponModel model) {
        return service.getOrderPrice(model);
    }

    @Override
    public Observable<BaseBean<List<OrderGoodsListModel>>>  getOrderGoodsList(GoodsPayModel dto) {
        return service.getOrderGoodsList(dto);
    }

    @Override
    public Observable<BaseBean<String>>  getOrderInfo(PayDto dto) {
        // Sends a PayDto and returns the server's string payload inside BaseBean. Any use of that
        // string is left to the caller.
        return service.getOrderInfo(dto);
    }

    @Override
    public Observable<BaseBean<String>>  getALiPayQueryOrder(String outTradeNo) {
        // Same cart-service method that MyOrderModelImpl.getALiPayQueryOrder calls, so both query
        // the Alipay order the same way.
        return service.getALiPayQueryOrder(outTradeNo);
    }

    @Override
    public Observable<BaseBean<String>>  deleteShopCartGoods(RequestBody body) {
        return service.deleteShopCartGoods(body);
    }

    /***
     * 微信支付订单查询
     * @param orderNo
     */
    @Override
    public Observable<BaseBean<String>>  queryWxOrder(String orderNo) {
        // Goes through a fresh proxy made from the Retrofit object rather than the service field,
        // though both implement IShopCartService.
        return retrofit.create(IShopCartService.class).queryWxOrder(orderNo);
    }

    @Override
    public Observable<BaseBean<AvailCouponReqModel>> getCanUseDiscount(GetCanUseDiscountModel body) {
        // The discount service is not kept as a field, so a proxy is created on each call.
        return retrofit.create(IDiscountService.class).getCanUseDiscount(body);
    }


}
