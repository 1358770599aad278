/*
 * Declares the calls behind a school article list screen. The model loads a list with map
 * parameters and fetches shop info by shop id, and the view receives the list and a shop settings
 * object.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.StorageListModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.network.model.DoShopSettingModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 仓管学院的契约类
 */
public interface IStorageSchoolContract {
    interface IStorageSchoolView extends BaseView {
        void setStorageList(List<StorageListModel> data);

        /**
         * Takes the same DoShopSettingModel type that getShopInfoData yields.
         */
        void setRqCode(DoShopSettingModel data);
    }


    interface IStorageSchoolModel {
        /**
         * The list arrives inside TotalListModel, and the view takes only a plain List.
         */
        Observable<BaseBean<TotalListModel<StorageListModel>>> getStorageSchoolList(Map<String, String> data);

        Observable<BaseBean<DoShopSettingModel>> getShopInfoData(String shopId);
    }
}
