/*
 * Drives the return-of-goods application: it loads the goods that can be returned, asks the server
 * for the refund amount when the selection changes, loads after-sale reasons, uploads and deletes
 * proof pictures, and submits the application. Every result reaches the screen through view
 * callbacks. Except for the price query, a response counts as success only when its code is
 * "100000". The price query reads a raw body and parses the money and shipping values itself.
 * getGoodsStatue is a local lookup with no network call.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.RefundGoodsListModel;
import com.zalneren.storage.bean.datacallback.AfterSaleReasonModel;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.bean.datacallback.RefundGoodsModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IRefundGoodsContract;
import com.zalneren.storage.network.impl.MyOrderModelImpl;
import com.zalneren.storage.network.model.RefundInfoDtoList;
import com.zalneren.storage.network.model.RefundOrderModel;
import com.zalneren.storage.network.model.WaitRefundModel;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundGoodsPresenter extends BasePresenter<IRefundGoodsContract.IRefundGoodsView> {
    private String TAG = "REFUNDGOODS=======>";
    /**
     * Typed as the contract interface and filled from the shared MyOrderModelImpl instance.
     */
    private IRefundGoodsContract.IRefundGoodsModel model;
    public RefundGoodsPresenter(IRefundGoodsContract.IRefundGoodsView baseView) {
        super(baseView);
        model = MyOrderModelImpl.getInstance();
    }

    /**
     * Each returned item is wrapped in a list row before the view sees it.
     */
    public void getRefundGoodsData(WaitRefundModel refundModel) {
        addDisposable(model.getRefundData(refundModel), new BaseObserver<BaseBean<List<RefundGoodsModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<List<RefundGoodsModel>> o) {
                if (o.getCode().equals("100000")){
                    List<RefundGoodsListModel> list = new ArrayList<>();
                    for (RefundGoodsModel goodsModel : o.getData()) {
                        RefundGoodsListModel listModel = new RefundGoodsListModel();
                        // The refundable count starts at the full goods count and no row starts
                        // checked, so the screen opens with nothing selected.
                        listModel.setCanRefundNum(goodsModel.getGoodsNum());
                        listModel.setCheck(false);
                        listModel.setRefundGoodsModel(goodsModel);
                        list.add(listModel);
                    }
                    getBaseView().setRefundGoodsData(list);

                }else {
                    ToastUtils.showText("请稍后再试");
                    LogUtil.e(o.getCode());
                }

            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                // Network errors show a generic retry message instead of the server's text.
                ToastUtils.showText("请稍后再试");
            }
        });
    }

    /**
     * 勾选商品后，调用接口获取金额
     * @param dto
     */
    public void getSelectGoodsPriceData(RefundInfoDtoList dto) {
        // The body is read as raw text and parsed by hand instead of through BaseBean.
        addDisposable(model.getSelectRefundGoodsPrice(dto), new BaseObserver<ResponseBody>(getBaseView(), false) {
            @Override
            public void onSuccess(ResponseBody o) {
                try {
                    // An OkHttp body can be read only once, so o.string() is called a single time.
                    // The "data" value is re-parsed as its own object.
                    String data = new JSONObject(o.string()).getString("data");
                    JSONObject object = new JSONObject(data);
                    double money = object.getDouble("money");
                    double shipping = object.getDouble("shipping");
                    getBaseView().setRefundMoney(money,shipping);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    ToastUtils.showText("请稍后再试");
                }
            }

            @Override
            public void onError(String msg) {
                // Only logged, so the user gets no feedback when the price request fails.
                LogUtil.e(TAG,msg);

            }
        });
    }

    public void getAfterSaleReason(Map<String,String> map){
        addDisposable(model.getAfterSaleReason(map), new BaseObserver<BaseBean<TotalListModel<AfterSaleReasonModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<AfterSaleReasonModel>> o) {
                if (o.getCode().equals("100000")){
                    getBaseView().setAfterSaleReason(o.getData());
                }else {
                    // Any non-success code shows a network error toast, and the view is not
                    // called.
                    LogUtil.e(o.getCode());
                    ToastUtils.showText("网络有误，请稍后再试");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * The path is not checked here. The file is sent under form field "file" with its own name as
     * the part file name.
     */
    public void postPicFile(String path) {
        File file = new File(path);
        RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imgfile = MultipartBody.Part.createFormData("file",file.getName(),mFile);
        addDisposable(model.postPicFile(imgfile), new BaseObserver<BaseBean<PostFileModel>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<PostFileModel> o) {
                if (o.getCode().equals("100000")){
                    // The server's file record is handed to the view to add as a new picture.
                    getBaseView().addNewPic(o.getData());
                }else {
                    ToastUtils.showText("上传失败");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                ToastUtils.showText("上传失败");
            }
        });
    }

    /**
     * fileName is captured so deleteSuccess can tell the view which picture to remove after the
     * server confirms.
     */
    public void deletePicFile(final String fileName) {
        ParamMap params = new ParamMap();
        params.add("fileName", fileName);
        addDisposable(model.deletePicFile(DataToBodyUtils.dealData(params)), new BaseObserver<BaseBean<String>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")){
                    // The success message goes through the view's onErrorCode, the same channel
                    // used for error text.
                    getBaseView().onErrorCode("删除成功");
                    getBaseView().deleteSuccess(fileName);
                }else {
                    ToastUtils.showText("删除失败");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });
    }

    public void postRefundApply(RefundOrderModel postRefund){
        addDisposable(model.postRefundGoodsApply(postRefund), new BaseObserver<BaseBean<String>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")){
                    // After the success message, applyRecall lets the view react to the completed
                    // submission.
                    getBaseView().onErrorCode("提交成功");
                    getBaseView().applyRecall();
                }else {
                    ToastUtils.showText("提交失败");
                }
            }

            @Override
            public void onError(String msg) {
                // Only logged. No toast is shown, so a failed submit is silent here.
                LogUtil.e(TAG,msg);
            }


        });
    }

    /**
     * Maps order shipping states 0 to 5 to labels. Any other value returns null, unlike
     * refundStage, which returns an empty string.
     */
    public String getGoodsStatue(int state){
        String status = null;
        switch (state) {
            case 0:
                status =  "待付款";
                break;
            case 1:
                status =  "待发货";
                break;
            case 2:
                status =  "打包中";
                break;
            case 3:
                status =  "部分发货";
                break;
            case 4:
                status =  "全部发货";
                break;
            case 5:
                status =  "已收货";
                break;
        }
        return status;
    }

}
