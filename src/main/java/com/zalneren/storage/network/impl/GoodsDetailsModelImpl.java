/*
 * Implements the goods-details contract by forwarding goods detail, brand goods, activity
 * discount, coupon and cart calls to Retrofit service proxies. Unlike the other model classes
 * here, it keeps only the HttpHelper. Every request calls retrofitRequest() and create() again, so
 * each call uses whatever Retrofit HttpHelper returns at that moment.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.DisCountModel;
import com.zalneren.storage.bean.datacallback.GoodsDetailsModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.contract.IGoodsDetailsContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IBrandDetailsService;
import com.zalneren.storage.network.interfaces.IDiscountService;
import com.zalneren.storage.network.interfaces.IShopCartService;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.network.model.GetBrandGoodsDataModel;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class GoodsDetailsModelImpl implements
        IGoodsDetailsContract.IGoodsDetailsModel{

    private GoodsDetailsModelImpl() {
    }

    /**
     * The JVM initializes this holder once, on the first getInstance() call, which gives lazy
     * creation of a single instance.
     */
    private static class Inner {
        private static final GoodsDetailsModelImpl instance = new GoodsDetailsModelImpl();
    }

    public static GoodsDetailsModelImpl getInstance() {
        return GoodsDetailsModelImpl.Inner.instance;
    }

    /**
     * Only the helper is cached, with no Retrofit and no proxy, which is why every method below
     * rebuilds both.
     */
    private final HttpHelper httpHelper = HttpHelper.getInstance();


    @Override
    public Observable<BaseBean<GoodsDetailsModel>> getGoodsDetail(ParamMap param) {
        // Both goods detail methods take a ParamMap and return GoodsDetailsModel. This one calls
        // getGoodsDetail and the last method calls getGoodsDetailOld on the same service.
        return httpHelper.retrofitRequest().create(IBrandDetailsService.class).getGoodsDetail(param);
    }

    @Override
    public Observable<BaseBean<GoodsListByBrandModel.DataDTO>> getBrandDetailsGoodsData(GetBrandGoodsDataModel map) {
        return httpHelper.retrofitRequest().create(IBrandDetailsService.class).getBrandDetailsGoodsData(map);
    }

    @Override
    public Observable<BaseBean<List<DisCountModel>>> getActivityDiscount(String param) {
        // The parameter string is forwarded unchanged, and the discount list comes back as a List
        // inside BaseBean.
        return httpHelper.retrofitRequest().create(IDiscountService.class).getActivityDiscount(param);
    }

    @Override
    public Observable<BaseBean<JSONObject>> reciveCoupon(RequestBody param) {
        return httpHelper.retrofitRequest().create(IDiscountService.class).reciveCoupon(param);
    }

    @Override
    public Observable<BaseBean<String>> addGoodsToCart(AddShopCartModel model) {
        return httpHelper.retrofitRequest().create(IShopCartService.class).addGoodsToCart(model);
    }

    /**
     * 获取商品详情
     *
     * @param param
     * @return
     */
    @Override
    public Observable<BaseBean<GoodsDetailsModel>> getGoodsDetailOld(ParamMap param) {
        // Reaches getGoodsDetailOld instead of getGoodsDetail, so the caller picks the service
        // method by choosing which of the two model methods to call.
        return httpHelper.retrofitRequest().create(IBrandDetailsService.class).getGoodsDetailOld(param);
    }
}
