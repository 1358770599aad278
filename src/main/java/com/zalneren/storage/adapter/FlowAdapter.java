/*
 * FlowLayout adapter that lays out product specification choices as checkboxes. Options with no
 * stock are disabled and greyed. Only one option can be selected, tracked through selectView:
 * tapping a new option unchecks the previous one, and tapping the selected one again clears the
 * selection. Each change is reported to the listener, which receives the option's data or null.
 */
package com.zalneren.storage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zalneren.storage.R;
import com.zalneren.storage.bean.SpecificationsListDTO;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.views.FlowLayout;

import java.util.List;

public class FlowAdapter extends FlowLayout.Adapter<FlowAdapter.FlowViewHolder> {

    private List<SpecificationsListDTO> list;
    private Context context;
    /**
     * The checkbox currently selected, or null when nothing is selected.
     */
    private View selectView;
    private FlowAdapter.OnItemClickListener listener;

    public FlowAdapter(Context context, List<SpecificationsListDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public FlowViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_onlyckeckbox,parent,false);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        int margin = Display.dip2px(context, 5f);
        layoutParams.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(layoutParams);
        return new FlowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlowViewHolder holder, int position) {
        holder.tv.setText(list.get(position).getSpeName());
        // An option with a stock count of 0 or less is disabled and greyed, so it cannot be
        // tapped.
        if(list.get(position).getStockNum() <= 0){
            holder.tv.setEnabled(false);
            holder.tv.setTextColor(context.getResources().getColor(R.color.color_D5D5D5));
        }
        holder.tv.setOnClickListener(view -> {
            // First tap on A sets selectView to A and reports A's data. A second tap on A sets
            // selectView to null and reports null. A tap on B while A is selected unchecks A,
            // selects B and reports B's data. The checkbox toggles its own checked state, so the
            // code only has to uncheck the previous box.
            if(selectView == null){
                selectView = view;
                if(listener != null){
                    listener.onItemClick(view, list.get(position), position);
                }
            }else if(selectView == view){
                selectView = null;
                if(listener != null){
                    listener.onItemClick(view, null, position);
                }
            }else{
                ((CheckBox)selectView).setChecked(false);
                selectView = view;
                if(listener != null){
                    listener.onItemClick(view, list.get(position), position);
                }
            }
        });

    }

    /**
     * Clears and refills the same list instance, so the list passed to the constructor changes as
     * well.
     */
    public void updateData(List<SpecificationsListDTO> list){
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public int getItenCount() {
        return list.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isSetOnRowCount() {
        return false;
    }

    /**
     * tv is the item's CheckBox, which shows the option's name.
     */
    static class FlowViewHolder extends FlowLayout.ViewHolder{

        CheckBox tv;

        public FlowViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.cb_onlyitem);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SpecificationsListDTO data, int position);
    }
}
