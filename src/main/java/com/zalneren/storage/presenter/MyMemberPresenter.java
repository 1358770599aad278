/*
 * Loads the shop's member list page by page, optionally filtered by a time range and a
 * phone-or-name text. All calls share one ParamMap, so filters set by refreshList stay in effect
 * for later refreshData and loadMoreData calls, which only add pageNum. getMemberList sends that
 * map, and the view replaces its list on page 1 or appends on later pages.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyMemberContract;
import com.zalneren.storage.network.impl.MyProfitImpl;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

/**
 * 我的会员PresenterImpl
 */
public class MyMemberPresenter extends BasePresenter<IMyMemberContract.IMyMemberView> {

    /**
     * Kept for the presenter's lifetime, and no method here removes a key. pageSize and userId are
     * added only by refreshList.
     */
    private ParamMap map = new ParamMap();
    private int mPage = 1;

    private int mPageSize = 10;
    private IMyMemberContract.IMyMemberModel model = MyProfitImpl.getInstance();
    private static final String TAG = "MYMEMBER ==========>";

    public MyMemberPresenter(IMyMemberContract.IMyMemberView baseView) {
        super(baseView);
    }

    /**
     * 刷新会员列表
     */
    public void refreshData(){
        // Resets to page 1 but keeps every filter already in the map.
        mPage = 1;
        map.add("pageNum",String.valueOf(mPage));
        getMemberList();
    }

    /**
     * 加载下页数据
     */
    public void loadMoreData(){
        mPage ++;
        map.add("pageNum",String.valueOf(mPage));
        getMemberList();
    }

    /**
     * 检索会员列表
     */
    public void refreshList(String startTime,String endTime,String PhoneOrName){
        mPage = 1;
        // The dates get fixed time-of-day suffixes so the range covers whole days: startTime gets
        // " 0:0:0" and endTime gets " 23:59:59".
        map.add("endTime",endTime + " 23:59:59")
                .add("startTime",startTime + " 0:0:0")
                .add("phoneOrName",PhoneOrName)
                .add("pageNum",String.valueOf(mPage))
                .add("pageSize", String.valueOf(mPageSize))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        getMemberList();
    }

    /**
     * 获取会员列表
     */
    public void getMemberList(){
        addDisposable(model.getMemberList(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<TotalListModel<ShopOwnerModel>>>(
                getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<ShopOwnerModel>> o) {
                if (o.getCode().equals("100000")){
                    if (mPage == 1){
                        // The flag means no more pages: it is true when the page size differs from
                        // mPageSize, e.g. 6 rows against 10.
                        getBaseView().setMemberList(o.getData().getList(), o.getData().getList().size() != mPageSize);
                    } else {
                        getBaseView().loadMoreData(o.getData().getList(), o.getData().getList().size() != mPageSize);
                    }
                } else {
                    // Undoes the increment from loadMoreData so the next load retries the same
                    // page; page 1 stays 1.
                    if (mPage > 1) mPage --;
                    getBaseView().loadFail();
                    LogUtil.e(TAG,o.getCode());
                    ToastUtils.showText(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                if (mPage > 1) mPage --;
                getBaseView().loadFail();
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }
}
