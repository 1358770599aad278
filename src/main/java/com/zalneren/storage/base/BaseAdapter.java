package com.zalneren.storage.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic RecyclerView adapter: one layout per item, content filled in by convert. The adapter
 * keeps the caller's list (not a copy), so a caller that changes that list and calls
 * notifyDataSetChanged sees the change.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private List<T> mDatas;
    private final int layoutResource;
    private OnItemClickListener mItemClickListener;

    public BaseAdapter(Context context, List<T> mDatas, int layoutResource) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.layoutResource = layoutResource;
    }

    /**
     * Called on every bind with the item at select_position. Implementations must set every view
     * they use, because holders are reused.
     */
    protected abstract void convert(Context mContext, BaseViewHolder holder, T t, int select_position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layoutResource, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        convert(mContext, holder, mDatas.get(position), position);
        // Only attached when a listener is registered, so an item view whose click convert set
        // itself keeps that handler.
        if (mItemClickListener != null) {
            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, current == RecyclerView.NO_POSITION ? position : current);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItemData(int position) {
        return mDatas.get(position);
    }

    /**
     * Replaces the data with the given list (kept by reference) and redraws.
     */
    public void updateData(List<T> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Same as updateData: shows data instead of the current list.
     */
    public void notifyDataSetChanged(List<T> data) {
        updateData(data);
    }

    /**
     * Appends a page to the end of the data.
     */
    public void addAll(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(data);
        // A full redraw, because subclasses may show fewer rows than the list holds.
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Puts item at position and redraws only that row.
     */
    public void updateItem(T item, int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return;
        }
        mDatas.set(position, item);
        notifyItemChanged(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
