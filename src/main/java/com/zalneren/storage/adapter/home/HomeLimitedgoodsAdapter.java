/*
 * Holds a list of goods rows inflated from item_limitedhot_recycle and binds nothing into them.
 * updateData and addMoreData both change the same list object that was passed to the constructor,
 * then redraw the whole list. A listener taking a goods item and a specification can be registered
 * and is kept in a field.
 */
package com.zalneren.storage.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.bean.SpecificationsListDTO;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;

import java.util.List;

public class HomeLimitedgoodsAdapter extends RecyclerView.Adapter<HomeLimitedgoodsAdapter.HomeLimitedgoodsViewHolder>{
    private final Context context;
    private final List<GoodsListByBrandModel.DataDTO.ListDTO> data;

    public HomeLimitedgoodsAdapter(Context context, List<GoodsListByBrandModel.DataDTO.ListDTO> data) {
        this.context = context;
        this.data = data;
    }
    /**
     * Empties and refills the caller's list in place, so that list must be mutable; passing this
     * adapter's own list leaves it empty, since clear runs before addAll.
     */
    public void updateData(List<GoodsListByBrandModel.DataDTO.ListDTO> list){
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addMoreData(List<GoodsListByBrandModel.DataDTO.ListDTO> list){
        // Appends after the existing rows; notifyDataSetChanged rebinds every row instead of only
        // the new range.
        data.addAll(list);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public HomeLimitedgoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_limitedhot_recycle,parent,false);
        return new HomeLimitedgoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeLimitedgoodsViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public void setOnAddGoodsClickListener(OnAddGoodsClickListener l){
        listener = l;
    }
    private OnAddGoodsClickListener listener;
    public interface OnAddGoodsClickListener{
        void onAddGoodsClickListener(GoodsListByBrandModel.DataDTO.ListDTO goods, SpecificationsListDTO specifications);
    }
    static class HomeLimitedgoodsViewHolder extends RecyclerView.ViewHolder{
        public HomeLimitedgoodsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
