/*
 * Declares the data calls and screen callbacks for goods listed under one bill number. The model
 * emits wrapped pages of goods and cart results, and the view receives goods lists with a flag for
 * further pages.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.network.model.AddShopCartModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface GoodsByBillNoContract {
    public interface GoodsByBillNoModel {
        /**
         * Query parameters arrive as a plain string map, so every value must be passed as text.
         */
        Observable<BaseBean<GoodsListByBrandModel.DataDTO>> getGoodsListByBillNo(Map<String, String> map);

        Observable<BaseBean<String>> addGoodsToCart(AddShopCartModel addShopCartModel);

    }

    public interface GoodsByBillNoView extends BaseView {
        void loadGoodsData(List<GoodsListByBrandModel.DataDTO.ListDTO> list, Boolean hasMore);

        void setGoodsData(List<GoodsListByBrandModel.DataDTO.ListDTO> list, Boolean hasMore);

        void loadFail();
    }
}
