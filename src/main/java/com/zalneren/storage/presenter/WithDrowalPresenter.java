/*
 * Presenter for a withdrawal screen, working through the BankCardModelImpl singleton. It lists the
 * member shop's bank cards, reads the user's balance and submits a withdrawal request. Both reads
 * take the member shop id from MyApplication's user data. submitApply takes the Activity so it can
 * close the screen after a successful submission. In all three methods a transport error is logged
 * and shown as a toast.
 */
package com.zalneren.storage.presenter;

import android.app.Activity;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.BankCardModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.UserMoneyModel;
import com.zalneren.storage.bean.datacallback.WithDrawalReviewModel;
import com.zalneren.storage.contract.IWithDrowalContract;
import com.zalneren.storage.network.impl.BankCardModelImpl;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

public class WithDrowalPresenter extends BasePresenter<IWithDrowalContract.IWithDrowalView>{

    /**
     * Kept as strings because they go straight into ParamMap.add. They never change, so the card
     * list is always page 1 of up to 100.
     */
    private String mPageNum = "1";
    private String mPageSize = "100";
    private String TAG = "WITHDROWAL==============>";
    private IWithDrowalContract.IWithDrowalModel serviceModel;

    public WithDrowalPresenter(IWithDrowalContract.IWithDrowalView baseView) {
        super(baseView);
        serviceModel = BankCardModelImpl.getInstance();
    }


    public void getBankCardList(){
        ParamMap paramMap = new ParamMap();
        paramMap.add("memberShopId", MyApplication.getUserDataDto().getMemberShopId() )
                .add("pageNum",mPageNum)
                .add("pageSize",mPageSize);
        addDisposable(serviceModel.getBankCard(paramMap), new BaseObserver<BaseBean<TotalListModel<BankCardModel>>>(getBaseView(),true) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<BankCardModel>> response) {
                if ( response.getCode().equals("100000")){
                    // The whole TotalListModel, not just its list, goes to the view.
                    getBaseView().setBankCardListData(response.getData());
                }else {
                    LogUtil.e(response.getCode());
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
     * context is finished only on "100000". Any other code is logged and shown to the user as the
     * raw code text, and the screen stays open.
     */
    public void submitApply(final Activity context, WithDrawalReviewModel model){
        // The response carries a WithDrawalReviewModel, but only its code is read.
        addDisposable(serviceModel.submitApply(model), new BaseObserver<BaseBean<WithDrawalReviewModel>>(getBaseView(),true) {
            @Override
            public void onSuccess(BaseBean<WithDrawalReviewModel> response) {
                if ( response.getCode().equals("100000")){
                    ToastUtils.showText("您的提交我们已收到，我们会尽快处理");
                    context.finish();
                }else {
                    LogUtil.e(response.getCode());
                    ToastUtils.showText(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }

    public void getUserMoeny(){
        // The balance is looked up by the current member shop id. This call passes false to
        // BaseObserver, while the other two here pass true.
        addDisposable(serviceModel.getUserMoney( MyApplication.getUserDataDto().getMemberShopId() ), new BaseObserver<BaseBean<UserMoneyModel>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<UserMoneyModel> response) {
                if ( response.getCode().equals("100000")){
                    getBaseView().setMoney(response.getData());
                }else {
                    // A non-success code is shown as raw text and not logged, unlike
                    // getBankCardList, which only logs it.
                    ToastUtils.showText(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }

}
