/*
 * Shows welfare notifications in a pull-to-refresh, paged list. It uses the same presenter and
 * view contract as the other notification tabs, asking for category 3 with a null second argument
 * on the initial load, refresh and load-more. Rows show only a time, a title and content, and have
 * no click action. The adapter is created in initView over mList, so setActList and loadMoreData
 * must not run before initView.
 */
package com.zalneren.storage.fragment.notify;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.NotifyActModel;
import com.zalneren.storage.contract.INotifyContract;
import com.zalneren.storage.presenter.NotifyActPresenter;
import com.zalneren.storage.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class NotifyWelfareFragment extends BaseFragment<NotifyActPresenter> implements INotifyContract.INotifyActView{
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
                // Paging uses the same (3, null) arguments as refresh, so later pages continue the
                // same list.
                presenter.loadMoreData(3, null);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refreshData(3, null);
                // Clears the no-more-data latch so a refresh re-enables paging after the last
                // page.
                mRefreshLayout.setNoMoreData(false);
            }
        });
        mAdapter = new BaseAdapter<NotifyActModel>(getActivity(), mList, R.layout.item_notify_welfare) {

            @Override
            protected void convert(final Context context, BaseViewHolder holder, final NotifyActModel s, int select_position) {
                // A null creation date shows a blank time rather than calling
                // TimeUtil.longToDateStr with null.
                if (s.getCreateDate() != null) {
                    holder.setText(R.id.item_notify_welfare_time, TimeUtil.longToDateStr(s.getCreateDate()));
                } else {
                    holder.setText(R.id.item_notify_welfare_time, "");
                }
                holder.setText(R.id.item_notify_welfare_name, s.getBoonTitle());
                holder.setText(R.id.item_notify_welfare_desc, s.getBoonContent());
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notify_welfare;
    }

    @Override
    protected void initData() {
        // The first page is requested through refreshData and arrives via setActList.
        presenter.refreshData(3, null);
    }

    @Override
    public void setActList(List<NotifyActModel> list, Boolean isLastPage) {
        // Replaces the rows before finishing the refresh, unlike the sibling tabs. list must not
        // be null, since size() is called, and the Boolean isLastPage is unboxed.
        mAdapter.updateData(list);
        mRefreshLayout.finishRefresh();
        if (isLastPage) {
            mRefreshLayout.setNoMoreData(true);
        }
        if (list.size() == 0){
            mNothing.setVisibility(View.VISIBLE);
        }else {
            mNothing.setVisibility(View.GONE);
        }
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
