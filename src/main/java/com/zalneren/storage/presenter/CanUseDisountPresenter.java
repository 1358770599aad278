/*
 * Fetches the coupons the user can apply and passes them to the view through setCanUseDiscount,
 * from one of two sources. getActivityDiscount sends an activity id and gets back a list.
 * getCanUseDiscount sends a request model and gets back an availability result, from which
 * ableCouponList is taken. Both calls use the shared BrandDetailsModelImpl instance.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.AvailCouponReqModel;
import com.zalneren.storage.bean.datacallback.CanUseCouponModel;
import com.zalneren.storage.contract.IBrandDetailsContract;
import com.zalneren.storage.network.impl.BrandDetailsModelImpl;
import com.zalneren.storage.network.model.GetCanUseDiscountModel;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ToastUtils;

import java.util.List;

public class CanUseDisountPresenter extends BasePresenter<IBrandDetailsContract.ICanUseDisountView> {
    /**
     * Prefix for this presenter's log lines.
     */
    private String TAG = "CANUSEDISCOUNT=============>";
    private IBrandDetailsContract.IBrandDetailsModel serviceModel;

    public CanUseDisountPresenter(IBrandDetailsContract.ICanUseDisountView baseView) {
        super(baseView);
        this.serviceModel = BrandDetailsModelImpl.getInstance();
    }

    public void getActivityDiscount(String id) {
        addDisposable(serviceModel.getActivityDiscount(id), new BaseObserver<BaseBean<List<CanUseCouponModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<List<CanUseCouponModel>> listBaseBean) {
                // On code "100000" the list goes to the view; any other code is logged and shown
                // to the user as a toast.
                if (listBaseBean.getCode().equals("100000")) {
                    getBaseView().setCanUseDiscount(listBaseBean.getData());
                } else {
                    LogUtil.e(TAG, listBaseBean.getCode());
                    ToastUtils.showText(listBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
                ToastUtils.showText(msg);
            }
        });
    }


    //获取品牌专区能够使用的优惠券
    public void getCanUseDiscount(GetCanUseDiscountModel data) {
        addDisposable(serviceModel.getCanUseDiscount(data), new BaseObserver<BaseBean<AvailCouponReqModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<AvailCouponReqModel> availCouponReqModelBaseBean) {
                // Only code "100000" reaches the view, and the view receives just the
                // ableCouponList part of the result. Any other code leaves the view untouched,
                // while a transport error is logged and shown as a toast.
                if (availCouponReqModelBaseBean.getCode().equals("100000")) {
                    getBaseView().setCanUseDiscount(availCouponReqModelBaseBean.getData().getAbleCouponList());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
                ToastUtils.showText(msg);
            }
        });
    }
}
