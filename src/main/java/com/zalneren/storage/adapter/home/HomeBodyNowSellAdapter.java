/*
 * Binds brand sale cards, each with a cover picture and a nested horizontal list of that brand's
 * goods. The type given at construction sets the card style: with type 1 the card shows a
 * countdown to the item's end time and keeps its bottom bar. Otherwise the bar is hidden and
 * opening the brand adds a type extra. Tapping the card or the buy button opens
 * NewBrandDetailsActivity with the brand activity id, tapping a nested good opens
 * GoodsDetailsActivity, and the share button hands the id and brand data to OnShareListener.
 */
package com.zalneren.storage.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.GoodsDetailsActivity;
import com.zalneren.storage.activity.NewBrandDetailsActivity;
import com.zalneren.storage.bean.datacallback.NowSellModel;
import com.zalneren.storage.views.HorizontalRecyclerView;
import com.zalneren.storage.views.RadiuImageView;
import com.zalneren.storage.views.TimeView;

import java.util.List;

public class HomeBodyNowSellAdapter extends RecyclerView.Adapter<HomeBodyNowSellAdapter.HomeBodyNowSellViewHolder> {


    private Context context;
    private List<NowSellModel.ListDTO> list;
    private int type;
    public HomeBodyNowSellAdapter(Context context, List<NowSellModel.ListDTO> list,int type) {
        this.context = context;
        this.list = list;
        this.type=type;
    }
    /**
     * Replaces the contents of the list object given to the constructor in place, so whoever else
     * holds that list sees the new contents too.
     */
    public void updateData(List<NowSellModel.ListDTO>list){
          this.list.clear();
          this.list.addAll(list);
          notifyDataSetChanged();
    }
    /**
     * Appends items after the current ones and refreshes every row.
     */
    public void addData(List<NowSellModel.ListDTO> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public HomeBodyNowSellAdapter.HomeBodyNowSellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_home_selling, parent, false);
        HomeBodyNowSellAdapter.HomeBodyNowSellViewHolder holder = new HomeBodyNowSellAdapter.HomeBodyNowSellViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeBodyNowSellAdapter.HomeBodyNowSellViewHolder holder, int position) {

         // type is fixed per adapter, so every card's bar is hidden alike and none has to be shown
         // again when a holder is recycled.
         if(type!=1){
             holder.ll_bottom.setVisibility(View.GONE);
         }
         if(type==1){
             // The countdown is given the current time and the item's end time on every bind.
             holder.timeView.setTime(System.currentTimeMillis(),list.get(position).getEndTime());
         }
        if (list.get(position).getPicture() != null) {
            Glide.with(context).load(list.get(position).getPicture()).dontAnimate().into(holder.riv);
        } else {
            Glide.with(context).clear(holder.riv);
            holder.riv.setImageDrawable(null);
        }

        // A new nested adapter and horizontal LinearLayoutManager are created on every bind, so a
        // recycled holder shows only the goods of its current item.
        ItemHomeBodyNowSellAdapter itemAdapter = new ItemHomeBodyNowSellAdapter(context, list.get(position).getCommodityMasterTableResultDTOList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.rv_item.setLayoutManager(layoutManager);
        holder.rv_item.setAdapter(itemAdapter);
        // The handlers read list.get(position) when tapped, using the position captured at bind
        // time.
        holder.btn_goBuy.setOnClickListener(v -> {
            Intent intent = new Intent(context, NewBrandDetailsActivity.class);
            intent.putExtra("brandActivityId", list.get(position).getId());
            context.startActivity(intent);
        });
        holder.btn_share.setOnClickListener(v -> {
            // mListener must be set before a share button is tapped.
            mListener.onShareListener(list.get(position).getId(), list.get(position).getBrandDTO());
        });
        holder.itemView.setOnClickListener(v -> {

            Intent intent = new Intent(context, NewBrandDetailsActivity.class);
            intent.putExtra("brandActivityId", list.get(position).getId());
            // Only the card tap adds the type extra of 1, and only when the adapter's type is not
            // 1; the buy button never adds it.
            if(type!=1){
                intent.putExtra("type",1);
            }
            context.startActivity(intent);
        });

        itemAdapter.setOnClickListener(new ItemHomeBodyNowSellAdapter.OnClickListener() {
            @Override
            public void onClickListener(NowSellModel.ListDTO.CommodityMasterTableResultDTOListDTO item) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                // The brand id comes from the outer item and the goods id from the tapped nested
                // item, passed as a String.
                intent.putExtra("brandId",list.get(position).getCommodityBrandId());
                intent.putExtra("goodsId",String.valueOf(item.getId()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class HomeBodyNowSellViewHolder extends RecyclerView.ViewHolder {
        private RadiuImageView riv;
        private HorizontalRecyclerView rv_item;
        private LinearLayout ll_bottom,btn_share;
        private Button btn_goBuy;
        private TimeView timeView;

        public HomeBodyNowSellViewHolder(View itemView) {
            super(itemView);
            riv =  itemView.findViewById(R.id.item_selling_topimg);
            rv_item = itemView.findViewById(R.id.item_selling_recycle);
            ll_bottom=itemView.findViewById(R.id.ll_homeselling);
            btn_share=itemView.findViewById(R.id.item_nowselling_share);
            btn_goBuy=itemView.findViewById(R.id.item_nowselling_buy);
            timeView=itemView.findViewById(R.id.time_homesell);
        }
    }

    private OnShareListener mListener;

    public void setOnShareListener(OnShareListener listener) {
        mListener = listener;
    }

    public interface OnShareListener {
         void onShareListener(String brandId, NowSellModel.ListDTO.BrandDto brandDto);

    }

}
