/*
 * Declares sharing to in-app friends. The model loads a friend list, obtains a repost code and
 * sends to a friend, while the view only receives the friend list.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.buyershow.FriendModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface IShareToAppContract {
    interface IShareToAppView extends BaseView {
        void setFriendListData(List<FriendModel> data);
    }


    interface IShareToAppModel {
        /**
         * Query parameters go in a string map, and the friends come back inside TotalListModel.
         */
        Observable<BaseBean<TotalListModel<FriendModel>>> getFriendList(Map<String,String> data);
        /**
         * Takes no arguments and returns the code as a String.
         */
        Observable<BaseBean<String>> getRepostCode();
        Observable<BaseBean<String>> sendToFriend(RequestBody data);
    }
}
