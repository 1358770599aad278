/*
 * Defines a paged promotion-record list. The model fetches one page of ShopOwnerModel entries per
 * call, and the view gets the first page through setRecordData, later pages through loadMoreData,
 * plus a loadFail callback.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface IPromotionRecordContract {
    interface IPromotionRecordView extends BaseView {
        void setRecordData(List<ShopOwnerModel> data, boolean hasMore);

        void loadMoreData(List<ShopOwnerModel> data, boolean hasMore);

        void loadFail();
    }


    interface IPromotionRecordModel {
        /**
         * The filter is sent as a raw RequestBody, with page and pageSize as separate arguments.
         * The list comes back inside TotalListModel.
         */
        Observable<BaseBean<TotalListModel<ShopOwnerModel>>> getRecord(RequestBody data, int page,int pageSize);
    }
}
