package com.zalneren.storage.activity;

import android.content.Intent;

import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.bean.datacallback.NoPayOrderModel;
import com.zalneren.storage.bean.datacallback.OrderModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IAllOrderContract;

/**
 * Where the order list's cancel and pay calls (AllOrderPresenter) answer when the order details or
 * scan sorting screen makes them from its dialogs: the same pay screens as the list, and the
 * screen's own reload once an order is cancelled.
 */
class OrderActionsView implements IAllOrderContract.IAllOrderView {
    private final BaseActivity<?> screen;
    private final Runnable reload;

    OrderActionsView(BaseActivity<?> screen, Runnable reload) {
        this.screen = screen;
        this.reload = reload;
    }

    @Override
    public void setALiPayRecall(String paytype, String orderno, String ordertime) {
        Intent intent = new Intent(screen, PaySuccessActivity.class);
        intent.putExtra("paytype", paytype);
        intent.putExtra("orderno", orderno);
        intent.putExtra("ordertime", ordertime);
        screen.startActivity(intent);
    }

    @Override
    public void payRecall() {
        screen.startActivity(new Intent(screen, PayFailActivity.class));
        screen.finish();
    }

    @Override
    public void cancelOrder() {
        reload.run();
    }

    @Override
    public void setWxPayRecall() {
    }

    @Override
    public void loadFail() {
    }

    @Override
    public void setOrderData(TotalListModel<OrderModel> data, boolean isLastPage) {
    }

    @Override
    public void setNoPayOrderData(NoPayOrderModel data) {
    }

    @Override
    public void loadMoreData(TotalListModel<OrderModel> data, boolean isLastPage) {
    }

    @Override
    public void onErrorCode(String msg) {
        screen.onErrorCode(msg);
    }

    @Override
    public void showLoading() {
        screen.showLoading();
    }

    @Override
    public void hideLoading() {
        screen.hideLoading();
    }
}
