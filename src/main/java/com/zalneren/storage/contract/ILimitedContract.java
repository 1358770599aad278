/*
 * Backs a limited-time sale screen. The view gets time data and pages of goods, and the model can
 * also add goods to the cart. A single failure callback covers both refresh and load-more.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.bean.datacallback.LimiteTimeModel;
import com.zalneren.storage.network.model.AddShopCartModel;

import io.reactivex.Observable;

import java.util.Map;

public interface ILimitedContract {
    interface ILimitedModel{
        Observable<BaseBean<LimiteTimeModel>> getLimiteTimeData(Map<String,String> map);
        Observable<BaseBean<GoodsListByBrandModel.DataDTO>> getLimiteGoodsData(Map<String,String> map);
        /**
         * The cart request is built from AddShopCartModel rather than a parameter map, unlike the
         * two fetch methods above.
         */
        Observable<BaseBean<String>> addGoodsToCart(AddShopCartModel model);
    }
    interface ILimitedView extends BaseView{
        void setLimitTimeData(LimiteTimeModel info);//设置时间数据
        /**
         * Takes the whole DataDTO, not a list. Its boxed Boolean may be null, and unboxing null
         * throws NullPointerException.
         */
        void setLimitGoodsData(GoodsListByBrandModel.DataDTO info, Boolean isLoadMore);
        void loadMoreData(GoodsListByBrandModel.DataDTO info, Boolean isLoadMore);
        void refreshOrLoadMoreFail();
    }
}
