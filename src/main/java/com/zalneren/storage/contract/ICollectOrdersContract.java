/*
 * Declares goods search for collecting orders. The model searches goods from a GetSearchData and
 * adds goods to the cart, and the view takes first and further result pages, a failure signal and
 * a goods id for the cart.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.CollectOrderModel;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.network.model.GetSearchData;

import io.reactivex.Observable;

public interface ICollectOrdersContract {
    public interface ICollectOrdersModel {
        Observable<BaseBean<CollectOrderModel.DataDTO>> getSearchGoodsData(GetSearchData getSearchData);
        Observable<BaseBean<String>> addGoodsToCart(AddShopCartModel addShopCartModel);
    }

    public interface ICollectOrdersView extends BaseView {
        void setGoodsData(CollectOrderModel.DataDTO dataDTOList,boolean hasMore);
        void loadMoreData(CollectOrderModel.DataDTO dataDTOList,boolean hasMore);
        void loadFail();
        void sendCart(String goodsId);

    }
}
