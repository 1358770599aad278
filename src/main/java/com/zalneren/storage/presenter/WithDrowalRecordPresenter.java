package com.zalneren.storage.presenter;

import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.WithDrawalReviewModel;
import com.zalneren.storage.contract.IWithDrowalContract;
import com.zalneren.storage.network.impl.BankCardModelImpl;
import com.zalneren.storage.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the withdrawal records. The filter of the last getRecordList call is kept, so refreshData
 * and getMoreData repeat the same date range. mPageNum is the last page that arrived, so a failed
 * load-more asks for the same page again. Page 1 replaces the list, any later page is appended.
 */
public class WithDrowalRecordPresenter extends BasePresenter<IWithDrowalContract.IWithdrowalReordView> {

    private static final String TAG = "WITHDROWALRECORD==========>";

    private IWithDrowalContract.IWithDrowalModel serviceModel;
    //分页参数
    private int mPageSize = 10;
    private int mPageNum = 1;
    private WithDrawalReviewModel mFilter;

    public WithDrowalRecordPresenter(IWithDrowalContract.IWithdrowalReordView baseView) {
        super(baseView);
        serviceModel = BankCardModelImpl.getInstance();
    }

    /**
     * 获取提现记录
     */
    public void getRecordList(WithDrawalReviewModel filter, int pageNum) {
        mFilter = filter;
        addDisposable(serviceModel.getWithDrowalRecord(filter, pageNum, mPageSize), new BaseObserver<BaseBean<TotalListModel<WithDrawalReviewModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<WithDrawalReviewModel>> o) {
                // Only "100000" counts as success; any other code ends the indicators like an
                // error.
                if (o.getCode().equals("100000") && o.getData() != null) {
                    List<WithDrawalReviewModel> list = o.getData().getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // The boolean tells the view that this is the last page. A short page counts
                    // as the last one too, whatever the server's flag says.
                    boolean isLastPage = o.getData().getLastPage() || list.size() < mPageSize;
                    mPageNum = pageNum;
                    if (pageNum == 1) {
                        //刷新
                        getBaseView().setRecordData(list, isLastPage);
                    } else {
                        //加载更多
                        getBaseView().addRecordData(list, isLastPage);
                    }
                } else {
                    LogUtil.e(TAG, o.getCode());
                    getBaseView().loadFail();
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
                getBaseView().loadFail();
            }
        });
    }

    /**
     * Pull-to-refresh: page 1 of the last filter. Does nothing before the first getRecordList.
     */
    public void refreshData() {
        if (mFilter == null) {
            getBaseView().loadFail();
            return;
        }
        getRecordList(mFilter, 1);
    }

    /**
     * Load-more: the page after the last one requested, with the same filter.
     */
    public void getMoreData() {
        if (mFilter == null) {
            getBaseView().loadFail();
            return;
        }
        getRecordList(mFilter, mPageNum + 1);
    }

    /**
     * Text for a withdrawal status: 0 under review, 1 paid out, 2 rejected. Any other value gives
     * an empty string.
     */
    public String recordStatus(int status) {
        switch (status) {
            case 0:
                return "审核中";
            case 1:
                return "提现成功";
            case 2:
                return "提现失败";
            default:
                return "";
        }
    }

    /**
     * Icon for the same statuses as recordStatus. 0 means no icon.
     */
    public int recordStatusImage(int status) {
        switch (status) {
            case 0:
                return R.drawable.icon_money_step1;
            case 1:
                return R.drawable.icon_success;
            case 2:
                return R.drawable.icon_fail;
            default:
                return 0;
        }
    }
}
