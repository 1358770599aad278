/*
 * Shows the user's paged list of forwarded items, filtered by a search name, and toggles brand
 * follow labels in that list. refreshData and loadMoreData set mPage and then call getForwardList.
 * Its callback replaces the view's list on page 1 and appends on later pages. Failed or empty
 * responses step mPage back, so the next load retries the same page.
 */
package com.zalneren.storage.presenter;

import android.content.Context;
import android.widget.TextView;

import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.ForwardModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyForwardContract;
import com.zalneren.storage.network.impl.MyForwardImpl;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

/**
 * 我的->转发
 */
public class MyForwardPresenter extends BasePresenter<IMyForwardContract.IMyForwardView> {

    private IMyForwardContract.IMyForwardModel model = MyForwardImpl.getInstance();
    /**
     * Current page, starting at 1; loadMoreData increments it before the request is sent.
     */
    private int mPage = 1;
    /**
     * A page of exactly this size suggests more data; any other size marks the end.
     */
    private int mPageSize = 10;
    private static final String TAG = "MYFORWARD ==========>";

    public MyForwardPresenter(IMyForwardContract.IMyForwardView baseView) {
        super(baseView);
    }

    public void refreshData(String search){
        mPage = 1;
        // search is sent as "name" on every request, so loadMoreData must get the same text as the
        // refresh for the pages to belong together.
        getForwardList(search);
    }

    public void loadMoreData(String search){
        mPage ++;
        getForwardList(search);
    }

    /**
     * 获取转发列表
     */
    public void getForwardList(String search){
        ParamMap params = new ParamMap();
        params.add("userId",MyApplication.getUserDataDto().getMemberShopId())
                .add("pageNum",String.valueOf(mPage))
                .add("pageSize",String.valueOf(mPageSize))
                .add("role",String.valueOf(1))
                .add("name",search);
        // Unlike the brand follow request, these parameters pass through DataToBodyUtils.dealData
        // before reaching the model.
        addDisposable(model.getForwardList(DataToBodyUtils.dealData(params)), new BaseObserver<BaseBean<TotalListModel<ForwardModel>>>(
                getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<ForwardModel>> o) {
                if (o.getCode().equals("100000")){
                    // A success code with null data or a null list is handled like a failure.
                    if (o.getData() != null && o.getData().getList() != null) {
                        if (mPage == 1){
                            // The flag is true when the page is short, e.g. 4 rows against 10,
                            // telling the view to stop loading more.
                            getBaseView().setForwardListData(o.getData().getList(),o.getData().getList().size() != mPageSize);
                        } else {
                            getBaseView().addForwardListData(o.getData().getList(),o.getData().getList().size() != mPageSize);
                        }
                    } else {
                        // Rolls back the increment from loadMoreData; page 1 is never decremented,
                        // so mPage stays at least 1.
                        if (mPage > 1) mPage--;
                        getBaseView().loadFail();
                    }
                } else {
                    if (mPage > 1) mPage--;
                    getBaseView().loadFail();
                }
            }

            @Override
            public void onError(String msg) {
                if (mPage > 1) mPage--;
                getBaseView().loadFail();
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * 关注品牌
     */
    public void getBrandFollow(Context mContext,TextView tview,String brandId, String yetFollow) {
        ParamMap params = new ParamMap();
        params.add("brandId", brandId).add("role",String.valueOf(1))
                .add("userId",MyApplication.getUserDataDto().getMemberShopId());
        // "+关注" is the not-followed label and sends status 2; any other label sends status 1.
        if (yetFollow.equals("+关注")){
            params.add("status",String.valueOf(2));
        } else {
            params.add("status",String.valueOf(1));
        }
        addDisposable(model.getBrandIdFocus(params), new BaseObserver<BaseBean<String>>(
                getBaseView(),true) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")){
                    // After the server accepts the change, the label and style flip to the
                    // opposite state. On a failed code the label is left as it was.
                    if (yetFollow.equals("+关注")) {
                        tview.setText("√关注");
                        tview.setTextColor(mContext.getResources().getColor(R.color.color_A7A6A6));
                        tview.setBackgroundResource(R.drawable.shape_border05dp_a7a6a6);
                    } else {
                        tview.setText("+关注");
                        tview.setBackgroundResource(R.drawable.shape_corners2_5dp_solid_ee2c8d);
                        tview.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                    ToastUtils.showText(o.getMsg());
                } else {
                    ToastUtils.showText("操作失败");
                    LogUtil.e(TAG,o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(TAG,msg);
            }
        });
    }
}
