/*
 * An ImageView implementing Checkable, with a single checked flag that drives every way of showing
 * state. Each change goes through applyChecked, which sets selected, image level and alpha, then
 * refreshes drawable state so onCreateDrawableState can add state_checked. setImageDrawable
 * reapplies the state, so a newly set src reflects it at once. When there is no drawable,
 * onMeasure reserves a 20 dp square and onDraw paints the mark itself.
 */
package com.zalneren.storage.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that works as a check box. The checked state is shown in one of these ways:
 * a state-list src reacts to state_checked (or state_selected); a level-list src gets level 1
 * when checked and 0 otherwise; any other src is dimmed while unchecked; with no src the view
 * draws a round check mark itself.
 */
public class SelectorImageView extends AppCompatImageView implements Checkable {

    /**
     * This is merged into the drawable state while checked, so a state-list src can match
     * state_checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private static final int CHECKED_COLOR = Color.parseColor("#E62D94");
    private static final int UNCHECKED_COLOR = Color.parseColor("#D5D5D5");
    /**
     * The unchecked image alpha for a dimmed plain src is 0.4 × 255, which truncates to 102.
     */
    private static final float UNCHECKED_ALPHA = 0.4f;

    private boolean checked;
    /**
     * Assigned only after the super constructor returns; setImageDrawable tests it for null to
     * skip applyChecked while super is still running.
     */
    private Paint paint;
    private Path checkPath;

    public SelectorImageView(Context context) {
        this(context, null);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        checkPath = new Path();
        // This applies the initial unchecked state, including to any src the super constructor set
        // while paint was still null.
        applyChecked();
    }

    /**
     * Sets the checked state; the name follows the callers, e.g. {@code siv.toggle(!siv.isChecked())}.
     */
    public void toggle(boolean checked) {
        setChecked(checked);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting an unchanged value returns without a redraw.
        if (this.checked != checked) {
            this.checked = checked;
            applyChecked();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called from the super constructor as well, before paint exists.
        if (paint != null) {
            applyChecked();
        }
    }

    private void applyChecked() {
        setSelected(checked);
        setImageLevel(checked ? 1 : 0);
        Drawable drawable = getDrawable();
        // Only a plain src is dimmed: a stateful or level-list drawable shows the state itself,
        // and without a drawable onDraw paints the mark.
        boolean dim = drawable != null && !drawable.isStateful()
                && !(drawable instanceof LevelListDrawable) && !checked;
        setImageAlpha(dim ? (int) (255 * UNCHECKED_ALPHA) : 255);
        // This makes onCreateDrawableState run again, so a state-list src picks up the change.
        refreshDrawableState();
        invalidate();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested for the state_checked merged below; without it,
        // mergeDrawableStates could run past the array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable() == null) {
            // Room for the built-in mark when no image is set.
            int size = dp(20);
            // At density 3, the mark needs 60 px plus padding; an exact spec overrides this, and
            // an AT_MOST spec caps it.
            setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                    resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            super.onDraw(canvas);
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // 1.5 dp is truncated, giving 4 px at density 3 and 1 px at density 1.
        float stroke = dp(1.5f);
        // Subtracting the stroke keeps the stroke inside the content box; a 60 px box with a 4 px
        // stroke gives a radius of 26.
        float radius = Math.min(w, h) / 2f - stroke;
        // A view too small for the mark draws nothing.
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        paint.setStrokeWidth(stroke);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(CHECKED_COLOR);
            canvas.drawCircle(cx, cy, radius, paint);
            checkPath.reset();
            // The tick's points are fractions of the radius, so the mark scales with the view
            // size.
            checkPath.moveTo(cx - radius * 0.45f, cy);
            checkPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            checkPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(Color.WHITE);
            canvas.drawPath(checkPath, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(UNCHECKED_COLOR);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
