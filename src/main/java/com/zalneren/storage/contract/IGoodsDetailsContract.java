/*
 * Declares the goods detail page calls and screen. The model loads details through two parallel
 * calls with the same signature, adds to the cart, claims coupons, and loads brand discounts and
 * other goods from the brand. The view receives the details, spec lists, the selected specs,
 * discounts, and other goods with their brand id.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.DisCountModel;
import com.zalneren.storage.bean.datacallback.GoodsDetailsModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.network.model.GetBrandGoodsDataModel;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

public interface IGoodsDetailsContract {
    public interface IGoodsDetailsModel {
        Observable<BaseBean<GoodsDetailsModel>> getGoodsDetail(ParamMap paramMap);
        Observable<BaseBean<GoodsDetailsModel>> getGoodsDetailOld(ParamMap paramMap);
        Observable<BaseBean<String>> addGoodsToCart(AddShopCartModel addShopCartModel);
        Observable<BaseBean<JSONObject>> reciveCoupon(RequestBody couponModel);
        Observable<BaseBean<List<DisCountModel>>> getActivityDiscount(String brandId);
        Observable<BaseBean<GoodsListByBrandModel.DataDTO>> getBrandDetailsGoodsData(GetBrandGoodsDataModel getBrandGoodsDataModel);
    }

    public interface IGoodsDetailsView extends BaseView {
        void setGoodsDetails(GoodsDetailsModel goodsDetailsModel);
        void setSpeciData(List<GoodsDetailsModel.SpecListDto> listDto);
        /**
         * The two selected ids are boxed Integers, so either may be null, unlike a primitive int,
         * and implementations have to expect that.
         */
        void setSelectedSpeciaData(List<GoodsDetailsModel.SpecListDto> listDto,Integer selectId1,Integer selectId2);
        void setDiscountData(List<DisCountModel> list);
        void setOtherGoods(List<GoodsListByBrandModel.DataDTO.ListDTO> list,String brandId);
    }
}
