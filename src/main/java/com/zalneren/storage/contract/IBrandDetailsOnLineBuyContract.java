/*
 * Declares calls for sharing a goods item from a brand's online-buy page. The model loads a share
 * image from a GoodsShareModel, records a forward and reads shop status, and the view receives the
 * image together with an integer picture type.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.base.SharePointImageModel;
import com.zalneren.storage.network.model.CreateForwardModel;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.network.model.GoodsShareModel;

import io.reactivex.Observable;

public interface IBrandDetailsOnLineBuyContract {

    public interface IBrandDetailsOnLineBuyPresenter {

    }

    public interface IBrandDetailsOnLineBuyModel {
        Observable<BaseBean<SharePointImageModel>> getSharePointImage(GoodsShareModel id);
        Observable<BaseBean<String>> createForward(CreateForwardModel createForwardModel);
        Observable<BaseBean<DoShopSettingModel>> getShopStatus(String shopId);


    }

    public interface IBrandDetailsOnLineBuyView extends BaseView {
        void setShareImage(SharePointImageModel image, int picType);
    }
}
