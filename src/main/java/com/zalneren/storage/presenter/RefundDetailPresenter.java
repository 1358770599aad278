/*
 * Loads and shows the detail of one after-sale order, lets the user revoke it or enter return
 * shipping, and maps status codes to timeline rows, icons and stage text. getRefundDetail sends
 * the order number and type and passes the result, plus any parsed return images, to the view. It
 * also stores the id and status it was given, and revokeRefundOrder reloads the detail from those
 * stored values after a successful revoke, so it relies on getRefundDetail having run first.
 * getLogistCompanys fetches carriers for a picker dialog, and fillInLogist submits the chosen
 * carrier with a tracking number. The remaining methods are pure lookups with no network calls.
 */
package com.zalneren.storage.presenter;

import android.widget.TextView;

import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.LogistCompanyModel;
import com.zalneren.storage.bean.datacallback.RefundDetailModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IAllRefundContract;
import com.zalneren.storage.network.impl.MyOrderModelImpl;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;

public class RefundDetailPresenter extends BasePresenter<IAllRefundContract.IRefundDetailView> {
    /**
     * Typed as the contract's model interface but filled from the shared MyOrderModelImpl
     * instance, so every presenter here talks to the same model object.
     */
    private IAllRefundContract.IAllRefundModel myOrderModel;
    private String TAG = "REFUNDDETAIL==========>";
    /**
     * Last order number passed to getRefundDetail. It stays null until that method runs, and it is
     * read back when a revoke succeeds.
     */
    private String id;
    /**
     * Last order type passed to getRefundDetail. It is 0 until that call, and it is reused for the
     * reload after a revoke.
     */
    private int status;

    public RefundDetailPresenter(IAllRefundContract.IRefundDetailView baseView) {
        super(baseView);
        myOrderModel = MyOrderModelImpl.getInstance();
    }

    /**
     * status does two jobs: it is sent to the server as orderType, and it decides whether
     * returnImg is parsed into picture URLs.
     */
    public void getRefundDetail(final String id, final int status) {
        this.id = id;
        this.status = status;
        ParamMap params = new ParamMap();
        // Both values go out as strings, for example id "R1" with status 2 gives numNo "R1" and
        // orderType "2".
        params.add("numNo", id).add("orderType", String.valueOf(status));
        RequestBody requestBody = DataToBodyUtils.dealData(params);
        addDisposable(myOrderModel.getRefundDetail(requestBody), new BaseObserver<BaseBean<RefundDetailModel>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<RefundDetailModel> o) {
                // The literal comes first, so a null code falls into the else branch instead of
                // throwing.
                if ("100000".equals(o.getCode())){
                    String returnImg = o.getData().getReturnImg();
                    List<String> imgStrs = new ArrayList<>();
                    // Only type 2 orders have their returnImg parsed. For any other type the view
                    // gets an empty list. For example, returnImg ["a.jpg","b.jpg"] gives two list
                    // entries.
                    if (status == 2){
                        if (returnImg != null) {
                            try {
                                JSONArray array = new JSONArray(returnImg);
                                for (int i = 0; i < array.length(); i++) {
                                    imgStrs.add(array.get(i).toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // On success the view is updated even when the image list is empty.
                    getBaseView().setRefundDetail(o.getData(), imgStrs);
                }else {
                    ToastUtils.showText("请稍后再试");
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * id here is the return order id from the caller, not the stored field. The company supplies
     * both its name and its code, and num is sent as sid.
     */
    public void fillInLogist(LogistCompanyModel company, String num, String id) {
        ParamMap params = new ParamMap();
        params.add("companyName",company.getName())
                .add("returnOrderId", id)
                .add("code",company.getCode())
                .add("sid",num);

        RequestBody requestBody = DataToBodyUtils.dealData(params);
        addDisposable(myOrderModel.fillInLogisteNum(requestBody), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")){
                    getBaseView().fillInLogiste(true);
                }else {
                    ToastUtils.showText("修改失败");
                    LogUtil.e(TAG,o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * The id goes to the model as is, not wrapped in a request body like the other calls.
     */
    public void revokeRefundOrder(String id){
        addDisposable(myOrderModel.revokeRefundOrder(id), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")){
                    ToastUtils.showText("撤销成功");
                    // The reload uses the stored fields, not the id argument, so the screen
                    // refreshes the order it last loaded. Without an earlier getRefundDetail call
                    // it would send a null number and type 0.
                    getRefundDetail(RefundDetailPresenter.this.id, RefundDetailPresenter.this.status);

                }else {
                    ToastUtils.showText("撤销失败");
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * et_company is passed to the view untouched so the dialog can write the chosen company into
     * it.
     */
    public void getLogistCompanys(TextView et_company) {
        ParamMap params = new ParamMap();
        // One page of up to 500 carriers is requested, and no further pages are fetched.
        params.add("pageNum","1").add("pageSize","500");
        addDisposable(myOrderModel.getLogistCompanys(params), new BaseObserver<BaseBean<TotalListModel<LogistCompanyModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<LogistCompanyModel>> o) {
                if (o.getCode().equals("100000")){
                    getBaseView().openCompanysDialog(o.getData().getList(),et_company);
                }else {
                    ToastUtils.showText("请稍后再试");
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(TAG,msg);
            }
        });
    }


    /**
     * 求订单详情分解的物流信息，不够要补全
     * @param logList
     * @param kind 1：退款，2：退货
     */
    public void delLogistData(List<RefundDetailModel.LogListDTO> logList,int kind){
        // The list is changed in place and must not be empty, because each check reads its last
        // entry. Checks run in sequence against the new last entry, so they cascade: [1] becomes
        // [1,2,3], [2] becomes [2,3], and [1,2,3] is left as it is. Added rows set only status and
        // statusStr.
        if (kind == 1){
            if (logList.get(logList.size() -1).getStatus() == 1){
                RefundDetailModel.LogListDTO model = new RefundDetailModel.LogListDTO();
                model.setStatus(2);
                model.setStatusStr("订单取消");
                logList.add(model);
            }
            if (logList.get(logList.size() -1).getStatus() == 2){
                RefundDetailModel.LogListDTO model = new RefundDetailModel.LogListDTO();
                model.setStatus(3);
                model.setStatusStr("退款");
                logList.add(model);
            }
        }else {
            if (logList.get(logList.size() -1).getStatus() == 4){
                RefundDetailModel.LogListDTO model = new RefundDetailModel.LogListDTO();
                model.setStatus(5);
                model.setStatusStr("店铺受理");
                logList.add(model);
            }
            if (logList.get(logList.size() -1).getStatus() == 5){
                RefundDetailModel.LogListDTO model = new RefundDetailModel.LogListDTO();
                model.setStatus(8);
                model.setStatusStr("买家退货");
                logList.add(model);
            }
            if (logList.get(logList.size() -1).getStatus() == 8){
                RefundDetailModel.LogListDTO model = new RefundDetailModel.LogListDTO();
                model.setStatus(9);
                model.setStatusStr("退款完成");
                logList.add(model);
            }
        }
    }

    /**
     * 退款退货物流图片
     * @param status
     * @param isCompleted
     * @return
     */
    public int refundGoodsImage(int status,boolean isCompleted){
        // Statuses outside the cases return 0, not a drawable id. isCompleted picks the
        // highlighted variant, and 6, 7 and 10 all share the failure icon.
        int resId = 0;
        switch (status)
        {
            case 4:
                resId = isCompleted ? R.drawable.icon_step1_light : R.drawable.icon_step1;
                break;
            case 5:
                resId = isCompleted ? R.drawable.icon_step2_light : R.drawable.icon_step2;
                break;
            case 6:
            case 7:
            case 10:
                resId = isCompleted ? R.drawable.icon_fail_light : R.drawable.icon_fail;
                break;
            case 8:
                resId = isCompleted ? R.drawable.icon_step3_light : R.drawable.icon_step3;
                break;
            case 9:
                resId = isCompleted ? R.drawable.icon_success_light : R.drawable.icon_success;
                break;
        }
        return resId;

    }

    /**
     * This numbering differs from the goods timeline: here 4 means failure and 3 means success.
     * For example, refundMoneyImage(4, true) gives icon_fail_light, while refundGoodsImage(4,
     * true) gives icon_step1_light.
     */
    public int refundMoneyImage(int status,boolean isCompleted) {
        int resId = 0;
        switch (status)
        {
            case 1:
                resId = isCompleted ? R.drawable.icon_money_step1_light : R.drawable.icon_money_step1;
                break;
            case 2:
                resId = isCompleted ? R.drawable.icon_money_step2_light : R.drawable.icon_money_step2;
                break;
            case 3:
                resId = isCompleted ? R.drawable.icon_success_light : R.drawable.icon_success;
                break;
            case 4:
                resId = isCompleted ? R.drawable.icon_fail_light : R.drawable.icon_fail;
                break;
        }
        return resId;
    }

    /**
     * 1 to 3 describe refund-only stages and 4 to 10 describe return-of-goods stages. An unlisted
     * status returns an empty string, not null.
     */
    public String refundStage(int status){
        String stageStr = "";
        switch (status) {
            case 1:
                stageStr = "您已发起退款申请，请等待系统处理";
                break;
            case 2:
                stageStr = "您已发起退款申请，系统处理中";
                break;
            case 3:
                stageStr = "您已发起退款申请，退款完成";
                break;
            case 4:
                stageStr = "您已发起退货申请，请等待客服处理";
                break;
            case 5:
                stageStr = "退货申请已通过，请寄回商品";
                break;
            case 6:
                stageStr = "抱歉，您发起退货申请，已被客服驳回，有问题请联系客服";
                break;
            case 7:
                stageStr = "您发起退货申请，已被您撤回";
                break;
            case 8:
                stageStr = "您的货品已寄出，商家等待收货";
                break;
            case 9:
                stageStr = "您的退货已收到，款项已退回";
                break;
            case 10:
                stageStr = "您发起退货申请，退款失败，有问题请联系客服";
                break;
        }
        return stageStr;
    }

}
