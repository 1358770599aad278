/*
 * Serves four contract model interfaces from one lazily created singleton. Each method is mapped
 * onto a Retrofit service proxy, and the resulting Observable is returned untouched. Brand and
 * goods calls go to IBrandDetailsService, cart calls go to IShopCartService and coupon calls go to
 * IDiscountService; all three proxies are created when the instance is built. getShopStatus,
 * getSharePoster and queryWxOrder instead create a fresh proxy from the cached Retrofit on every
 * call. Nothing here subscribes, handles errors or switches threads; the caller does all of that.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.SharePointImageModel;
import com.zalneren.storage.bean.datacallback.AvailCouponReqModel;
import com.zalneren.storage.bean.datacallback.BrandDetailsModel;
import com.zalneren.storage.bean.datacallback.DisCountModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.bean.datacallback.GoodsModel;
import com.zalneren.storage.bean.datacallback.PosterModel;
import com.zalneren.storage.contract.GoodsByBillNoContract;
import com.zalneren.storage.contract.IBrandDetailsContract;
import com.zalneren.storage.contract.IBrandDetailsFrendsContract;
import com.zalneren.storage.contract.IBrandDetailsOnLineBuyContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IBrandDetailsService;
import com.zalneren.storage.network.interfaces.IDiscountService;
import com.zalneren.storage.network.interfaces.IMyShopOwnerService;
import com.zalneren.storage.network.interfaces.IShopCartService;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.network.model.CreateForwardModel;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.network.model.GetBrandGoodsDataModel;
import com.zalneren.storage.network.model.GetCanUseDiscountModel;
import com.zalneren.storage.network.model.GoodsShareModel;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Retrofit;

public class BrandDetailsModelImpl implements
        IBrandDetailsContract.IBrandDetailsModel
        , IBrandDetailsOnLineBuyContract.IBrandDetailsOnLineBuyModel, IBrandDetailsFrendsContract.IBrandDetailsFrendsModel, GoodsByBillNoContract.GoodsByBillNoModel {


    /**
     * Only the Inner holder calls this constructor, so every caller shares the instance returned
     * by getInstance().
     */
    private BrandDetailsModelImpl() {
    }

    /**
     * The JVM initializes this holder on the first getInstance() call and runs that initialization
     * once, so construction is lazy and yields one instance even under concurrent access.
     */
    private static class Inner {
        private static final BrandDetailsModelImpl instance = new BrandDetailsModelImpl();
    }

    public static BrandDetailsModelImpl getInstance() {
        return BrandDetailsModelImpl.Inner.instance;
    }

    /**
     * This Retrofit is kept for the methods that call create() per request. retrofitRequest() is
     * called here and again for each of the three service fields below, and all four results are
     * fixed at construction.
     */
    private Retrofit retrofit = HttpHelper.getInstance().retrofitRequest();
    /**
     * Field initializers run in declaration order inside the private constructor.
     * HttpHelper.getInstance() must therefore succeed by the first getInstance() call, or the
     * singleton cannot be created.
     */
    private final IBrandDetailsService service =
            HttpHelper.getInstance().retrofitRequest().create(IBrandDetailsService.class);
    private IShopCartService shopCartService = HttpHelper.getInstance().retrofitRequest().create(IShopCartService.class);
    private IDiscountService discountService = HttpHelper.getInstance().retrofitRequest().create(IDiscountService.class);

    @Override
    public Observable<BaseBean<GoodsModel>> getSharePointFrendsGoodsData(int page) {
        // The page number is forwarded as given; no range check is done at this layer.
        return service.getSharePointFrendsGoodsData(page);
    }

    @Override
    public Observable<BaseBean<BrandDetailsModel.DataDTO>> getBrandDetails(String param) {
        return service.getBrandDetails(param);
    }

    @Override
    public Observable<BaseBean<GoodsListByBrandModel.DataDTO>> getBrandDetailsGoodsData
            (GetBrandGoodsDataModel map) {
        return service.getBrandDetailsGoodsData(map);
    }

    /**
     * 获取转发图片
     *
     * @return
     */
    @Override
    public Observable<BaseBean<SharePointImageModel>> getSharePointImage(GoodsShareModel model) {
        return service.getSharePointImage(model);
    }

    @Override
    public Observable<BaseBean<String>> addGoodsToCart(AddShopCartModel model) {
        return shopCartService.addGoodsToCart(model);
    }

    @Override
    public Observable<BaseBean<List<DisCountModel>>> getActivityDiscount(String param) {
        return discountService.getActivityDiscount(param);
    }

    /**
     * 获取可以使用的优惠券
     *
     * @param body 请求参数
     * @return
     */
    @Override
    public Observable<BaseBean<AvailCouponReqModel>> getCanUseDiscount(GetCanUseDiscountModel body) {
        return discountService.getCanUseDiscount(body);
    }

    /**
     * The JSONObject inside BaseBean is passed back exactly as the discount service produces it.
     */
    @Override
    public Observable<BaseBean<JSONObject>> reciveCoupon(RequestBody body) {
        return discountService.reciveCoupon(body);
    }

    @Override
    public Observable<BaseBean<GoodsModel>> getBrandIdFocus(ParamMap param) {
        return service.getBrandIdFocus(param);
    }

    @Override
    public Observable<BaseBean<String>> getRepostCode() {
        return service.getRepostCode();
    }

    @Override
    public Observable<BaseBean<String>> createForward(CreateForwardModel body) {
        return service.createForward(body);
    }

    /**
     * 查询是否开通微店
     *
     * @return
     */
    @Override
    public Observable<BaseBean<DoShopSettingModel>> getShopStatus(String param) {
        // Runs Retrofit.create on every call, so no IMyShopOwnerService proxy is kept between
        // calls.
        return retrofit.create(IMyShopOwnerService.class).getShopStatus(param);
    }

    /**
     * 获取商品分享海报
     * @param body
     * @return
     */
    @Override
    public Observable<BaseBean<PosterModel>> getSharePoster(RequestBody body) {
        // Uses a freshly created IBrandDetailsService proxy rather than the cached service field.
        // Both come from Retrofit objects obtained during construction.
        return retrofit.create(IBrandDetailsService.class).getSharePoster(body);
    }

    /**
     * 微信支付回调并绑定业务单号
     */
    public Observable<BaseBean<String>> queryWxOrder(String orderNo) {
        // Creates a new IShopCartService proxy per call even though shopCartService is already
        // cached. The order number is forwarded as given.
        return retrofit.create(IShopCartService.class).queryWxOrder(orderNo);
    }

    /**
     * 生成微店图片
     * @param body
     * @return
     */
    public Observable<BaseBean<String>> getShareShopImg(RequestBody body) {
        // Goes through the cached service proxy, unlike getSharePoster above, which creates its
        // own proxy.
        return service.getShareShopImg(body);
    }

    @Override
    public Observable<BaseBean<GoodsListByBrandModel.DataDTO>> getGoodsListByBillNo(Map<String, String> map) {
        // The goods list by bill number is read through the discount service proxy, not the brand
        // service, and the map is forwarded unchanged.
        return discountService.getGoodsListByBillNo(map);
    }


}
