/*
 * Lists the members of the user's shop for a date range and an optional phone or nickname keyword,
 * with pull-to-refresh and paging. The view only collects input and renders results.
 * MyMemberPresenter does the fetching and calls back setMemberList for a first page, loadMoreData
 * for later pages and loadFail on error. initData fills both date fields and requests the first
 * list. The date dialog and the search box request again with the current range. The adapter is
 * created on the first result and reused afterwards.
 */
package com.zalneren.storage.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.zalneren.storage.contract.IMyMemberContract;
import com.zalneren.storage.presenter.MyMemberPresenter;
import com.zalneren.storage.utils.EditHintIcon;
import com.zalneren.storage.utils.StringUtil;
import com.zalneren.storage.utils.TimeUtil;

import java.util.List;

public class MyMemberActivity extends BaseActivity<MyMemberPresenter> implements IMyMemberContract.IMyMemberView {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mStartTime;
    private TextView mEndTime;
    private EditText et_search;
    private View mNothing;
    /**
     * Created by the first setMemberList call. Load more stays disabled until then, so
     * loadMoreData finds it set.
     */
    private BaseAdapter<ShopOwnerModel> mAdapter = null;

    @Override
    protected MyMemberPresenter createPresenter() {
        return new MyMemberPresenter(this);
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.my_member_refresh);
        mRecyclerView = findViewById(R.id.my_member_rv);
        mStartTime = findViewById(R.id.my_member_start_time);
        mEndTime = findViewById(R.id.my_member_end_time);
        et_search = findViewById(R.id.my_member_search);
        mNothing = findViewById(R.id.nothing);
        // Paging stays off until the first list has built the adapter in setMemberList.
        mRefreshLayout.setEnableLoadMore(false);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mStartTime.setOnClickListener(view -> selectTime(1));
        mEndTime.setOnClickListener(view -> selectTime(2));
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down asks the presenter for a fresh first page and clears the
                // no-more-data flag so that paging can resume.
                presenter.refreshData();
                mRefreshLayout.setNoMoreData(false);
            }
        });
        EditHintIcon icon = new EditHintIcon(this);
        // The hint puts an image before the text. Html.fromHtml hands the img src to EditHintIcon
        // as its image getter, which supplies the drawable.
        et_search.setHint(Html.fromHtml("<img src=\"2131231251\" />  手机号/昵称搜索", icon, null));

        et_search.setOnEditorActionListener((view, actionId, event) -> {
            // Only the keyboard's search action triggers a query, bounded by the dates shown in
            // the two fields. Returning false lets the editor's default handling run as well.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.refreshList(mStartTime.getText().toString(), mEndTime.getText().toString(), et_search.getText().toString());
                et_search.clearFocus();
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        // The default range ends today and starts at the date TimeUtil.getBeforeDayStr(2, 3)
        // returns. The same strings go into the fields and into the first request, so they match.
        String nowTime = TimeUtil.getStringDateShort();
        String oldTime = TimeUtil.getBeforeDayStr(2, 3);
        mStartTime.setText(oldTime);
        mEndTime.setText(nowTime);
        presenter.refreshList(oldTime, nowTime, "");
    }

    /**
     * A type of 1 edits the start date and any other value edits the end date. The limits keep
     * start no later than end and end no later than now, so the picker cannot produce a reversed
     * range.
     */
    private void selectTime(int type) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_datepick, null);
        DatePicker startTimePicker = inflate.findViewById(R.id.dp_start_datepick);
        //设置最大时间
        //如果是选择开始时间，设置最大时间为结束时间
        if (type == 1) {
            // dateToStamp parses the text currently in the end field, so the format written by the
            // positive button must stay parseable by it.
            long endTimeStamp = TimeUtil.dateToStamp(mEndTime.getText().toString());
            startTimePicker.setMaxDate(endTimeStamp);
        } else {
            //如果是设置结束时间，设置最小时间为开始时间，设置最大时间为当前时间
            long startTimeStamp = TimeUtil.dateToStamp(mStartTime.getText().toString());
            startTimePicker.setMinDate(startTimeStamp);
            startTimePicker.setMaxDate(System.currentTimeMillis());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(MyMemberActivity.this);
        builder.setView(inflate);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // DatePicker months count from 0, so 1 is added. Picking March gives getMonth() 2
                // and the text year-3-day, with no zero padding.
                int month = startTimePicker.getMonth() + 1;
                String selectTime = startTimePicker.getYear() + "-" + month + "-" + startTimePicker.getDayOfMonth();
                if (type == 1) {
                    mStartTime.setText(selectTime);
                } else {
                    mEndTime.setText(selectTime);
                }
                // Refreshes with the new range and an empty keyword, so any text in the search box
                // is not applied to this request.
                presenter.refreshList(mStartTime.getText().toString(), mEndTime.getText().toString(), "");
            }
        });
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Keeps the soft keyboard hidden when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void setMemberList(List<ShopOwnerModel> shopOwnerModels, boolean isLastPage) {
        // Renders a first page. It ends the refresh animation, sets the no-more-data state from
        // isLastPage, and shows the empty view when the list has no items.
        mRefreshLayout.finishRefresh();
        if (isLastPage) {
            mRefreshLayout.setNoMoreData(true);
        } else {
            mRefreshLayout.setNoMoreData(false);
        }
        if (shopOwnerModels.size() == 0){
            mNothing.setVisibility(View.VISIBLE);
        }else{
            mNothing.setVisibility(View.GONE);
        }
        // Later calls replace the adapter's data. The first call builds the adapter and the
        // vertical layout manager, then enables load more.
        if (mAdapter != null) {
            mAdapter.updateData(shopOwnerModels);
        } else {
            mAdapter = new BaseAdapter<ShopOwnerModel>(MyMemberActivity.this, shopOwnerModels, R.layout.item_my_member) {

                /**
                 * 控件加载
                 */
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, ShopOwnerModel model, int select_position) {
                    holder.setGlidPicture(R.id.item_image, MyMemberActivity.this, model.getImg());
                    holder.setText(R.id.item_my_member_time, "注册时间：" + model.getCreateTime());
                    // Null counts and amounts are shown as 0 or ￥0 instead of the text null.
                    if (model.getOrderQuantity() == null) {
                        holder.setText(R.id.item_my_member_order_count, "0");
                    } else {
                        holder.setText(R.id.item_my_member_order_count, model.getOrderQuantity());
                    }
                    holder.setText(R.id.item_name, model.getName());
                    holder.setText(R.id.item_level, model.getBrandRoleLevelName() + "会员");
                    holder.setText(R.id.item_phone, StringUtil.transformMobile(model.getPhone()));
                    if (model.getOrderAmount() == null) {
                        holder.setText(R.id.item_sale, "￥0");
                    } else {
                        holder.setText(R.id.item_sale, "￥" + model.getOrderAmount());
                    }
                    if (model.getCumulativesavings() == null) {
                        holder.setText(R.id.item_money_save,"￥0");
                    } else {
                        holder.setText(R.id.item_money_save, "￥" + model.getCumulativesavings());
                    }
                    if (model.getMakeMoney() == null) {
                        holder.setText(R.id.item_total_profit, "￥0");
                    } else {
                        holder.setText(R.id.item_total_profit, "￥" + model.getMakeMoney());
                    }
                }
            };
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void loadMoreData(List<ShopOwnerModel> shopOwnerModels, boolean isLastPage) {
        // Appends a further page; on the last page the footer shows no more data. The flag is not
        // cleared here, only by onRefresh or by a later setMemberList.
        mRefreshLayout.finishLoadMore();
        if (isLastPage) {
            mRefreshLayout.setNoMoreData(true);
        }
        mAdapter.addAll(shopOwnerModels);
    }

    @Override
    public void loadFail() {
        // Ends both animations as failed, whichever of refresh or load more was running.
        mRefreshLayout.finishLoadMore(false);
        mRefreshLayout.finishRefresh(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_member;
    }
}
