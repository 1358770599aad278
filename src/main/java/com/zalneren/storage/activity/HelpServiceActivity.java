/*
 * Shows help topics in a three-column grid, each tile with a name and a thumbnail. initData asks
 * HelpServicePresenter for the list, and the presenter hands the result to setServiceList, which
 * swaps the adapter's data. Tapping a tile opens HelpDetailActivity with the topic's title,
 * contents, picture and video as extras.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.HelpServiceModel;
import com.zalneren.storage.contract.IHelpServiceContract;
import com.zalneren.storage.presenter.HelpServicePresenter;

import java.util.ArrayList;
import java.util.List;

public class HelpServiceActivity extends BaseActivity<HelpServicePresenter> implements IHelpServiceContract.IHelpServiceView {
    private RecyclerView mRecycleView;
    private BaseAdapter<HelpServiceModel.HelpListDTO> mAdapter;
    /**
     * Starts empty so the adapter can be built in initView before any data arrives.
     */
    private List<HelpServiceModel.HelpListDTO> mList = new ArrayList<>();

    @Override
    protected HelpServicePresenter createPresenter() {
        return new HelpServicePresenter(this);
    }

    @Override
    protected void initView() {
        mRecycleView = findViewById(R.id.help_service_recycle);
        backListener(true);
        // Built up front in initView, so setServiceList always has an adapter to update.
        mAdapter = new BaseAdapter<HelpServiceModel.HelpListDTO>(this, mList, R.layout.item_help_service) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, HelpServiceModel.HelpListDTO s, int select_position) {
                holder.setText(R.id.item_help_service_text, s.getName());
                holder.setGlidPicture(R.id.item_help_service_img, HelpServiceActivity.this, s.getThumbnail());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HelpServiceActivity.this, HelpDetailActivity.class);
                        intent.putExtra("title", s.getName());
                        intent.putExtra("contents", s.getContents());
                        intent.putExtra("picture", s.getPicture());
                        // HelpDetailActivity shows its video player only when this extra is
                        // non-empty.
                        intent.putExtra("video", s.getVideo());
                        startActivity(intent);
                    }
                });
            }
        };
        mRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycleView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        presenter.getHelpList();
    }

    @Override
    public void setServiceList(List<HelpServiceModel.HelpListDTO> data) {
        // Replaces the current tiles with the fetched list.
        mAdapter.updateData(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_service;
    }
}
