/*
 * Serves the profit, member and follow screens from one shared object that forwards each call to a
 * Retrofit service and returns its Observable untouched. Four methods use the IMyProfitService
 * proxy built in the constructor. getBrandIdFocus instead creates an IBrandDetailsService proxy
 * from the stored Retrofit on every call. Results are not mapped and errors are not handled here.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.FollowModel;
import com.zalneren.storage.bean.datacallback.GoodsModel;
import com.zalneren.storage.bean.datacallback.MyProfitInfoModel;
import com.zalneren.storage.bean.datacallback.MyProfitListModel;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyFollowContract;
import com.zalneren.storage.contract.IMyMemberContract;
import com.zalneren.storage.contract.IMyProfitContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IBrandDetailsService;
import com.zalneren.storage.network.interfaces.IMyProfitService;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class MyProfitImpl implements IMyProfitContract.IMyProfitModel, IMyMemberContract.IMyMemberModel,
    IMyFollowContract.IMyFollowModel{
    /**
     * Kept so that services other than IMyProfitService can be created on demand, as
     * getBrandIdFocus does.
     */
    private Retrofit retrofit;
    private IMyProfitService service;
    private MyProfitImpl() {
        retrofit = HttpHelper.getInstance().retrofitRequest();
        service = HttpHelper.getInstance().retrofitRequest().create(IMyProfitService.class);
    }

    /**
     * Lazy holder: the JVM initializes Inner once, on the first getInstance call.
     */
    private static class Inner {
        private final static MyProfitImpl instance = new MyProfitImpl();
    }

    public static MyProfitImpl getInstance() {
        return MyProfitImpl.Inner.instance;
    }

    @Override
    public Observable<BaseBean<TotalListModel<MyProfitListModel>>>  getSaleOrderList(RequestBody body) {
        return service.getSaleOrderList(body);
    }

    @Override
    public Observable<BaseBean<MyProfitInfoModel>>  getSaleInfo(RequestBody body) {
        return service.getSaleInfo(body);
    }

    @Override
    public Observable<BaseBean<TotalListModel<ShopOwnerModel>>>  getMemberList(RequestBody body) {
        return service.getMemberList(body);
    }

    /**
     * Takes plain string query parameters, while the other calls in this class take a caller-built
     * RequestBody.
     */
    @Override
    public Observable<BaseBean<FollowModel>>  getFollowList(Map<String, String> map) {
        return service.getFollowList(map);
    }

    /***
     * 获取品牌馆详情
     * @param map
     */
    @Override
    public Observable<BaseBean<GoodsModel>>  getBrandIdFocus(ParamMap map) {
        // A new proxy is built on each call, and the ParamMap is handed to it unchanged.
        return retrofit.create(IBrandDetailsService.class).getBrandIdFocus(map);
    }
}
