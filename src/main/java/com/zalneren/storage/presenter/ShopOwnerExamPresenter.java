/*
 * Presenter for a paged list of shop-owner applications, filtered by status, and for approving or
 * rejecting an entry. getShopOwnerList(int) must run first because it creates the shared ParamMap.
 * refreshData and loadMoreData only rewrite pageNum in that map, so status and shopkeeperId carry
 * over between pages. mPageNum tracks the page being requested: page 1 replaces the view's data,
 * later pages are appended, and a failed load steps the counter back.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.ShoperExamModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyShopOwnerContract;
import com.zalneren.storage.network.impl.ShopOwnerModelImpl;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

public class ShopOwnerExamPresenter extends BasePresenter<IMyShopOwnerContract.IShopOwnerExamView> {

    /**
     * Must match the "pageSize" value of "10" sent in getShopOwnerList(int), because the last-page
     * check compares the returned count with this field.
     */
    private int mPageSize = 10;
    private int mPageNum = 1;
    private String TAG = "ShopOwnerExam=====>";
    private IMyShopOwnerContract.IMyShopOwnerModel model;
    private ParamMap map;

    public ShopOwnerExamPresenter(IMyShopOwnerContract.IShopOwnerExamView baseView) {
        super(baseView);
        model = ShopOwnerModelImpl.getInstance();
    }


    public void getShopOwnerList(int type){
        if ( map == null ){
            map = new ParamMap();
        }
        // Resetting to 1 makes a new status filter start from the first page. The map is reused,
        // so the old status value is overwritten.
        mPageNum = 1;
        map.add("status",String.valueOf( type ))
                .add("pageNum","1")
                .add("pageSize","10")
                .add("shopkeeperId",MyApplication.getUserDataDto().getMemberShopId());
        getShopOwnerList();
    }

    private void getShopOwnerList() {
        addDisposable(model.getShopOwnerExamListData(map), new BaseObserver<BaseBean<TotalListModel<ShoperExamModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<ShoperExamModel>> response) {
                if (response.getCode().equals("100000") ){
                    if ( mPageNum == 1 ){
                        // The flag is true when the page is not full. For example, 10 items gives
                        // false, so more may follow, while 7 gives true.
                        getBaseView().setExamListData(response.getData(),response.getData().getList().size() != mPageSize);
                    }else {
                        getBaseView().loadMoreData(response.getData(),response.getData().getList().size() != mPageSize);
                    }
                }else {
                    // Steps back the page that failed to load, so the next loadMoreData asks for
                    // it again. For example, 3 goes back to 2, and the next call asks for 3. Page
                    // 1 never drops below 1.
                    if ( mPageNum > 1 ) mPageNum--;
                    getBaseView().loadFail();
                }
            }

            @Override
            public void onError(String msg) {
                if ( mPageNum > 1 ) mPageNum--;
                getBaseView().loadFail();
                LogUtil.e(TAG,msg);
            }
        });
    }

    public void refreshData(){
        mPageNum = 1;
        // map is only created by getShopOwnerList(int), so that call must have run before this
        // method or loadMoreData.
        map.add("pageNum",String.valueOf(mPageNum));
        getShopOwnerList();
    }

    public void loadMoreData(){
        mPageNum++;
        map.add("pageNum",String.valueOf(mPageNum));
        getShopOwnerList();
    }


    public void updateShoperManger(ShoperExamModel examModel,int type,String reason){
        // Only type 2 attaches the reason. Other types send the new status and leave the model's
        // existing rejectReason unchanged.
        if ( type == 2 ){
            examModel.setRejectReason(reason);
        }
        // The caller's examModel is changed in place before it is sent.
        examModel.setStatus(type);
        addDisposable(model.updateShoperManger(examModel), new BaseObserver<BaseBean<String>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if ( response.getCode().equals("100000")){
                    ToastUtils.showText("审批成功");
                    // After a successful review the list reloads from page 1 with the same filter.
                    refreshData();
                    LogUtil.e(TAG,response.getData());
                }else {
                    LogUtil.e(TAG,response.getCode());
                    ToastUtils.showText("审批失败");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });
    }
}
