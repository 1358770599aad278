package com.zalneren.storage.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ImageView drawn as a circle (the largest one centred in the view), e.g. for user avatars.
 */
public class CircleImageView extends RadiuImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCircle(true);
    }
}
