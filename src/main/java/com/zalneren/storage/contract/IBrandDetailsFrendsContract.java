/*
 * Declares the calls for sharing goods to friends from a brand page: the model loads one goods
 * item by integer id and records a forward, and the view receives that goods item.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.GoodsModel;
import com.zalneren.storage.network.model.CreateForwardModel;

import io.reactivex.Observable;

public interface IBrandDetailsFrendsContract {
    public interface IBrandDetailsFrendsModel {
        Observable<BaseBean<GoodsModel>> getSharePointFrendsGoodsData(int goodsId);
        Observable<BaseBean<String>> createForward(CreateForwardModel createForwardModel);
    }

    public interface IBrandDetailsFrendsView extends BaseView {
        void setShareFrendsData(GoodsModel goodsModel);
    }
}
