/*
 * Loads profit summary info and a paged list of profit orders.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.MyProfitInfoModel;
import com.zalneren.storage.bean.datacallback.MyProfitListModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface IMyProfitContract {
    interface IMyProfitModel{
        Observable<BaseBean<MyProfitInfoModel>> getSaleInfo(RequestBody requestBody);
        /**
         * Like getSaleInfo, takes a RequestBody, but returns a paged TotalListModel.
         */
        Observable<BaseBean<TotalListModel<MyProfitListModel>>> getSaleOrderList(RequestBody requestBody);
    }
    interface IMyProfitView extends BaseView{
        void setSaleInfo(MyProfitInfoModel info);
        /**
         * Despite its name, receives MyProfitListModel elements from getSaleOrderList.
         */
        void setForwardListData( List<MyProfitListModel> dataList, boolean isLoadMore);
        void addGoodsData(List<MyProfitListModel> dataList, boolean isLoadMore);

        void loadFail();
    }
}
