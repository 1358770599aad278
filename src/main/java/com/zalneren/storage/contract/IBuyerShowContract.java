/*
 * Declares the buyer-show feed calls and the two screens that show it. The model loads a page of
 * posts from a string map and sends an operation as a raw request body. The feed view and the
 * search view both take first and further pages with a hasMore flag, and only the feed view also
 * has item-update and failure callbacks.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyShowModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface IBuyerShowContract {
    public interface IBuyerShowModel {
        Observable<BaseBean<TotalListModel<BuyShowModel>>> getBuyerShowData(Map<String,String> pageModel);
        Observable<BaseBean<String>> createBuyersShowOperating(RequestBody createForwardModel);

    }

    public interface IBuyerShowView extends BaseView {
        void setBuyerShowData(List<BuyShowModel> dataList,boolean hasMore);
        void setMoreBuyerShow(List<BuyShowModel> dataList,boolean hasMore);
        void updateItem();
        void loadFail();
    }

    public interface ISearchBuyerShow extends BaseView{
        void setBuyerShowData(List<BuyShowModel> dataList,boolean hasMore);
        void setMoreBuyerShow(List<BuyShowModel> dataList,boolean hasMore);
    }

}
