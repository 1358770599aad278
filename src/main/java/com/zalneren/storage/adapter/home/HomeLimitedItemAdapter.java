/*
 * Shows a horizontal strip of goods pictures and keeps exactly one of them marked as selected with
 * a 1dp border, with the selection shared across all rows through select_qriv and select_position.
 * Binding loads each picture with Glide and puts the border only on the selected row, which is
 * position 0 until the user taps another picture. A tap on an unselected picture moves the border,
 * records its position and hands that picture's URL to the registered OnImgClickListener.
 */
package com.zalneren.storage.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zalneren.storage.R;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.utils.Display;

import java.util.List;

public class HomeLimitedItemAdapter extends RecyclerView.Adapter<HomeLimitedItemAdapter.HomeLimitedItemViewHolder>{
    private Context mContext;
    private List<GoodsListByBrandModel.DataDTO.ListDTO.MainpictureListDTO> data;
    /**
     * Holds the selected view, and the selected position that rebinding tests against the bound
     * position.
     */
    private QMUIRadiusImageView select_qriv;
    /**
     * Stays -1 until position 0 is first bound; no real position can equal it.
     */
    private int select_position = -1;

    public HomeLimitedItemAdapter(Context context, List<GoodsListByBrandModel.DataDTO.ListDTO.MainpictureListDTO> data) {
        mContext = context;
        this.data = data;
    }

    @NonNull
    @Override
    public HomeLimitedItemAdapter.HomeLimitedItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_imgs_limitedhot, parent,false);
        return new HomeLimitedItemAdapter.HomeLimitedItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeLimitedItemAdapter.HomeLimitedItemViewHolder holder, int position) {
        if (data!=null) {
            // Reset first, because a recycled holder may still carry the border from the row it
            // showed before.
            holder.qriv.setBorderWidth(0);
            Glide.with(mContext).load(data.get(position).getGoodsPicture()).into(holder.qriv);
            // With nothing selected yet, only position 0 takes the selection; binding any other
            // position first leaves the strip unselected.
            if (select_qriv==null){
                if (position==0){
                    holder.qriv.setBorderWidth(Display.dip2px(mContext,1));
                    select_qriv = holder.qriv;
                    select_position = 0;
                }
            }else if (select_position == position){
                holder.qriv.setBorderWidth(Display.dip2px(mContext,1));
                // Repoints the selected view to the holder now showing that position, so the next
                // tap clears the border on the view actually on screen.
                select_qriv = holder.qriv;
            }
           // The lambda captures the bind-time position, so a tap compares and reports that
           // position.
           holder.qriv.setOnClickListener(view -> {
               // A tap on the picture that is already selected does nothing and does not call the
               // listener.
               if (select_position != position) {
                   select_qriv.setBorderWidth(Display.dip2px(mContext,0));
                   QMUIRadiusImageView riv = (QMUIRadiusImageView) view;
                   riv.setBorderWidth(Display.dip2px(mContext,1));
                   select_qriv = riv;
                   select_position = position;
                   listener.OnImgClickListener((data.get(position).getGoodsPicture()));
               }
           });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnImgClickListener(OnImgClickListener listener){
        this.listener = listener;
    }
    private OnImgClickListener listener;
    public interface OnImgClickListener{
        void OnImgClickListener(String url);
    }

    static class HomeLimitedItemViewHolder extends RecyclerView.ViewHolder{
        private QMUIRadiusImageView qriv;
        public HomeLimitedItemViewHolder(@NonNull View itemView) {
            super(itemView);
            qriv = itemView.findViewById(R.id.riv_imgs_limitedhot);
        }
    }
}
