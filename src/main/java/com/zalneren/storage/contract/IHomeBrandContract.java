/*
 * Feeds a two-pane brand screen. Elements from getBrandClassifyData go to setLeftData, and
 * elements from getBrandItemData go to setRightData. IHomeBrandPresenter declares nothing.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.BrandClassifyItemModel;
import com.zalneren.storage.bean.datacallback.BrandClassifyModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface IHomeBrandContract {
    interface IHomeBrandModel{
        Observable<BaseBean<BrandClassifyModel.DataDTO>> getBrandClassifyData(Map<String,String> map);
        Observable<BaseBean<BrandClassifyItemModel.DataDTO>> getBrandItemData(Map<String,String> map);
        /**
         * Has the same signature as checkToken in ILoginModel.
         */
        Observable<BaseBean<String>> checkToken(Map<String,String> map);
    }
    interface IHomeBrandView extends BaseView{
        void setLeftData(List<BrandClassifyModel.DataDTO.ListDTO> list);
        void setRightData(List<BrandClassifyItemModel.DataDTO.ListDTO> list);
        void refreshOrLoadFail();
    }
    /**
     * Declares no methods, so any class can implement it without adding members.
     */
    interface IHomeBrandPresenter{

    }
}
