/*
 * Shows activity notifications in a pull-to-refresh, paged list and opens the brand activity
 * details when a row is tapped. The adapter is created in initView over mList before any data
 * arrives, so setActList and loadMoreData rely on initView having run. The initial load, refresh
 * and load-more all call the presenter with (1, 1); the order and welfare tabs share the same
 * presenter and view contract but pass 2 and 3. Results come back through setActList for a first
 * page or a refresh, loadMoreData for later pages, and loadFail when a request fails.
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
import com.zalneren.storage.activity.NewBrandDetailsActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.NotifyActModel;
import com.zalneren.storage.contract.INotifyContract;
import com.zalneren.storage.presenter.NotifyActPresenter;
import com.zalneren.storage.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class NotifyActFragment extends BaseFragment<NotifyActPresenter> implements INotifyContract.INotifyActView{

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;

    private BaseAdapter<NotifyActModel> mAdapter = null;
    /**
     * Starting backing list for the adapter; later pages go through updateData and addAll.
     */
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
                // Same arguments as refresh, so paging stays on the category that the refresh
                // loaded.
                presenter.loadMoreData(1, 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refreshData(1, 1);
                // Clears the no-more-data latch so load-more works again after an earlier last
                // page.
                mRefreshLayout.setNoMoreData(false);
            }
        });
        mAdapter = new BaseAdapter<NotifyActModel>(getActivity(), mList, R.layout.item_notify_act) {

            @Override
            protected void convert(final Context context, BaseViewHolder holder, final NotifyActModel s, int select_position) {
                // A null push time gives a blank label instead of passing null into
                // TimeUtil.longToDateStr.
                if (s.getPushTime() != null) {
                    holder.setText(R.id.item_notify_act_time, TimeUtil.longToDateStr(s.getPushTime()));
                } else {
                    holder.setText(R.id.item_notify_act_time, "");
                }
                holder.setText(R.id.item_notify_act_name, s.getPushTitle());
                // Uses the fragment's mContext field for the image load rather than the context
                // passed to convert.
                holder.setGlidPicture(R.id.item_notify_act_image, NotifyActFragment.this.mContext, s.getBrandActivityPic());
                holder.setText(R.id.item_notify_act_desc, s.getPushContent());

                holder.mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row opens NewBrandDetailsActivity, passing this notification's
                        // activity id under "brandActivityId".
                        Intent intent = new Intent(NotifyActFragment.this.mContext, NewBrandDetailsActivity.class);
                        intent.putExtra("brandActivityId", s.getMpfrontBrandActivityId());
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
        return R.layout.fragment_notify_act;
    }

    @Override
    protected void initData() {
        // The first load uses refreshData, so the first page also arrives through setActList.
        presenter.refreshData(1, 1);
    }

    @Override
    public void setActList(List<NotifyActModel> list, Boolean isLastPage) {
        mRefreshLayout.finishRefresh();
        if(isLastPage){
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
        if(isLastPage){
            mRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void loadFail() {
        mRefreshLayout.finishLoadMore(false);
        mRefreshLayout.finishRefresh(false);
    }
}
