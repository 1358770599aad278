/*
 * Fetches forward lists, forward details and their goods, and brand focus data. Every call creates
 * an IMyForwardService or IBrandDetailsService proxy from one stored Retrofit. Results are
 * returned as the service's Observable without subscribing, and no state changes between calls.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.ForwarDetailModel;
import com.zalneren.storage.bean.datacallback.ForwardDetailGoodsModel;
import com.zalneren.storage.bean.datacallback.ForwardModel;
import com.zalneren.storage.bean.datacallback.GoodsModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyForwardContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IBrandDetailsService;
import com.zalneren.storage.network.interfaces.IMyForwardService;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class MyForwardImpl implements IMyForwardContract.IMyForwardModel {
    /**
     * Named service but holds the Retrofit itself; set once at construction and shared by all five
     * methods.
     */
    private Retrofit service = HttpHelper.getInstance().retrofitRequest();

    public static MyForwardImpl getInstance() {
        return Inner.instance;
    }

    private MyForwardImpl() {

    }

    private static class Inner {
        /**
         * Created lazily on the first getInstance call; the JVM runs Inner's initialisation only
         * once.
         */
        private static final MyForwardImpl instance = new MyForwardImpl();
    }

    @Override
    public Observable<BaseBean<TotalListModel<ForwardModel>>> getForwardList(RequestBody body) {
        return service.create(IMyForwardService.class).getForwardList(body);
    }

    @Override
    public Observable<BaseBean<TotalListModel<ForwardModel>>> getForwardGoodsList(Map<String, String> param) {
        return service.create(IMyForwardService.class).getForwardGoodsList(param);
    }

    @Override
    public Observable<BaseBean<GoodsModel>> getBrandIdFocus(ParamMap param) {
        // The only method here that goes to IBrandDetailsService; the ParamMap is passed as given.
        return service.create(IBrandDetailsService.class).getBrandIdFocus(param);
    }

    @Override
    public Observable<BaseBean<ForwarDetailModel>> getForwardDetails(Map<String, String> map) {
        return service.create(IMyForwardService.class).getForwardDetails(map);
    }

    @Override
    public Observable<BaseBean<TotalListModel<ForwardDetailGoodsModel>>> getForwardDetailsGoodsList(Map<String, String> map) {
        // Takes a map as getForwardDetails does, but returns a TotalListModel of
        // ForwardDetailGoodsModel instead of a single detail object.
        return service.create(IMyForwardService.class).getForwardDetailsGoodsList(map);
    }
}
