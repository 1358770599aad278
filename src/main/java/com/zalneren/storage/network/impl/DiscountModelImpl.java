/*
 * Provides the coupon contract's two calls, listing coupons and receiving a coupon, from one
 * lazily created singleton. That singleton holds a single IDiscountService proxy, built during
 * construction.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.MyCouponModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IDisCountContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IDiscountService;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class DiscountModelImpl implements IDisCountContract.ICouponModel {
    private DiscountModelImpl() {
    }

    /**
     * The JVM initializes this holder on the first getInstance() call, so exactly one instance is
     * created.
     */
    private static class Inner {
        private static final DiscountModelImpl instance = new DiscountModelImpl();
    }

    public static DiscountModelImpl getInstance() {
        return DiscountModelImpl.Inner.instance;
    }

    /**
     * Built once inside the constructor and reused by both methods for the life of the singleton.
     */
    private IDiscountService service = HttpHelper.getInstance().retrofitRequest().create(IDiscountService.class);

    @Override
    public Observable<BaseBean<TotalListModel<MyCouponModel>>> getMyCouponList(Map<String, String> param) {
        return service.getMyCouponList(param);
    }

    @Override
    public Observable<BaseBean<JSONObject>> reciveCoupon(RequestBody param) {
        // Same service call as BrandDetailsModelImpl.reciveCoupon and
        // GoodsDetailsModelImpl.reciveCoupon. The JSONObject result is returned unchanged.
        return service.reciveCoupon(param);
    }
}
