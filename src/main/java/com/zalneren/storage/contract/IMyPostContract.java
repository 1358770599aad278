/*
 * Drives a user's post and comment page. It covers post and comment counts, comments in pages,
 * deleting posts or comments, follow and operation requests, unread checks and the user's profile.
 * getBuyerShowUsersPost emits BuyShowModel pages, but no view method takes BuyShowModel. The view
 * is only told whether the last page was reached.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyShowModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowUserInfoModel;
import com.zalneren.storage.bean.datacallback.buyershow.MineCommentModel;
import com.zalneren.storage.bean.datacallback.buyershow.MineNumModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface IMyPostContract {
    interface IMyPostModel {
        Observable<BaseBean<TotalListModel<BuyShowModel>>> getBuyerShowUsersPost(Map<String, String> map);

        Observable<BaseBean<MineNumModel>> getPostsAndCommentsNum(Map<String, String> map);

        Observable<BaseBean<String>> createBuyersShowOperating(RequestBody body);

        /**
         * The unread check yields just a String payload.
         */
        Observable<BaseBean<String>> getHaveUnReadNotify(RequestBody body);

        Observable<BaseBean<TotalListModel<MineCommentModel>>> getMineComment(Map<String, String> map);

        /**
         * Deleting a post and deleting a comment are separate requests with the same shape.
         */
        Observable<BaseBean<String>> deleteMyBuyerShow(RequestBody body);

        Observable<BaseBean<String>> deleteMyComment(RequestBody body);

        Observable<BaseBean<String>> createBuyersShowAttention(RequestBody body);

        Observable<BaseBean<BuyerShowUserInfoModel>> getBuyerShowUserInfo(Map<String, String> map);
    }

    interface IMyPostView extends BaseView {
        void setMineComment(List<MineCommentModel> data, boolean isLoadMore);

        void setPostsAndCommentNum(MineNumModel info);

        void loadMoreComment(List<MineCommentModel> data, boolean isLoadMore);

        /**
         * Carries no data, so the view must already know which item to refresh.
         */
        void updateItem();

        /**
         * The only view signal derived from the post list result.
         */
        void isBuyerShowLastPage(boolean isLast);

        void mRefreshFail();

        void setUserInfo(BuyerShowUserInfoModel info);
    }
}
