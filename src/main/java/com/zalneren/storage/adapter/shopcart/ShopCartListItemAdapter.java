/*
 * Binds shopping cart entries to rows. Each row shows the goods name, the market price with a
 * strikethrough, the sale price, the raw specification id and the quantity. Values are read from
 * the entry's commodity master table and turned into text with String.valueOf. A row's image view
 * is looked up in the holder but is not filled during binding.
 */
package com.zalneren.storage.adapter.shopcart;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.bean.datacallback.ShopCartListModel;
import com.zalneren.storage.views.RadiuImageView;

import java.util.List;

/*******************************************
 * 购物车列表内容item适配器
 ********************************************/
public class ShopCartListItemAdapter extends RecyclerView.Adapter<ShopCartListItemAdapter.ShopCartListItemViewHolder>{
    private Context context;
    private List<ShopCartListModel.ListDTO.ShoppingCartResultDTOListDTO> data;

    public ShopCartListItemAdapter(Context mContext,List<ShopCartListModel.ListDTO.ShoppingCartResultDTOListDTO> list) {
        context = mContext;
        data = list;
    }

    @NonNull
    @Override
    public ShopCartListItemAdapter.ShopCartListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopcar_item_recycle, parent,false);
        return new ShopCartListItemAdapter.ShopCartListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopCartListItemAdapter.ShopCartListItemViewHolder holder, int position) {
        ShopCartListModel.ListDTO.ShoppingCartResultDTOListDTO item = data.get(position);
        holder.tv_name.setText(item.getCommodityMasterTable().getGoodsName());
        // String.valueOf prints the price as its own text form, with no currency sign or trimming
        // of zeros.
        holder.tv_deleteprice.setText(String.valueOf(item.getCommodityMasterTable().getMarketprice()));
        holder.tv_nowprice.setText(String.valueOf(item.getCommodityMasterTable().getSaleprice()));//售价
        // This shows the numeric specification id, not a specification name.
        holder.tv_special.setText(String.valueOf(item.getGoodsSpecificationId()));//规格id
        // OR-ing the flag keeps the paint's existing flags, so setting it again on a recycled row
        // changes nothing.
        holder.tv_deleteprice.getPaint().setFlags(holder.tv_deleteprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_goodsNum.setText(String.valueOf(item.getQuantity()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Looks up each row's views once per inflated row, so a rebind does not need findViewById
     * again.
     */
    static class ShopCartListItemViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private TextView tv_special;//规格

        private TextView tv_nowprice;
        private TextView tv_deleteprice;
        private TextView tv_goodsNum;

        private RadiuImageView riv;
        public ShopCartListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name_itemcartlist);
            tv_special = itemView.findViewById(R.id.tv_specify_itemcartlist);

            tv_nowprice = itemView.findViewById(R.id.tv_nowprice_itemcartlist);
            tv_deleteprice = itemView.findViewById(R.id.tv_deleteprice_itemcartlist);
            tv_goodsNum = itemView.findViewById(R.id.tv_goodsnum_itemcartlist);

            riv = itemView.findViewById(R.id.iv_img_itemcartlist);
        }
    }
}
