/*
 * Keeps three TextViews in step with a CountDownTimer: each tick and the finish both go through
 * show, which splits the remaining milliseconds into days, hours and minutes.
 */
package com.zalneren.storage.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down and writes the remaining days, hours and minutes into three TextViews as
 * two-digit numbers; at the end all three show "00".
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView tvDay;
    private final TextView tvHour;
    private final TextView tvMinute;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval, TextView day, TextView hour, TextView minute) {
        super(millisInFuture, countDownInterval);
        this.tvDay = day;
        this.tvHour = hour;
        this.tvMinute = minute;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        show(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        show(0);
    }

    private void show(long millis) {
        // Seconds are dropped, not rounded: for example 93,784,000 ms gives 1563 minutes, so 1563
        // / 1440 = 1 day, 26 % 24 = 2 hours and 1563 % 60 = 3 minutes, shown as "01", "02", "03".
        long minutes = millis / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        long mins = minutes % 60;
        setText(tvDay, days);
        setText(tvHour, hours);
        setText(tvMinute, mins);
    }

    private static void setText(TextView view, long value) {
        if (view != null) {
            view.setText(String.format(Locale.CHINA, "%02d", value));
        }
    }
}
