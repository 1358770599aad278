/*
 * Fetches the notification list for one information type page by page, and separately marks a
 * single notification read before opening its detail screen. refreshData and loadMoreData set
 * mPageNum and build the same query, then hand it to getNotiFyList. getNotiFyList sends the query
 * and passes the result to the view's setActList, loadMoreData or loadFail. updateReadInfo does
 * not touch paging state; on success it starts NewBrandDetailsActivity or OrderDetailActivity,
 * chosen by informationType.
 */
package com.zalneren.storage.presenter;

import android.content.Context;
import android.content.Intent;

import com.zalneren.storage.activity.NewBrandDetailsActivity;
import com.zalneren.storage.activity.OrderDetailActivity;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.NotifyActModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.INotifyContract;
import com.zalneren.storage.network.impl.NotifyModelImpl;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

/**
 * Pages the notification list for one information type. mPageNum is shared between refresh and
 * load-more, and the success callback uses the page that was requested to decide whether the page
 * replaces the list or is appended.
 */
public class NotifyActPresenter extends BasePresenter<INotifyContract.INotifyActView> {

    private static final String TAG = "NOTIFY ACTIVITY ==========>";

    /**
     * Network model used for the list and read-state requests, set once in the constructor from
     * NotifyModelImpl.getInstance().
     */
    private INotifyContract.INotifyMdoel serviceModel;
    public NotifyActPresenter(INotifyContract.INotifyActView baseView) {
        super(baseView);
        serviceModel = NotifyModelImpl.getInstance();
    }
    //分页参数
    private int mPageSize = 10;
    /**
     * Starts at 1 and goes back to 1 on every refresh. Each load-more raises it by one, and a
     * failed load-more lowers it again only while no newer request has changed it.
     */
    private int mPageNum = 1;

    /**
     * The status filter is optional: when status is null the key is left out of the query, so the
     * server gets no status constraint.
     */
    public void refreshData(int informationType, Integer status){
        mPageNum = 1;
        ParamMap paramMap = new ParamMap();
        paramMap.add("informationType", String.valueOf(informationType))
                .add("pageNum", String.valueOf(mPageNum))
                .add("pageSize", String.valueOf(mPageSize))
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        if(status != null){
            paramMap.add("status", String.valueOf(status));
        }
        getNotiFyList(paramMap);
    }
    /**
     * Sends the same parameters as refreshData, except pageNum is the next page.
     */
    public void loadMoreData(int informationType, Integer status){
        // Advanced before the request is sent. A failed load steps it back.
        mPageNum++;
        ParamMap paramMap = new ParamMap();
        paramMap.add("informationType", String.valueOf(informationType))
                .add("pageNum", String.valueOf(mPageNum))
                .add("pageSize", String.valueOf(mPageSize))
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        if(status != null){
            paramMap.add("status", String.valueOf(status));
        }
        getNotiFyList(paramMap);
    }

    public void getNotiFyList(ParamMap paramMap){
        // The callbacks run after the response arrives, and by then refreshData or loadMoreData
        // may have changed mPageNum. requestPage keeps the page this particular request asked for.
        final int requestPage = mPageNum;
        addDisposable(serviceModel.getNofifyListData(paramMap), new BaseObserver<BaseBean<TotalListModel<NotifyActModel>>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<NotifyActModel>> o) {
                // Only the code "100000" is handled as success. Any other code goes to the failure
                // branch, the same as a transport error.
                if(o.getCode().equals("100000")){
                    // The page is taken from when the request was made. A load-more response that
                    // a refresh has since superseded is dropped.
                    // The second argument is true when the page is not full: 7 items with
                    // mPageSize 10 means no more pages. A last page of exactly 10 still reports
                    // more.
                    if(requestPage > 1 && requestPage != mPageNum){
                        return;
                    }
                    // Page 1 replaces the whole list, whether it came from refreshData or from the
                    // first page of loading.
                    if(requestPage==1){
                        //刷新
                        getBaseView().setActList(o.getData().getList(),  o.getData().getList().size()!= mPageSize);
                    }else{
                        //加载更多
                        getBaseView().loadMoreData(o.getData().getList(), o.getData().getList().size()!= mPageSize);
                    }
                }else {
                    // The step back is undone only for a load-more that is still the latest
                    // request. Example: page 3 fails while mPageNum is 3, so it returns to 2 and
                    // the next load-more asks for 3 again. If a refresh has reset it to 1 in the
                    // meantime, nothing changes. A failed page 1 is never decremented, which keeps
                    // mPageNum from reaching 0.
                    if(requestPage > 1 && mPageNum == requestPage){
                        mPageNum--;
                    }
                    getBaseView().loadFail();
                }

            }

            @Override
            public void onError(String msg) {
                // Network errors follow the same rollback rule as a non-success code, then the
                // error is logged.
                if(requestPage > 1 && mPageNum == requestPage){
                    mPageNum--;
                }
                getBaseView().loadFail();
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * brandActivityId holds a brand activity id when informationType is 1 and an order number when
     * it is 2. For any other type the item is marked read but no screen opens. The request body is
     * built with DataToBodyUtils.dealData rather than sent as a ParamMap.
     */
    public void updateReadInfo(Context context, int informationType, String id, String brandActivityId){
        ParamMap paramMap = new ParamMap();
        paramMap.add("id", id)
                .add("informationType", String.valueOf(informationType))
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        addDisposable(serviceModel.updateReadInfo(DataToBodyUtils.dealData(paramMap)), new BaseObserver<BaseBean<String>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if(o.getCode().equals("100000")){
                    //直接跳转对应页面
                    if(informationType == 1){
                        Intent intent = new Intent(context, NewBrandDetailsActivity.class);
                        intent.putExtra("brandActivityId",brandActivityId);
                        context.startActivity(intent);
                    }else if(informationType == 2){
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("orderNumber",brandActivityId);
                        context.startActivity(intent);
                    }

                }else {
                    // On a non-success code no screen opens and only a toast is shown.
                    ToastUtils.showText("获取数据失败");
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
