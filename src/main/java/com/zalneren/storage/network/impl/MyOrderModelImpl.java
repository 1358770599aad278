/*
 * Gives the order, logistics, refund and after-sale screens one shared object that turns each
 * contract call into a request on a Retrofit service and returns that service's Observable
 * unchanged. The private constructor builds two service proxies once. Every method except
 * getALiPayQueryOrder goes through the order service, and that one goes through the cart service.
 * No method maps results, picks threads or catches errors, so the subscriber owns scheduling and
 * failure handling. The instance keeps no per-request state, so screens may call it in any order.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.AfterSaleReasonModel;
import com.zalneren.storage.bean.datacallback.LogistCompanyModel;
import com.zalneren.storage.bean.datacallback.LogisticsModel;
import com.zalneren.storage.bean.datacallback.NoPayOrderModel;
import com.zalneren.storage.bean.datacallback.OrderDetailModel;
import com.zalneren.storage.bean.datacallback.OrderModel;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.bean.datacallback.RefundDetailModel;
import com.zalneren.storage.bean.datacallback.RefundGoodsModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IAllOrderContract;
import com.zalneren.storage.contract.IAllRefundContract;
import com.zalneren.storage.contract.ILogisticsContract;
import com.zalneren.storage.contract.IOrderDetailContract;
import com.zalneren.storage.contract.IRefundGoodsContract;
import com.zalneren.storage.contract.IRefundMoneyContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IMyOrderService;
import com.zalneren.storage.network.interfaces.IShopCartService;
import com.zalneren.storage.network.model.ConfirmReceiptOrderModel;
import com.zalneren.storage.network.model.CourierSearchModel;
import com.zalneren.storage.network.model.DirectPayDTO;
import com.zalneren.storage.network.model.GetRefundModel;
import com.zalneren.storage.network.model.MyOrderInfoModel;
import com.zalneren.storage.network.model.OrderInfoModel;
import com.zalneren.storage.network.model.PostRefundMoneyModel;
import com.zalneren.storage.network.model.RefundInfoDtoList;
import com.zalneren.storage.network.model.RefundOrderModel;
import com.zalneren.storage.network.model.WaitRefundModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Implements six contract model interfaces at once, so every one of those contracts resolves to
 * this same object and its two service proxies.
 */
public class MyOrderModelImpl implements IAllOrderContract.IAllOrderModel, IOrderDetailContract.IOrderDetailModel, ILogisticsContract.ILogisticsModel
    , IRefundMoneyContract.IRefundMoneyModel, IRefundGoodsContract.IRefundGoodsModel, IAllRefundContract.IAllRefundModel{
    /**
     * Proxy for the order endpoints, set once in the constructor and used by every method except
     * getALiPayQueryOrder.
     */
    private IMyOrderService service;
    /**
     * Proxy for the cart endpoints, kept only for the Alipay order query. It is the same
     * cart-service method that ShopCartListModelImpl calls.
     */
    private IShopCartService shopCartService;

    /**
     * Private, so the holder class below is the only place an instance is made. Both proxies are
     * created from the Retrofit object that HttpHelper returns.
     */
    private MyOrderModelImpl() {
        service = HttpHelper.getInstance().retrofitRequest().create(IMyOrderService.class);
        shopCartService = HttpHelper.getInstance().retrofitRequest().create(IShopCartService.class);
    }

    /**
     * Holder idiom: the JVM initializes Inner only on the first getInstance call and runs that
     * initialization once, so concurrent first callers get the same instance without locking.
     */
    private static class Inner {
        private final static MyOrderModelImpl instance = new MyOrderModelImpl();
    }

    public static MyOrderModelImpl getInstance() {
        return MyOrderModelImpl.Inner.instance;
    }

    /***
     * 全部平台订单
     * @param rb
     * @return
     */
    @Override
    public Observable<BaseBean<TotalListModel<OrderModel>>>  getAddressList(MyOrderInfoModel rb) {
        // The name comes from the contract, but the request goes to the service's getOrderList,
        // and the MyOrderInfoModel is passed through untouched.
        return service.getOrderList(rb);
    }

    /**
     * 订单详情
     * @param oim
     * @return
     */
    @Override
    public Observable<BaseBean<OrderDetailModel>>  getOrderDetailData(OrderInfoModel oim) {
        return service.getOrderDetailData(oim);
    }

    /**
     * 查询物流
     * @param csm
     * @return
     */
    @Override
    public Observable<BaseBean<LogisticsModel>> getLogisticsData(CourierSearchModel csm) {
        return service.getLogisticsData(csm);
    }

    /**
     * 可退商品数量
     * @param wrm
     * @return
     */
    @Override
    public Observable<BaseBean<List<RefundGoodsModel>>> getRefundData(WaitRefundModel wrm) {
        return service.getRefundData(wrm);
    }

    /**
     * 商品可退钱数
     * @param list
     * @return
     */
    @Override
    public Observable<ResponseBody> getSelectRefundGoodsPrice(RefundInfoDtoList list) {
        // Unlike the other calls, this returns the raw ResponseBody rather than a BaseBean. The
        // subscriber must read and parse the body itself and close it when done.
        return service.getSelectRefundGoodsPrice(list);
    }

    /**
     * 获取退款理由
     * @param map
     * @return
     */
    @Override
    public Observable<BaseBean<TotalListModel<AfterSaleReasonModel>>>  getAfterSaleReason(Map<String, String> map) {
        return service.getAfterSaleReason(map);
    }

    /**
     * 申请退款
     * @param apply
     * @return
     */
    @Override
    public Observable<BaseBean<String>>  postRefundApply(PostRefundMoneyModel apply) {
        return service.postRefundApply(apply);
    }

    /***
     * 凭证上传
     * @param file
     * @return
     */
    @Override
    public Observable<BaseBean<PostFileModel>>  postPicFile(MultipartBody.Part file) {
        // The caller must already have wrapped the file as a multipart part. ShopOwnerModelImpl
        // reaches this same service method for its own uploads.
        return service.postPicFile(file);
    }

    /**
     * 删除上传的图片
     * @param fileName
     * @return
     */
    @Override
    public Observable<BaseBean<String>>  deletePicFile(RequestBody fileName) {
        return service.deletePicFile(fileName);
    }

    /**
     * 退货申请
     * @param apply
     * @return
     */
    @Override
    public Observable<BaseBean<String>>  postRefundGoodsApply(RefundOrderModel apply) {
        // Takes the request-side RefundOrderModel from network.model. getRefundOrderData returns
        // the datacallback class of the same simple name, which is why that signature spells out
        // the full package.
        return service.postRefundGoodsApply(apply);
    }

    /**
     * 退货列表
     * @param model
     * @return
     */
    @Override
    public Observable<BaseBean<TotalListModel<com.zalneren.storage.bean.datacallback.RefundOrderModel>>>  getRefundOrderData(GetRefundModel model) {
        return service.getRefundOrderData(model);
    }

    /**
     * 撤销退货订单
     * @param id
     * @return
     */
    @Override
    public Observable<BaseBean<TotalListModel<OrderModel>>>  revokeRefundOrder(String id) {
        // The id goes to the service as a plain string. The result is typed as an order list, the
        // same shape getAddressList returns.
        return service.revokeRefundOrder(id);
    }

    /***
     * 退货详情
     * @param id
     * @return
     */
    @Override
    public Observable<BaseBean<RefundDetailModel>>  getRefundDetail(RequestBody id) {
        // The caller builds the RequestBody, so the content type and encoding of the id are chosen
        // outside this class.
        return service.getRefundDetail(id);
    }

    /**
     * 填写物流单号接口
     * @param body
     * @return
     */
    @Override
    public Observable<BaseBean<RefundDetailModel>>  fillInLogisteNum(RequestBody body) {
        return service.fillInLogisteNum(body);
    }

    /**
     * 获取物流后台配置公司
     * @param body
     * @return
     */
    @Override
    public Observable<BaseBean<TotalListModel<LogistCompanyModel>>>  getLogistCompanys(Map<String,String> body) {
        return service.getLogistCompanys(body);
    }

    /**
     * 未支付订单详情
     * @param outTradeNo
     * @return
     */
    @Override
    public Observable<BaseBean<NoPayOrderModel>>  getNoPayOrderInfo(String outTradeNo) {
        return service.getNoPayOrderInfo(outTradeNo);
    }

    /**
     * 未支付订单取消订单
     * @param outTradeNo
     * @return
     */
    @Override
    public Observable<BaseBean<String>>  cancelOrder(String outTradeNo) {
        return service.cancelOrder(outTradeNo);
    }

    /**
     * 未支付订单去支付
     * @param body
     * @return
     */
    @Override
    public Observable<BaseBean<String>>  noPayToPay(DirectPayDTO body) {
        // Delegates to the service method named noPayGoPay and passes the DirectPayDTO as is.
        return service.noPayGoPay(body);
    }

    /**
     * 支付宝订单查询
     * @param outTradeNo
     * @return
     */
    @Override
    public Observable<BaseBean<String>> getALiPayQueryOrder(String outTradeNo) {
        // Routed through the cart service rather than the order service.
        return shopCartService.getALiPayQueryOrder(outTradeNo);
    }

    /**
     * 确认收货
     * @param model
     * @return
     */
    @Override
    public Observable<BaseBean<String>>  confirmReceiptOrder(ConfirmReceiptOrderModel model) {
        return service.confirmReceiptOrder(model);
    }

    @Override
    public Observable<BaseBean<String>>  deleteOrder(RequestBody body) {
        // There is no request model here, so the caller supplies the finished RequestBody.
        return service.deleteOrder(body);
    }

    @Override
    public Observable<BaseBean<TotalListModel<OrderModel>>> getScanGoodsData(Map<String, String> map) {
        // Query parameters go as a string map, and the result comes back typed like the order
        // list, a TotalListModel of OrderModel.
        return service.getScanGoodsData(map);
    }


}
