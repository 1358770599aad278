package com.zalneren.storage.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Badge (red dot, or a small count when a text size is set) drawn over another view. setBindView
 * puts the badge in the overlay of the target's parent and keeps it aligned with the target by
 * the badge gravity, so the target's own layout is left untouched.
 */
public class RedDotIcon extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();
    private int badgeWidth;
    private int badgeHeight;
    private int badgeGravity = Gravity.RIGHT | Gravity.TOP;
    private View bindView;
    private ViewGroup host;

    private final OnLayoutChangeListener followTarget =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> place();

    public RedDotIcon(Context context) {
        this(context, null);
    }

    public RedDotIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setIncludeFontPadding(false);
        setPadding(0, 0, 0, 0);
        badgeWidth = dp(8);
        badgeHeight = dp(8);
    }

    /**
     * Badge size in dp.
     */
    public RedDotIcon setBadgeLayoutParams(int widthDp, int heightDp) {
        badgeWidth = dp(widthDp);
        badgeHeight = dp(heightDp);
        background.setCornerRadius(Math.min(badgeWidth, badgeHeight) / 2f);
        place();
        return this;
    }

    /**
     * Text size in sp. 0 makes a plain dot without text.
     */
    public RedDotIcon setTextSize(int sp) {
        if (sp <= 0) {
            setText("");
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
        return this;
    }

    /**
     * Where the badge sits on the target, e.g. Gravity.RIGHT | Gravity.TOP.
     */
    public RedDotIcon setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        place();
        return this;
    }

    /**
     * A GradientDrawable shape, e.g. GradientDrawable.OVAL or RECTANGLE (drawn with round ends).
     */
    public RedDotIcon setBackgroundShape(int shape) {
        background.setShape(shape);
        return this;
    }

    public RedDotIcon setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    /**
     * Shows the badge over target. Binding again to the same target only makes it visible again;
     * a different target moves the badge there. The target must already sit in a ViewGroup.
     */
    public RedDotIcon setBindView(View target) {
        if (target == null) {
            return this;
        }
        setVisibility(VISIBLE);
        if (target == bindView && host != null) {
            return this;
        }
        removebindView();
        if (!(target.getParent() instanceof ViewGroup)) {
            return this;
        }
        bindView = target;
        host = (ViewGroup) target.getParent();
        host.getOverlay().add(this);
        target.addOnLayoutChangeListener(followTarget);
        place();
        return this;
    }

    /**
     * Whether the badge is bound to a view and visible.
     */
    public boolean isShow() {
        return host != null && getVisibility() == VISIBLE;
    }

    /**
     * Takes the badge off its target.
     */
    public void removebindView() {
        if (host != null) {
            host.getOverlay().remove(this);
            host = null;
        }
        if (bindView != null) {
            bindView.removeOnLayoutChangeListener(followTarget);
            bindView = null;
        }
    }

    /**
     * Lays the badge out inside the target's bounds (in the parent's coordinates) by gravity.
     * Overlay children are not laid out by anyone else, so this does measure and layout itself.
     */
    private void place() {
        if (bindView == null) {
            return;
        }
        int w = badgeWidth;
        int h = badgeHeight;
        if (getText().length() > 0) {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            w = Math.max(w, getMeasuredWidth());
        }
        measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        int left;
        int top;
        int horizontal = Gravity.getAbsoluteGravity(badgeGravity, bindView.getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            left = bindView.getLeft();
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            left = (bindView.getLeft() + bindView.getRight() - w) / 2;
        } else {
            left = bindView.getRight() - w;
        }
        int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.BOTTOM) {
            top = bindView.getBottom() - h;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            top = (bindView.getTop() + bindView.getBottom() - h) / 2;
        } else {
            top = bindView.getTop();
        }
        layout(left, top, left + w, top + h);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
