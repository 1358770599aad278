/*
 * Shows the brands the user follows, each with a nested list of its activities, inside a
 * SmartRefreshLayout that supports pull-to-refresh and load-more. Refresh and load-more requests
 * go to MyFollowPresenter, which answers through setFollowListData, loadMoreData or loadFail. The
 * first answer builds the outer adapter and enables load-more; later answers update the adapter or
 * append to it. Tapping a brand's follow control opens a confirmation dialog that asks the
 * presenter to unfollow. Tapping an activity opens NewBrandDetailsActivity.
 */
package com.zalneren.storage.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.zalneren.storage.bean.datacallback.FollowModel;
import com.zalneren.storage.contract.IMyFollowContract;
import com.zalneren.storage.presenter.MyFollowPresenter;
import com.zalneren.storage.views.TimeView;

import java.util.List;

public class MyFollowActivity extends BaseActivity<MyFollowPresenter> implements IMyFollowContract.IMyFollowView {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Stays null until the first setFollowListData call. loadMoreData appends to it, so it relies
     * on a refresh having arrived first.
     */
    private BaseAdapter<FollowModel.ListDTO> mAdapter = null;
    private View mNothing;

    @Override
    protected MyFollowPresenter createPresenter() {
        return new MyFollowPresenter(this);
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.my_follow_refresh);
        mRecyclerView = findViewById(R.id.my_follow_rv);
        mNothing = findViewById(R.id.nothing);

        // Load-more stays off until the first page builds the adapter, so the load-more path
        // cannot reach loadMoreData while mAdapter is still null.
        mRefreshLayout.setEnableLoadMore(false);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refreshData();
                // Clears the no-more flag, so load-more works again after a fresh first page.
                mRefreshLayout.setNoMoreData(false);
            }
        });
    }

    @Override
    protected void initData() {
        presenter.refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    public void setFollowListData(List<FollowModel.ListDTO> list, Boolean isHasNoMore) {
        // Ends the refresh animation. A true isHasNoMore marks the footer as exhausted; false
        // leaves the flag as onRefresh reset it.
        mRefreshLayout.finishRefresh();
        if (isHasNoMore) mRefreshLayout.setNoMoreData(true);
        // list must be non-null here, unlike in loadMoreData, which checks for null.
        if (list.size() == 0) {
            mNothing.setVisibility(View.VISIBLE);
        } else {
            mNothing.setVisibility(View.GONE);
        }
        if (mAdapter != null) {
            mAdapter.updateData(list);
        } else {
            mAdapter = new BaseAdapter<FollowModel.ListDTO>(this, list, R.layout.item_my_follow) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, FollowModel.ListDTO s, int select_position) {
                    // getBrand() must be non-null for every item, since name, logo and id are all
                    // read from it.
                    holder.setText(R.id.item_name, s.getBrand().getName());
                    holder.setGlidPicture(R.id.item_image, MyFollowActivity.this, s.getBrand().getLogoImg());
                    holder.setOnClickListener(R.id.item_follow, view -> openTips(s.getBrand().getId()));
                    // Each bind builds a fresh inner adapter for the row's activities. Rows
                    // without activities detach the inner adapter, so a recycled view does not
                    // show another brand's items.
                    if (s.getList() != null && !s.getList().isEmpty()) {
                        BaseAdapter<FollowModel.ListDTO.Act> mAdapter1 = new BaseAdapter<FollowModel.ListDTO.Act>(MyFollowActivity.this, s.getList(), R.layout.item_my_follow_act) {
                            @Override
                            protected void convert(Context mContext, BaseViewHolder holder, FollowModel.ListDTO.Act dto, int select_position) {
                                holder.setText(R.id.item_act_name, dto.getName());
                                TimeView mTimeView = (TimeView) holder.getView(R.id.item_act_time);
                                // Both the current time and the end time come from the data item,
                                // not from the device clock.
                                mTimeView.setTime(dto.getCurrentTime(), dto.getEndTime());
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(MyFollowActivity.this, NewBrandDetailsActivity.class);
                                        intent.putExtra("brandActivityId", dto.getId());
                                        startActivity(intent);
                                    }
                                });
                            }
                        };
                        LinearLayoutManager managerOne = new LinearLayoutManager(MyFollowActivity.this);
                        managerOne.setOrientation(RecyclerView.VERTICAL);
                        // The nested list is looked up through holder.mItemView, and a new
                        // LayoutManager is attached to it on every bind.
                        RecyclerView mItemsRv = holder.mItemView.findViewById(R.id.item_my_follow_act_rv);
                        mItemsRv.setLayoutManager(managerOne);
                        mItemsRv.setAdapter(mAdapter1);
                    } else {
                        RecyclerView mItemsRv = holder.mItemView.findViewById(R.id.item_my_follow_act_rv);
                        mItemsRv.setAdapter(null);
                    }
                }
            };
            LinearLayoutManager managerOne = new LinearLayoutManager(this);
            managerOne.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(managerOne);
            mRecyclerView.setAdapter(mAdapter);
            // Load-more is enabled only once mAdapter exists, which matches the guard set up in
            // initView.
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Reuses the dialog_getcamera layout with new title, message and button texts. Only the
     * confirm button calls getBrandIsFocus with the brand id and "1", then closes the dialog; the
     * list itself is not changed here.
     */
    private void openTips(String id) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_getcamera, null);
        TextView mtitle, mcontent, mNo, mYes;
        mtitle = inflate.findViewById(R.id.title);
        mcontent = inflate.findViewById(R.id.message);
        mNo = inflate.findViewById(R.id.no);
        mYes = inflate.findViewById(R.id.yes);
        mtitle.setText("提示");
        mcontent.setText("是否取消对该品牌的关注？");
        mNo.setText("取消");
        mYes.setText("确认");
        AlertDialog create = new AlertDialog.Builder(MyFollowActivity.this).setView(inflate).create();
        create.show();
        // The listeners are attached after show(), and both lambdas capture the dialog so that
        // either button can dismiss it.
        mNo.setOnClickListener(view -> create.dismiss());
        mYes.setOnClickListener(view -> {
            presenter.getBrandIsFocus(id, "1");
            create.dismiss();
        });
    }

    @Override
    public void loadMoreData(List<FollowModel.ListDTO> list, Boolean isHasMore) {
        // Ends the load-more animation. A true flag marks that there is no more data, and a null
        // list appends nothing.
        mRefreshLayout.finishLoadMore();
        if (isHasMore) mRefreshLayout.setNoMoreData(true);
        if (list != null) mAdapter.addAll(list);
    }

    @Override
    public void loadFail() {
        // Stops both animations in a failed state, because the failing request may have been
        // either a refresh or a load-more.
        mRefreshLayout.finishLoadMore(false);
        mRefreshLayout.finishRefresh(false);
    }

}
