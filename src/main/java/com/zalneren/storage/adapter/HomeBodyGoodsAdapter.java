/*
 * Pages a ViewPager through goods cards, one per map in the data list. instantiateItem inflates a
 * card, fills image, name and prices from the map's keys, strikes through the old price, adds the
 * card to the container and returns the card itself as the page key. isViewFromObject matches by
 * identity because of that, and destroyItem removes the same view. Taps on a card report its index
 * to the page listener.
 */
package com.zalneren.storage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalneren.storage.R;

import java.util.List;
import java.util.Map;

public class HomeBodyGoodsAdapter extends PagerAdapter {
    private Context context;
    private List<Map<String, Object>> data;
    private OnPageItemClickListener onPageItemClickListener;

    public HomeBodyGoodsAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_goods, null);
        // getCount equals data.size(), so positions stay below it and n equals position; with an
        // empty list no page is built.
        int n = position % data.size();
        LinearLayout ll = view.findViewById(R.id.item_goods_layout);
        ImageView iv_img = view.findViewById(R.id.item_goods_img);
        TextView tv_name = view.findViewById(R.id.item_goods_name);
        TextView tv_price = view.findViewById(R.id.item_goods_sellprice);
        TextView tv_deletprice = view.findViewById(R.id.item_goods_deleteprice);
        TextView tv_sellnum = view.findViewById(R.id.item_goods_sellnum);
        TextView tv_selldai = view.findViewById(R.id.item_goods_selldaiprice);

        // "img" must hold an Integer drawable id, and every other key read here must be present
        // and non-null, as toString is called on each.
        iv_img.setImageResource((Integer) data.get(n).get("img"));
        tv_name.setText(data.get(n).get("name").toString());
        tv_selldai.setText(data.get(n).get("dai").toString());
        tv_deletprice.setText(data.get(n).get("deleteprice").toString());
        tv_sellnum.setText(data.get(n).get("sellnum").toString());
        tv_price.setText(data.get(n).get("price").toString());
        // ORs in the strike-through flag so the flags already set stay on.
        tv_deletprice.setPaintFlags(tv_deletprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // setOnPageItemClickListener must be called before a card is tapped; the listener gets the
        // layout and the data index.
        ll.setOnClickListener(view1 -> {
            onPageItemClickListener.onItemClickListener(ll, n);
        });
        // The ViewPager needs the page added to the container here; the returned view is the key
        // later passed to destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setOnPageItemClickListener(OnPageItemClickListener onPageItemClickListener) {
        this.onPageItemClickListener = onPageItemClickListener;
    }

    public interface OnPageItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
