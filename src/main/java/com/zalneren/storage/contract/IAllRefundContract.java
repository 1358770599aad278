/*
 * Declares the refund data calls and two refund screens. The model loads refund pages, revokes a
 * refund, lists logistics companies, reads a refund's details and submits a tracking number, each
 * as an observable wrapped in BaseBean. The list view takes first, further and refreshed pages
 * plus a last-page signal. The detail view takes the details, a company picker and a submit
 * result.
 */
package com.zalneren.storage.contract;

import android.widget.TextView;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.LogistCompanyModel;
import com.zalneren.storage.bean.datacallback.OrderModel;
import com.zalneren.storage.bean.datacallback.RefundDetailModel;
import com.zalneren.storage.bean.datacallback.RefundOrderModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.network.model.GetRefundModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface IAllRefundContract {
    public interface IAllRefundModel {
        Observable<BaseBean<TotalListModel<RefundOrderModel>>> getRefundOrderData(GetRefundModel getRefundModel);
        Observable<BaseBean<TotalListModel<OrderModel>>> revokeRefundOrder(String id);
        Observable<BaseBean<TotalListModel<LogistCompanyModel>>> getLogistCompanys(Map<String,String> mapPageModel);
        Observable<BaseBean<RefundDetailModel>> getRefundDetail(RequestBody requestBody);
        Observable<BaseBean<RefundDetailModel>> fillInLogisteNum(RequestBody requestBody);

    }

    public interface IAllRefundVeiw extends BaseView {
        void loadFail();
        void setRefundOrderData(TotalListModel<RefundOrderModel> return_list, Boolean isAdd);
        void addRefundData(TotalListModel<RefundOrderModel> return_list, Boolean hasMore);
        void refreshRefundData(TotalListModel<RefundOrderModel> return_lis, Boolean isRefresh);
        void isLastPage();
    }

    public interface IRefundDetailView extends BaseView {
        void setRefundDetail(RefundDetailModel refundDetailModel, List<String> imgList);
        /**
         * Takes the Android TextView that the picker belongs to, so any implementation that
         * updates it must run on the main thread, as Android requires for touching views.
         */
        void openCompanysDialog(List<LogistCompanyModel> logistCompanys, TextView textView);
        void fillInLogiste(boolean isSuccess);

    }


}
