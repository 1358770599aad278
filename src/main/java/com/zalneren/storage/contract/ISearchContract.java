/*
 * Declares goods search with paging, a brand lookup and add-to-cart. The view gets the first
 * result page and later pages as CollectOrderModel.DataDTO objects, each with a hasMore flag.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.CollectOrderModel;
import com.zalneren.storage.bean.datacallback.SearchBrandModel;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.network.model.GetSearchData;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface ISearchContract {
    interface ISearchView extends BaseView {
        void setGoodsData(CollectOrderModel.DataDTO data, Boolean hasMore);//搜索后的第一页的数据

        void loadMoreData(CollectOrderModel.DataDTO data, Boolean hasMore);//分页加载的数据

        void loadFail();//加载失败

    }


    interface ISearchModel {
        /**
         * 搜索功能
         */
        Observable<BaseBean<CollectOrderModel.DataDTO>> getSearchGoodsData(GetSearchData data);

        /**
         * Brand filters are posted as a raw RequestBody and come back as a plain list, with no
         * TotalListModel paging wrapper.
         */
        Observable<BaseBean<List<SearchBrandModel>>> getBrand(RequestBody data);

        /**
         * Adding to the cart returns only a String payload, and the view has no callback for it.
         */
        Observable<BaseBean<String>> addGoodsToCart(AddShopCartModel data);

    }
}
