package com.zalneren.storage.views.photoView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for full-screen pictures: the image starts fitted to the view, is zoomed by pinching
 * (1x to 3x) or by double tap (1x / 2x), and can be dragged while zoomed. When the image is not
 * zoomed, or a drag reaches its left or right edge, the gesture is handed to the parent, so a
 * ViewPager around it still swipes between pictures.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;
    private static final int ZOOM_DURATION = 200;

    /** Fits the drawable into the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and drag, applied after baseMatrix. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /** The running zoom animation; a new zoom or a touch replaces it. */
    private Runnable zoomAnimation;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // A little below 1x is allowed while pinching; it springs back on release.
                float target = Math.max(MIN_SCALE * 0.75f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                suppMatrix.postScale(factor, factor, detector.getFocusX() - getPaddingLeft(),
                        detector.getFocusY() - getPaddingTop());
                checkAndApply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApply();
                RectF rect = getDisplayRect();
                int width = getWidth() - getPaddingLeft() - getPaddingRight();
                boolean atLeft = rect.left >= -1;
                boolean atRight = rect.right <= width + 1;
                boolean sideways = Math.abs(distanceX) > Math.abs(distanceY);
                ViewParent parent = getParent();
                if (parent != null && sideways && ((distanceX < 0 && atLeft) || (distanceX > 0 && atRight))) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                zoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /**
     * Zooms, animated, to scale (1 = fitted) around the point fx, fy of the view.
     * {@code zoomTo(1, 0, 0)} returns the picture to its fitted size.
     */
    public void zoomTo(float scale, float fx, float fy) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float start = getScale();
        if (Math.abs(start - target) < 0.001f) {
            return;
        }
        float px = fx - getPaddingLeft();
        float py = fy - getPaddingTop();
        if (getWidth() == 0 || getHeight() == 0) {
            // Not laid out yet: nothing to animate.
            zoomAnimation = null;
            float factor = target / start;
            suppMatrix.postScale(factor, factor, px, py);
            checkAndApply();
            return;
        }
        final long startTime = System.currentTimeMillis();
        zoomAnimation = new Runnable() {
            @Override
            public void run() {
                if (zoomAnimation != this) {
                    return;
                }
                float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
                float scaleNow = start + (target - start) * interpolator.getInterpolation(t);
                float factor = scaleNow / getScale();
                suppMatrix.postScale(factor, factor, px, py);
                checkAndApply();
                if (t < 1f) {
                    SDK16.postOnAnimation(PhotoView.this, this);
                } else {
                    zoomAnimation = null;
                }
            }
        };
        SDK16.postOnAnimation(this, zoomAnimation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            zoomAnimation = null;
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < MIN_SCALE) {
            RectF rect = getDisplayRect();
            zoomTo(MIN_SCALE, rect.centerX(), rect.centerY());
        }
        return true;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The zoom works through the image matrix, so the scale type stays MATRIX.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * Fits the current drawable into the view and drops any zoom.
     */
    private void updateBaseMatrix() {
        // Also reached from the super constructor, before the fields exist.
        if (suppMatrix == null) {
            return;
        }
        baseMatrix.reset();
        suppMatrix.reset();
        zoomAnimation = null;
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Where the drawable is drawn now, in the content box of the view.
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            displayRect.setEmpty();
            return displayRect;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Keeps the image from leaving gaps: an image smaller than the view is centred, a larger one
     * is moved back so that its edges stay at or beyond the view's edges.
     */
    private void checkAndApply() {
        RectF rect = getDisplayRect();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
