/*
 * Shows the goods now on sale as fixed-width cards sized from the screen width, each with a square
 * image, sale name, sale price, agent fee and struck-through market price. Each bind recomputes
 * the card and image size, loads the first main picture or clears the image, and formats the
 * prices without trailing zeros. Tapping a card passes its item to the registered OnClickListener.
 */
package com.zalneren.storage.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.ScreenUtils;
import com.zalneren.storage.R;
import com.zalneren.storage.bean.datacallback.NowSellModel;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.views.RadiuImageView;

import java.util.List;

public class ItemHomeBodyNowSellAdapter extends RecyclerView.Adapter<ItemHomeBodyNowSellAdapter.ItemHomeBodyNowSellViewHolder>{
    private Context context;
    private List<NowSellModel.ListDTO.CommodityMasterTableResultDTOListDTO> list;

    public ItemHomeBodyNowSellAdapter(Context context, List<NowSellModel.ListDTO.CommodityMasterTableResultDTOListDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ItemHomeBodyNowSellAdapter.ItemHomeBodyNowSellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_today_new_goods,parent,false);
        return new ItemHomeBodyNowSellAdapter.ItemHomeBodyNowSellViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHomeBodyNowSellAdapter.ItemHomeBodyNowSellViewHolder holder, int position) {
        //设置宽度
        ViewGroup.LayoutParams params = holder.contract.getLayoutParams();
        // The screen width minus 19.5dp is split into 3.5 parts, so three and a half cards fit
        // across. For example, on a 1080px screen where dip2px gives 58, (1080 - 58) / 3.5 =
        // 292px.
        params.width = (int)((ScreenUtils.getScreenWidth(context)-Display.dip2px(context,19.5f))/3.5);
        holder.contract.setLayoutParams(params);

        // The image uses the same value for width and height, which makes it square and as wide as
        // the card.
        ViewGroup.LayoutParams layoutParams = holder.riv.getLayoutParams();
        layoutParams.width = (int)((ScreenUtils.getScreenWidth(context)-Display.dip2px(context,19.5f))/3.5);
        layoutParams.height = (int)((ScreenUtils.getScreenWidth(context)-Display.dip2px(context,19.5f))/3.5);
        holder.riv.setLayoutParams(layoutParams);
        NowSellModel.ListDTO.CommodityMasterTableResultDTOListDTO item = list.get(position);
        // Only the first main picture is shown. An empty picture list or a null URL clears the image.
        if (list.get(position).getMainpictureList().size()!=0&&list.get(position).getMainpictureList().get(0).getGoodsPicture()!=null){
            Glide.with(context).load(list.get(position).getMainpictureList().get(0).getGoodsPicture()).dontAnimate().into(holder.riv);
        } else {
            // Without the clear, a recycled holder would keep showing the previous item's picture.
            Glide.with(context).clear(holder.riv);
        }
        holder.tv_goodsNam.setText(list.get(position).getSaleName());
        // stripTrailingZeros and toPlainString turn 12.50 into "12.5" and 100.00 into "100", and
        // toPlainString keeps 100 from being written as "1E+2". The sale price and market price
        // are not null-checked, so they must be set.
        holder.tv_goodsPrice.setText(list.get(position).getSaleprice().stripTrailingZeros().toPlainString());
        // A missing agent fee is shown as zero and does not throw.
        if (item.getShowAgentFee()==null){
            holder.tv_addfee.setText("代费:￥0");
        }else{
            holder.tv_addfee.setText("代费:￥"+item.getShowAgentFee().stripTrailingZeros().toPlainString());
        }
        holder.tv_goodsDeletePrice.setText("￥"+item.getMarketprice().stripTrailingZeros().toPlainString());
        ControlUtil.setDeleteText(holder.tv_goodsDeletePrice);
        // The position is captured at bind time, and a listener must be registered before any card
        // is tapped.
        holder.itemView.setOnClickListener(view -> {
            onClickListener.onClickListener(list.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ItemHomeBodyNowSellViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_goodsNam;
        private TextView tv_goodsPrice;
        private TextView tv_goodsDeletePrice;
        private RadiuImageView riv;
        /**
         * The card root whose width is set on each bind.
         */
        private LinearLayout contract;
        private TextView tv_addfee;
        public ItemHomeBodyNowSellViewHolder(@NonNull View itemView) {
            super(itemView);
            riv = itemView.findViewById(R.id.item_goods_img);
            tv_goodsNam = itemView.findViewById(R.id.item_goods_name);
            tv_goodsPrice = itemView.findViewById(R.id.item_goods_sellprice);
            tv_goodsDeletePrice = itemView.findViewById(R.id.item_goods_deleteprice);
            tv_addfee = itemView.findViewById(R.id.item_goods_selldaiprice);
            contract = itemView.findViewById(R.id.item_goods_layout);
        }
    }

    private OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener o){
        this.onClickListener=o;
    }
    public interface OnClickListener{
        void onClickListener(NowSellModel.ListDTO.CommodityMasterTableResultDTOListDTO item);
    }
}
