/*
 * Pairs a view callback interface for an order detail screen with a model interface for its data
 * calls. The model methods return RxJava Observables of BaseBean-wrapped results, and the view
 * methods receive the unwrapped order or unpaid-order models.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.NoPayOrderModel;
import com.zalneren.storage.bean.datacallback.OrderDetailModel;
import com.zalneren.storage.network.model.ConfirmReceiptOrderModel;
import com.zalneren.storage.network.model.OrderInfoModel;

import io.reactivex.Observable;

public interface IOrderDetailContract {
    interface IOrderDetailView extends BaseView {
        void setOrderData(OrderDetailModel data);

        void setNoPayOrderData(NoPayOrderModel data);

    }


    interface IOrderDetailModel {
        Observable<BaseBean<OrderDetailModel>> getOrderDetailData(OrderInfoModel data);

        /**
         * Confirming receipt yields only a String payload, and the view has no matching callback.
         */
        Observable<BaseBean<String>> confirmReceiptOrder(ConfirmReceiptOrderModel data);

        /**
         * Takes a bare id string, while the other two calls take request model objects.
         */
        Observable<BaseBean<NoPayOrderModel>> getNoPayOrderInfo(String id);
    }
}
