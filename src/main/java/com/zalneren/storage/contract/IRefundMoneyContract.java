/*
 * Declares the calls behind a money-only refund screen. It mirrors the goods-return contract for
 * pricing, after-sale reasons and goods awaiting refund, but it has no picture upload. The
 * application is submitted through PostRefundMoneyModel, and the view offers closeActivity in
 * place of the picture callbacks.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.RefundGoodsListModel;
import com.zalneren.storage.bean.datacallback.AfterSaleReasonModel;
import com.zalneren.storage.bean.datacallback.RefundGoodsModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.network.model.PostRefundMoneyModel;
import com.zalneren.storage.network.model.RefundInfoDtoList;
import com.zalneren.storage.network.model.WaitRefundModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface IRefundMoneyContract {
    interface IRefundMoneyView extends BaseView {
        void setRefundGoodsData(List<RefundGoodsListModel> data);

        void setAfterSaleReason(TotalListModel<AfterSaleReasonModel> data);

        void setRefundMoney(double goodstTotal, double freght);

        void closeActivity();
    }


    interface IRefundMoneyModel {
        /**
         * Returns an unparsed ResponseBody, not a BaseBean, so the price result needs manual
         * parsing.
         */
        Observable<ResponseBody> getSelectRefundGoodsPrice(RefundInfoDtoList data);

        Observable<BaseBean<TotalListModel<AfterSaleReasonModel>>> getAfterSaleReason(Map<String, String> data);

        /**
         * The submission result is only a String payload.
         */
        Observable<BaseBean<String>> postRefundApply(PostRefundMoneyModel data);

        Observable<BaseBean<List<RefundGoodsModel>>> getRefundData(WaitRefundModel data);//获取待退款商品数据

    }
}
