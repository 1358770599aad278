package com.zalneren.storage.views;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * ImageView drawn as a circle (the largest one centred in the view), e.g. for user avatars.
 */
public class CircleImageView extends RadiuImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addShape(Path path, int w, int h) {
        path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }
}
