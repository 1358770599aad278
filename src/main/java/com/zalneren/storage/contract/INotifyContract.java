/*
 * Covers notifications. It includes the activity notification list, unread counts, and marking one
 * or all items read. Three view interfaces exist: unread summary, activity list and an empty order
 * view.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.NotifyActModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.UnreadNotifyModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface INotifyContract {
    interface INotifyMdoel{
        /**
         * Paged results are passed to INotifyActView as a plain List.
         */
        Observable<BaseBean<TotalListModel<NotifyActModel>>> getNofifyListData(Map<String,String> map);
        Observable<BaseBean<UnreadNotifyModel>> getUnreadCount(RequestBody body);
        /**
         * Marks all as read, while updateReadInfo below marks one. Both take a raw RequestBody.
         */
        Observable<BaseBean<String>> updateAllReadInfo(RequestBody body);
        Observable<BaseBean<String>> updateReadInfo(RequestBody body);

    }
    interface INotifyView extends BaseView{
        /**
         * Same parameter type as IHomeView.setUnreadNotify.
         */
        void setUnreadNotify(UnreadNotifyModel info);
    }
    interface INotifyActView extends BaseView{
        void setActList(List<NotifyActModel> list, Boolean isLoadMore);
        void loadMoreData(List<NotifyActModel> list, Boolean isLoadMore);
        void loadFail();
    }

    /**
     * Declares no methods beyond BaseView.
     */
    interface INotifyOrderView extends BaseView{
    }
}
