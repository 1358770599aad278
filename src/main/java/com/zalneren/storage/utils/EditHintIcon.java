package com.zalneren.storage.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.core.content.ContextCompat;

/**
 * Image getter for hints built with Html.fromHtml, where an img src holds a drawable resource id
 * as text, e.g. "&lt;img src=\"2131230912\"/&gt; 搜索".
 */
public class EditHintIcon implements Html.ImageGetter {
    private final Context context;

    public EditHintIcon(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        try {
            Drawable drawable = ContextCompat.getDrawable(context, Integer.parseInt(source.trim()));
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return drawable;
        } catch (RuntimeException e) {
            // Not a resource id of this app.
            LogUtil.e("EditHintIcon", "no drawable for " + source);
            return null;
        }
    }
}
