/*
 * Lays out brand tags as CheckBoxes in a FlowLayout, allowing at most one brand to be checked. A
 * brand id given to the constructor is checked on the first bind that meets it. Each tap reports
 * either the newly chosen brand, or null when the checked tag is tapped again to clear it, and the
 * listener must be set before any tap. reSetSelected clears the choice from outside.
 */
package com.zalneren.storage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zalneren.storage.R;
import com.zalneren.storage.bean.datacallback.ShopCartListModel;
import com.zalneren.storage.views.FlowLayout;

import java.util.List;

/**
 * 筛选标签选中的品牌
 */
public class ScreenFlowAdapter extends FlowLayout.Adapter<ScreenFlowAdapter.ScreenFlowViewHolder> {

    private List<ShopCartListModel.ListDTO.BrandDTO> data;
    private Context context;
    private OnItemClickListener listener;
    private View selectView;
    /**
     * Brand to pre-check; 0 means none. It is zeroed after its first match, so later binds never
     * re-check it.
     */
    private int selectedBrandId;

    public ScreenFlowAdapter(Context context, List<ShopCartListModel.ListDTO.BrandDTO> data,int selectedBrandId) {
        this.context = context;
        this.data = data;
        this.selectedBrandId=selectedBrandId;
    }

    @Override
    public ScreenFlowViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ScreenFlowViewHolder(LayoutInflater.from(context).inflate(R.layout.item_screen_brand, null));
    }

    @Override
    public void onBindViewHolder(ScreenFlowViewHolder holder, int position) {
        holder.tv.setText(data.get(position).getName());
        if(selectedBrandId!=0){
            // Brand ids must be non-null, as intValue is called on each.
            if(selectedBrandId == data.get(position).getId().intValue()){
                holder.tv.setChecked(true);
                selectView=holder.tv;
                selectedBrandId=0;

            }
        }
        // The CheckBox flips itself on tap; this only tracks which one is checked. Example: with A
        // checked, tapping B unchecks A and reports B; tapping B again reports null and leaves
        // nothing checked.
        holder.tv.setOnClickListener(v->{
            if(selectView==null){
                selectView=v;
                listener.onItemClick(v,data.get(position),position);
            }else{
                if(selectView==v){
                    selectView=null;
                   listener.onItemClick(v,null,position);
                }else{
                    ((CheckBox)selectView).setChecked(false);
                    selectView=v;
                    listener.onItemClick(v,data.get(position),position);
                }
            }
        });
    }

    @Override
    public int getItenCount() {
        return data.size();
    }

    /**
     * 重置
     */
    public void reSetSelected(){
        // Unchecks the current tag and clears selectView.
        if(selectView!= null){
            ((CheckBox)selectView).setChecked(false);
            selectView=null;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class ScreenFlowViewHolder extends FlowLayout.ViewHolder {
        CheckBox tv;

        public ScreenFlowViewHolder(View itemView) {
            super(itemView);
            this.tv = (CheckBox) itemView.findViewById(R.id.cb_onlyitem);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ShopCartListModel.ListDTO.BrandDTO data, int position);
    }

    @Override
    public boolean isSetOnRowCount() {
        return true;
    }
}
