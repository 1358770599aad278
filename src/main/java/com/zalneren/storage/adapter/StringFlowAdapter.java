/*
 * Lays out strings as CheckBox tags in a FlowLayout, with exactly one kept checked. The first
 * bind, when nothing is chosen yet, checks position 0 without calling the listener. Tapping
 * another tag unchecks the previous one and reports the new string and position, while tapping the
 * checked tag just re-checks it. Holders are the FlowAdapter.FlowViewHolder type.
 */
package com.zalneren.storage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zalneren.storage.R;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.views.FlowLayout;

import java.util.List;

/**
 * 字符串标签单选列表
 */
public class StringFlowAdapter extends FlowLayout.Adapter<FlowAdapter.FlowViewHolder> {

    private List<String> list;
    private Context context;
    private OnItemClickListener listener;
    private View selectView;

    public StringFlowAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public FlowAdapter.FlowViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_onlyckeckbox, parent, false);
        // Copies the inflated view's layout params into margin params so each tag gets 5dp of
        // space on every side.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(v.getLayoutParams());
        int m = Display.dip2px(context, 5);
        marginLayoutParams.setMargins(m, m, m, m);
        v.setLayoutParams(marginLayoutParams);
        return new FlowAdapter.FlowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FlowAdapter.FlowViewHolder holder, int position) {
        holder.tv.setText(list.get(position));
        // selectView is null only before the first check, so only position 0 is checked by
        // default.
        if (selectView == null) {
            if (position == 0) {
                holder.tv.setChecked(true);
                selectView= holder.tv;
            }
        }
        holder.tv.setOnClickListener(v -> {
            // selectView is never null here, since position 0 is checked at bind; the listener
            // must be set before a tap.
            if (selectView != v) {
                ((CheckBox) selectView).setChecked(false);
                selectView = v;
                listener.onItemClick(v, list.get(position), position);
            } else {
                // The tap has already unchecked this CheckBox, so it is checked again to keep one
                // tag chosen.
                holder.tv.setChecked(true);
            }

        });
    }

    @Override
    public int getItenCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class FlowViewHolder extends FlowLayout.ViewHolder {
        CheckBox tv;

        public FlowViewHolder(View itemView) {
            super(itemView);
            this.tv = (CheckBox) itemView.findViewById(R.id.cb_onlyitem);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String data, int position);
    }

    @Override
    public boolean isSetOnRowCount() {
        return false;
    }
}
