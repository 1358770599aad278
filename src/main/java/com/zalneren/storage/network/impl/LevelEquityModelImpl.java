/*
 * Serves membership level pictures, level details and promotion records through IHelpService. Each
 * call builds a new proxy from one stored Retrofit and returns the Observable without subscribing.
 * The single instance comes from a lazy holder class.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.LevelEquityInfoModel;
import com.zalneren.storage.bean.datacallback.LevelEquityModel;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.ILevelEquityContract;
import com.zalneren.storage.contract.IPromotionRecordContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IHelpService;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class LevelEquityModelImpl implements ILevelEquityContract.ILevelEquityModel,
        IPromotionRecordContract.IPromotionRecordModel {

    public static LevelEquityModelImpl getInstance() {
        return Inner.instance;
    }

    private LevelEquityModelImpl() {

    }

    /**
     * Fetched when the instance is created, so all three methods share the Retrofit that
     * HttpHelper returned at that moment.
     */
    private Retrofit service = HttpHelper.getInstance().retrofitRequest();

    private static class Inner {
        private static final LevelEquityModelImpl instance = new LevelEquityModelImpl();
    }

    @Override
    public Observable<BaseBean<LevelEquityModel>> getMembershipLevelPicture() {
        return service.create(IHelpService.class).getMembershipLevelPicture();
    }

    @Override
    public Observable<BaseBean<LevelEquityInfoModel>> getMembershipLevelInfo(RequestBody param) {
        return service.create(IHelpService.class).getMembershipLevelInfo(param);
    }

    @Override
    public Observable<BaseBean<TotalListModel<ShopOwnerModel>>> getRecord(RequestBody body, int pageNum, int pageCount) {
        // pageCount is passed before pageNum, the reverse of this method's parameter order, so any
        // change to either signature must keep the positions matched.
        return service.create(IHelpService.class).getRecord(body, pageCount, pageNum);
    }
}
