/*
 * A RecyclerView adapter whose getItemCount always returns 0. A RecyclerView using it therefore
 * shows no rows and never calls onCreateViewHolder or onBindViewHolder. BrandViewHolder only wraps
 * the item view.
 */
package com.zalneren.storage.adapter.brand;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述：品牌的适配器
 */
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> {

    @Override
    public BrandAdapter.BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(BrandAdapter.BrandViewHolder holder , int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }


    static class BrandViewHolder extends RecyclerView.ViewHolder {
        public BrandViewHolder(View itemView) {
            super(itemView);
        }
    }


}
