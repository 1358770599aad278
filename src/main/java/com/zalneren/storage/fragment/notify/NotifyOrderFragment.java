/*
 * Shows order notifications in a pull-to-refresh, paged list and opens the order details when a
 * row is tapped. It uses the same presenter and view contract as the activity tab but asks for
 * category 2 with a null second argument on the initial load, refresh and load-more. The adapter
 * is built in initView over mList, so the data callbacks rely on initView having run first.
 * setActList replaces the rows and toggles the empty placeholder, loadMoreData appends, and
 * loadFail ends both spinners.
 */
package com.zalneren.storage.fragment.notify;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.OrderDetailActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.NotifyActModel;
import com.zalneren.storage.contract.INotifyContract;
import com.zalneren.storage.presenter.NotifyActPresenter;
import com.zalneren.storage.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class NotifyOrderFragment extends BaseFragment<NotifyActPresenter> implements INotifyContract.INotifyActView {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;

    private BaseAdapter<NotifyActModel> mAdapter = null;
    private final List<NotifyActModel> mList = new ArrayList<>();

    private View mNothing;

    @Override
    protected NotifyActPresenter createPresenter() {
        return new NotifyActPresenter(this);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.notify_rv);
        mRefreshLayout = view.findViewById(R.id.notify_refresh);
        mNothing = view.findViewById(R.id.nothing);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Same (2, null) arguments as refresh, so paging continues the list that the
                // refresh loaded.
                presenter.loadMoreData(2, null);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refreshData(2, null);
                // Clears the no-more-data latch so paging can resume after an earlier last page.
                mRefreshLayout.setNoMoreData(false);
            }
        });
        mAdapter = new BaseAdapter<NotifyActModel>(getActivity(), mList, R.layout.item_notify_order) {

            @Override
            protected void convert(Context context, BaseViewHolder holder, final NotifyActModel s, int select_position) {
                // A null creation date leaves the time label blank instead of calling
                // TimeUtil.longToDateStr with null.
                if (s.getCreateDate() != null) {
                    holder.setText(R.id.item_notify_order_time, TimeUtil.longToDateStr(s.getCreateDate()));
                } else {
                    holder.setText(R.id.item_notify_order_time, "");
                }
                holder.setText(R.id.item_notify_order_name, s.getOrderTitle());
                // " >" is added to the content text on every row, next to the tap action.
                holder.setText(R.id.item_notify_order_desc, s.getOrderContent()+" >");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order details screen receives both the order id under "ordercode"
                        // and the order number under "orderNumber".
                        Intent intent = new Intent(NotifyOrderFragment.this.mContext, OrderDetailActivity.class);
                        intent.putExtra("ordercode", s.getOrderId());
                        intent.putExtra("orderNumber", s.getOrderNumber());

                        startActivity(intent);
                    }
                });

            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notify_order;
    }

    @Override
    protected void initData() {
        // The initial load goes through refreshData, so the first page arrives via setActList.
        presenter.refreshData(2, null);
    }

    @Override
    public void setActList(List<NotifyActModel> list, Boolean isLastPage) {
        mRefreshLayout.finishRefresh();
        if (isLastPage) {
            mRefreshLayout.setNoMoreData(true);
        }
        if (list.size() == 0){
            mNothing.setVisibility(View.VISIBLE);
        }else {
            mNothing.setVisibility(View.GONE);
        }

        mAdapter.updateData(list);

    }

    @Override
    public void loadMoreData(List<NotifyActModel> list, Boolean isLastPage) {
        if (list != null) {
            mAdapter.addAll(list);
        }
        mRefreshLayout.finishLoadMore();
        if (isLastPage) {
            mRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void loadFail() {
        mRefreshLayout.finishLoadMore(false);
        mRefreshLayout.finishRefresh(false);
    }
}
