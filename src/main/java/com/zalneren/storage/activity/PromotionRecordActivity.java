/*
 * Lists promotion records in a user-chosen date range, with pull-to-refresh, paged loading and a
 * toggle between descending and ascending order. The range lives in the two date TextViews and the
 * direction in sort; every request reads both and passes "asc" or "desc" to the presenter. The
 * presenter answers through setRecordData for a full reload, loadMoreData to append a page, or
 * loadFail. Load-more stays off until the first result has created the adapter. initData sends the
 * first request for a default range that ends today.
 */
package com.zalneren.storage.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.contract.IPromotionRecordContract;
import com.zalneren.storage.presenter.PromotionRecordPresenter;
import com.zalneren.storage.utils.TimeUtil;

import java.util.List;

public class PromotionRecordActivity extends BaseActivity<PromotionRecordPresenter>
        implements IPromotionRecordContract.IPromotionRecordView {
    private RecyclerView rv_data;
    private TextView mStartTime, mEndTime;
    private SmartRefreshLayout mRefresh;
    private BaseAdapter<ShopOwnerModel> adapter;
    //引入一个变量用于判断排序方式
    private int sort = 1;
    private LinearLayout ll_sort;
    private View mNothing;

    @Override
    protected PromotionRecordPresenter createPresenter() {
        return new PromotionRecordPresenter(this);
    }

    @Override
    protected void initView() {
        rv_data = (RecyclerView) findViewById(R.id.promotion_record_goodsData);
        mStartTime = (TextView) findViewById(R.id.promotion_record_start_time);
        mEndTime = (TextView) findViewById(R.id.promotion_record_end_time);
        ll_sort = (LinearLayout) findViewById(R.id.promotion_record_orderprice);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        mNothing = findViewById(R.id.nothing);
        mRefresh.setEnableLoadMore(false);
        backListener(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_record;
    }

    @Override
    protected void initListener() {
        //点击弹出日历设置开始和结束时间
        mStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime(1);
            }
        });
        mEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime(2);
            }
        });
        ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the direction and reloads at once, so with sort at 1 a tap sets 2 and
                // requests "asc".
                if (sort == 1) {
                    sort = 2;
                    presenter.refresh(mStartTime.getText().toString(), mEndTime.getText().toString(), "asc");
                } else {
                    sort = 1;
                    presenter.refresh(mStartTime.getText().toString(), mEndTime.getText().toString(), "desc");
                }
            }
        });

        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Next pages use the same range and direction as the last reload, so the appended
                // rows continue the same ordering.
                if (sort == 1) {
                    presenter.loadMoreData(mStartTime.getText().toString(), mEndTime.getText().toString(), "desc");
                } else {
                    presenter.loadMoreData(mStartTime.getText().toString(), mEndTime.getText().toString(), "asc");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (sort == 1) {
                    presenter.refresh(mStartTime.getText().toString(), mEndTime.getText().toString(), "desc");
                } else {
                    presenter.refresh(mStartTime.getText().toString(), mEndTime.getText().toString(), "asc");
                }
                //将加载置为可加载状态
                mRefresh.setNoMoreData(false);
            }
        });
    }

    @Override
    protected void initData() {
        String endtime = TimeUtil.getStringDateShort();
        String startTime = TimeUtil.getBeforeDayStr(2, 3);
        mStartTime.setText(startTime);
        mEndTime.setText(endtime);
        // The first request goes through getRecord with "desc", which matches the initial sort
        // value of 1.
        presenter.getRecord(startTime, endtime, "desc");
    }

    @Override
    public void setRecordData(List<ShopOwnerModel> data, boolean isLastPage) {
        mRefresh.finishRefresh();
        // Every full reload starts from page one, so the no-more-data state follows this result.
        mRefresh.setNoMoreData(isLastPage);
        //判断是否为空，进行提示
        if (data.size() == 0) {
            mNothing.setVisibility(View.VISIBLE);
        } else {
            mNothing.setVisibility(View.GONE);
        }
        //适配器只会初始化一次，之后就只更新数据
        if (adapter != null) {
            adapter.updateData(data);
        } else {
            // Each row shows creation time, avatar, nickname and order count, with the amount
            // prefixed by "￥" and the level name followed by "会员".
            adapter = new BaseAdapter<ShopOwnerModel>(this, data, R.layout.item_promotion_record) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, ShopOwnerModel item, int select_position) {
                    holder.setText(R.id.item_promotion_time, item.getCreateTime());
                    holder.setGlidPicture(R.id.item_promotion_headimg, PromotionRecordActivity.this, item.getImg());
                    holder.setText(R.id.item_promotion_name, item.getNickName());
                    holder.setText(R.id.item_promotion_orders, item.getOrderQuantity());
                    holder.setText(R.id.item_promotion_income, "￥" + item.getOrderAmount());
                    holder.setText(R.id.item_promotion_memberlevel, item.getBrandRoleLevelName() + "会员");
                }
            };
            rv_data.setLayoutManager(new LinearLayoutManager(this));
            rv_data.setAdapter(adapter);
            mRefresh.setEnableLoadMore(true);
        }
    }

    /**
     * 加载更多数据刷新
     */
    @Override
    public void loadMoreData(List<ShopOwnerModel> data, boolean isLastPage) {
        // The load-more indicator is stopped first; no-more-data is only ever set to true here,
        // and onRefresh clears it again.
        mRefresh.finishLoadMore();
        if (isLastPage) mRefresh.setNoMoreData(true);
        adapter.addAll(data);
    }

    private void selectTime(final int type) {
        View dateView = LayoutInflater.from(this).inflate(R.layout.dialog_datepick, null);
        final DatePicker startTimePicker = (DatePicker) dateView.findViewById(R.id.dp_start_datepick);
        if (type == 1) {
            //最大时间选择为结束时间
            startTimePicker.setMaxDate(TimeUtil.dateToStamp(mEndTime.getText().toString()));
        } else {
            //最小时间选择为开始时间
            startTimePicker.setMinDate(TimeUtil.dateToStamp(mStartTime.getText().toString()));
            //最大时间为当前时间
            startTimePicker.setMaxDate(System.currentTimeMillis());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dateView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int year = startTimePicker.getYear();
                int month = startTimePicker.getMonth();
                int dayofmonth = startTimePicker.getDayOfMonth();
                // DatePicker months are zero-based, so index 2 becomes 3 and day 5 gives a string
                // ending in "-3-5", with no zero padding.
                month += 1;
                String choseTime = year + "-" + month + "-" + dayofmonth;
                if (type == 1) {
                    mStartTime.setText(choseTime);
                } else {
                    mEndTime.setText(choseTime);
                }
                // A confirmed date change reloads the list with the new range while keeping the
                // current sort direction.
                if (sort == 1) {
                    presenter.refresh(mStartTime.getText().toString(), mEndTime.getText().toString(), "desc");
                } else {
                    presenter.refresh(mStartTime.getText().toString(), mEndTime.getText().toString(), "asc");
                }
            }
        });
        // Cancel passes no listener, so the dialog just closes and the dates and list stay
        // unchanged.
        builder.setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Keeps the soft keyboard hidden when the dialog first appears.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void loadFail() {
        // Both indicators are stopped and marked as failed, because the presenter does not say
        // whether a reload or a next-page load was the one that failed.
        mRefresh.finishLoadMore(false);
        mRefresh.finishRefresh(false);
    }
}
