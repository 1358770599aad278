/*
 * Declares the calls behind a goods-return request screen. The model prices the selected goods,
 * lists after-sale reasons, uploads and deletes evidence pictures, loads goods awaiting refund and
 * submits the application. The view callbacks take the matching results: a picture list, reasons,
 * goods and freight amounts, an upload result and the id of a deleted picture.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.RefundGoodsListModel;
import com.zalneren.storage.bean.datacallback.AfterSaleReasonModel;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.bean.datacallback.RefundGoodsModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.network.model.RefundInfoDtoList;
import com.zalneren.storage.network.model.RefundOrderModel;
import com.zalneren.storage.network.model.WaitRefundModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface IRefundGoodsContract {
    interface IRefundGoodsView extends BaseView {
        void setRefundGoodsData(List<RefundGoodsListModel> data);

        void setAfterSaleReason(TotalListModel<AfterSaleReasonModel> data);

        /**
         * Receives the goods total and the freight as two separate doubles, so any summing is left
         * to the view.
         */
        void setRefundMoney(double goodstTotal, double freght);

        void applyRecall();

        void addNewPic(PostFileModel data);

        /**
         * Takes the id of the removed picture as a String so the view can match it against its own
         * list.
         */
        void deleteSuccess(String delId);
    }


    interface IRefundGoodsModel {
        /**
         * Unlike the other calls, this one returns a raw ResponseBody rather than a BaseBean, so
         * the caller parses the price response itself.
         */
        Observable<ResponseBody> getSelectRefundGoodsPrice(RefundInfoDtoList data);

        Observable<BaseBean<TotalListModel<AfterSaleReasonModel>>> getAfterSaleReason(Map<String, String> data);

        Observable<BaseBean<String>> postRefundGoodsApply(RefundOrderModel data);

        /**
         * Sends one multipart file part per call. The result has the same PostFileModel type that
         * addNewPic accepts.
         */
        Observable<BaseBean<PostFileModel>> postPicFile(MultipartBody.Part file);

        /**
         * The picture id is wrapped in a RequestBody rather than passed as a String.
         */
        Observable<BaseBean<String>> deletePicFile(RequestBody id);

        Observable<BaseBean<List<RefundGoodsModel>>> getRefundData(WaitRefundModel data);//获取待退款商品的数据

    }
}
