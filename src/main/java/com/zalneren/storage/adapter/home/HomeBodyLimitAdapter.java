/*
 * Binds goods cards for a limited-time sale. Each card is sized from the screen width and shows
 * the first main picture, the sale price, the struck-through market price, the agent fee and the
 * sold count. A tap reports the item's spike time id to OnItemClickListener, not its position.
 * subGoodsName shortens a name by display width, counting ASCII characters as half width.
 */
package com.zalneren.storage.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.ScreenUtils;
import com.zalneren.storage.R;
import com.zalneren.storage.bean.datacallback.HomeLimitModel;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.views.RadiuImageView;

import java.util.List;

public class HomeBodyLimitAdapter extends RecyclerView.Adapter<HomeBodyLimitAdapter.HomeBodyLimitedViewHolder> {



    private List<HomeLimitModel.DataDTO> data;
    private Context context;

    public HomeBodyLimitAdapter(List<HomeLimitModel.DataDTO> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public HomeBodyLimitAdapter.HomeBodyLimitedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_goods, parent, false);
        HomeBodyLimitAdapter.HomeBodyLimitedViewHolder holder = new HomeBodyLimitAdapter.HomeBodyLimitedViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeBodyLimitAdapter.HomeBodyLimitedViewHolder holder, int position) {
        // Card width is the screen width minus 60dp, divided by 3.5, so three and a half cards fit
        // across. For example, on a 1080px screen where 60dp is 180px, (1080 - 180) / 3.5 = 257px
        // after truncation.
        holder.ll_fa.getLayoutParams().width= (int) ((ScreenUtils.getScreenWidth(context)-Display.dip2px(context,60))/3.5);

        // The image gets the same value for width and height, making it a square as wide as the
        // card.
        ViewGroup.LayoutParams params = holder.riv.getLayoutParams();
        params.width = (int) ((ScreenUtils.getScreenWidth(context)-Display.dip2px(context,60))/3.5);
        params.height = (int) ((ScreenUtils.getScreenWidth(context)-Display.dip2px(context,60))/3.5);
        // An image is loaded only when the picture list is non-empty and its first entry has a
        // picture. Otherwise the image is cleared.
        if (data.get(position).getMainpictureList().size() != 0 && data.get(position).getMainpictureList().get(0).getGoodsPicture() != null) {
            Glide.with(context).load(data.get(position).getMainpictureList().get(0).getGoodsPicture()).dontAnimate().into(holder.riv);
        } else {
            Glide.with(context).clear(holder.riv);
            holder.riv.setImageDrawable(null);
        }


        holder.tv_sellnum.setVisibility(View.VISIBLE);
        // stripTrailingZeros drops zeros after the point and toPlainString keeps the result out of
        // exponent form. For example, 12.50 shows as 12.5, and 100.00 shows as 100 rather than
        // 1E+2.
        holder.tv_addfee.setText("代费:￥" +
                data.get(position).getShowAgentFee().stripTrailingZeros().toPlainString());
        holder.tv_goodsPrice.setText(data.get(position).getSaleprice().stripTrailingZeros().toPlainString());
        ControlUtil.setDeleteText(holder.tv_goodsDeletePrice);
        holder.tv_goodsNam.setText(data.get(position).getSaleName());
        holder.tv_sellnum.setText("已售" +
                data.get(position).getNumberSold() + "件");
        holder.tv_goodsDeletePrice.setText("￥" + data.get(position).getMarketprice().stripTrailingZeros().toPlainString());
        holder.tv_addfee.setElevation(Display.dip2px(context,5));
        holder.ll_fa.setBackgroundResource(R.drawable.shape_corners5dp);

          // The spike time id is read at bind time and captured, so a tap reports the id of the
          // item bound to this holder. The listener must be set before any card is tapped.
          final int finalPosition=data.get(position).getSpikeTimeId();
          holder.itemView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  mListener.onItemClickListener(finalPosition);
              }
          });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class HomeBodyLimitedViewHolder extends RecyclerView.ViewHolder {
        private RadiuImageView riv;
        private TextView tv_goodsNam, tv_goodsPrice, tv_goodsDeletePrice, tv_sellnum, tv_addfee;
        private LinearLayout ll_fa;
        public HomeBodyLimitedViewHolder(View itemView) {
            super(itemView);
            riv = itemView.findViewById(R.id.item_goods_img);
            tv_goodsNam = itemView.findViewById(R.id.item_goods_name);
            tv_goodsPrice = itemView.findViewById(R.id.item_goods_sellprice);
            tv_goodsDeletePrice = itemView.findViewById(R.id.item_goods_deleteprice);
            tv_sellnum=itemView.findViewById(R.id.item_goods_sellnum);
            tv_addfee=itemView.findViewById(R.id.item_goods_selldaiprice);
            ll_fa=itemView.findViewById(R.id.item_goods_layout);
        }
    }

    // ASCII characters count as half width, others as full width; cut at a width of 8
    private String subGoodsName(String goodsName) {
        // Names of 8 characters or fewer are returned unchanged; goodsName must not be null.
        if (goodsName.length() <= 8) {
            return goodsName;
        }
        // Steps are 0.5 or 1, which a double holds exactly, so the == checks against 7.5 and 8 are
        // exact.
        double length = 0;
        int i;
        for (i = 0; i < goodsName.length(); i++) {
            double step;
            if (goodsName.charAt(i) < 128) {
                step = 0.5;
            } else {
                // A full-width character arriving at width 7.5 stops the loop with i stepped back
                // one. For example, with 15 ASCII characters followed by a Chinese one, at i = 15
                // the width is 7.5, i drops to 14, and the result is the first 14 characters.
                if (length == 7.5) {
                    i--;
                    break;
                }
                step = 1;
            }
            length += step;
            // Breaking here leaves i on the character that reached width 8, and substring(0, i)
            // excludes it: nine Chinese characters give the first 7, and twenty ASCII characters
            // give the first 15. A name whose width stays under 8, such as 11 ASCII characters,
            // ends with i equal to its length and comes back whole.
            if (length == 8) {
                break;
            }
        }
        String name = goodsName.substring(0, i);
        return name;
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int spikeId);
    }
}
