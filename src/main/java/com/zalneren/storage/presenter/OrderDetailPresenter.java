/*
 * Loads order details and unpaid-order information through the order network model, passes them to
 * the detail view, and confirms receipt of an order. It also turns numeric goods and order status
 * codes into display labels. The model is assigned in an instance initializer. Only the code
 * "100000" counts as success, and every onError here only logs.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.NoPayOrderModel;
import com.zalneren.storage.bean.datacallback.OrderDetailModel;
import com.zalneren.storage.contract.IOrderDetailContract;
import com.zalneren.storage.network.impl.MyOrderModelImpl;
import com.zalneren.storage.network.model.ConfirmReceiptOrderModel;
import com.zalneren.storage.network.model.OrderInfoModel;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ToastUtils;

public class OrderDetailPresenter extends BasePresenter<IOrderDetailContract.IOrderDetailView> {

    private String TAG = "ORDERDETAIL======>";
    public OrderDetailPresenter(IOrderDetailContract.IOrderDetailView baseView) {
        super(baseView);
    }

    private IOrderDetailContract.IOrderDetailModel model;

    {
        // The instance initializer runs as part of construction, so model is already set before
        // any request method can be called.
        model = MyOrderModelImpl.getInstance();
    }
    public void getOrderDetailData(String id,String orderNum){
        OrderInfoModel orderInfoModel = new OrderInfoModel();
        orderInfoModel.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        // Exactly one key is sent: id when it is non-null, otherwise orderNum. Example: ("5", "X")
        // sends id 5 and ignores "X", while (null, "X") sends order number "X".
        if(id==null){
            orderInfoModel.setOrderNum(orderNum);
        }else{
            orderInfoModel.setId(id);
        }

        orderInfoModel.setUserRole(1);
        addDisposable(model.getOrderDetailData(orderInfoModel), new BaseObserver<BaseBean<OrderDetailModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<OrderDetailModel> o) {
                if(o.getCode().equals("100000")){
                    getBaseView().setOrderData(o.getData());
                }else{
                    // A non-success code leaves the view unchanged and is only logged.
                    LogUtil.e(TAG,o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
              LogUtil.e(TAG,msg);
            }
        });
    }

    public void getNoPayOrderData(String outTradeNo){
        addDisposable(model.getNoPayOrderInfo(outTradeNo), new BaseObserver<BaseBean<NoPayOrderModel>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<NoPayOrderModel> o) {
                if(o.getCode().equals("100000")){
                    // Logs the data's toString before passing it on, so getData() must be non-null
                    // on success.
                    LogUtil.e(TAG,o.getData().toString());
                    getBaseView().setNoPayOrderData(o.getData());
                }else {
                    ToastUtils.showText(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });
    }

    public void confirmReceiptOrder(ConfirmReceiptOrderModel orderModel){
        addDisposable(model.confirmReceiptOrder(orderModel), new BaseObserver<BaseBean<String>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if(o.getCode().equals("100000")){
                    // Only success gives user feedback. A non-success code is ignored and errors
                    // are only logged.
                    ToastUtils.showText("收货成功");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * [{"label":"待付款","status":0},{"label":"待发货","status":1},{"label":"打包中","status":2},{"label":"部分发货","status":3},
     * {"label":"全部发货","status":4},{"label":"已收货","status":5},{"label":"已取消","status":6}]
     */
    public String getGoodsStatus(int status){
        // Codes outside 0–6 match no case, so the method returns null, and a caller that displays
        // the result must handle that.
        String str=null;
        switch (status){
            case 0:
                str="待付款";
                break;
            case 1:
                str="待发货";
                break;
            case 2:
                str="打包中";
                break;
            case 3:
                str="部分发货";
                break;
            case 4:
                str="全部发货";
                break;
            case 5:
                str="已收货";
                break;
            case 6:
                str="已取消";
                break;
        }
        return str;
    }

    /**
     * [{"label":"待付款","status":0},{"label":"待发货","status":1},{"label":"已发货","status":2},{"label":"已完成","status":3},
     * {"label":"已关闭","status":4},{"label":"无效订单","status":5}]
     */
    public String getOrderStatus(int status){
        // Returns null outside 0–5. Codes 0 and 1 share labels with getGoodsStatus, but from 2 on
        // the meanings differ, so the two mappings cannot be swapped.
        String str=null;
        switch (status){
            case 0:
                str="待付款";
                break;
            case 1:
                str="待发货";
                break;
            case 2:
                str="已发货";
                break;
            case 3:
                str="已完成";
                break;
            case 4:
                str="已关闭";
                break;
            case 5:
                str="无效订单";
                break;
        }

        return str;
    }
}
