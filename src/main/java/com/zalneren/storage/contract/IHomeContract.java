/*
 * Pairs the home screen's requests with two view callbacks. The unread count goes to
 * setUnreadNotify and the update check goes to needUpdate.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.UnreadNotifyModel;
import com.zalneren.storage.bean.datacallback.UpdateAppModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface IHomeContract {
    interface IHomeModel {
        /**
         * Emits the raw response text as a String rather than a BaseBean, so callers handle the
         * envelope themselves.
         */
        Observable<String> loginCustomer(RequestBody requestBody);

        Observable<BaseBean<UnreadNotifyModel>> getUnreadCount(RequestBody body);

        /**
         * The type string is the only input to the update check. Its result model is what
         * needUpdate takes.
         */
        Observable<BaseBean<UpdateAppModel>> updateAPP(String type);
    }

    interface IHomeView extends BaseView {
        void setUnreadNotify(UnreadNotifyModel unread);

        void needUpdate(UpdateAppModel info);
    }
}
