/*
 * Loads the shop's owner list and changes an owner's status, reporting each outcome to the view.
 * Both operations use the singleton model from ShopOwnerModelImpl and are registered through
 * addDisposable. getMyShoperData builds a request object from the sort parameters and the
 * logged-in user's shop id. setShoperStatus sends a map built by the caller and tells the view
 * which row to update.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyShopOwnerContract;
import com.zalneren.storage.network.impl.ShopOwnerModelImpl;
import com.zalneren.storage.network.model.GetMyShoperListModel;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ToastUtils;

import java.util.Map;

public class MyShopOwnerPresenter extends BasePresenter<IMyShopOwnerContract.IMyShopOwnerView> {

    private IMyShopOwnerContract.IMyShopOwnerModel model;

    /**
     * Only one page of up to 100 owners is fetched, because mPageNum is never changed in this
     * class.
     */
    private int mPageSize = 100;
    private int mPageNum = 1;
    private String TAG = "MYSHOPOWNER====>";

    public MyShopOwnerPresenter(IMyShopOwnerContract.IMyShopOwnerView baseView) {
        super(baseView);
        model = ShopOwnerModelImpl.getInstance();
    }

    /**
     * orderField and orderType must be non-null, since equals is called on them directly.
     */
    public void getMyShoperData(String orderField, String orderType, String unionName){

        // For create_time the requested direction is inverted, so "asc" is sent as "desc" and any
        // other value as "asc"; other fields keep the direction given.
        if(orderField.equals("create_time")){
            if(orderType.equals("asc")){
                orderType = "desc";
            }else{
                orderType = "asc";
            }
        }

        GetMyShoperListModel getMyShoperListModel = new GetMyShoperListModel();
        getMyShoperListModel.setMemberShopId(MyApplication.getUserDataDto().getMemberShopId());
        getMyShoperListModel.setPageNum(mPageNum);
        getMyShoperListModel.setPageSize(mPageSize);
        getMyShoperListModel.setOrderType(orderType);
        getMyShoperListModel.setOrderField(orderField);
        getMyShoperListModel.setUnionName(unionName);

        addDisposable(model.getMyShopOwnerListData(getMyShoperListModel), new BaseObserver<BaseBean<TotalListModel<ShopOwnerModel>>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<ShopOwnerModel>> o) {

                // Only code "100000" updates the view. Other codes show a failure toast, and
                // network errors are only logged, so the view gets no signal in that case.
                if(o.getCode().equals("100000")){

                    LogUtil.e(TAG,o.getData().getList().toString());
                    getBaseView().setShopOwnerData(o.getData());

                }else{

                    ToastUtils.showText("获取信息失败");
                }

            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });

    }

    /**
     * position is not sent to the server; it is echoed back to the view so it can update that row
     * in place.
     */
    public void setShoperStatus(Map<String,String> map,int position){

        addDisposable(model.setShoperStatus(map), new BaseObserver<BaseBean<String>>(getBaseView(),true) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                // Both outcomes are shown as a message through onErrorCode, but
                // updateStatusSuccess is called only on code "100000".
                if(o.getCode().equals("100000")){
                    getBaseView().onErrorCode("修改成功");
                    getBaseView().updateStatusSuccess(position);
                }else{
                    getBaseView().onErrorCode("修改失败");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                // On a network error the row is left unchanged and only the failure message is
                // shown.
                getBaseView().onErrorCode("修改失败");
            }
        });

    }


}
