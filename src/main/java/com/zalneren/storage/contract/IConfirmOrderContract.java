/*
 * Declares the order-confirmation calls and screen. The model loads the default address and the
 * goods being bought, requests payment info from a PayDto, and checks payment status by order
 * number through two separate calls. It also loads usable coupons and the price for a coupon
 * choice, each as an observable wrapped in BaseBean. The view receives the address, goods,
 * pay-button state, discount availability, prices and payment callbacks.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.PayDto;
import com.zalneren.storage.bean.datacallback.AddressModel;
import com.zalneren.storage.bean.datacallback.AvailCouponReqModel;
import com.zalneren.storage.bean.datacallback.OrderGoodsListModel;
import com.zalneren.storage.bean.datacallback.OrderPriceModel;
import com.zalneren.storage.network.model.GetCanUseDiscountModel;
import com.zalneren.storage.network.model.GoodsPayModel;
import com.zalneren.storage.network.model.OrderCpuponModel;

import io.reactivex.Observable;

import java.util.List;

public interface IConfirmOrderContract {
    public interface IConfirmOrderModel {
        Observable<BaseBean<AddressModel>> getDefultAddress(String userCode);
        Observable<BaseBean<List<OrderGoodsListModel>>> getOrderGoodsList(GoodsPayModel goodsPayModel);
        Observable<BaseBean<String>> getOrderInfo(PayDto payDto);
        Observable<BaseBean<String>> getALiPayQueryOrder(String orderNo);
        Observable<BaseBean<String>> queryWxOrder(String orderNo);
        Observable<BaseBean<AvailCouponReqModel>> getCanUseDiscount(GetCanUseDiscountModel goodsId);
        Observable<BaseBean<OrderPriceModel>> getOrderPrice(OrderCpuponModel orderCpuponModel);
    }

    public interface IConfirmOrderView extends  BaseView{
        void setDefultAddress(AddressModel data);
        void setOrderGoodsList(List<OrderGoodsListModel> data);
        void setPayButton(int isDefult);
        void payFail();
        /**
         * Takes three separate strings for an order number, a result code and a message, whereas
         * setWxPayRecall takes none.
         */
        void setALiPayRecall(String out_trade_no, String code, String msg);
        void isHaveDisCount(boolean hasDisCount);
        void setSelectPrice(OrderPriceModel priceModel);
        void setWxPayRecall();
    }
}
