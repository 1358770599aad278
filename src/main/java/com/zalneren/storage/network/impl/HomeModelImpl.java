/*
 * Backs the home, brand, limited-time, collect-orders, search and mine screens with one shared
 * object. It turns each model call into a Retrofit service call and hands back the service's
 * Observable without subscribing to it. The first group of methods uses two proxies built once
 * when the object is constructed, one for IHomeService and one for IShopCartService. The remaining
 * methods build a proxy from the stored Retrofit on every call. No method keeps state between
 * calls or transforms its arguments or results, so threading, retries and error handling belong to
 * whoever subscribes.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.BankCardModel;
import com.zalneren.storage.bean.datacallback.BrandClassifyItemModel;
import com.zalneren.storage.bean.datacallback.BrandClassifyModel;
import com.zalneren.storage.bean.datacallback.CollectOrderModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.bean.datacallback.HomeBrandOrBannerModel;
import com.zalneren.storage.bean.datacallback.HomeLimitModel;
import com.zalneren.storage.bean.datacallback.LimiteTimeModel;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.bean.datacallback.MineMoneyCenterModel;
import com.zalneren.storage.bean.datacallback.MineOrderNumModel;
import com.zalneren.storage.bean.datacallback.NowSellModel;
import com.zalneren.storage.bean.datacallback.PosterModel;
import com.zalneren.storage.bean.datacallback.ProtocolModel;
import com.zalneren.storage.bean.datacallback.SearchBrandModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.UnreadNotifyModel;
import com.zalneren.storage.bean.datacallback.UpdateAppModel;
import com.zalneren.storage.contract.ICollectOrdersContract;
import com.zalneren.storage.contract.IHomeBodyContract;
import com.zalneren.storage.contract.IHomeBrandContract;
import com.zalneren.storage.contract.IHomeContract;
import com.zalneren.storage.contract.ILimitedContract;
import com.zalneren.storage.contract.IMineContract;
import com.zalneren.storage.contract.ISearchContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IBrandDetailsService;
import com.zalneren.storage.network.interfaces.ICustomerService;
import com.zalneren.storage.network.interfaces.IHomeService;
import com.zalneren.storage.network.interfaces.IMineInfoService;
import com.zalneren.storage.network.interfaces.IMyShopOwnerService;
import com.zalneren.storage.network.interfaces.INoticeService;
import com.zalneren.storage.network.interfaces.ISearchService;
import com.zalneren.storage.network.interfaces.IShopCartService;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.network.model.CreateForwardModel;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.network.model.GetSearchData;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.QueryMap;

/**
 * 首页model实现类
 */
public class HomeModelImpl implements IHomeContract.IHomeModel, IHomeBrandContract.IHomeBrandModel,
        IHomeBodyContract.IHomeBodyModel, ILimitedContract.ILimitedModel,
        ICollectOrdersContract.ICollectOrdersModel, ISearchContract.ISearchModel,
        IMineContract.IMineModel {

    /**
     * Captured once at construction and used by every method from getUserInfo onward; later
     * changes to what HttpHelper's retrofitRequest returns do not reach this field.
     */
    private Retrofit retrofit = HttpHelper.getInstance().retrofitRequest();

    //单例模式
    public static HomeModelImpl getInstance() {
        // The JVM initialises Inner on the first call here and only once, so the single instance
        // is built lazily and concurrent first callers all get the same object.
        return Inner.instance;
    }

    /**
     * Private so that Inner is the only creator. The field initialisers run in declaration order
     * as part of this constructor, so if HttpHelper throws, Inner fails to initialise and each
     * getInstance call throws an error rather than returning.
     */
    private HomeModelImpl() {

    }

    /**
     * Built once from its own retrofitRequest call and reused by the methods from getBannerImage
     * to updateAPP, except addGoodsToCart.
     */
    private final IHomeService service = HttpHelper.getInstance().retrofitRequest().create(IHomeService.class);

    /**
     * Used only by addGoodsToCart.
     */
    private final IShopCartService shopCartService = HttpHelper.getInstance().retrofitRequest().create(IShopCartService.class);


    /**
     * Each method from here to updateAPP passes its arguments unchanged to the matching cached
     * proxy method and returns that Observable without subscribing; the proxy method sometimes has
     * a different name, such as getBannerPic here.
     */
    @Override
    public Observable<BaseBean<HomeBrandOrBannerModel.DataDTO>> getBannerImage(Map<String, String> map) {
        return service.getBannerPic(map);
    }

    @Override
    public Observable<BaseBean<List<HomeLimitModel.DataDTO>>> getHomeLimiteData(Map<String, String> map) {
        return service.getHomeLimitData(map);
    }

    @Override
    public Observable<BaseBean<NowSellModel>> getNowSellData(Map<String, String> map) {
        return service.getNowSellData(map);
    }

    @Override
    public Observable<BaseBean<BrandClassifyModel.DataDTO>> getBrandClassifyData(Map<String, String> map) {
        return service.getBrandClassifyData(map);
    }

    @Override
    public Observable<BaseBean<BrandClassifyItemModel.DataDTO>> getBrandItemData(Map<String, String> map) {
        return service.getBrandClassifyItem(map);
    }

    @Override
    public Observable<BaseBean<LimiteTimeModel>> getLimiteTimeData(Map<String, String> param) {
        return service.getLimiteTimeData(param);
    }

    @Override
    public Observable<BaseBean<GoodsListByBrandModel.DataDTO>> getLimiteGoodsData(Map<String, String> param) {
        return service.getLimiteGoodsData(param);
    }

    @Override
    public Observable<BaseBean<String>> addGoodsToCart(AddShopCartModel shopCartModel) {
        return shopCartService.addGoodsToCart(shopCartModel);
    }

    @Override
    public Observable<BaseBean<CollectOrderModel.DataDTO>> getSearchGoodsData(GetSearchData param) {
        return service.getSearchGoodsData(param);
    }

    @Override
    public Observable<BaseBean<String>> checkToken(Map<String, String> param) {
        return service.checkToken(param);
    }

    @Override
    public Observable<BaseBean<MineMoneyCenterModel>> getMoneyCenter(int userId, String key) {
        // userId and key are passed as two separate arguments rather than a map, unlike most calls
        // in this group.
        return service.getMoneyCenter(userId, key);
    }

    @Override
    public Observable<BaseBean<TotalListModel<BankCardModel>>> getBankCard(Map<String, String> map) {
        return service.getBankCard(map);
    }

    @Override
    public Observable<BaseBean<MineMoneyCenterModel>> deleteBankCard(RequestBody map) {
        return service.deleteBankCard(map);
    }

    @Override
    public Observable<BaseBean<UpdateAppModel>> updateAPP(String style) {
        return service.updateAPP(style);
    }

    /**
     * From here on, each call asks the stored Retrofit to create a fresh service proxy, since
     * Retrofit.create returns a new proxy every time; the service differs per method,
     * IMineInfoService here.
     */
    @Override
    public Observable<BaseBean<LoginModel>> getUserInfo(String userId) {
        return retrofit.create(IMineInfoService.class).getUserInfo(userId);
    }

    @Override
    public Observable<BaseBean<DoShopSettingModel>> getShopStatus(String userId) {
        return retrofit.create(IMyShopOwnerService.class).getShopStatus(userId);
    }

    @Override
    public Observable<BaseBean<PosterModel>> getSharePoster(RequestBody param) {
        return retrofit.create(IBrandDetailsService.class).getSharePoster(param);
    }


    @Override
    public Observable<BaseBean<MineOrderNumModel>> getOrderNum(RequestBody param) {
        // Builds a new IHomeService proxy from the retrofit field instead of reusing service, so
        // it follows the Retrofit captured in that field.
        return retrofit.create(IHomeService.class).getOrderNum(param);
    }

    @Override
    public Observable<BaseBean<UnreadNotifyModel>> getUnreadCount(RequestBody param) {
        return retrofit.create(INoticeService.class).getUnreadCount(param);
    }

    public Observable<BaseBean<String>> getSunCode(RequestBody param) {
        return retrofit.create(IHomeService.class).getSunCode(param);
    }

    @Override
    public Observable<BaseBean<String>> getRepostCode() {
        return retrofit.create(IBrandDetailsService.class).getRepostCode();
    }

    @Override
    public Observable<BaseBean<String>> createForward(CreateForwardModel body) {
        return retrofit.create(IBrandDetailsService.class).createForward(body);
    }

    @Override
    public Observable<BaseBean<List<SearchBrandModel>>> getBrand(RequestBody param) {
        return retrofit.create(ISearchService.class).getBrand(param);
    }


    @Override
    public Observable<BaseBean<String>> createProtocol(RequestBody param) {
        return retrofit.create(IHomeService.class).createProtocol(param);
    }

    @Override
    public Observable<BaseBean<String>> getProtocolStatus(ParamMap param) {
        // ParamMap is handed to the service as it is; how it becomes a query or a body is decided
        // by IHomeService's declaration.
        return retrofit.create(IHomeService.class).getProtocolStatus(param);
    }

    @Override
    public Observable<BaseBean<TotalListModel<ProtocolModel>>> getProtocol(@QueryMap ParamMap param) {
        return retrofit.create(IHomeService.class).getProtocol(param);
    }

    /**
     * Unlike the other methods, the result is a plain String not wrapped in BaseBean, so callers
     * get no BaseBean fields to read.
     */
    @Override
    public Observable<String> loginCustomer(RequestBody param) {
        return retrofit.create(ICustomerService.class).loginCustomer(param);
    }

    private static class Inner {
        /**
         * Created during Inner's class initialisation, which the JVM runs once, on first access
         * from getInstance.
         */
        private static final HomeModelImpl instance = new HomeModelImpl();
    }


}
