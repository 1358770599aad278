/*
 * Shows a horizontal strip of time slots above a two-column grid of goods for the chosen slot,
 * with pull-to-refresh and paging. initData asks the presenter for the slot list, and
 * setLimitTimeData builds the strip, choosing a slot by the current hour when none is chosen yet.
 * Binding the selected row then requests that slot's goods through getLimitData. Goods pages
 * arrive in setLimitGoodsData and loadMoreData. The fields count (selected slot id) and selectView
 * (highlighted row) are shared between row binding, clicks and reloads.
 */
package com.zalneren.storage.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.GoodsDetailsActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.bean.datacallback.LimiteTimeModel;
import com.zalneren.storage.contract.ILimitedContract;
import com.zalneren.storage.presenter.LimitTimePresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.utils.SpaceItemDecoration;
import com.zalneren.storage.utils.TimeUtil;
import com.zalneren.storage.views.RadiuImageView;

import java.util.Objects;

public class LimitTimeFragment extends BaseFragment<LimitTimePresenter> implements ILimitedContract.ILimitedView {
    private RecyclerView rv_time;
    private RecyclerView rv_goods;

    private BaseAdapter<GoodsListByBrandModel.DataDTO.ListDTO> adapter;
    private SmartRefreshLayout mRefresh;
    private View mNothing;

    /**
     * Row view currently highlighted in the time strip; set when the selected row is bound or
     * another row is clicked, and turned grey when a different row is clicked.
     */
    private View selectView = null;

    /**
     * Id of the selected slot, compared against each slot's getId(); it starts at the 10000
     * sentinel that setLimitTimeData checks before choosing by hour.
     */
    private int count = 10000;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_limittime;
    }

    @Override
    protected LimitTimePresenter createPresenter() {
        return new LimitTimePresenter(this);
    }

    @Override
    protected void initView(View view) {
        rv_time = view.findViewById(R.id.item_limitedhot_recycle_up);
        rv_goods = view.findViewById(R.id.item_limitedhot_recycle_down);
        mRefresh = view.findViewById(R.id.limited_refresh);
        mNothing = view.findViewById(R.id.nothing);


        // Load more stays off until setLimitTimeData has built the strip, so no page request goes
        // out before a slot is chosen.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads the slot list rather than the goods; rebinding the selected row
                // then requests its goods again.
                presenter.refreshData();
                presenter.getLimiteTimeData();
                mRefresh.setNoMoreData(false);
            }
        });
    }

    @Override
    protected void initData() {
        presenter.getLimiteTimeData();
    }

    /**
     * Runs on every slot change, from binding or from a click; refreshData is called before
     * getLimiteGoodsData, and the slot is identified by its name, not its id.
     */
    private void getLimitData(String time){
        presenter.refreshData();
        presenter.getLimiteGoodsData(time);
    }

    /**
     * Selects a slot by id from outside; an unchanged id is ignored, otherwise the slot list is
     * fetched again so binding highlights the new slot and loads its goods.
     */
    public void getCount(int id){
        if (count!=id) {
            count = id;
            presenter.getLimiteTimeData();
        }
    }

    @Override
    public void setLimitTimeData(LimiteTimeModel dto) {
        mRefresh.finishRefresh();
        // A null result shows the empty view and leaves load more as it was, still disabled on a
        // first load.
        if (dto == null) {
            mNothing.setVisibility(View.VISIBLE);
            return;
        }
        // 10000 means no slot chosen yet: pick the slot matching the current hour
        if (count == 10000) {
            // Because && binds tighter than ||, slot i is picked when compareHour(now, name i) is
            // true and compareHour(now, name i+1) is false, or when i is 0 and compareHour(now,
            // name 0) is false; the last slot is the fallback. With slots A, B, C where
            // compareHour is true for A and B and false for C, i 0 fails, i 1 matches and count
            // takes B's id. If it is true for all three, no break occurs and C's id is set on the
            // last pass. An empty list leaves count at 10000.
            for (int i = 0; i < dto.getList().size(); i++) {
                if (i != dto.getList().size() - 1) {
                    if (TimeUtil.compareHour(TimeUtil.getHour(), dto.getList().get(i).getName())
                            && !TimeUtil.compareHour(TimeUtil.getHour(), dto.getList().get(i + 1).getName())
                            || i == 0 && !TimeUtil.compareHour(TimeUtil.getHour(), dto.getList().get(i).getName())) {
                        count = dto.getList().get(i).getId();
                        break;
                    }

                } else {
                    count = dto.getList().get(i).getId();
                }

            }
        }
        // Only the row whose id equals count is styled as selected and stored in selectView, and
        // each such bind also calls getLimitData.
        BaseAdapter adapter = new BaseAdapter<LimiteTimeModel.ListDTO>(getActivity(), dto.getList(), R.layout.item_onlytext) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, LimiteTimeModel.ListDTO time, int select_position) {
                holder.setText(R.id.tv_onlt_item, time.getName());
                if (time.getId()==count) {
                    // The goods request is sent from binding; setLimitTimeData scrolls the selected
                    // row into view so that it is bound.
                    Objects.requireNonNull(rv_time.getLayoutManager()).scrollToPosition(select_position);
                    holder.setBackgroundResource(R.id.tv_onlt_item, R.drawable.shape_corners4dp_solid_0fee62d94);
                    holder.setTextColor(R.id.tv_onlt_item, getResources().getColor(R.color.color_E62D94));
                    selectView = holder.itemView;
                    getLimitData(time.getName());
                }

            }
        };
        // The lambda's selectView parameter shadows the field, hence LimitTimeFragment.this.
        // Tapping the row already highlighted does nothing; otherwise the tapped row turns pink,
        // the previous one grey, and the tapped slot's goods are requested. The TextView casts
        // require the row's root view to be the text view of item_onlytext.
        adapter.setOnItemClickListener((selectView, position) -> {
            if (LimitTimeFragment.this.selectView != selectView) {
                selectView.setBackgroundResource(R.drawable.shape_corners4dp_solid_0fee62d94);
                ((TextView) selectView).setTextColor(getResources().getColor(R.color.color_E62D94));
                if (LimitTimeFragment.this.selectView != null) {
                    LimitTimeFragment.this.selectView.setBackgroundResource(R.drawable.shape_corners4dp_solid_f2f2f2);
                    ((TextView) LimitTimeFragment.this.selectView).setTextColor(getResources().getColor(R.color.color_555555));
                }
                LimitTimeFragment.this.selectView = selectView;

                getLimitData(dto.getList().get(position).getName());
                // Stored so later rebinds, such as after a pull-to-refresh, highlight this slot
                // again.
                count = dto.getList().get(position).getId();
                mRefresh.setNoMoreData(false);


            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Keeps up to 100 off-screen rows in the view cache, where they are reattached at their
        // own position without being bound again.
        rv_time.setItemViewCacheSize(100);
        rv_time.setLayoutManager(manager);
        rv_time.setAdapter(adapter);
        // Scrolls the strip to the index whose id equals count; if no slot matches, the strip is
        // left unscrolled.
        for (int i = 0; i < dto.getList().size(); i++) {
            if (dto.getList().get(i).getId() == count) {
                manager.scrollToPosition(i);
                break;
            }
        }
        // Reached only with a non-null slot list, so paging opens once a slot can be selected.
        mRefresh.setEnableLoadMore(true);
    }

    @Override
    public void setLimitGoodsData(GoodsListByBrandModel.DataDTO dto, Boolean isLastPage) {
        mRefresh.finishRefresh();
        // The last-page flag is applied before the null check, so a null page still ends paging.
        if (isLastPage) {
            mRefresh.setNoMoreData(true);
        }
        if (dto == null) {
            mNothing.setVisibility(View.VISIBLE);
            return;
        } else {
            // An empty page shows the empty view but still goes on to updateData, so the previous
            // slot's goods are replaced.
            if (dto.getList().size()==0){
                mNothing.setVisibility(View.VISIBLE);
            }else{
                mNothing.setVisibility(View.GONE);
            }
        }
        if (adapter != null) {
            adapter.updateData(dto.getList());
            // Later results replace the data and jump the grid back to its first item.
            rv_goods.scrollToPosition(0);


        } else {
            // The first non-null result builds the adapter, the 2-column grid and the spacing; the
            // decoration is added only here, so later results don't stack spacing.
            adapter = new BaseAdapter<GoodsListByBrandModel.DataDTO.ListDTO>(mContext, dto.getList(), R.layout.item_limitedhot_recycle) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, GoodsListByBrandModel.DataDTO.ListDTO en, int select_position) {
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    View view1 = holder.getView(R.id.newsearch_img);
                    // Gives the image view the same layout width as the item view.
                    view1.getLayoutParams().width = layoutParams.width;
                    RadiuImageView view = holder.getView(R.id.newsearch_img);
                    // Loads the first main picture, so each goods item needs at least one entry in
                    // its picture list.
                    Glide.with(mContext).load(en.getMainpictureList().get(0).getGoodsPicture()).dontAnimate().into(view);
                    holder.setText(R.id.newsearch_name, en.getSaleName());
                    // stripTrailingZeros then toPlainString prints 12.50 as 12.5 and 100.00 as
                    // 100, where toString would give 1E+2.
                    holder.setText(R.id.newsearch_saleprice, "￥" + en.getSaleprice().stripTrailingZeros().toPlainString());
                    holder.setText(R.id.newsearch_marketprice, "￥" + en.getMarketprice().stripTrailingZeros().toPlainString());

                    ControlUtil.setDeleteText(holder.getView(R.id.newsearch_marketprice));
                    holder.setText(R.id.newsearch_dai, "代费：￥" + en.getShowAgentFee().stripTrailingZeros().toPlainString());
                    holder.setText(R.id.newsearch_soldNum, "已售" + en.getNumberSold());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                            // The goods id is sent as a String extra, the brand id in the type
                            // getBrandActivityId returns.
                            intent.putExtra("goodsId", String.valueOf(en.getId()));
                            intent.putExtra("brandId", en.getBrandActivityEntity().getBrandActivityId());
                            startActivity(intent);
                        }
                    });
                }
            };
            rv_goods.setLayoutManager(new GridLayoutManager(mContext, 2));
            rv_goods.addItemDecoration(new SpaceItemDecoration(Display.dip2px(mContext, 11)));
            rv_goods.setAdapter(adapter);

        }
    }

    @Override
    public void loadMoreData(GoodsListByBrandModel.DataDTO dto, Boolean isLastPage) {
        mRefresh.finishLoadMore();
        if (isLastPage) {
            mRefresh.setNoMoreData(true);
        }
        // Pages are appended only after setLimitGoodsData has created the adapter; a null page
        // only stops the load-more indicator.
        if (dto != null && adapter != null) {
            adapter.addAll(dto.getList());
        }

    }

    @Override
    public void refreshOrLoadMoreFail() {
        // One callback covers both request kinds, so both the refresh and the load-more indicators
        // are ended as failed.
        mRefresh.finishRefresh(false);
        mRefresh.finishLoadMore(false);
    }
}
