/*
 * Pages through a member list. Full and load-more results use separate callbacks.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface IMyMemberContract {
    interface IMyMemberModel {
        /**
         * A single RequestBody carries the query, and the result is a paged TotalListModel.
         */
        Observable<BaseBean<TotalListModel<ShopOwnerModel>>> getMemberList(RequestBody body);
    }

    interface IMyMemberView extends BaseView{
        void setMemberList(List<ShopOwnerModel> data, boolean isLoadMore);
        void loadMoreData(List<ShopOwnerModel> data, boolean isLoadMore);
        void loadFail();
    }
}
