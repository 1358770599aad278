/*
 * Serves the IHelpServiceContract and IStorageSchoolContract models from one lazily created
 * singleton. That singleton caches a Retrofit instance and creates the needed service proxy on
 * each call. The help list, feedback and storage school list go to IHelpService, while shop data
 * is read through IMyShopOwnerService.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.HelpServiceModel;
import com.zalneren.storage.bean.datacallback.StorageListModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IHelpServiceContract;
import com.zalneren.storage.contract.IStorageSchoolContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IHelpService;
import com.zalneren.storage.network.interfaces.IMyShopOwnerService;
import com.zalneren.storage.network.model.DoShopSettingModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class HelpServiceModelImpl implements IHelpServiceContract.IHelpServiceModel, IStorageSchoolContract.IStorageSchoolModel {

    private HelpServiceModelImpl() {
    }

    /**
     * The JVM runs this holder's initialization once, on the first getInstance() call, so only one
     * instance ever exists.
     */
    private static class Inner {
        private static final HelpServiceModelImpl instance = new HelpServiceModelImpl();
    }

    public static HelpServiceModelImpl getInstance() {
        return Inner.instance;
    }

    /**
     * Despite its name, this field holds the Retrofit itself, not a proxy; each method calls
     * create() on it.
     */
    private Retrofit service = HttpHelper.getInstance().retrofitRequest();

    @Override
    public Observable<BaseBean<TotalListModel<HelpServiceModel>>> getActivityDiscount(Map<String, String> param) {
        // Returns a TotalListModel of HelpServiceModel from IHelpService, with the map forwarded
        // unchanged.
        return service.create(IHelpService.class).getActivityDiscount(param);
    }

    @Override
    public Observable<BaseBean<String>> sendFeed(RequestBody param) {
        return service.create(IHelpService.class).sendFeed(param);
    }


    @Override
    public Observable<BaseBean<TotalListModel<StorageListModel>>> getStorageSchoolList(Map<String, String> param) {
        return service.create(IHelpService.class).getStorageSchoolList(param);
    }

    @Override
    public Observable<BaseBean<DoShopSettingModel>> getShopInfoData(String param) {
        // Maps onto getShopStatus, the same call BrandDetailsModelImpl.getShopStatus makes. Both
        // therefore return DoShopSettingModel for the same parameter.
        return service.create(IMyShopOwnerService.class).getShopStatus(param);
    }


}
