/*
 * Loads the user's after-sale (refund) orders page by page and lets the user revoke a refund
 * request. Each list request carries a kind that picks the view callback: `GETDATA` (0) sets the
 * list, `ADDREFUNDDATA` (1) appends and `REFRESHREFUNDDATA` (2) refreshes. The status of the last
 * request is kept in `type`, so `addMoreData` and `refreshData` reuse it. Until
 * `getRefundOrderList(int, int)` has run, that status is 0. The page number is shared by every
 * request and reset to 1 by `refreshData`.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.RefundOrderModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IAllRefundContract;
import com.zalneren.storage.network.impl.MyOrderModelImpl;
import com.zalneren.storage.network.model.GetRefundModel;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ToastUtils;

public class AllRefundPresenter extends BasePresenter<IAllRefundContract.IAllRefundVeiw> {
    /**
     * Page currently requested, starting at 1.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;
    private String TAG = "=====>";
    private int type;
    private String ALLREFUND = "ALLREFUND" + TAG;
    private IAllRefundContract.IAllRefundModel myOrderModel;
    /**
     * These three values are the `kind` argument that picks which view method gets the page.
     */
    private int ADDREFUNDDATA = 1;
    private int REFRESHREFUNDDATA = 2;
    private int GETDATA = 0;


    public AllRefundPresenter(IAllRefundContract.IAllRefundVeiw baseView) {
        super(baseView);
        myOrderModel = MyOrderModelImpl.getInstance();
    }

    /**
     * 添加更多数据
     */
    public void addMoreData() {
        // Requests the next page with the last status; a network error on this kind lowers the
        // page again.
        mPageNum++;
        getRefundOrderList(type, ADDREFUNDDATA);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        mPageNum = 1;
        getRefundOrderList(type, REFRESHREFUNDDATA);
    }

    /**
     * 获取售后列表
     *
     * @param orderNum 售后订单状态
     */
    public void getRefundOrderList(int orderNum, int kind) {
        // Keeps the status so later load-more and refresh calls ask for the same list; the page
        // comes from the current `mPageNum`.
        type = orderNum;
        GetRefundModel grm = new GetRefundModel();
        grm.setOrderStatus(orderNum);
        grm.setPageNum(mPageNum);
        grm.setPageSize(mPageSize);
        grm.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        grm.setUserRole(1);
        getRefundOrderList(grm, kind);
    }


    /**
     * @param grm 售后列表请求参数
     */
    public void getRefundOrderList(GetRefundModel grm, final int kind) {
        addDisposable(myOrderModel.getRefundOrderData(grm), new BaseObserver<BaseBean<TotalListModel<RefundOrderModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<RefundOrderModel>> listBaseBean) {
                if (listBaseBean.getCode().equals("100000")) {
                    if (kind == GETDATA) {
                        // The end flag is true when the page holds fewer items than the page size,
                        // e.g. 4 of 10.
                        getBaseView().setRefundOrderData(listBaseBean.getData(), listBaseBean.getData().getList().size() == mPageSize ? false : true);
                    } else if (kind == ADDREFUNDDATA) {
                        getBaseView().addRefundData(listBaseBean.getData(), listBaseBean.getData().getList().size() == mPageSize ? false : true);
                    } else if (kind == REFRESHREFUNDDATA) {
                        getBaseView().refreshRefundData(listBaseBean.getData(), listBaseBean.getData().getList().size() == mPageSize ? false : true);
                    }
                } else {
                    // A code other than "100000" is shown as a toast and the view is told the load
                    // failed.
                    getBaseView().loadFail();
                    ToastUtils.showText(listBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(ALLREFUND + type, msg);
                // Only load-more raised the page, so only that kind steps it back.
                if (kind == ADDREFUNDDATA && mPageNum > 1) {
                    mPageNum--;
                }
                getBaseView().loadFail();
            }
        });
    }

    public void revokeRefundOrder(String orderId) {
        // The server message is always toasted first; on "100000" the list is reloaded from page
        // 1.
        addDisposable(myOrderModel.revokeRefundOrder(orderId), new BaseObserver<BaseBean<String>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                ToastUtils.showText(stringBaseBean.getMsg());
                if (stringBaseBean.getCode().equals("100000")) {
                    // Reloads from the first page.
                    refreshData();
                    ToastUtils.showText("撤销成功");
                } else {
                    ToastUtils.showText(stringBaseBean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(ALLREFUND, msg);
            }
        });
    }
}
