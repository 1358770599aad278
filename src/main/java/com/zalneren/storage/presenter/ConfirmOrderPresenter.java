/*
 * Drives the order confirmation screen: it loads the default address, the item list and the price
 * with any coupon applied, checks whether coupons are available, and starts a payment.
 * getOrderInfo asks the server for payment data and passes it to ALiPay when payType is 2, or to
 * WXPay otherwise. Both payment methods clear and refill the shared orderTime and outTradeNo
 * buffers. The Alipay success callback and queryWxOrder later read those buffers, so they always
 * act on the most recently started payment. Server replies count as successful only when their
 * code is "100000".
 */
package com.zalneren.storage.presenter;

import android.app.Activity;
import android.content.Context;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.PayDto;
import com.zalneren.storage.bean.datacallback.AddressModel;
import com.zalneren.storage.bean.datacallback.AvailCouponReqModel;
import com.zalneren.storage.bean.datacallback.CanUseCouponModel;
import com.zalneren.storage.bean.datacallback.OrderGoodsListModel;
import com.zalneren.storage.bean.datacallback.OrderPriceModel;
import com.zalneren.storage.contract.IConfirmOrderContract;
import com.zalneren.storage.network.impl.ShopCartListModelImpl;
import com.zalneren.storage.network.model.GetCanUseDiscountModel;
import com.zalneren.storage.network.model.GoodsPayModel;
import com.zalneren.storage.network.model.OrderCpuponModel;
import com.zalneren.storage.network.model.ShopOrderGoodsModel;
import com.zalneren.storage.pay.ALiPayManger;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.SharePreferencesUtil;
import com.zalneren.storage.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderPresenter extends BasePresenter<IConfirmOrderContract.IConfirmOrderView> {
    /**
     * The builders are final so the anonymous callbacks can use them, and they are refilled in
     * place rather than replaced, so callbacks read whatever the latest payment stored.
     */
    private final StringBuilder orderTime = new StringBuilder(), outTradeNo = new StringBuilder();
    private String TAG = "CONFIRMORDER", SUCCESS = TAG + "==SUCCESS===>", FAIL = TAG + "==FAIL===>";
    private IConfirmOrderContract.IConfirmOrderModel model;

    public ConfirmOrderPresenter(IConfirmOrderContract.IConfirmOrderView baseView) {
        super(baseView);
        model = ShopCartListModelImpl.getInstance();
    }

    /**
     * 获取默认地址
     *
     * @param userId
     */
    public void getDeufultAddress(String userId) {

        // The address is passed to the view whatever the response code is, and any error is shown
        // as a toast.
        addDisposable(model.getDefultAddress(userId), new BaseObserver<BaseBean<AddressModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<AddressModel> o) {
                getBaseView().setDefultAddress(o.getData());
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(FAIL, msg);
                ToastUtils.showText(msg);
            }
        });
    }

    public void getOrderPrice(OrderCpuponModel couponModel) {

        // Sends a prepared price request. The overload below builds one from the address and the
        // coupon.
        addDisposable(model.getOrderPrice(couponModel), new BaseObserver<BaseBean<OrderPriceModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<OrderPriceModel> o) {
                if (o.getCode().equals("100000")) {
                    getBaseView().setSelectPrice(o.getData());
                } else {
                    if (o.getMsg() != null) {
                        // These two server messages are treated as the address being outside the
                        // delivery area, and the view is told through setPayButton(1).
                        if (o.getMsg().equals("获取不到运费数据")||o.getMsg().equals("获取不到运费")) {
                            ToastUtils.showText("当前地址不在配送范围内，请重新选择地址");
                            getBaseView().setPayButton(1);
                        } else {
                            ToastUtils.showText(o.getMsg());
                            LogUtil.e("价格" + SUCCESS, o.getMsg());
                        }
                    } else {
                        // A failure with no message is handled the same way as an out-of-area
                        // address.
                        ToastUtils.showText("当前地址当前地址不在配送范围内，请重新选择地址");
                        getBaseView().setPayButton(1);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e("价格" + SUCCESS, msg);
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * defultAddress is dereferenced and must not be null. A null coupon is sent as id 0, money 0
     * and an empty name.
     */
    public void getOrderPrice(List<String> shoppingCartIds, List<ShopOrderGoodsModel> dto, AddressModel defultAddress, CanUseCouponModel discountAdapterData) {
        OrderCpuponModel couponModel = new OrderCpuponModel();
        couponModel.setArea(defultAddress.getArea());
        couponModel.setCity(defultAddress.getCity());
        couponModel.setIdsByGoods(shoppingCartIds);
        couponModel.setProvince(defultAddress.getProvince());
        couponModel.setRole(1);
        couponModel.setList(dto);
        if (discountAdapterData != null) {
            couponModel.setCouponId(discountAdapterData.getCouponId());
            couponModel.setCouponMoney(discountAdapterData.getFaceValue());
            couponModel.setCouponName(discountAdapterData.getName());
        } else {
            couponModel.setCouponId(0);
            couponModel.setCouponMoney(BigDecimal.valueOf(0));
            couponModel.setCouponName("");
        }
        getOrderPrice(couponModel);
    }


    /**
     * Only builds the coupon-check request and sends nothing, so the caller passes the result to
     * getCanUseDiscount(GetCanUseDiscountModel). Each goodsId must parse as an int, and dto must
     * not be null.
     */
    public GetCanUseDiscountModel getCanUseDiscount(String tv_allPrice, List<Integer> shoppingCartIds, List<ShopOrderGoodsModel> dto, int type) {
        GetCanUseDiscountModel orderGoodsListModel = new GetCanUseDiscountModel();
        orderGoodsListModel.setGoodsMoney(tv_allPrice);

        List<GetCanUseDiscountModel.CouponReqDTO> list = new ArrayList<>();
        for (ShopOrderGoodsModel item : dto) {
            GetCanUseDiscountModel.CouponReqDTO couponReqDTO = new GetCanUseDiscountModel.CouponReqDTO();
            couponReqDTO.setGoodsId(Integer.parseInt(item.getGoodsId()));
            couponReqDTO.setSpecId(item.getSpecId());
            couponReqDTO.setNum(item.getNum());
            list.add(couponReqDTO);
        }
        orderGoodsListModel.setList(list);
        orderGoodsListModel.setShoppingCartIds(shoppingCartIds);
        orderGoodsListModel.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        orderGoodsListModel.setRole(1);
        orderGoodsListModel.setRepostId(0);
        orderGoodsListModel.setType(type);
        return orderGoodsListModel;
    }

    public void getOrderGoodsList(GoodsPayModel orderGoods) {
        addDisposable(model.getOrderGoodsList(orderGoods), new BaseObserver<BaseBean<List<OrderGoodsListModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<List<OrderGoodsListModel>> o) {
                if (o.getCode().equals("100000")) {
                    getBaseView().setOrderGoodsList(o.getData());
                } else {
                    // On a failure code, the code itself is toasted rather than a message, while
                    // network errors are only logged.
                    ToastUtils.showText(o.getCode());
                    LogUtil.e("列表" + SUCCESS, o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e("列表" + SUCCESS, msg);
            }
        });

    }

    public void getOrderInfo(Context context, PayDto dto) {

        addDisposable(model.getOrderInfo(dto), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")) {
                    // Any pay type other than 2 goes to WeChat. A reply with a failure code starts
                    // no payment and tells the view nothing.
                    if (dto.getPayType() == 2) {
                        ALiPay(context, o.getData());
                    } else {
                        WXPay(context, o.getData());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    public void ALiPay(Context context, String data) {
        try {
            // data must be a JSON object with orderTime, outTradeNo and orderString. A missing key
            // throws JSONException, which is caught below, and then no payment is started.
            JSONObject jsonObject = new JSONObject(data);
            orderTime.setLength(0);
            outTradeNo.setLength(0);
            orderTime.append(jsonObject.getString("orderTime"));
            outTradeNo.append(jsonObject.getString("outTradeNo"));
            String orderString = jsonObject.getString("orderString");
            // The view must itself be an Activity for this cast to work. The result listener is
            // registered right after the pay call.
            ALiPayManger.getInstance().pay((Activity) getBaseView(), orderString);
            ALiPayManger.getInstance().setALiPayListener(new ALiPayManger.ALiPayRecall() {
                @Override
                public void response(String payStatus) {
                    // Only the status "成功" leads to a server-side check, and every other status is
                    // ignored.
                    switch (payStatus) {
                        case "成功":
                            // The trade number is read from the shared buffer when the callback
                            // runs, not when the payment started.
                            addDisposable(model.getALiPayQueryOrder(outTradeNo.toString()), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
                                @Override
                                public void onSuccess(BaseBean<String> o) {
                                    if (o.getCode().equals("100000")) {
                                        // The view receives the payment method label, the trade
                                        // number and the order time.
                                        getBaseView().setALiPayRecall("支付宝支付", outTradeNo.toString(), orderTime.toString());
                                    } else {
                                        LogUtil.e(SUCCESS, o.getMsg());
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    LogUtil.e(FAIL, msg);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void fail() {
                    getBaseView().payFail();
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void WXPay(Context context, String data) {
        PayReq request = new PayReq();
        try {
            // data must carry orderTime, outTradeNo and the WeChat request fields. Any missing key
            // throws JSONException before sendReq, so no request is sent.
            JSONObject mJsonObject = new JSONObject(data);
            orderTime.setLength(0);
            orderTime.append(mJsonObject.getString("orderTime"));
            outTradeNo.setLength(0);
            outTradeNo.append(mJsonObject.getString("outTradeNo"));

            request.appId = mJsonObject.getString("appid");
            request.partnerId = mJsonObject.getString("partnerid");
            request.prepayId = mJsonObject.getString("prepayid");
            request.packageValue = mJsonObject.getString("package");
            request.nonceStr = mJsonObject.getString("noncestr");
            request.timeStamp = mJsonObject.getString("timestamp");
            request.sign = mJsonObject.getString("sign");
            // Joins the two values with "||", e.g. trade number "A1" and order time "B2" give
            // "A1||B2".
            request.extData = outTradeNo + "||" + orderTime;
            // The request is only handed to the WeChat SDK here. The cache and setWxPayRecall
            // below run right after sending, not after the payment completes.
            MyApplication.api.sendReq(request);

            /**
             * 缓存数据
             */
            SharePreferencesUtil.savePayData(context, "微信支付", outTradeNo.toString(), orderTime.toString());


            getBaseView().setWxPayRecall();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void queryWxOrder() {
        // Queries the trade number stored by the most recent payment. It is empty if no payment
        // data has been parsed yet.
        addDisposable(model.queryWxOrder(outTradeNo.toString()), new BaseObserver<BaseBean<String>>(getBaseView(), true) {
            @Override
            public void onError(String msg) {
                LogUtil.e(FAIL, msg);
            }

            @Override
            public void onSuccess(BaseBean<String> o) {

            }
        });
    }


    public void getCanUseDiscount(GetCanUseDiscountModel activityId) {
        addDisposable(model.getCanUseDiscount(activityId), new BaseObserver<BaseBean<AvailCouponReqModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<AvailCouponReqModel> o) {
                if (o.getCode().equals("100000")) {
                    // The view is told true only when the code is a success and ableCouponList is
                    // non-null and non-empty.
                    getBaseView().isHaveDisCount(o.getData().getAbleCouponList() != null && !o.getData().getAbleCouponList().isEmpty());
                } else {
                    getBaseView().isHaveDisCount(false);
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
                ToastUtils.showText(msg);
            }
        });
    }
}
