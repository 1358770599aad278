/*
 * Builds its layout in code in onCreate: a centred vertical box, at least 100 dp square with a
 * rounded translucent dark background, holding a 40 dp indeterminate ProgressBar above a white
 * caption. Window styling such as dimming comes from the theme passed to the constructor.
 */
package com.zalneren.storage.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small dark box with a spinning progress indicator and "加载中...", shown while a request runs.
 * It cannot be closed by touching outside, only with back or dismiss().
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches are ignored, but back still cancels because setCancelable keeps its
        // default.
        setCanceledOnTouchOutside(false);

        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = dp(16);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(dp(100));
        box.setMinimumHeight(dp(100));
        GradientDrawable bg = new GradientDrawable();
        // In this ARGB value the alpha byte CC (204 of 255) makes the black roughly 80 percent
        // opaque.
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        box.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        TextView text = new TextView(getContext());
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This is the gap between the spinner and the caption.
        textParams.topMargin = dp(10);
        box.addView(text, textParams);

        setContentView(box);
    }

    /**
     * The density-scaled size is truncated to whole pixels, so at density 2 dp(16) gives 32.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
