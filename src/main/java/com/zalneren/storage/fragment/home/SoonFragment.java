/*
 * Lists now-selling entries in a vertical list with pull-to-refresh and paging, fed by
 * HomeBodyPresenter. initData requests the first page with getNowSellData(3, 1); setNowSellData
 * creates the adapter in mode 2 on the first result, and later pages are appended in
 * addNowSellData. The banner, brand, limit and forward callbacks of the shared view contract do
 * nothing here.
 */
package com.zalneren.storage.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.adapter.home.HomeBodyNowSellAdapter;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.bean.datacallback.HomeBrandOrBannerModel;
import com.zalneren.storage.bean.datacallback.HomeLimitModel;
import com.zalneren.storage.bean.datacallback.NowSellModel;
import com.zalneren.storage.contract.IHomeBodyContract;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.presenter.HomeBodyPresenter;

import java.util.List;

public class SoonFragment extends BaseFragment<HomeBodyPresenter> implements IHomeBodyContract.IHomeBodyView{
    private RecyclerView rv_soon;
    private HomeBodyNowSellAdapter adapter;
    private SmartRefreshLayout mRefresh;
    private View mNothing;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todaynew;
    }

    @Override
    protected HomeBodyPresenter createPresenter() {
        return new HomeBodyPresenter(this);
    }

    @Override
    protected void initView(View view) {
        rv_soon = view.findViewById(R.id.item_todaynew_recycle);
        mRefresh = view.findViewById(R.id.srl_refresh_recycle);
        mNothing = view.findViewById(R.id.nothing);

        // Load more is enabled only once setNowSellData has created the adapter, which
        // addNowSellData appends to.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.addNowSell();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh asks the presenter again and clears the no-more-data flag so paging can
                // resume after a previous last page.
                presenter.refreshNowSell();
                mRefresh.setNoMoreData(false);
            }
        });
    }

    @Override
    protected void initData() {
        presenter.getNowSellData(3, 1);
    }

    @Override
    public void openBrandForward(DoShopSettingModel doShopSettingModel) {

    }

    @Override
    public void setMrefreshFail(int status) {
        // Status 0 marks a failed refresh; any other value marks a failed load more.
        if (status==0) {
            mRefresh.finishRefresh(false);
        }else{
            mRefresh.finishLoadMore(false);
        }

    }

    @Override
    public void setNowSellData(List<NowSellModel.ListDTO> list, Boolean isLastPage) {
        mRefresh.finishRefresh();
        if (isLastPage){
            mRefresh.setNoMoreData(true);
        }
        // An empty page shows the empty view, yet the list still goes to updateData so earlier
        // rows are replaced.
        if (list.size()==0){
            mNothing.setVisibility(View.VISIBLE);
        }else{
            mNothing.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.updateData(list);
        } else {
            // The last argument selects adapter mode 2, where TodayNewFragment passes 1; the first
            // result also creates the layout manager.
            adapter = new HomeBodyNowSellAdapter(getActivity(), list, 2);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(RecyclerView.VERTICAL);
            rv_soon.setLayoutManager(manager);

            rv_soon.setAdapter(adapter);
            mRefresh.setEnableLoadMore(true);
        }
    }

    @Override
    public void addNowSellData(List<NowSellModel.ListDTO> list, Boolean isLastPage) {
        mRefresh.finishLoadMore();
        if (isLastPage) {
            mRefresh.setNoMoreData(true);
        }
        if (list != null) {
            // Appends to the adapter built by setNowSellData; a null page only stops the load-more
            // indicator.
            adapter.addData(list);
        }
    }

    @Override
    public void setBannerImg(List<HomeBrandOrBannerModel.DataDTO.ListDTO> list) {

    }

    @Override
    public void setBrandData(List<HomeBrandOrBannerModel.DataDTO.ListDTO> list) {

    }

    @Override
    public void setLimitData(List<HomeLimitModel.DataDTO> data) {

    }
}
