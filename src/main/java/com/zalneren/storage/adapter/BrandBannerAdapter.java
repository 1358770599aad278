/*
 * RecyclerView adapter that shows one image per BannerBean. It inflates item_only_image for each
 * row and loads the bean's URL into that row's ImageView with Glide.
 */
package com.zalneren.storage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalneren.storage.R;
import com.zalneren.storage.bean.BannerBean;

import java.util.List;

public class BrandBannerAdapter extends RecyclerView.Adapter<BrandBannerAdapter.BannerImageHolder> {

    private List<BannerBean> list;
    private Context mContext;

    public BrandBannerAdapter(Context context, List<BannerBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public BannerImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root drops the root layout params written in the XML, and
        // RecyclerView supplies default ones instead.
        return new BannerImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_only_image, null));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerImageHolder holder, int position) {
        // Each bind starts a new Glide load for the row's URL, so a recycled row shows the current
        // bean's image.
        Glide.with(mContext).load(list.get(position).getUrl()).into(holder.imageView);
    }


    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return list.size();
    }

    static class BannerImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerImageHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.item_only_item_img);
        }
    }

}
