package com.zalneren.storage.views;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zalneren.storage.utils.Display;

/**
 * QMUIRadiusImageView with rounded corners of 5 dp. Without an android:scaleType in XML the image
 * is center-cropped, so it fills the rounded shape. Some screens cast the same view to
 * QMUIRadiusImageView.
 */
public class RadiuImageView extends QMUIRadiusImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public RadiuImageView(Context context) {
        this(context, null);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCornerRadius(Display.dip2px(context, 5));
        setBorderWidth(0);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }
}
