/*
 * Shows the current shop's withdrawal records for a date range picked in two date fields, with
 * pull-to-refresh and paged loading done through the presenter. initData fills the range with an
 * earlier date and today, and getRecordData builds a request from the text of both fields and asks
 * the presenter for page 1. The presenter answers through setRecordData for a fresh list,
 * addRecordData for further pages, or loadFail. The two fields' text is the shared state: each
 * date picker bounds its range by the other field, and each new range query reads both.
 */
package com.zalneren.storage.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.WithDrawalReviewModel;
import com.zalneren.storage.contract.IWithDrowalContract;
import com.zalneren.storage.presenter.WithDrowalRecordPresenter;
import com.zalneren.storage.utils.TimeUtil;

import java.util.List;

public class WithdrawalRecordActivity extends BaseActivity<WithDrowalRecordPresenter> implements IWithDrowalContract.IWithdrowalReordView{
    private RecyclerView rv_data;
    private SmartRefreshLayout srl_refresh;
    private TextView tv_startTime,tv_endTime;
    private View nothing;

    /**
     * Day offset handed to TimeUtil.getOldDate to produce the start date that initData puts in
     * tv_startTime.
     */
    private int mDays=-91;


    private BaseAdapter<WithDrawalReviewModel> adapter;

    @Override
    protected WithDrowalRecordPresenter createPresenter() {
        return new WithDrowalRecordPresenter(this);
    }

    @Override
    protected void initView() {
        tv_startTime=findViewById(R.id.tv_starttime_record);
        tv_endTime=findViewById(R.id.tv_endtime_record);
        srl_refresh=findViewById(R.id.srl_refresh_record);
        rv_data=findViewById(R.id.rv_data_record);
        nothing=findViewById(R.id.nothing);
        // Load-more stays off until setRecordData creates the adapter, because addRecordData
        // appends to that adapter.
        srl_refresh.setEnableLoadMore(false);
        backListener(true);
    }

    @Override
    protected void initListener() {
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.getMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshData();
                // Clears the no-more-data flag so paging can resume after a refresh.
                srl_refresh.setNoMoreData(false);
            }
        });

        // Type 1 edits the start field and type 2 edits the end field; selectTime branches on this
        // value.
        tv_startTime.setOnClickListener(view->selectTime(1));
        tv_endTime.setOnClickListener(view->selectTime(2));
    }

    @Override
    protected void initData() {
        String currentTime= TimeUtil.getStringDateShort();
        String oldTime=TimeUtil.getOldDate(mDays);
        tv_startTime.setText(oldTime);
        tv_endTime.setText(currentTime);
        getRecordData();
    }

    /**
     * For type 1 the picker is capped at the current end date; otherwise it runs from the start
     * date to now, so the start can never pass the end.
     */
    private void selectTime(int type){
        @SuppressLint("InflateParams") View dialogView=LayoutInflater.from(this).inflate(R.layout.dialog_datepick,null);
        final DatePicker startTimePicker=dialogView.findViewById(R.id.dp_start_datepick);
        if(type==1)
            startTimePicker.setMaxDate(TimeUtil.dateToStamp(tv_endTime.getText().toString()));
        else {
            startTimePicker.setMinDate(TimeUtil.dateToStamp(tv_startTime.getText().toString()));
            startTimePicker.setMaxDate(System.currentTimeMillis());
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("选择时间");
        builder.setView(dialogView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months are zero-based, so one is added before formatting.
                int month=startTimePicker.getMonth()+1;
                // Parts are joined without zero padding, so month 3, day 5 ends in "-3-5".
                String currentTime=startTimePicker.getYear()+"-"+month+"-"+startTimePicker.getDayOfMonth();
                if(type==1)
                    tv_startTime.setText(currentTime);
                else
                    tv_endTime.setText(currentTime);
                // Any confirmed change reloads page 1 for the new range.
                getRecordData();
            }
        });
        builder.setNegativeButton("取消", null);
        AlertDialog dialog=builder.create();
        dialog.show();
        // Keeps the soft keyboard hidden when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Builds the query with role 1 and the logged-in shop's id, widening the dates to whole days
     * by appending " 0:0:0" and " 23:59:59", then requests page 1.
     */
    private void getRecordData(){
        WithDrawalReviewModel am=new WithDrawalReviewModel();
        am.setRole(1);
        am.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        am.setStartTime(tv_startTime.getText().toString()+" 0:0:0");
        am.setEndTime(tv_endTime.getText().toString()+" 23:59:59");
        // A new range starts paging over, so any earlier end-of-list flag is cleared.
        srl_refresh.setNoMoreData(false);
        presenter.getRecordList(am,1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_record;
    }

    /**
     * The flag `is` marks the last page. An empty list shows the empty-state view. The first call
     * builds the adapter and layout manager and enables load-more; later calls only replace the
     * adapter's data.
     */
    @Override
    public void setRecordData(List<WithDrawalReviewModel> recordDataBeanList, boolean is) {
        srl_refresh.finishRefresh();
        if(recordDataBeanList.size()==0)
            nothing.setVisibility(View.VISIBLE);
        else
            nothing.setVisibility(View.GONE);
        if(is)
            srl_refresh.setNoMoreData(true);
        if(adapter!=null)
            adapter.updateData(recordDataBeanList);
        else {
            adapter=new BaseAdapter<WithDrawalReviewModel>(this,recordDataBeanList,R.layout.item_withdrowal_record) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, WithDrawalReviewModel bean, int select_position) {
                    holder.setText(R.id.tv_des_itemrecord,bean.getDescribe());
                    holder.setText(R.id.tv_time_itemrecord,bean.getCreateTime());
                    holder.setText(R.id.tv_money_itemrecord,bean.getWithdrawalAmount());
                    // The presenter maps the withdrawal status to both the label and the icon.
                    holder.setText(R.id.tv_status_itemrecord,presenter.recordStatus(bean.getWithdrawalStatus()));
                    holder.setImageResource(R.id.withdrowal_statusimg,presenter.recordStatusImage(bean.getWithdrawalStatus()));
                }
            };
            rv_data.setLayoutManager(new LinearLayoutManager(this));
            rv_data.setAdapter(adapter);
            srl_refresh.setEnableLoadMore(true);
        }
    }

    /**
     * Appends a further page to the adapter built in setRecordData; `is` again marks the last
     * page.
     */
    @Override
    public void addRecordData(List<WithDrawalReviewModel> recordDataBeanList, boolean is) {
        srl_refresh.finishLoadMore();
        if(is)
            srl_refresh.setNoMoreData(true);
        adapter.addAll(recordDataBeanList);
    }

    @Override
    public void loadFail() {
        srl_refresh.finishLoadMore(false);
        srl_refresh.finishRefresh(false);
    }
}
