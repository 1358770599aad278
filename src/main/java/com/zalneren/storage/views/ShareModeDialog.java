/*
 * Shows a dialog with a grid of share targets, each an icon above a label, plus a cancel button,
 * and reports the tapped target's position to the callback given to the constructor. onCreate
 * fills two parallel lists, labels in list and drawable ids in imgList, and the adapter looks up
 * the icon by the label's position. When isBuyerShow is true, an extra in-app friend target is
 * placed first. In that case the cancel button also gets a dark background with white text.
 */
package com.zalneren.storage.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShareModeDialog extends Dialog {

    private Context context;
    private OnItemClickListener mListener;
    /**
     * Labels and icons are appended in step, so index i of each list describes the same target and
     * both lists must keep the same length and order.
     */
    private List<String> list = new ArrayList<>();
    private List<Integer> imgList = new ArrayList<>();

    private boolean isBuyerShow = false;

    public ShareModeDialog(@NonNull Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.mListener = onItemClickListener;
    }

    public ShareModeDialog(@NonNull Context context, boolean isBuyerShow, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.mListener = onItemClickListener;
        this.isBuyerShow = isBuyerShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_model);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.share_mode_data);
        TextView cancle = (TextView) findViewById(R.id.share_mode_cancle);

        // Example: with isBuyerShow true the positions are 0 for the in-app friend target and 1
        // and 2 for the other two. Otherwise those two are 0 and 1.
        if(isBuyerShow) {
            list.add("站内好友");
            imgList.add(R.drawable.icon_share_app);
            cancle.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_corners5dp_solid_333333, null));
            cancle.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.white, null));
        }
        list.add("微信");
        list.add("朋友圈");
        imgList.add(R.drawable.icon_weixin);
        imgList.add(R.drawable.icon_frandcircle);

        findViewById(R.id.share_mode_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        BaseAdapter<String> adapter = new BaseAdapter<String>(context,list,R.layout.item_imgtop_textbuttom) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, String t,int select_position) {
                holder.setText(R.id.tv_itemivtv,t);
                Glide.with(mContext).load(imgList.get(select_position)).into((ImageView) holder.getView(R.id.iv_itemivtv));
            }
        };
        // The column count equals the number of targets, so all of them sit in a single row of 2
        // or 3 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context,list.size()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes list, so a caller must allow for the extra first entry when
                // isBuyerShow was set.
                mListener.onItemClickListener(position);
                dismiss();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
