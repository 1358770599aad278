/*
 * Binds brand cards showing a banner picture, the brand logo and a goods count. A tapped card
 * passes its brand activity id to OnItemClickListener.
 */
package com.zalneren.storage.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalneren.storage.R;
import com.zalneren.storage.bean.datacallback.HomeBrandOrBannerModel;
import com.zalneren.storage.views.RadiuImageView;

import java.util.List;

public class HomeBrandAdapter extends RecyclerView.Adapter<HomeBrandAdapter.HomeBrandViewHolder> {


    private List<HomeBrandOrBannerModel.DataDTO.ListDTO> list;
    private Context context;

    public HomeBrandAdapter(Context context, List<HomeBrandOrBannerModel.DataDTO.ListDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HomeBrandAdapter.HomeBrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_brand, parent, false);
        HomeBrandAdapter.HomeBrandViewHolder holder = new HomeBrandAdapter.HomeBrandViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeBrandAdapter.HomeBrandViewHolder holder, int position) {
         HomeBrandOrBannerModel.DataDTO.ListDTO dto=list.get(position);
        // A null or empty picture URL makes Glide clear the view instead of loading, so a recycled
        // holder does not keep the previous item's picture.
        if (dto.getPicture()!=null&&!dto.getPicture().isEmpty()) {
            Glide.with(context).load(list.get(position).getPicture()).into(holder.riv);
        } else {
            Glide.with(context).clear(holder.riv);
        }
        // The logo is loaded whenever the item has a brand; without one, the logo view is cleared
        // the same way.
        if (dto.getBrand() != null) {
            Glide.with(context).load(list.get(position).getBrand().getLogoImg()).dontAnimate().into(holder.riv1);
        } else {
            Glide.with(context).clear(holder.riv1);
        }

        // The count is shown as 共N款; for example, 12 goods give 共12款.
        holder.tv.setText("共" + list.get(position).getGoodsNum() + "款");
        // The listener must be set before a card is tapped. The id is read from the list at tap
        // time, using the position captured at bind time.
        holder.ll_item.setOnClickListener(v ->listener.onItemClickListener(list.get(position).getMpfrontBrandActivityId()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class HomeBrandViewHolder extends RecyclerView.ViewHolder {
        private RadiuImageView riv;
        private RadiuImageView riv1;
        private TextView tv;
        /**
         * Taps are taken on this FrameLayout, not on the whole item view.
         */
        private FrameLayout ll_item;

        public HomeBrandViewHolder(View itemView) {
            super(itemView);
            riv = itemView.findViewById(R.id.item_img);
            riv1 = itemView.findViewById(R.id.item_brand_img);
            tv = itemView.findViewById(R.id.item_text);
            ll_item = itemView.findViewById(R.id.ll_brand_itemhomebody);
        }
    }

    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
         this.listener=listener;
    }
    public interface OnItemClickListener{
        void onItemClickListener(String brandActivityId);
    }

}
