/*
 * Refund-only counterpart of the return-goods presenter: it loads refundable goods, gets the
 * amount for the current selection, loads reasons and submits the refund request, with no picture
 * handling. The load calls ignore the response code and skip null data. A price parse failure is
 * reported through the view's onErrorCode, and a successful submit closes the screen. Network
 * errors are only logged, so the user is not told when a request fails.
 */
package com.zalneren.storage.presenter;

import android.content.Context;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.RefundGoodsListModel;
import com.zalneren.storage.bean.datacallback.AfterSaleReasonModel;
import com.zalneren.storage.bean.datacallback.RefundGoodsModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IRefundMoneyContract;
import com.zalneren.storage.network.impl.MyOrderModelImpl;
import com.zalneren.storage.network.model.PostRefundMoneyModel;
import com.zalneren.storage.network.model.RefundInfoDtoList;
import com.zalneren.storage.network.model.WaitRefundModel;
import com.zalneren.storage.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款Presenter
 */
public class RefundMoneyPresenter extends BasePresenter<IRefundMoneyContract.IRefundMoneyView> {
    /**
     * Held as the concrete MyOrderModelImpl rather than a contract interface.
     */
    private MyOrderModelImpl myOrderModel;
    private String TAG = "REFUNDMONEY=======>";

    public RefundMoneyPresenter(IRefundMoneyContract.IRefundMoneyView baseView) {
        super(baseView);
        myOrderModel = MyOrderModelImpl.getInstance();
    }

    /**
     * Builds the same row wrappers as the goods presenter: each item is unchecked, with its full
     * goods count as the refundable amount.
     */
    public void getRefundMineyData(WaitRefundModel refundModel) {
        addDisposable(myOrderModel.getRefundData(refundModel), new BaseObserver<BaseBean<List<RefundGoodsModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<List<RefundGoodsModel>> o) {
                // The response code is not checked. A null data list is skipped before any item
                // is built.
                if (o.getData() == null) {
                    return;
                }
                LogUtil.e("TAG",o.getData().toString());
                List<RefundGoodsListModel> list = new ArrayList<>();
                for (RefundGoodsModel goodsModel : o.getData()) {
                    RefundGoodsListModel listModel = new RefundGoodsListModel();
                    listModel.setCanRefundNum(goodsModel.getGoodsNum());
                    listModel.setCheck(false);
                    listModel.setRefundGoodsModel(goodsModel);
                    list.add(listModel);
                }
                getBaseView().setRefundGoodsData(list);


            }

            @Override
            public void onError(String msg) {
                // Only logged. The view is not updated, so the list stays as it was.
                LogUtil.e("TAG",msg);
            }
        });
    }

    public void getSelectGoodsPriceData(RefundInfoDtoList dto) {
        addDisposable(myOrderModel.getSelectRefundGoodsPrice(dto), new BaseObserver<ResponseBody>(getBaseView(), false) {
            @Override
            public void onSuccess(ResponseBody o) {
                try {
                    // Same nested "data" parsing as the return-goods presenter. Parse or read
                    // errors are caught: the view is not updated, and the user is asked to retry.
                    String data = new JSONObject(o.string()).getString("data");
                    JSONObject object = new JSONObject(data);
                    double money = object.getDouble("money");
                    double shipping = object.getDouble("shipping");
                    getBaseView().setRefundMoney(money,shipping);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    getBaseView().onErrorCode("请稍后再试");
                }
            }

            @Override
            public void onError(String msg) {

                // A failed price request only logs, so the shown amount is not refreshed.
                LogUtil.e(TAG,msg);
            }
        });
    }

    public void getAfterSaleReason(Map<String,String> map){
        addDisposable(myOrderModel.getAfterSaleReason(map), new BaseObserver<BaseBean<TotalListModel<AfterSaleReasonModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<AfterSaleReasonModel>> o) {
                // The response code is not checked. Null data is skipped.
                if (o.getData() == null) {
                    return;
                }
                LogUtil.e(TAG,o.getData().toString());
                getBaseView().setAfterSaleReason(o.getData());

            }

            @Override
            public void onError(String msg) {
                // Only logged, so the reason list stays empty if the request fails.
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * The request goes through postRefundApply, not the goods-return endpoint.
     */
    public void postRefundApply(Context context,PostRefundMoneyModel postRefund){
        addDisposable(myOrderModel.postRefundApply(postRefund), new BaseObserver<BaseBean<String>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                // Only code "100000" reaches the view, which then closes. Any other code shows a
                // failure message.
                if (o.getCode().equals("100000")){
                    getBaseView().onErrorCode("提交成功");
                    getBaseView().closeActivity();

                } else {
                    getBaseView().onErrorCode("提交失败");
                }
            }

            @Override
            public void onError(String msg) {
                // Only logged, so a network failure leaves the screen open with no message.
                LogUtil.e(TAG,msg);
            }


        });
    }
}
