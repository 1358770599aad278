/*
 * Serves a forwarding list screen and a forward detail screen from one model. The list view takes
 * ForwardModel lists. The detail view takes a ForwarDetailModel and pages of
 * ForwardDetailGoodsModel.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.ForwarDetailModel;
import com.zalneren.storage.bean.datacallback.ForwardDetailGoodsModel;
import com.zalneren.storage.bean.datacallback.ForwardModel;
import com.zalneren.storage.bean.datacallback.GoodsModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface IMyForwardContract {
    interface IMyForwardModel {
        /**
         * Sends a RequestBody, while getForwardGoodsList returns the same result type from a
         * parameter map.
         */
        Observable<BaseBean<TotalListModel<ForwardModel>>> getForwardList(RequestBody body);

        Observable<BaseBean<ForwarDetailModel>> getForwardDetails(Map<String, String> params);

        Observable<BaseBean<TotalListModel<ForwardModel>>> getForwardGoodsList(Map<String, String> params);

        Observable<BaseBean<TotalListModel<ForwardDetailGoodsModel>>> getForwardDetailsGoodsList(Map<String, String> params);

        /**
         * Same signature as getBrandIdFocus in IMyFollowModel.
         */
        Observable<BaseBean<GoodsModel>> getBrandIdFocus(ParamMap paramMap);
    }

    interface IMyForwardView extends BaseView {
        /**
         * Uses a boxed Boolean, while the detail view below uses primitive boolean.
         */
        void setForwardListData(List<ForwardModel> dataList, Boolean isLoadMore);

        void addForwardListData(List<ForwardModel> dataList, Boolean isLoadMore);

        void loadFail();
    }

    interface IMyForwardDetailView extends BaseView {
        /**
         * Receives a single ForwarDetailModel despite the parameter name.
         */
        void setForwardDetailData(ForwarDetailModel dataList);

        void setForwardGoodsListData(List<ForwardDetailGoodsModel> dataList, boolean isLoadMore);

        void loadMoreData(List<ForwardDetailGoodsModel> dataList, boolean isLoadMore);

        void loadFail();
    }
}
