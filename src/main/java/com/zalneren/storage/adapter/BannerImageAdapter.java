/*
 * Banner adapter that draws each banner entry as a full-size ImageView filled by Glide. Tapping an
 * entry that has a brand activity id opens the brand details screen. onCreateHolder builds bare
 * image views, and onBindView loads the picture and sets the click handler. The adapter keeps its
 * own reference to the data list so the click handler can look entries up by position.
 */
package com.zalneren.storage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalneren.storage.activity.NewBrandDetailsActivity;
import com.zalneren.storage.bean.datacallback.HomeBrandOrBannerModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<HomeBrandOrBannerModel.DataDTO.ListDTO, BannerImageAdapter.BannerImageHolder> {

    private Context context;
    /**
     * This is the same list object that is handed to super. The click handler reads from it by
     * position rather than from the bound item.
     */
    private List<HomeBrandOrBannerModel.DataDTO.ListDTO> mData;

    public BannerImageAdapter(List<HomeBrandOrBannerModel.DataDTO.ListDTO> mData, Context context) {
        //设置数据，也可以调用banner提供的方法
        super(mData);
        this.mData = mData;
        this.context = context;
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the picture to fill the view and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindView(BannerImageHolder holder, HomeBrandOrBannerModel.DataDTO.ListDTO data, int position, int size) {
        //图片加载自己实现
        Glide.with(holder.itemView)
                .load(data.getPicture())
                .dontAnimate()
                .into(holder.imageView);
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.imageView.setOnClickListener(view -> {
            // Only entries with a non-empty brand activity id navigate. A tap on any other entry
            // does nothing.
            if(!mData.get(position).getMpfrontBrandActivityId().isEmpty()){
                Intent intent = new Intent(context, NewBrandDetailsActivity.class);
                // The entry's id and activity id are passed under the keys "brandid" and
                // "brandActivityId".
                intent.putExtra("brandid", mData.get(position).getId());
                intent.putExtra("brandActivityId", mData.get(position).getMpfrontBrandActivityId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * The holder's root view is itself the ImageView, so the cast holds only for views made by
     * onCreateHolder.
     */
    class BannerImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerImageHolder(@NonNull View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }

}
