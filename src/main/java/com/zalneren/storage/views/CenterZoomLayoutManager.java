/*
 * Linear layout manager that shrinks each visible child by its distance from the centre of the
 * list along the scroll axis. Scaling is applied only inside the scroll overrides, so children
 * keep whatever scale they have until the first scroll. Each override first lets the parent
 * scroll, then rescales every attached child.
 */
package com.zalneren.storage.views;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterZoomLayoutManager extends LinearLayoutManager {

    /**
     * Largest shrink: a child at or beyond the shrink distance is drawn at 0.85 of its size.
     */
    private final float mShrinkAmount = 0.15f;//缩小量
    /**
     * Fraction of half the list's size over which the shrink ramps from 1.0 down to 0.85.
     */
    private final float mShrinkDistance = 0.8f;//缩小间距


    public CenterZoomLayoutManager(Context context) {
        super(context);
    }

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // In horizontal orientation this returns 0, so no vertical scroll is consumed.
        if (getOrientation() == LinearLayoutManager.VERTICAL) {
            int orientation = super.scrollVerticallyBy(dy, recycler, state);
            float midpoint = getHeight() / 2f;
            float d0 = mShrinkDistance * midpoint;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMidpoint =
                        (getDecoratedBottom(child) + getDecoratedTop(child)) / 2f;
                float d = Math.min(d0, Math.abs(midpoint - childMidpoint));
                // Example: height 1000 gives midpoint 500 and d0 400; a child centred at 700 has d
                // 200 and scale 1 - 0.15 * 200 / 400 = 0.925; one centred at 950 is capped at d
                // 400, giving 0.85; a centred child keeps scale 1.
                float scale = 1 + (1 - mShrinkAmount - 1) * (d - 0) / (d0 - 0);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            // Returns the distance the parent actually scrolled.
            return orientation;
        }
        return 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // Same as the vertical case, but uses the width and the left and right child edges.
            int orientation = super.scrollHorizontallyBy(dx, recycler, state);
            float midpoint = getWidth() / 2f;
            float d0 = mShrinkDistance * midpoint;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMidpoint =
                        (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f;
                float d = Math.min(d0, Math.abs(midpoint - childMidpoint));
                float scale = 1 + (1 - mShrinkAmount - 1) * (d - 0) / (d0 - 0);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return orientation;
        }
        return 0;
    }
}
