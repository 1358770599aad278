/*
 * Generic FlowLayout adapter that inflates one layout resource per item and gives it a 5dp margin
 * on every side. Filling each item is left to the subclass's convert. Optional click and
 * long-click listeners report the item's position. The item count treats a null list as empty.
 */
package com.zalneren.storage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneren.storage.utils.Display;
import com.zalneren.storage.views.FlowLayout;

import java.util.List;

public abstract class BaseFlowAdapter<T> extends FlowLayout.Adapter<BaseFlowViewHolder> {

    private Context mContext;
    private List<T> mDatas;
    private final int layoutResource;
    private OnItemClickListener mItemClickListener;
    private onLongItemClickListener mLongItemClickListener;
    private int mLayoutId;

    public BaseFlowAdapter(Context context, List<T> mDatas, int layoutResource) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.layoutResource = layoutResource;

    }

    /**
     * Subclasses fill the holder from item t. select_position is the position being bound.
     */
    protected abstract void convert(Context mContext, BaseFlowViewHolder holder, T t, int select_position);


    @Override
    public BaseFlowViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(layoutResource,parent,false);
        // Copies the inflated view's params into MarginLayoutParams so that margins can be set.
        // Inflating with the parent and attachToRoot false is what gives the view those params.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        // Converts 5dp to pixels with Display.dip2px, so the gap stays the same physical size
        // across screen densities.
        int margin = Display.dip2px(mContext, 5f);
        layoutParams.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(layoutParams);
        BaseFlowViewHolder holder = new BaseFlowViewHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(BaseFlowViewHolder holder,
                                 final int position)
    {
        // position must be a valid index into mDatas.
        convert(mContext,holder, mDatas.get(position), position);
        // Listeners are attached only when they were set before binding. Items already bound do
        // not pick up a listener set later.
        if (mItemClickListener != null) {
            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
        if (mLongItemClickListener != null) {
            holder.mItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v)
                {
                    mLongItemClickListener.onLongItemClick(v, position);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItenCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
    public void setonLongItemClickListener(onLongItemClickListener mLongItemClickListener) {

        this.mLongItemClickListener = mLongItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface onLongItemClickListener {
        void onLongItemClick(View view, int position);
    }


}
