/*
 * Lists the goods tied to a bill number from the intent, in a two-column grid with pull-to-refresh
 * and load-more, driven by GoodsByBillNoPresenter. initData asks the presenter for the goods. The
 * view then takes results through its callbacks: setGoodsData for the first page and refreshes,
 * loadGoodsData for later pages, and loadFail for errors. The adapter is created on the first
 * setGoodsData, and load-more stays off until then, so addAll always finds an adapter. Tapping an
 * item opens GoodsDetailsActivity with the item's id and category.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.contract.GoodsByBillNoContract;
import com.zalneren.storage.presenter.GoodsByBillNoPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.utils.SpaceItemDecoration;
import com.zalneren.storage.views.GoodsForwardDialog;

import java.util.List;

public class GoodsByBillNoActivity extends BaseActivity<GoodsByBillNoPresenter> implements GoodsByBillNoContract.GoodsByBillNoView {
    private RecyclerView mRecycleView;
    private SmartRefreshLayout mRefresh;
    private BaseAdapter<GoodsListByBrandModel.DataDTO.ListDTO> adapter;
    private View mNothing;
    private GoodsForwardDialog mGoodsDialog;

    @Override
    protected GoodsByBillNoPresenter createPresenter() {
        return new GoodsByBillNoPresenter(this);
    }

    @Override
    protected void initView() {
        mRecycleView = findViewById(R.id.goods_by_billno_data);
        mRefresh = findViewById(R.id.goods_by_billno_refresh);
        mNothing = findViewById(R.id.nothing);
        // Load-more stays off until setGoodsData has built the adapter, because loadGoodsData
        // calls addAll on it.
        mRefresh.setEnableLoadMore(false);
        backListener(true);
    }

    @Override
    protected void initListener() {
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refreshData();
                // A refresh resets the no-more flag, so load-more works again after the last page
                // was reached before the refresh.
                mRefresh.setNoMoreData(false);
            }
        });
    }

    @Override
    protected void initData() {
        String billNo = getIntent().getStringExtra("billNo");
        // Defaults to 0 when the launching intent has no such extra.
        int whether = getIntent().getIntExtra("whetherAllgoodsInteger", 0);
        presenter.getGoodsData(billNo,whether);
    }

    @Override
    public void setGoodsData(List<GoodsListByBrandModel.DataDTO.ListDTO> data, Boolean isLastPage) {
        mRefresh.finishRefresh();
        if (isLastPage) mRefresh.setNoMoreData(true);
        if (data.size() == 0) {
            mNothing.setVisibility(View.VISIBLE);
        } else {
            mNothing.setVisibility(View.GONE);
        }
        // Later calls replace the list through updateData; only the first call builds the adapter
        // and sets up the grid.
        if (adapter != null) {
            adapter.updateData(data);
        } else {

            adapter = new BaseAdapter<GoodsListByBrandModel.DataDTO.ListDTO>(this, data, R.layout.item_newsearch) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, GoodsListByBrandModel.DataDTO.ListDTO listDTO, int select_position) {
                    QMUIRadiusImageView qImageView = (QMUIRadiusImageView) holder.getView(R.id.newsearch_img);
                    // Uses the first main picture, so each item needs at least one entry in that
                    // list.
                    Glide.with(GoodsByBillNoActivity.this).load(listDTO.getMainpictureList().get(0).getGoodsPicture()).into(qImageView);
                    holder.setText(R.id.newsearch_name, listDTO.getSaleName());
                    // stripTrailingZeros with toPlainString prints 12.50 as "12.5" and 100.00 as
                    // "100", where the bare stripped value would print "1E+2".
                    holder.setText(R.id.newsearch_saleprice, "￥" + listDTO.getSaleprice().stripTrailingZeros().toPlainString());
                    holder.setText(R.id.newsearch_marketprice, "￥" + listDTO.getMarketprice().stripTrailingZeros().toPlainString());
                    ControlUtil.setDeleteText((TextView) holder.getView(R.id.newsearch_marketprice));
                    holder.setText(R.id.newsearch_dai, "代费：￥" + listDTO.getAgencyPrice().stripTrailingZeros().toPlainString());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GoodsByBillNoActivity.this, GoodsDetailsActivity.class);
                            intent.putExtra("goodsId", String.valueOf(listDTO.getId()));
                            intent.putExtra("brandId", listDTO.getMpfrontCategoryId());
                            startActivity(intent);
                        }
                    });
                }
            };
            mRecycleView.setLayoutManager(new GridLayoutManager(this, 2));
            // The spacing decoration is added only in this first-call branch, so refreshes do not
            // stack extra spacing.
            mRecycleView.addItemDecoration(new SpaceItemDecoration(Display.dip2px(this, 11)));
            mRecycleView.setAdapter(adapter);
            mRefresh.setEnableLoadMore(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_by_bill_no;
    }

    @Override
    public void loadGoodsData(List<GoodsListByBrandModel.DataDTO.ListDTO> data, Boolean isLastPage) {
        mRefresh.finishLoadMore();
        if (isLastPage) mRefresh.setNoMoreData(true);
        if (data != null)
            adapter.addAll(data);
    }

    @Override
    public void loadFail() {
        // One failure callback serves both refresh and load-more, so both indicators are ended in
        // the failed state.
        mRefresh.finishLoadMore(false);
        mRefresh.finishRefresh(false);
    }
}
