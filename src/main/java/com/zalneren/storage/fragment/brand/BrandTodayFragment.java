/*
 * Shows brand categories in a left list and brand activities in a right list, both loaded by the
 * presenter and reloaded by pull-to-refresh. The "type" argument chooses which right-hand data is
 * requested and whether opening a brand sends a type extra. Right data is copied into
 * rightAllData, and tapping a left row filters that copy by category id, with the first row
 * showing everything. Tapping a right row opens the brand details for that activity.
 */
package com.zalneren.storage.fragment.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.NewBrandDetailsActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.BrandClassifyItemModel;
import com.zalneren.storage.bean.datacallback.BrandClassifyModel;
import com.zalneren.storage.contract.IHomeBrandContract;
import com.zalneren.storage.presenter.HomeBrandPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class BrandTodayFragment extends BaseFragment<HomeBrandPresenter> implements IHomeBrandContract.IHomeBrandView {

    private BaseAdapter<BrandClassifyModel.DataDTO.ListDTO> leftAdapter;

    private BaseAdapter<BrandClassifyItemModel.DataDTO.ListDTO> rightAdapter;

    private RecyclerView brandLeft, brandRight;

    private SmartRefreshLayout mRefresh;

    /**
     * Full right-hand list from the last setRightData; the left-row filter always works from this
     * copy, not from what the adapter currently shows.
     */
    private List<BrandClassifyItemModel.DataDTO.ListDTO> rightAllData = new ArrayList<>();

    private List<BrandClassifyItemModel.DataDTO.ListDTO> rightonedata = new ArrayList<>();

    /**
     * The left row currently painted white; the click handler repaints it grey before marking the
     * newly tapped row.
     */
    private View selectView;

    /**
     * Set from the arguments in initData, and 0 when they are absent; sent to getRightBrandData
     * and checked when a brand is opened.
     */
    private int type;

    @Override
    protected HomeBrandPresenter createPresenter() {
        return new HomeBrandPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brand_today;
    }

    @Override
    protected void initView(View view) {
        brandLeft = view.findViewById(R.id.fragment_brand_today_left);
        brandRight = view.findViewById(R.id.fragment_brand_today_right);
        mRefresh = view.findViewById(R.id.brand_refresh);
        // A refresh reloads both lists. Each setter calls finishRefresh, so the spinner stops on
        // whichever reply comes first, and refreshOrLoadFail stops it when loading fails.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getLeftBrandData();
                presenter.getRightBrandData(type);
            }
        });
    }

    @Override
    protected void initData() {
        // type is read before the first requests so that getRightBrandData and the refresh
        // listener both use it.
        Bundle bundle = getArguments();
        if (bundle != null){
            type = bundle.getInt("type");
        }
        presenter.getLeftBrandData();
        presenter.getRightBrandData(type);

    }

    @Override
    public void setLeftData(List<BrandClassifyModel.DataDTO.ListDTO> list) {
        // The first call builds the adapter, the layout manager and the click listener; later
        // calls only ask the existing adapter to redraw.
        mRefresh.finishRefresh();
        if (leftAdapter != null) {
            leftAdapter.notifyDataSetChanged();
            return;
        }
        leftAdapter = new BaseAdapter<BrandClassifyModel.DataDTO.ListDTO>(getActivity(), list, R.layout.item_brand_left) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, BrandClassifyModel.DataDTO.ListDTO s, int select_position) {
                holder.setText(R.id.item_brand_left_tv, s.getName());
                // The row bound with select_position 0 starts out white and is recorded as
                // selectView so the first tap can repaint it; every other row is drawn grey.
                if (select_position == 0) {
                    selectView = holder.itemView;
                    holder.itemView.setBackgroundResource(R.color.white);
                } else {
                    holder.itemView.setBackgroundResource(R.color.color_F8F8F8);
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        brandLeft.setLayoutManager(linearLayoutManager);
        brandLeft.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(((view, position) -> {
            if (selectView != null) {
                selectView.setBackgroundResource(R.color.color_F8F8F8);
            }
            selectView = view;
            selectView.setBackgroundResource(R.color.white);
            // Before the right data has arrived there is nothing to filter, so only the highlight
            // changes.
            if (rightAdapter == null) {
                return;
            }
            // Position 0 shows the full list; any other position keeps the items whose
            // mpfrontCategoryId equals that row's id. Example: with left rows [first, id 5, id 7],
            // tapping position 2 keeps only right items with category id 7.
            if (position == 0) {
                rightAdapter.updateData(rightAllData);
            } else {
                List<BrandClassifyItemModel.DataDTO.ListDTO> leftData = rightAllData.stream()
                        .filter(brandClassifyItemModel -> brandClassifyItemModel.getMpfrontCategoryId().equals(list.get(position).getId()))
                        .collect(Collectors.toList());
                rightAdapter.updateData(leftData);
            }

        }));

    }

    @Override
    public void setRightData(List<BrandClassifyItemModel.DataDTO.ListDTO> list) {
        mRefresh.finishRefresh();
        // Both lists are cleared before adding, so a refresh replaces the data instead of
        // appending to it.
        rightonedata.clear();
        rightAllData.clear();
        rightAllData.addAll(list);
        rightonedata.addAll(rightAllData);
        if (rightAdapter != null) {
            // An existing adapter receives the whole new list, so after a refresh the right side
            // shows every item again, whichever left row is highlighted.
            rightAdapter.updateData(list);
            return;
        }
        rightAdapter = new BaseAdapter<BrandClassifyItemModel.DataDTO.ListDTO>(getActivity(), list, R.layout.item_activity_homebrand) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, BrandClassifyItemModel.DataDTO.ListDTO s, int select_position) {

                holder.setText(R.id.tv_activityhomebrand, s.getBrand().getName());
                holder.setGlidPicture(R.id.iv_activityhomebrand, getActivity(), s.getBrand().getLogoImg());
                // Both branches set visibility because rows are recycled; without the else, a row
                // reused for an item that is not new would keep the tag.
                if (s.getIsNew() == 1) {
                    holder.setVisible(R.id.tv_new_activityhomebrand, View.VISIBLE);
                }else {
                    holder.setVisible(R.id.tv_new_activityhomebrand, View.GONE);
                }
            }
        };
        rightAdapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(getActivity(), NewBrandDetailsActivity.class);
            // The item is read through the adapter by position, so the position is matched against
            // the list the adapter was last given, whether full or filtered.
            intent.putExtra("brandid", String.valueOf(rightAdapter.getItemData(position).getBrand().getId()));
            intent.putExtra("brandActivityId", String.valueOf(rightAdapter.getItemData(position).getId()));
            // Only type 2 adds a "type" extra of 1; type 1 sends none.
            if (type == 2){
                intent.putExtra("type",1);
            }
            startActivity(intent);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        brandRight.setLayoutManager(linearLayoutManager);
        brandRight.setAdapter(rightAdapter);
    }

    @Override
    public void refreshOrLoadFail() {
        // Passing false marks both the refresh and the load-more as failed.
        mRefresh.finishRefresh(false);
        mRefresh.finishLoadMore(false);
    }
}
