/*
 * Loads the user's orders into the view one page at a time and tracks the current page through
 * first load, load-more, refresh, search and delete. It also cancels orders, confirms receipt and
 * pays for unpaid orders. The list calls share the request `mif`, which only `getMyOrderList(int)`
 * creates, so that overload must run before the no-argument one, `setSearchCondition` or
 * `refreshData`. For payment, `getOrderDetails` fetches pay data from the server and passes it to
 * `handlePayInfo` (Alipay) or `WXPay` (WeChat). Both store the trade number and order time in
 * shared builders so they can be reported later. Two helpers map numeric status codes to Chinese
 * labels.
 */
package com.zalneren.storage.presenter;

import android.app.Activity;
import android.content.Context;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.NoPayOrderModel;
import com.zalneren.storage.bean.datacallback.OrderModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IAllOrderContract;
import com.zalneren.storage.network.impl.MyOrderModelImpl;
import com.zalneren.storage.network.model.ConfirmReceiptOrderModel;
import com.zalneren.storage.network.model.DirectPayDTO;
import com.zalneren.storage.network.model.MyOrderInfoModel;
import com.zalneren.storage.pay.ALiPayManger;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.SharePreferencesUtil;
import com.zalneren.storage.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllOrderPresenter extends BasePresenter<IAllOrderContract.IAllOrderView> {
    /**
     * Page currently requested, starting at 1. `loadMoreData` raises it, and a failed load lowers
     * it again so the same page is asked for next time.
     */
    private int mPageNum = 1;
    /**
     * Also used to detect the end of the list: a page with fewer items than this, e.g. 7 of 10, is
     * reported as the last one.
     */
    private int mPageSize = 10;
    /**
     * Both builders are cleared and refilled by each payment, so the Alipay listener and the
     * WeChat save read the latest payment's values.
     */
    private final StringBuilder orderTime = new StringBuilder();
    private final StringBuilder outTradeNo = new StringBuilder();
    private String TAG = "=====>";
    /**
     * Request parameters kept between calls so that load-more and refresh reuse the same status
     * and search filters.
     */
    private MyOrderInfoModel mif;
    private String MYORDER = "MYORDER" + TAG;

    private IAllOrderContract.IAllOrderModel myOrderModel;

    public AllOrderPresenter(IAllOrderContract.IAllOrderView baseView) {
        super(baseView);
        myOrderModel = MyOrderModelImpl.getInstance();
    }

    /**
     * 获取我的订单数据
     */
    public void getMyOrderList(int type) {
        mif = new MyOrderInfoModel();
        // The status sent is one below the view's type, e.g. type 1 sends order status 0.
        mif.setOrderStatus(type - 1);
        mif.setPageNum(mPageNum);
        mif.setPageSize(mPageSize);
        mif.setSearchCondition("");
        // The user id is the member shop id of the logged-in user, and the role is fixed at 1.
        mif.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        mif.setUserRole(1);
        getMyOrderList();
    }


    /**
     * 获取我的订单数据
     */
    public void getMyOrderList() {
        // Copies the current page into the shared request, so a load-more call keeps the old
        // filters but changes the page.
        if (mif != null) {
            mif.setPageNum(mPageNum);
        }
        // Page 1 goes to `setOrderData`, which replaces the list; later pages go to
        // `loadMoreData`, which appends. The flag is true when the page is not full. A null total
        // is passed on as null data with the end flag set.
        addDisposable(myOrderModel.getAddressList(mif), new BaseObserver<BaseBean<TotalListModel<OrderModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<OrderModel>> listBaseBean) {
                if (listBaseBean.getCode().equals("100000")) {
                    if (mPageNum == 1) {
                        if (listBaseBean.getData().getTotal() != null) {
                            getBaseView().setOrderData(listBaseBean.getData(), listBaseBean.getData().getList().size() != mPageSize);
                        } else {
                            getBaseView().setOrderData(null, true);
                        }
                    } else {
                        if (listBaseBean.getData().getTotal() != null) {
                            getBaseView().loadMoreData(listBaseBean.getData(), listBaseBean.getData().getList().size() != mPageSize);
                        } else {
                            getBaseView().loadMoreData(null, true);
                        }
                    }
                } else {
                    // Takes back the page increment so the same page is retried on the next
                    // load-more.
                    if (mPageNum > 1) mPageNum--;
                    getBaseView().loadFail();
                }
            }

            @Override
            public void onError(String msg) {
                if (mPageNum > 1) mPageNum--;
                getBaseView().loadFail();
                LogUtil.e(MYORDER, msg);
            }
        });
    }


    /**
     * 获取未支付的订单详情
     */
    public void getNoPayOrderData(String orderNo) {
        // Loads one unpaid order by its order number. Any code other than "100000" shows a timeout
        // toast instead of passing data to the view.
        addDisposable(myOrderModel.getNoPayOrderInfo(orderNo), new BaseObserver<BaseBean<NoPayOrderModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<NoPayOrderModel> modelBaseBean) {
                if (modelBaseBean.getCode().equals("100000")) {
                    LogUtil.e(TAG, modelBaseBean.getData().toString());
                    getBaseView().setNoPayOrderData(modelBaseBean.getData());
                } else {
                    ToastUtils.showText("订单已超时");
                    LogUtil.e(modelBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });

    }

    /**
     * 取消订单
     */
    public void cancelOrder(String id) {
        // On "100000" the view is told the order was cancelled; other codes show a failure toast,
        // and network errors are only logged.
        addDisposable(myOrderModel.cancelOrder(id), new BaseObserver<BaseBean<String>>(getBaseView(), false) {

            @Override
            public void onSuccess(BaseBean<String> model) {
                if (model.getCode().equals("100000")) {
                    ToastUtils.showText("取消成功");
                    getBaseView().cancelOrder();
                } else {
                    ToastUtils.showText("取消失败");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    /**
     * 未支付订单去支付（支付类型 2 为支付宝，其余为微信）
     */
    public void getOrderDetails(DirectPayDTO orderNumber, Context context) {
        // The reply data is pay information for the chosen method: pay type 2 goes to the Alipay
        // path and every other type to `WXPay`. Codes other than "100000" are only logged.
        addDisposable(myOrderModel.noPayToPay(orderNumber), new BaseObserver<BaseBean<String>>(getBaseView(), false) {

            @Override
            public void onSuccess(BaseBean<String> model) {
                if (model.getCode().equals("100000")) {
                    if (orderNumber.getPayType() == 2) {
                        handlePayInfo(model, context);
                    } else {
                        WXPay(context, model.getData());
                    }
                } else {
                    LogUtil.e(model.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }


    /**
     * 处理支付宝去支付支付的回调
     */
    private void handlePayInfo(BaseBean<String> model, final Context context) {
        // Reads `outTradeNo`, `orderTime` and `orderString` from the JSON reply and starts Alipay
        // with `orderString`. The context must be an Activity for the cast. A missing key throws
        // `JSONException`, which is printed, and no listener is set.
        if (model.getCode().equals("100000")) {
            try {
                JSONObject object = new JSONObject(model.getData());
                orderTime.setLength(0);
                outTradeNo.setLength(0);
                outTradeNo.append(object.getString("outTradeNo"));
                orderTime.append(object.getString("orderTime"));
                String orderInfo = object.getString("orderString");
                ALiPayManger.getInstance().pay((Activity) context, orderInfo);
                ALiPayManger.getInstance().setALiPayListener(new ALiPayManger.ALiPayRecall() {
                    @Override
                    public void response(String response) {
                        // Only the exact response "成功" leads to a server query by the stored trade
                        // number; any other response does nothing here. `fail()` calls `payRecall`
                        // on the view.
                        if (response.equals("成功")) {
                            addDisposable(myOrderModel.getALiPayQueryOrder(outTradeNo.toString()), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
                                @Override
                                public void onSuccess(BaseBean<String> model) {
                                    // Only code "100000" reports the payment with the stored trade
                                    // number and time.
                                    if (model.getCode().equals("100000")) {
                                        getBaseView().setALiPayRecall("支付宝支付", outTradeNo.toString(), orderTime.toString());
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    LogUtil.e(TAG, msg);
                                }
                            });
                        }
                    }

                    @Override
                    public void fail() {
                        getBaseView().payRecall();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        // Moves to the next page and loads it; the shared request's filters stay as they were.
        mPageNum++;
        getMyOrderList();
    }

    /** A search has shown page 1 of its list: later pages are of the same search. */
    public void setSearchCondition(String searchCondition) {
        // The shared request must already exist, so `getMyOrderList(int)` has to have run before
        // this.
        mif.setSearchCondition(searchCondition);
        mPageNum = 1;
    }

    public void refreshData() {
        // Resetting to 1 makes the result replace the list instead of appending to it. A refresh
        // shows the whole list again, as before a search.
        mPageNum = 1;
        mif.setSearchCondition("");
        getMyOrderList();
    }


    /**
     * 删除订单
     */
    public void deleteOrder(List<String> orderId) {
        // The id list is turned into a request body by `DataToBodyUtils.dealData`. Errors show the
        // error message as a toast.
        addDisposable(myOrderModel.deleteOrder(DataToBodyUtils.dealData(orderId)), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> model) {
                if (model.getCode().equals("100000")) {
                    ToastUtils.showText("删除成功");
                    // Reloads from page 1, so the result replaces the list through setOrderData.
                    mPageNum = 1;
                    getMyOrderList();
                } else {
                    ToastUtils.showText("删除失败");
                    LogUtil.e(model.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 微信支付
     */
    public void WXPay(Context context, String data) {
        // Copies the WeChat pay fields from the JSON reply into a `PayReq`, sends it through
        // `MyApplication.api`, then saves the pay method, trade number and order time to
        // preferences. A missing key throws before `sendReq`, so nothing is sent or saved.
        PayReq request = new PayReq();
        try {
            JSONObject object = new JSONObject(data);
            orderTime.setLength(0);
            orderTime.append(object.getString("orderTime"));
            outTradeNo.setLength(0);
            outTradeNo.append(object.getString("outTradeNo"));
            request.appId = object.getString("appid");
            request.partnerId = object.getString("partnerid");
            request.prepayId = object.getString("prepayid");
            request.packageValue = object.getString("package");
            request.nonceStr = object.getString("noncestr");
            request.timeStamp = object.getString("timestamp");
            request.sign = object.getString("sign");
            MyApplication.api.sendReq(request);
            SharePreferencesUtil.savePayData(context, "微信支付", outTradeNo.toString(), orderTime.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /////确认是否收货/////////


    public void confirmReceiptOrder(String ownstoreId, String orderId) {
        // The store id goes in as the assist id, with role type 1. On "100000", `refreshData`
        // reloads page 1 and clears the search; other codes are shown as a toast.
        ConfirmReceiptOrderModel model = new ConfirmReceiptOrderModel();
        model.setAssistId(ownstoreId);
        model.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        model.setOrderId(orderId);
        model.setRoleType(1);
        addDisposable(myOrderModel.confirmReceiptOrder(model), new BaseObserver<BaseBean<String>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                if (stringBaseBean.getCode().equals("100000")) {
                    refreshData();
                } else {
                    ToastUtils.showText(stringBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
                ToastUtils.showText(msg);
            }
        });
    }


    /////商品状态/////
    public String getGoodsStatus(int num) {
        // Maps goods status codes 0 to 6 to labels; any other number returns null.
        String status = null;
        switch (num) {
            case 5:
                status = "已收货";
                break;
            case 6:
                status = "已取消";
                break;
            case 4:
                status = "全部发货";
                break;
            case 3:
                status = "部分发货";
                break;
            case 2:
                status = "打包中";
                break;
            case 1:
                status = "待发货";
                break;
            case 0:
                status = "待付款";
                break;
        }
        return status;
    }

    public String getOrderStatus(int num) {

        // Only codes 0, 4 and 5 have labels; any other number returns an empty string, not null.
        String status = "";
        switch (num) {
            case 0:
                status = "待付款";
                break;
            case 4:
                status = "已关闭";
                break;
            case 5:
                status = "无效订单";
                break;
        }
        return status;
    }
}
