/*
 * Turns RecyclerView scroll-state changes into page-selection callbacks for a list snapped by a
 * SnapHelper. It reports a page only when scrolling stops on a different snapped item than last
 * time.
 */
package com.zalneren.storage.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * @describe RecycleView 滑动翻页监听
 */
public class RecycleViewPageChangeListenerHelper  extends RecyclerView.OnScrollListener {

    /**
     * Starts at -1 so the first settle is reported even when it lands on position 0.
     */
    private int oldPosition = -1;
    private SnapHelper snapHelper;
    private OnPageChangeListener listener;

    public RecycleViewPageChangeListenerHelper(SnapHelper snapHelper, OnPageChangeListener listener) {
        this.snapHelper = snapHelper;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View view = snapHelper.findSnapView(layoutManager);
        // Falls back to 0 when no view is snapped. Settling from page 2 onto page 3 reports 3
        // once, while a swipe that snaps back to 2 reports nothing.
        int position = 0;
        if (view != null) {
            position = layoutManager.getPosition(view);
        }

        if (layoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (oldPosition != position) {
                oldPosition = position;
                listener.onPageSelected(position);
            }

        }

    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

}
