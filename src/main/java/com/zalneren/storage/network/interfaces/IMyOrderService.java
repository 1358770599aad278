/*
 * Covers orders and after-sales against the backend: listing and viewing orders, courier tracking,
 * cancel, delete and confirm receipt, then the return flow of loading refundable goods, pricing a
 * selection, submitting a goods return or a money refund, withdrawing it, listing and viewing
 * return requests and sending back a courier number. It also uploads and deletes images or videos
 * and reads or pays an unpaid order. The interface keeps no state, so ids such as outTradeNo reach
 * the next call only through the caller.
 */
package com.zalneren.storage.network.interfaces;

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
import com.zalneren.storage.bean.datacallback.RefundOrderModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.network.model.ConfirmReceiptOrderModel;
import com.zalneren.storage.network.model.CourierSearchModel;
import com.zalneren.storage.network.model.DirectPayDTO;
import com.zalneren.storage.network.model.GetRefundModel;
import com.zalneren.storage.network.model.MyOrderInfoModel;
import com.zalneren.storage.network.model.OrderInfoModel;
import com.zalneren.storage.network.model.PostRefundMoneyModel;
import com.zalneren.storage.network.model.RefundInfoDtoList;
import com.zalneren.storage.network.model.WaitRefundModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IMyOrderService {

    // 根据订单状态获取订单列表
    @POST("appbg/v2/assist/myOrderInfo")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<OrderModel>>> getOrderList(@Body MyOrderInfoModel param);

    // 获取订单详情
    @POST("appbg/v2/assist/orderInfo")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<OrderDetailModel>> getOrderDetailData(@Body OrderInfoModel param);

    // 查询物流信息
    @POST("support/courier/find")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<LogisticsModel>> getLogisticsData(@Body CourierSearchModel param);

    // 取消订单
    @GET("appbg/v2/mpFront/orderMain/updateOrderStatus")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> cancelOrder(@Query("outTradeNo") String outTradeNo);

    // 删除订单
    @POST("appbg/v2/mpFront/orderMain/deleteBatch")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> deleteOrder(@Body RequestBody param);

    // 获取订单商品列表
    @GET("appbg/v2/assist/sorting")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<OrderModel>>> getScanGoodsData(@QueryMap Map<String, String> param);

    // 确认收货
    @POST("appbg/v2/assist/confirmReceiptOrder")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> confirmReceiptOrder(@Body ConfirmReceiptOrderModel param);

    // 获取退款页面数据
    @POST("appbg/return/order/wait/refund")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<List<RefundGoodsModel>>> getRefundData(@Body WaitRefundModel param);

    // 提交退货申请
    @POST("appbg/return/order/create")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> postRefundGoodsApply(@Body com.zalneren.storage.network.model.RefundOrderModel param);

    // 获取所选商品实际退款金额
    @POST("appbg/return/order/refund/info")
    @Headers({"Content-Type:application/json"})
    Observable<ResponseBody> getSelectRefundGoodsPrice(@Body RefundInfoDtoList param);

    // 提交退款申请
    @POST("appbg/return/order/refund/submit")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> postRefundApply(@Body PostRefundMoneyModel param);

    // 撤回退货退款申请
    @GET("appbg/return/order/withdraw")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<OrderModel>>> revokeRefundOrder(@Query("returnOrderId") String orderId);

    // 查询退货退款申请列表
    @POST("appbg/v2/mpFront/app/queryMySaleAfterOrder")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<RefundOrderModel>>> getRefundOrderData(@Body GetRefundModel param);

    // 查询退货退款详细信息
    @POST("appbg/v2/mpFront/app/queryMySaleAfterOrderDetail")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<RefundDetailModel>> getRefundDetail(@Body RequestBody params);

    // 获取物流公司列表
    @GET("support/delivery/query")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<LogistCompanyModel>>> getLogistCompanys(@QueryMap Map<String, String> param);

    // 图片/视频上传
    @Multipart
    @POST("appbg/v2/mpFront/common/fileVideoUpload")
    Observable<BaseBean<PostFileModel>> postPicFile(@Part MultipartBody.Part multipartBody);

    // v2删除上传的图片/视频
    @Headers({"Content-Type:application/json"})
    @POST("appbg/v2/mpFront/common/deleteFile")
    Observable<BaseBean<String>> deletePicFile(@Body RequestBody params);

    // 退货 上传物流单号
    @Headers({"Content-Type:application/json"})
    @POST("appbg/return/order/send/back")
    Observable<BaseBean<RefundDetailModel>> fillInLogisteNum(@Body RequestBody param);

    // 查询售后原因
    @GET("appbg/v2/aftersAle/query")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<AfterSaleReasonModel>>> getAfterSaleReason(@QueryMap Map<String, String> param);


    // 获取未支付订单信息
    @GET("appbg/v2/assist/payBulletFrame")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<NoPayOrderModel>> getNoPayOrderInfo(@Query("outTradeNo") String outTradeNo);

    // 未支付订单直接支付
    @POST("appbg/v2/mpFront/pay/directPay")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> noPayGoPay(@Body DirectPayDTO param);

}
