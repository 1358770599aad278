/*
 * View holder for FlowLayout items that caches child views by id. For a given id, findViewById
 * runs only until it finds a view. Every setter looks its view up through getView, changes one
 * property, and returns this so that calls can be chained, for example setText(a,
 * "x").setVisible(b, View.GONE).
 */
package com.zalneren.storage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalneren.storage.views.FlowLayout;
import com.zalneren.storage.views.RadiuImageView;

public class BaseFlowViewHolder extends FlowLayout.ViewHolder {

    public View mItemView;
    /**
     * Cache of child views keyed by view id. An id that findViewById cannot find is stored as
     * null, so the next request searches again.
     */
    SparseArray<View> mViews;


    public BaseFlowViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        mViews = new SparseArray<View>();
    }

    /**
     * The cast is unchecked. A mismatched type surfaces as a ClassCastException where the caller
     * assigns the result.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }


    /**
     * strId is a string resource id, which is why this overload is separate from the String one.
     */
    public BaseFlowViewHolder setText(int viewId, int strId) {
        TextView tv = getView(viewId);
        tv.setText(strId);
        return this;
    }

    public BaseFlowViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * Loads the image from the URL or path into an ImageView through Glide, using the given
     * context.
     */
    public BaseFlowViewHolder setGlidPicture(int viewId, Context mContext, String picture) {
        ImageView tv = getView(viewId);
        Glide.with(mContext).load(picture).into(tv);
        return this;
    }

    public BaseFlowViewHolder setText(int viewId, SpannableStringBuilder text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public BaseFlowViewHolder setImageResource(int viewId, int drawableId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(drawableId);
        return this;
    }

    /**
     * The view must be a RadiuImageView, or the assignment throws.
     */
    public BaseFlowViewHolder setRadioImageResource(int viewId, int drawableId) {
        RadiuImageView iv = getView(viewId);
        iv.setImageResource(drawableId);
        return this;
    }

    public BaseFlowViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    public BaseFlowViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseFlowViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseFlowViewHolder setBackgroundResource(int viewId, int drawableId) {
        View view = getView(viewId);
        view.setBackgroundResource(drawableId);
        return this;
    }

    public BaseFlowViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * Returns one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public int getVisiable(int viewId) {
        View view = getView(viewId);
        return view.getVisibility();
    }

    public BaseFlowViewHolder setAlpha(int viewId, float value) {
        // At API 11 and above the real alpha property is set. Below that, a zero-length
        // AlphaAnimation with fillAfter holds the given value in place.
        if (Build.VERSION.SDK_INT >= 11) {
            getView(viewId).setAlpha(value);
        }
        else {
            // Pre-honeycomb hack to set Alpha value
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * visible takes a View visibility constant such as View.GONE.
     */
    public BaseFlowViewHolder setVisible(int viewId, int visible) {
        View view = getView(viewId);
        view.setVisibility(visible);
        return this;
    }

    public BaseFlowViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * Android requires key to be an application resource id. Any other value makes setTag throw
     * IllegalArgumentException.
     */
    public BaseFlowViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * The view must implement Checkable, such as a CheckBox.
     */
    public BaseFlowViewHolder setChecked(int viewId, boolean checked) {
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * Each listener set here replaces any listener the view already had.
     */
    public BaseFlowViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseFlowViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public BaseFlowViewHolder setOnLongClickListener(int viewId,
                                                     View.OnLongClickListener listener)
    {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

}
