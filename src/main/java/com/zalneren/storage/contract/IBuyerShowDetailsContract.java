/*
 * Declares the calls behind a single buyer-show post and its screen. The model loads the post, the
 * details of its linked goods and pages of comments. It also sends cart additions, post
 * operations, reports, new comments, follows and comment deletions, each result an observable
 * wrapped in BaseBean. The view receives the post and lists of comments.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.GoodsDetailsModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowCommentModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowDetailsModel;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.QueryMap;

public interface IBuyerShowDetailsContract {

    public interface IBuyerShowDetailsModel {
        Observable<BaseBean<BuyerShowDetailsModel>> getBuyersShowInfo(@QueryMap Map<String, String> map);
        Observable<BaseBean<GoodsDetailsModel>> getGoodsDetail(ParamMap paramMap);
        Observable<BaseBean<String>> addGoodsToCart(AddShopCartModel addShopCartModel);
        /**
         * Like reportUser, createComment, createBuyersShowAttention and deleteMyComment below,
         * this takes an already-encoded RequestBody, so the caller builds the payload and the
         * model sees no typed fields.
         */
        Observable<BaseBean<String>> createBuyersShowOperating(RequestBody requestBody);
        Observable<BaseBean<TotalListModel<BuyerShowCommentModel>>> getComment(Map<String, String> pageModel);
        Observable<BaseBean<String>> reportUser(RequestBody requestBody);
        Observable<BaseBean<String>> createComment(RequestBody requestBody);
        Observable<BaseBean<String>> createBuyersShowAttention(RequestBody requestBody);
        Observable<BaseBean<String>> deleteMyComment(RequestBody requestBody);
        Observable<BaseBean<String>> getRepostCode();
    }

    public interface IBuyerShowDetailsView extends BaseView {
        void setBuyerShowInfo(BuyerShowDetailsModel data);
        void setBuyerShowComment(List<BuyerShowCommentModel> dataList,boolean move);
    }
}
