// Stand-in for Android-PickerView's com.contrarywind.view.WheelView (the library is not served).
// Own code written from the app's calls, not the library's source.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical picker wheel: the item between the two divider lines is the current one. It scrolls
 * and flings under a drag, always comes to rest on an item, and a tap on an outer row scrolls
 * that row to the middle. When cyclic, the list wraps around.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;
    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;
    private static final int TEXT_COLOR_CENTER = 0xFF2A2A2A;
    private static final int DIVIDER_COLOR = 0xFFD5D5D5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private String label;
    private boolean centerLabel = true;

    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemHeight;

    /** Scroll position in pixels: item i is in the middle when it equals i * itemHeight. */
    private float offset;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean settling;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        outPaint.setColor(TEXT_COLOR_OUT);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(TEXT_COLOR_CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(DIVIDER_COLOR);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setTextSize(17f);
    }

    /**
     * Text size in sp for all rows; the row height follows it.
     */
    public void setTextSize(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        outPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        int oldHeight = itemHeight;
        itemHeight = Math.max(1, Math.round(px * 2.4f));
        if (oldHeight > 0) {
            offset = offset / oldHeight * itemHeight;
        }
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        offset = getCurrentItem() * (float) itemHeight;
        invalidate();
    }

    /**
     * Shows the adapter's items, starting again from the first one.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        settling = false;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Position of the item in the middle, 0 when the wheel is empty.
     */
    public int getCurrentItem() {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(offset / itemHeight);
        if (cyclic) {
            return wrap(index, count);
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    /**
     * Moves the given item to the middle at once; the listener is not told.
     */
    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        settling = false;
        int count = itemCount();
        int index = count == 0 ? 0 : Math.max(0, Math.min(count - 1, currentItem));
        offset = index * (float) itemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Text drawn after each item, or after the middle one only when centerLabel is set.
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
        invalidate();
    }

    /** index modulo count, never negative. */
    private static int wrap(int index, int count) {
        int r = index % count;
        return r < 0 ? r + count : r;
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = 0;
        for (int i = 0; i < itemCount(); i++) {
            wanted = Math.max(wanted, (int) Math.ceil(centerPaint.measureText(itemText(i, true))));
        }
        wanted += getPaddingLeft() + getPaddingRight() + itemHeight;
        int width = resolveSize(wanted, widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private String itemText(int index, boolean center) {
        String text = String.valueOf(adapter.getItem(index));
        if (label != null && !label.isEmpty() && (center || !centerLabel)) {
            text += label;
        }
        return text;
    }

    /**
     * Rows are drawn flat and evenly spaced, with a hard colour change at the divider band. The
     * library's wheel draws its rows on a curved drum that shrinks toward the top and bottom
     * edges.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float bandTop = centerY - itemHeight / 2f;
        float bandBottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, bandTop, getWidth(), bandTop, dividerPaint);
        canvas.drawLine(0, bandBottom, getWidth(), bandBottom, dividerPaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        int last = first + VISIBLE_ITEMS + 2;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cyclic) {
                index = wrap(i, count);
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + i * (float) itemHeight - offset;
            float baseline = y + baselineShift;
            // Outer colour everywhere except the middle band, which is drawn in the centre colour.
            canvas.save();
            canvas.clipRect(0, bandTop, getWidth(), bandBottom);
            canvas.drawText(itemText(index, true), centerX, baseline, centerPaint);
            canvas.restore();
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), bandTop);
            canvas.drawText(itemText(index, false), centerX, baseline, outPaint);
            canvas.restore();
            canvas.save();
            canvas.clipRect(0, bandBottom, getWidth(), getHeight());
            canvas.drawText(itemText(index, false), centerX, baseline, outPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = clampOffset(offset + lastY - y);
                    invalidate();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(-velocity);
                    } else {
                        settleTo(Math.round(offset / itemHeight));
                    }
                } else {
                    // A tap on an outer row brings that row to the middle.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    settleTo(Math.round(offset / itemHeight) + rows);
                    performClick();
                }
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settleTo(Math.round(offset / itemHeight));
                recycleTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float clampOffset(float value) {
        if (cyclic) {
            return value;
        }
        return Math.max(0, Math.min((itemCount() - 1) * (float) itemHeight, value));
    }

    private int clampIndex(int index) {
        return cyclic ? index : Math.max(0, Math.min(itemCount() - 1, index));
    }

    private void fling(float velocity) {
        int start = Math.round(offset);
        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int max = cyclic ? Integer.MAX_VALUE / 2 : (itemCount() - 1) * itemHeight;
        scroller.fling(0, start, 0, Math.round(velocity), 0, 0, min, max);
        // The fling ends exactly on a row.
        int target = clampIndex(Math.round(scroller.getFinalY() / (float) itemHeight));
        scroller.setFinalY(target * itemHeight);
        settling = true;
        postInvalidateOnAnimation();
    }

    private void settleTo(int index) {
        int target = clampIndex(index) * itemHeight;
        int start = Math.round(offset);
        scroller.forceFinished(true);
        scroller.startScroll(0, start, 0, target - start, 250);
        settling = true;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!settling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else {
            settling = false;
            offset = scroller.getFinalY();
            // Keeps a cyclic wheel's offset small after many turns.
            int count = itemCount();
            if (cyclic && count > 0) {
                offset = getCurrentItem() * (float) itemHeight;
            }
            invalidate();
            final int selected = getCurrentItem();
            if (onItemSelectedListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelected(selected);
                        }
                    }
                });
            }
        }
    }
}
