/*
 * Serves address list, address editing, area lookup and address parsing requests through one
 * IMyAddressService proxy. That proxy is built when the single instance is constructed and is
 * shared by every method. Each method forwards its argument unchanged and returns the service's
 * Observable without subscribing.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.AddressAnalysisModel;
import com.zalneren.storage.bean.datacallback.AddressModel;
import com.zalneren.storage.bean.datacallback.AreaModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IAddAddressContract;
import com.zalneren.storage.contract.IMyAddressContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IMyAddressService;
import com.zalneren.storage.network.model.CreateAddressModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 我的地址 model实现类
 */
public class MyAddressModelImpl implements IMyAddressContract.IMyAddressModel, IAddAddressContract.IAddAddressModel {

    /**
     * Created once and reused, so every call goes through the Retrofit that HttpHelper returned
     * when this object was first built.
     */
    private IMyAddressService service = HttpHelper.getInstance().retrofitRequest().create(IMyAddressService.class);

    //单例模式
    public static MyAddressModelImpl getInstance() {
        return Inner.instance;
    }

    private MyAddressModelImpl() {

    }

    @Override
    public Observable<BaseBean<TotalListModel<AddressModel>>> getAddressList(Map<String, String> map) {
        return service.getAddressList(map);
    }

    @Override
    public Observable<BaseBean<String>> createAddress(CreateAddressModel createAddressModel) {
        return service.createAddress(createAddressModel);
    }

    @Override
    public Observable<BaseBean<List<AreaModel>>> getAllAreaData() {
        return service.getAllAreaData();
    }

    /**
     * Sends a whole AreaModel as its argument, while getAllAreaData takes none.
     */
    @Override
    public Observable<BaseBean<List<AreaModel>>> getCityData(AreaModel areaModel) {
        return service.getCityData(areaModel);
    }

    /**
     * Declared to return BaseBean<List<AreaModel>>, as updateAddress is, so callers read the same
     * wrapper type as for the area lookups.
     */
    @Override
    public Observable<BaseBean<List<AreaModel>>> deleteAddress(RequestBody body) {
        return service.deleteAddress(body);
    }

    @Override
    public Observable<BaseBean<List<AreaModel>>> updateAddress(CreateAddressModel createAddressModel) {
        return service.updateAddress(createAddressModel);
    }

    @Override
    public Observable<BaseBean<AddressAnalysisModel>> addressParse(RequestBody body) {
        return service.addressParse(body);
    }

    private static class Inner {
        /**
         * Built on the first getInstance call, when the JVM initialises Inner; if creating the
         * service proxy throws there, getInstance throws an error from then on.
         */
        private static final MyAddressModelImpl instance = new MyAddressModelImpl();
    }
}
