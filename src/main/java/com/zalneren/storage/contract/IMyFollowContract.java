/*
 * Loads the followed-items list in pages and can look up brand focus status.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.FollowModel;
import com.zalneren.storage.bean.datacallback.GoodsModel;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface IMyFollowContract {
    interface IMyFollowModel {
        /**
         * Identical in signature to getBrandIdFocus in IMyForwardModel.
         */
        Observable<BaseBean<GoodsModel>> getBrandIdFocus(ParamMap paramMap);

        Observable<BaseBean<FollowModel>> getFollowList(Map<String, String> map);
    }

    interface IMyFollowView extends BaseView {
        /**
         * isLoadMore is boxed here and in loadMoreData, so a null argument compiles but fails on
         * unboxing.
         */
        void setFollowListData(List<FollowModel.ListDTO> data, Boolean isLoadMore);

        void loadMoreData(List<FollowModel.ListDTO> data, Boolean isLoadMore);

        void loadFail();
    }
}
