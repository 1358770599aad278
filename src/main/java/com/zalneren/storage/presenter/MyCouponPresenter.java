/*
 * Pages through the member shop's coupons for one status and sends the results to IMyCouponView.
 * getCouponList records the status, so refreshData and loadMoreData reuse whichever status was
 * last requested; if getCouponList has not run yet, they send the default 0. Results for page 1 go
 * to setCouponData and later pages go to loadMoreData.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.MyCouponModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IDisCountContract;
import com.zalneren.storage.network.impl.DiscountModelImpl;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;

public class MyCouponPresenter extends BasePresenter<IDisCountContract.IMyCouponView> {

    /**
     * loadMoreData advances mPageNum before it requests, and a failure steps the number back.
     * After a failure it therefore again names the last page that loaded.
     */
    private int mPageNum=1,mPageSize=10,status;
    private String TAG="MYCOUPON==============>";
    private IDisCountContract.ICouponModel serviceModel ;
    public MyCouponPresenter(IDisCountContract.IMyCouponView baseView) {
        super(baseView);
        this.serviceModel= DiscountModelImpl.getInstance();
    }

    /**
     * 获取优惠券列表
     */
    public void getCouponList(int status)  {
        this.status = status;
        ParamMap paramMap=new ParamMap();
        paramMap.add("memberShopId", MyApplication.getUserDataDto().getMemberShopId())
                .add("pageNum", String.valueOf(mPageNum))
                .add("pageSize", String.valueOf(mPageSize))
                .add("status",String.valueOf(status));

        addDisposable(serviceModel.getMyCouponList(paramMap), new BaseObserver<BaseBean<TotalListModel<MyCouponModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<MyCouponModel>> o) {
                if ("100000".equals(o.getCode())) {
                    if(mPageNum ==1){
                        // The boolean is true whenever the item count differs from mPageSize. For
                        // example, 7 items out of 10 signals the last page, while exactly 10 is
                        // treated as possibly having more.
                        getBaseView().setCouponData(o.getData().getList(),o.getData().getList().size()!= mPageSize);
                    }else{
                        getBaseView().loadMoreData(o.getData().getList(),o.getData().getList().size()!= mPageSize);
                    }
                } else {
                    // Undoes the increment made by loadMoreData. mPageNum is never decremented
                    // below 1.
                    if (mPageNum > 1) mPageNum--;
                    getBaseView().loadFail();
                    LogUtil.e(TAG,o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                if (mPageNum > 1) mPageNum--;
                getBaseView().loadFail();
                LogUtil.e(status+TAG,msg);
            }
        });
    }

    public void refreshData() {
        mPageNum =1;
        getCouponList(status);
    }
    public void loadMoreData() {
         mPageNum++;
        getCouponList(status);
    }
}
