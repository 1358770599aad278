/*
 * A compound view that shows a countdown split into day, hour and minute text views. The
 * constructor inflates its layout into itself, reads one text size from the MyTimeView styleable
 * and applies it in pixels to all six text views. setTime starts a CountDownTimerUtils over the
 * remaining span, cancelling any earlier one first. onDetachedFromWindow cancels the running one
 * when the view leaves the window.
 */
package com.zalneren.storage.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.storage.R;
import com.zalneren.storage.utils.CountDownTimerUtils;

import java.lang.ref.WeakReference;

public class TimeView extends LinearLayout {
    private TextView tv_day, tv_hour, tv_minute;
    private final WeakReference<Context> reference;

    /**
     * Returned unchanged by getDimension when the attribute is unset, and then applied in pixel
     * units like any other value.
     */
    private final int DEFAULT_TEXTSIZE = 12;
    private float mTextSize;
    private CountDownTimerUtils timerUtils;
    private CountDownTimer timer;

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        reference = new WeakReference<>(context);
        TypedArray typedArray = reference.get().obtainStyledAttributes(attrs, R.styleable.MyTimeView);
        // Index 0 is the first attribute of the MyTimeView styleable. getDimension yields pixels,
        // which is why every size below uses COMPLEX_UNIT_PX.
        mTextSize = typedArray.getDimension(0,
                DEFAULT_TEXTSIZE);
        LayoutInflater.from(reference.get()).inflate(R.layout.layout_timeview, this, true);
        tv_day = (TextView) findViewById(R.id.tv_daytime_homesell);
        tv_hour = (TextView) findViewById(R.id.tv_hourtime_homesell);
        tv_minute = (TextView) findViewById(R.id.tv_minutetime_homesell);
        TextView tv_day_text = (TextView) findViewById(R.id.tv_daytext_homesell);
        TextView tv_hour_text = (TextView) findViewById(R.id.tv_hourtext_homesell);
        TextView tv_minute_text = (TextView) findViewById(R.id.tv_minutetext_homesell);

        tv_day_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tv_hour_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tv_minute_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tv_day.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tv_hour.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tv_minute.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // Returns the TypedArray for reuse, so it must not be read after this point.
        typedArray.recycle();

    }

    private int dip2px(int dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. With density 2.75, 10 dp gives
        // 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The difference endtime minus nowtime becomes the countdown length, ticking every 10000.
     * Example: 1000 and 61000 give a span of 60000, so the time views update six times.
     */
    public void setTime(long nowtime, long endtime) {
        // Cancels the earlier countdown so that two timers never write to the same text views.
        if (timerUtils != null) {
            timerUtils.cancel();
        }
        timerUtils = new CountDownTimerUtils(endtime - nowtime, 10000, tv_day, tv_hour, tv_minute);
        timerUtils.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the countdown and clears the field, so a later setTime after reattaching creates
        // a fresh timer.
        if (timerUtils != null) {
            timerUtils.cancel();
            timerUtils = null;
        }
        super.onDetachedFromWindow();
    }
}
