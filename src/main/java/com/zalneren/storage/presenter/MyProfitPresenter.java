/*
 * Loads sales profit data for the logged-in member's shop over a date range, either as a summary
 * or as a paged order list, and hands the results to the view. The public entry points are
 * refreshData, which resets to page 1, and addData, which moves to the next page. Both go through
 * getSaleInfo, which builds the request parameters and sends them to one of two model calls.
 * mPageNum is shared by these calls and by the list callbacks, which roll it back when a load-more
 * request fails.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.MyProfitInfoModel;
import com.zalneren.storage.bean.datacallback.MyProfitListModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyProfitContract;
import com.zalneren.storage.network.impl.MyProfitImpl;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

import okhttp3.RequestBody;

public class MyProfitPresenter extends BasePresenter<IMyProfitContract.IMyProfitView> {

    private static final String TAG = "MYPROFIT ==========>";

    private IMyProfitContract.IMyProfitModel model;
    /**
     * Page size sent with each request, also used to detect the end: a returned list whose size
     * differs from this marks the last page.
     */
    private int mPageSize = 10;
    /**
     * 1-based page number, read when the parameter map is built and again when the list response
     * arrives.
     */
    private int mPageNum = 1;
    /**
     * REFRESH and ADDDATA are passed through as the kind argument; only ADDDATA is checked, to
     * decide whether a failed request rolls the page back.
     */
    private int REFRESH = 1;
    private int ADDDATA = 2;


    public MyProfitPresenter(IMyProfitContract.IMyProfitView baseView) {
        super(baseView);
        model = MyProfitImpl.getInstance();
    }

    /**
     * getDataType 1 requests the summary and any other value requests the order list; kind is used
     * only by the list path.
     */
    public void getSaleInfo(String starttime, String endtime, int sourceType, String orderNumOrName,int getDataType,int kind,String search){

        ParamMap map = new ParamMap();
        // Dates are widened to whole days, so a day string d is sent as d+" 0:0:0" through d+"
        // 23:59:59"; role is fixed at 1 and shopId comes from the logged-in user.
        map.add("endTime", endtime+" 23:59:59")
                .add("orderNumOrName", orderNumOrName)
                .add("pageNum", String.valueOf(mPageNum))
                .add("pageSize", String.valueOf(mPageSize))
                .add("role", String.valueOf(1))
                .add("shopId", MyApplication.getUserDataDto().getMemberShopId())
                .add("sourceType", String.valueOf(sourceType))
                .add("startTime", starttime+" 0:0:0")
                .add("orderNumOrName",search);

        if(getDataType==1){
            getSaleInfo(map);
        }else{
            getSaleOrderList(map,kind);
        }
    }

    public void getSaleInfo(ParamMap map){
        RequestBody requestBody = DataToBodyUtils.dealData(map);

        addDisposable(model.getSaleInfo(requestBody), new BaseObserver<BaseBean<MyProfitInfoModel>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<MyProfitInfoModel> o) {
                // Only response code "100000" counts as success; other codes are logged and shown
                // as a generic retry toast, and the view is not updated.
                if(o.getCode().equals("100000")){

                    getBaseView().setSaleInfo(o.getData());

                }else{

                    LogUtil.e(TAG,o.getCode());
                    ToastUtils.showText("请稍后再试");

                }
            }

            @Override
            public void onError(String msg) {

                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);

            }
        });
    }

    public void getSaleOrderList(ParamMap map,int kind){

        addDisposable(model.getSaleOrderList(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<TotalListModel<MyProfitListModel>>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<MyProfitListModel>> o) {
                if(o.getCode().equals("100000")){

                    // Page 1 replaces the list and later pages append to it; with page size 10, a
                    // 7-item page passes true (no more data) while a full 10-item page passes
                    // false.
                    if(mPageNum==1) {
                        getBaseView().setForwardListData(o.getData().getList(), o.getData().getList().size() != mPageSize);
                    }else{
                        getBaseView().addGoodsData(o.getData().getList(), o.getData().getList().size() != mPageSize);
                    }
                }else{

                    LogUtil.e(TAG,o.getCode());
                    ToastUtils.showText("请稍后再试");
                    // Undoes the increment made by addData so the next load-more asks for the same
                    // page again; page 1 is never decremented.
                    if(kind==ADDDATA && mPageNum>1) mPageNum--;
                    getBaseView().loadFail();

                }

            }

            @Override
            public void onError(String msg) {

                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
                // Network errors get the same rollback and loadFail handling as an unsuccessful
                // response code.
                if(kind==ADDDATA && mPageNum>1) mPageNum--;
                getBaseView().loadFail();

            }
        });
    }

    public void refreshData(String starttime, String endtime, int sourceType, String orderNumOrName,int getDataType,String search){

        // Must be reset before the map is built, because getSaleInfo reads mPageNum while building
        // it.
        mPageNum = 1;
        getSaleInfo(starttime,endtime,sourceType,orderNumOrName,getDataType,REFRESH,search);
    }

    public void addData(String starttime, String endtime, int sourceType, String orderNumOrName,int getDataType,String search){

        // Incremented before the request so that the map built next asks for the following page.
        mPageNum++;
        getSaleInfo(starttime,endtime,sourceType,orderNumOrName,getDataType,ADDDATA,search);

    }

    /**
     * Maps order status codes 0 to 6 to display labels; any other code returns null, which callers
     * must handle.
     */
    public String getGoodsStatus(int status){
        switch (status){
            case 0:
                return "待付款";
            case 1:
                return "待发货";
            case 2:
                return "打包中";
            case 3:
                return "部分发货";
            case 4:
                return "全部发货";
            case 5:
                return "已收货";
            case 6:
                return "已取消";
            default:
                return null;
        }
    }

}
