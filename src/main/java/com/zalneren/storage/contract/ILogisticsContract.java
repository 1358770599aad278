/*
 * Fetches one courier tracking result and hands the LogisticsModel to the view.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.LogisticsModel;
import com.zalneren.storage.network.model.CourierSearchModel;

import io.reactivex.Observable;

public interface ILogisticsContract {
    interface ILogisticsModel {
        /**
         * The courier query is passed as a CourierSearchModel object.
         */
        Observable<BaseBean<LogisticsModel>> getLogisticsData(CourierSearchModel model);
    }

    interface ILogisticsView extends BaseView{
        void setLogisticsData(LogisticsModel model);
    }
}
