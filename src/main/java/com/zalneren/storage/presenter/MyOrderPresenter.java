/*
 * Fetches the user's orders for a query described by MyOrderInfoModel and hands the whole paged
 * result to the view. It keeps no paging state, so the caller builds the query, including any page
 * values, for each request.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.OrderModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IAllOrderContract;
import com.zalneren.storage.network.impl.MyOrderModelImpl;
import com.zalneren.storage.network.model.MyOrderInfoModel;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ToastUtils;

/**
 * 我的订单Presenter
 */
public class MyOrderPresenter extends BasePresenter<IAllOrderContract.IMyOrderView> {

    private String TAG = "=====>";
    /**
     * Log tag built from TAG, giving "MYORDER=====>".
     */
    private String MYORDER = "MYORDER"+TAG;

    private IAllOrderContract.IAllOrderModel myOrderModel;

    public MyOrderPresenter(IAllOrderContract.IMyOrderView baseView) {
        super(baseView);
        myOrderModel = MyOrderModelImpl.getInstance();
    }

    public void getMyOrderList(MyOrderInfoModel mif){
        // The order request goes through the model's getAddressList with the caller's query,
        // unchanged.
        addDisposable(myOrderModel.getAddressList(mif),new BaseObserver<BaseBean<TotalListModel<OrderModel>>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<OrderModel>> o) {
                //请求回来订单全部数据
                if(o.getCode().equals("100000")){
                    // The whole TotalListModel, not just its list, is passed on. A failed code
                    // only logs the code and shows a fixed retry message.
                    getBaseView().setOrderData(o.getData());
                }else{
                    LogUtil.e(MYORDER,o.getCode());
                    ToastUtils.showText("请稍后再试");
                }

            }

            @Override
            public void onError(String msg) {
                LogUtil.e(MYORDER,msg);
                ToastUtils.showText(msg);
            }
        });
    }


}
