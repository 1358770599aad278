/*
 * Declares the data calls and screen callbacks for a brand's detail page. The model fetches brand
 * details and pages of the brand's goods, adds goods to the cart, records forwards and reads
 * follow state. It also claims coupons and loads discounts, usable coupons, share posters, a
 * repost code and shop status, each as an observable wrapped in BaseBean. The detail view receives
 * brand data, goods pages, follow state and discounts, while a separate view receives usable
 * coupons.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.AvailCouponReqModel;
import com.zalneren.storage.bean.datacallback.BrandDetailsModel;
import com.zalneren.storage.bean.datacallback.CanUseCouponModel;
import com.zalneren.storage.bean.datacallback.DisCountModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.bean.datacallback.GoodsModel;
import com.zalneren.storage.bean.datacallback.PosterModel;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.network.model.CreateForwardModel;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.network.model.GetBrandGoodsDataModel;
import com.zalneren.storage.network.model.GetCanUseDiscountModel;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

public interface IBrandDetailsContract {
    public interface IBrandDetailsModel {
        Observable<BaseBean<BrandDetailsModel.DataDTO>> getBrandDetails(String brandId);
        Observable<BaseBean<GoodsListByBrandModel.DataDTO>> getBrandDetailsGoodsData(GetBrandGoodsDataModel getBrandGoodsDataModel);
        Observable<BaseBean<String>> addGoodsToCart(AddShopCartModel addShopCartModel);
        Observable<BaseBean<String>> createForward(CreateForwardModel createForwardModel);
        Observable<BaseBean<GoodsModel>> getBrandIdFocus(ParamMap paramMap);
        /**
         * Returns an org.json JSONObject rather than a typed model, so callers read its fields by
         * key.
         */
        Observable<BaseBean<JSONObject>> reciveCoupon(RequestBody requestBody);
        Observable<BaseBean<List<DisCountModel>>> getActivityDiscount(String brandId);
        /**
         * The argument is a GetCanUseDiscountModel even though it is named goodsId. The result is
         * an AvailCouponReqModel, while ICanUseDisountView expects a list of CanUseCouponModel, so
         * the caller has to convert between them.
         */
        Observable<BaseBean<AvailCouponReqModel>> getCanUseDiscount(GetCanUseDiscountModel goodsId);
        Observable<BaseBean<PosterModel>> getSharePoster(RequestBody requestBody);
        Observable<BaseBean<String>> getRepostCode();
        Observable<BaseBean<DoShopSettingModel>> getShopStatus(String shopId);
    }

    public interface ICanUseDisountView extends BaseView {
        void setCanUseDiscount(List<CanUseCouponModel> canUseCouponModels);
    }

    public interface IBrandDetailsView extends BaseView {
        void setBrandDetails(BrandDetailsModel.DataDTO model);
        /**
         * isClear is a boxed Boolean, so null is a possible value that any implementation unboxing
         * it has to handle.
         */
        void setGoods(GoodsListByBrandModel.DataDTO return_list,Boolean isClear);
        void setLoadMoreGoodsData(GoodsListByBrandModel.DataDTO return_list,Boolean hasMore);
        void setIsFocuse(boolean isFocuse);
        void setFocuseText(String userCode);
        void loadMoreFail();
        void setActivityDiscount(List<DisCountModel> data);
        void openBrandForward(DoShopSettingModel userCode);
    }
}
