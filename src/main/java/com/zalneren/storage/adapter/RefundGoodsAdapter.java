/*
 * Lists refund goods with the cart item layout, showing each item's first image, name, quantity,
 * spec and price. Each holder hides the layout's price container and shows the single price text
 * instead. setDisPlayCount switches between showing every item and showing only the first mCount
 * items.
 */
package com.zalneren.storage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalneren.storage.R;
import com.zalneren.storage.bean.datacallback.RefundGoodsModel;
import com.zalneren.storage.views.RadiuImageView;

import java.util.List;

public class RefundGoodsAdapter extends RecyclerView.Adapter<RefundGoodsAdapter.RefundGoodsViewHolder> {

    private List<RefundGoodsModel> list;
    private Context context;
    /**
     * Rows shown while folded; fixed at 2.
     */
    private int mCount = 2;
    private boolean isShrimk = false;

    public RefundGoodsAdapter(Context context, List<RefundGoodsModel> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RefundGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_shopcar_item_recycle, parent, false);
        return new RefundGoodsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RefundGoodsViewHolder holder, int position) {
        RefundGoodsModel refundGoodsModel=list.get(position);
        // Only the first image is shown, so each item's goodsImage list must have at least one
        // entry.
        Glide.with(context).load(refundGoodsModel.getGoodsImage().get(0)).into(holder.riv);
        holder.tv_goodsName.setText(refundGoodsModel.getGoodsName());
        // String.valueOf makes the number plain text; passing an int to setText would be read as a
        // string resource id.
        holder.tv_goodsnum.setText(String.valueOf(refundGoodsModel.getShopNum()));
        holder.tv_goodsSpecify.setText(refundGoodsModel.getGoodsSpec());
        holder.tv_saleprice.setText(String.valueOf(refundGoodsModel.getCommodityPrice()));
    }

    @Override
    public int getItemCount() {
        // When folded, the count is mCount, capped at the list size. Otherwise it is every
        // item.
        return isShrimk ? Math.min(mCount, list.size()) : list.size();
    }

    /**
     * true folds to at most mCount rows, false shows all. Example: 5 items folded show 2, 1 item
     * shows 1. No change notice is sent, so the caller must refresh the adapter afterwards.
     */
    public void setDisPlayCount(boolean isShow) {
        isShrimk = isShow;
    }

    static class RefundGoodsViewHolder extends RecyclerView.ViewHolder {

        private final RadiuImageView riv;
        private final TextView tv_goodsnum;
        private final TextView tv_goodsName;
        private final TextView tv_goodsSpecify;
        private final TextView tv_saleprice;

        public RefundGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            riv = itemView.findViewById(R.id.iv_img_itemcartlist);
            tv_goodsName = itemView.findViewById(R.id.tv_name_itemcartlist);
            tv_goodsSpecify = itemView.findViewById(R.id.tv_specify_itemcartlist);
            tv_saleprice = itemView.findViewById(R.id.tv_goodsprice_itemshop);
            tv_goodsnum=itemView.findViewById(R.id.tv_goodsnum_itemcartlist);
            // The price container is hidden and the lone price text shown, since this list shows
            // one price per item.
            LinearLayout ll=itemView.findViewById(R.id.ll_pricontainer_itemshoper);
            tv_saleprice.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        }
    }
}
