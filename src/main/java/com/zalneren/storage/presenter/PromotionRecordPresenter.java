/*
 * Fetches the current member shop's promotion records for a date range, sorted by profit amount,
 * one page at a time. refresh and loadMoreData adjust mPageNum, then the public getRecord builds
 * the JSON body. The private getRecord sends that body with page size and page number as separate
 * arguments. The response callback reads mPageNum at arrival time to decide between replacing the
 * list and appending to it.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IPromotionRecordContract;
import com.zalneren.storage.network.impl.LevelEquityModelImpl;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;

import okhttp3.RequestBody;

public class PromotionRecordPresenter extends BasePresenter<IPromotionRecordContract.IPromotionRecordView> {

    private int mPageSize = 10;
    private int mPageNum = 1;

    private String TAG = "PROMOTIONRECORD========>";
    private IPromotionRecordContract.IPromotionRecordModel serviceModel;

    {
        serviceModel = LevelEquityModelImpl.getInstance();
    }

    public PromotionRecordPresenter(IPromotionRecordContract.IPromotionRecordView baseView) {
        super(baseView);

    }

    /**
     * This overload does not change mPageNum, so calling it directly requests whatever page is
     * current again.
     */
    public void getRecord(String startTime,String endTime,String orderType){
        ParamMap paramMap = new ParamMap();
        // Time suffixes are added to both dates so the range runs from the start of the start day
        // to the end of the end day. orderType gives the sort direction on profit_amount.
        paramMap.add("endCreateTime",endTime+" 23:59:59");
        paramMap.add("memberShopId", MyApplication.getUserDataDto().getMemberShopId());
        paramMap.add("orderField", "profit_amount");
        paramMap.add("orderType", orderType);
        paramMap.add("startCreateTime",startTime+" 0:0:0");
        getRecord(DataToBodyUtils.dealData(paramMap));
    }

    public void  refresh(String startTime,String endTime,String orderType){
        mPageNum=1;
        getRecord(startTime,endTime,orderType);
    }

    public void loadMoreData(String startTime,String endTime,String orderType){
        // Advanced before the request. It is stepped back if the load fails.
        mPageNum++;
        getRecord(startTime,endTime,orderType);
    }

    private void getRecord(RequestBody requestBody){
        // The page size and number travel beside the body rather than inside it, and are read when
        // the request is built.
        addDisposable(serviceModel.getRecord(requestBody, mPageSize, mPageNum)
                , new BaseObserver<BaseBean<TotalListModel<ShopOwnerModel>>>(getBaseView(),false) {
                    @Override
                    public void onSuccess(BaseBean<TotalListModel<ShopOwnerModel>> o) {
                        if(o.getCode().equals("100000")){
                            // mPageNum is read when the response arrives, not taken from the
                            // request. A value of 1 replaces the list; anything higher appends.
                            if(mPageNum==1){
                                getBaseView().setRecordData(o.getData().getList(),o.getData().getList().size()!=mPageSize);
                            }else{
                                getBaseView().loadMoreData(o.getData().getList(),o.getData().getList().size()!=mPageSize);
                            }
                        }else{
                            // Only a page above 1 is stepped back, so mPageNum never falls below
                            // 1. Example: a failed load of page 3 returns it to 2, and the next
                            // load-more asks for 3 again.
                            if(mPageNum>1){
                                mPageNum--;
                            }
                            getBaseView().loadFail();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Network errors undo the page advance in the same way, then tell the view
                        // the load failed.
                        if(mPageNum>1){
                            mPageNum--;
                        }
                        getBaseView().loadFail();
                        LogUtil.e(TAG,msg);
                    }
                });
    }
}
