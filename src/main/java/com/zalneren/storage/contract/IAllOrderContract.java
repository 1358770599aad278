/*
 * Declares the order-list data calls and three order screens that receive their results. The model
 * loads order pages; deletes, cancels and confirms orders; reads an unpaid order; and starts or
 * checks its payment, each as an observable wrapped in BaseBean. The order-list view takes full
 * pages, further pages, unpaid-order details and payment callbacks. The scan-sort and my-order
 * views take narrower subsets of the same order data.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.NoPayOrderModel;
import com.zalneren.storage.bean.datacallback.OrderModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.network.model.ConfirmReceiptOrderModel;
import com.zalneren.storage.network.model.DirectPayDTO;
import com.zalneren.storage.network.model.MyOrderInfoModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface IAllOrderContract {
    public interface IAllOrderModel {
        Observable<BaseBean<TotalListModel<OrderModel>>> getAddressList(MyOrderInfoModel pageModel);
        /**
         * Paging and filter values go in as a string map, unlike getAddressList above, which takes
         * a typed MyOrderInfoModel.
         */
        Observable<BaseBean<TotalListModel<OrderModel>>> getScanGoodsData(Map<String,String> pageModel);
        Observable<BaseBean<String>> deleteOrder(RequestBody id);

        Observable<BaseBean<String>> cancelOrder(String orderNo);

        Observable<BaseBean<String>> confirmReceiptOrder(ConfirmReceiptOrderModel confirmReceiptOrderModel);
        Observable<BaseBean<NoPayOrderModel>> getNoPayOrderInfo(String orderNo);
        Observable<BaseBean<String>> noPayToPay(DirectPayDTO directPayDTO);
        Observable<BaseBean<String>> getALiPayQueryOrder(String orderNo);


    }

    public interface IAllOrderView extends BaseView {
        void loadFail();
        void setOrderData(TotalListModel<OrderModel> return_list,boolean hasMore);
        void setNoPayOrderData(NoPayOrderModel orderModel);
        void loadMoreData(TotalListModel<OrderModel> return_list,boolean isLoad);
        void setALiPayRecall(String out_trade_no, String code, String msg);
        void payRecall();
        void cancelOrder();
        void setWxPayRecall();

    }


    public interface IScanCodeSortView extends BaseView {
        void refreshFail();
        void setOrderData(TotalListModel<OrderModel> return_list,boolean hasMore);
        void setNoPayOrderData(NoPayOrderModel orderModel);
        /**
         * Unlike IAllOrderView, further data arrives here as a bare list of orders rather than
         * inside a TotalListModel wrapper.
         */
        void loadMoreData(List<OrderModel> orderModels,boolean isLoad);

    }

    public interface IMyOrderView extends BaseView{
        void setOrderData(TotalListModel<OrderModel> totalListModel);
    }
}
