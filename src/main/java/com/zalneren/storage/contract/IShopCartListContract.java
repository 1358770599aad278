/*
 * Declares a shopping cart screen. The model loads cart items, changes a quantity, deletes items
 * and prices a selection. The view receives the items grouped as ShopCartBrandBean, quantity
 * updates, a refresh request and the selected total.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.ShopCartBrandBean;
import com.zalneren.storage.bean.datacallback.ShopCartListModel;
import com.zalneren.storage.network.model.SelectShoppingCart;
import com.zalneren.storage.network.model.UpDateShopCartNumModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface IShopCartListContract {
    interface IShopCartListView extends BaseView {
        void setShopCartData(List<ShopCartBrandBean> brandBeanList);

        /**
         * Takes two separate integer ids plus the new quantity.
         */
        void updateGoodsNum(int id, int catrId, int num);

        void refreshData();

        /**
         * The total price arrives as a String, not a number.
         */
        void setSelectGoodsPrice(String totalprice);
    }


    interface IShopCartListModel {
        /**
         * The model yields flat ShopCartListModel.ListDTO items while the view takes
         * ShopCartBrandBean groups, so a conversion sits between them.
         */
        Observable<BaseBean<List<ShopCartListModel.ListDTO>>> getShopCartListData(Map<String, String> params);

        Observable<BaseBean<String>> updateGoodsNum(UpDateShopCartNumModel data);

        Observable<BaseBean<String>> deleteShopCartGoods(RequestBody data);

        Observable<BaseBean<String>> selectGoodsPrice(SelectShoppingCart data);

    }
}
