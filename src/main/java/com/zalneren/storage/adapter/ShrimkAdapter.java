package com.zalneren.storage.adapter;

import android.content.Context;

import com.zalneren.storage.base.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter that can be collapsed ("shrunk"): while shrunk it shows only the first
 * collapsedCount items, expanded it shows them all. Binding is unchanged, so convert sees the
 * same positions either way.
 */
public abstract class ShrimkAdapter<T> extends BaseAdapter<T> {

    private boolean shrimk;
    private final int collapsedCount;

    /**
     * @param shrimk         whether to start collapsed
     * @param collapsedCount items shown while collapsed
     */
    public ShrimkAdapter(Context context, List<T> data, boolean shrimk, int collapsedCount, int layoutResource) {
        super(context, data, layoutResource);
        this.shrimk = shrimk;
        this.collapsedCount = Math.max(0, collapsedCount);
    }

    /**
     * true collapses the list to collapsedCount items, false shows every item.
     */
    public void setShrimk(boolean shrimk) {
        if (this.shrimk != shrimk) {
            this.shrimk = shrimk;
            notifyDataSetChanged();
        }
    }

    public boolean getShrimk() {
        return shrimk;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        return shrimk ? Math.min(count, collapsedCount) : count;
    }
}
