/*
 * Shows the user's forwarded brands as a pull-to-refresh, paged list with a search box, and leaves
 * all loading to MyForwardPresenter. initView connects the search field and the refresh and
 * load-more gestures to presenter.refreshData and loadMoreData, and every call passes the current
 * search text. The presenter answers through setForwardListData, which replaces the rows,
 * addForwardListData, which appends them, or loadFail. Each brand row holds its own vertical list
 * of activities. Tapping an activity opens MyForwardDetailActivity with the ids and the brand's
 * totals as extras. initData makes the first refresh only after initView has built the adapter.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.ForwardModel;
import com.zalneren.storage.contract.IMyForwardContract;
import com.zalneren.storage.presenter.MyForwardPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.EditHintIcon;
import com.zalneren.storage.views.TimeView;

import java.util.ArrayList;
import java.util.List;

public class MyForwardActivity extends BaseActivity<MyForwardPresenter> implements IMyForwardContract.IMyForwardView {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EditText et_search;
    /**
     * Built in initView around mList, so mList only seeds the adapter; later pages reach the rows
     * through the adapter's updateData and addAll.
     */
    private BaseAdapter<ForwardModel> mAdapter = null;
    /**
     * Empty-state view; it is shown only when a refresh returns zero rows.
     */
    private View mNothing;
    private final List<ForwardModel> mList = new ArrayList<>();

    @Override
    protected MyForwardPresenter createPresenter() {
        return new MyForwardPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_forward;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.my_forward_refresh);
        mRecyclerView = findViewById(R.id.my_forward_rv);
        et_search = findViewById(R.id.my_forward_search_edit);
        mNothing = findViewById(R.id.nothing);
        // Load-more is turned off while the views are wired and turned back on once the adapter is
        // attached at the end of initView.
        mRefreshLayout.setEnableLoadMore(false);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        EditHintIcon icon = new EditHintIcon(this);
        // The hint is HTML with an image tag followed by the label, and EditHintIcon is the
        // Html.ImageGetter that turns the img src into the drawable shown before the text.
        et_search.setHint(Html.fromHtml("<img src=\"2131231251\" />" + "  活动名称", icon, null));
        // Only editor action code 3 runs a search. It asks for fresh data with the typed text,
        // clears the no-more-data flag so load-more works again for the new results, and hides the
        // keyboard. Returning false leaves the action to the default handling too.
        et_search.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == 3) {
                presenter.refreshData(et_search.getText().toString());
                mRefreshLayout.setNoMoreData(false);
                ControlUtil.hideKeyboard(view);
            }
            return false;
        });
        // Both gestures pass the current search text, so paging and refresh stay inside the active
        // search.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMoreData(et_search.getText().toString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refreshData(et_search.getText().toString());
                // An earlier last page may have set no-more-data; clearing it lets load-more run
                // again after the refresh.
                mRefreshLayout.setNoMoreData(false);
            }
        });
        // Each row header shows the logo, the name and the follow state. A focusStatus of 1 gives
        // the checked label with grey text and border; any other value gives the plus label on a
        // filled background. The counts become text by concatenation with an empty string.
        mAdapter = new BaseAdapter<ForwardModel>(MyForwardActivity.this, mList, R.layout.item_my_forward) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, ForwardModel s, int select_position) {
                ImageView view = holder.getView(R.id.item_image);
                Glide.with(holder.itemView).load(s.brand.logoImg).dontAnimate().into(view);
                holder.setText(R.id.item_name, s.brand.name);
                if (s.brand.focusStatus == 1) {
                    holder.setText(R.id.item_follow, "√关注");
                    holder.setTextColor(R.id.item_follow, getResources().getColor(R.color.color_A7A6A6));
                    holder.setBackgroundResource(R.id.item_follow, R.drawable.shape_border05dp_a7a6a6);
                } else {
                    holder.setText(R.id.item_follow, "+关注");
                    holder.setBackgroundResource(R.id.item_follow, R.drawable.shape_corners2_5dp_solid_ee2c8d);
                    holder.setTextColor(R.id.item_follow, getResources().getColor(R.color.white));
                }
                holder.setText(R.id.item_browser_count, "" + s.viewNum);
                holder.setText(R.id.item_sale_count, "" + s.saleNum);
                holder.setText(R.id.item_total_profit, s.totalPrice + "");

                holder.setOnClickListener(R.id.item_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the tapped TextView and the label it shows right now, so the
                        // presenter gets both the view to update and the state the user saw.
                        presenter.getBrandFollow(MyForwardActivity.this, (TextView) view, s.brand.id, ((TextView) view).getText().toString());
                    }
                });
                // Rows with a null or empty activity list get no inner list.
                if (s.list != null && !s.list.isEmpty()) {
                    // A new inner adapter and layout manager are built on every bind, backed by
                    // this row's own s.list.
                    BaseAdapter<ForwardModel.ListDTO> adapter = new BaseAdapter<ForwardModel.ListDTO>(MyForwardActivity.this, s.list, R.layout.item_my_forward_act) {
                        @Override
                        protected void convert(Context mContext, BaseViewHolder holder, ForwardModel.ListDTO listDTO, int select_position) {
                            holder.setText(R.id.item_act_name, listDTO.brandActivity.name);
                            TimeView view = holder.getView(R.id.item_timeview);
                            // The check uses the server-supplied currentTime, not the device
                            // clock. With currentTime 1000 and endTime 900 the countdown is
                            // hidden, keeping its space because it is INVISIBLE, and the ended
                            // text appears. With currentTime equal to endTime the countdown branch
                            // runs.
                            if (listDTO.currentTime > listDTO.brandActivity.endTime) {
                                view.setVisibility(View.INVISIBLE);
                                holder.setText(R.id.item_my_forward_status, "活动已经结束");
                            } else {
                                view.setVisibility(View.VISIBLE);
                                holder.setText(R.id.item_my_forward_status, "距离活动结束");
                                view.setTime(listDTO.currentTime, listDTO.brandActivity.endTime);
                            }

                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The detail screen reads these extras with getStringExtra, so
                                    // the counts are sent as strings built by concatenation.
                                    Intent intent = new Intent(MyForwardActivity.this, MyForwardDetailActivity.class);
                                    intent.putExtra("repostId", String.valueOf(listDTO.id));
                                    intent.putExtra("brandId", listDTO.brandId);
                                    intent.putExtra("activityBrandId", listDTO.mpfrontBrandActivityId);
                                    intent.putExtra("viewNum", "" + s.viewNum);
                                    intent.putExtra("saleNum", "" + s.saleNum);
                                    intent.putExtra("totalPrice", "" + s.totalPrice);
                                    startActivity(intent);
                                }
                            });
                        }
                    };
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MyForwardActivity.this);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    RecyclerView rv = holder.mItemView.findViewById(R.id.item_my_forward_act_rv);
                    rv.setLayoutManager(layoutManager);
                    rv.setAdapter(adapter);
                } else {
                    // Row views are recycled, so clearing the adapter stops a row without
                    // activities from showing the inner list left by an earlier row.
                    RecyclerView rv = holder.mItemView.findViewById(R.id.item_my_forward_act_rv);
                    rv.setAdapter(null);
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more is enabled again now that the adapter is attached.
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        presenter.refreshData(et_search.getText().toString());
    }

    @Override
    public void setForwardListData(List<ForwardModel> model, Boolean isLastPage) {
        // The no-more-data flag is only set here. It is cleared by the search and refresh triggers
        // before the next request.
        mRefreshLayout.finishRefresh();
        if (isLastPage) {
            mRefreshLayout.setNoMoreData(true);
        }
        // The empty state depends only on the refreshed page; appended pages never change it.
        if (model.size() == 0) {
            mNothing.setVisibility(View.VISIBLE);
        } else {
            mNothing.setVisibility(View.GONE);
        }
        mAdapter.updateData(model);

    }

    @Override
    public void addForwardListData(List<ForwardModel> model, Boolean isLastPage) {
        // Ends the load-more animation before appending, and blocks further paging once the last
        // page is reached.
        mRefreshLayout.finishLoadMore();
        if (isLastPage) {
            mRefreshLayout.setNoMoreData(true);
        }
        mAdapter.addAll(model);
    }

    @Override
    public void loadFail() {
        // One callback serves both refresh and load-more failures, so both are finished as failed.
        mRefreshLayout.finishLoadMore(false);
        mRefreshLayout.finishRefresh(false);
    }

}
