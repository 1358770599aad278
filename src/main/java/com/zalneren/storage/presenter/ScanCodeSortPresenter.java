/*
 * Loads a paged list of orders matching a scanned code for the scan-sort view, and also fetches
 * one unpaid order's details and confirms receipt of an order. getScanGoodsData(String) resets to
 * page one and fills the shared request map. refreshData, loadMoreData and confirmReceiptOrder
 * then reuse that map and only rewrite its page number, so that method has to run first. mPageNum
 * is shared by every paging path: the success callback reads it to choose between replacing and
 * appending the list, and failed requests roll it back.
 */
package com.zalneren.storage.presenter;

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
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

public class ScanCodeSortPresenter extends BasePresenter<IAllOrderContract.IScanCodeSortView> {

    private String TAG = "SCANCODESORT==========>";
    /**
     * A page with fewer items than this is taken as the last page in the success callback.
     */
    private int mPageSize = 100;
    private int mPageNum = 1;
    private ParamMap map;
    private IAllOrderContract.IAllOrderModel serviceModel;

    public ScanCodeSortPresenter(IAllOrderContract.IScanCodeSortView baseView) {
        super(baseView);
        serviceModel = MyOrderModelImpl.getInstance();
    }


    /**
     * Starts a new search at page 1, overwriting the map's code, page, size and user keys; the
     * user key is the current user's shop id.
     */
    public void getScanGoodsData(String code) {

        if (map == null) {
            map = new ParamMap();
        }
        mPageNum = 1;
        map.add("code", code)
                .add("pageNum", String.valueOf(mPageNum))
                .add("pageSize", String.valueOf(mPageSize))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());


        getScanGoodsData();
    }

    public void getScanGoodsData() {

        // The callback reads mPageNum when the response arrives, so it acts on the page that
        // loadMoreData or a refresh last set.
        addDisposable(serviceModel.getScanGoodsData(map), new BaseObserver<BaseBean<TotalListModel<OrderModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<OrderModel>> o) {
                if ("100000".equals(o.getCode())) {
                    if (mPageNum == 1) {
                        // The last-page flag compares the list size with mPageSize. With a size of
                        // 100, a 37-item page gives true and a 100-item page gives false, so an
                        // exactly full final page still reports that more may follow.
                        getBaseView().setOrderData(o.getData(), o.getData().getList().size() != mPageSize);
                    } else {
                        getBaseView().loadMoreData(o.getData().getList(), o.getData().getList().size() != mPageSize);
                    }
                } else {
                    // Undoes the increment made by loadMoreData so that a retry asks for the same
                    // page; page 1 is never decremented.
                    if (mPageNum > 1) {
                        --mPageNum;
                    }
                    getBaseView().refreshFail();
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                // A request error rolls the page back in the same way, but this path shows a toast
                // and does not call refreshFail.
                if (mPageNum > 1) {
                    --mPageNum;
                }
                ToastUtils.showText(msg);


                LogUtil.e(msg);
            }
        });
    }

    /**
     * Before the first getScanGoodsData(String), the only place map is created, there is nothing
     * to refresh and the view's refresh ends.
     */
    public void refreshData() {
        if (map == null) {
            getBaseView().refreshFail();
            return;
        }
        mPageNum = 1;
        map.add("pageNum", String.valueOf(mPageNum));
        getScanGoodsData();
    }

    /**
     * mPageNum advances before the request and is rolled back if the request fails.
     */
    public void loadMoreData() {
        ++mPageNum;
        map.add("pageNum", String.valueOf(mPageNum));
        getScanGoodsData();
    }

    /**
     * Looks up one unpaid order by its trade number and hands the result to the view. Another
     * response code shows a toast, while a request error is only logged.
     */
    public void getNoPayOrderData(String outTradeNo) {
        addDisposable(serviceModel.getNoPayOrderInfo(outTradeNo), new BaseObserver<BaseBean<NoPayOrderModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<NoPayOrderModel> o) {
                if (o.getCode().equals("100000")) {
                    LogUtil.e(TAG, o.getData().toString());
                    getBaseView().setNoPayOrderData(o.getData());
                } else {
                    ToastUtils.showText("数据获取失败");
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    /**
     * After a confirmed receipt, the list reloads from page 1 with the existing search map. Any
     * other response code does nothing, and an error is only logged.
     */
    public void confirmReceiptOrder(ConfirmReceiptOrderModel dto) {
        addDisposable(serviceModel.confirmReceiptOrder(dto), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")) {
                    mPageNum = 1;
                    map.add("pageNum", String.valueOf(mPageNum));
                    getScanGoodsData();
                    ToastUtils.showText("收货成功");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);

            }
        });
    }

    /**
     * Maps order status codes 0 through 6 to display labels; any other code returns null.
     */
    public String getGoodsStatus(int code){
        String s =null;
        switch (code){
            case 0:
                s="待付款";
                break;
            case 1:
                s="待发货";
                break;
            case 2:
                s="打包中";
                break;
            case 3:
                s="部分发货";
                break;
            case 4:
                s="全部发货";
                break;
            case 5:
                s="已收货";
                break;
            case 6:
                s="已取消";
                break;

        }
        return s;
    }
}
