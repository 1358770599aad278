// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (the library is not
// served). Own code written from the app's calls, not the library's source.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * A bottom dialog with one wheel per time field chosen by setType, a cancel and a confirm button.
 * Year, month and day are kept inside the range given to setRangDate and the days follow the
 * length of the picked month; hour, minute and second always offer their full range.
 */
public class TimePickerView {

    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;
    private static final int BUTTON_COLOR = 0xFF057DFF;

    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    /** Picked values: year, month (1-12), day, hour, minute, second. */
    private final int[] values = new int[6];

    public TimePickerView(TimePickerBuilder builder) {
        this.options = builder;
        Context context = builder.context;

        start = Calendar.getInstance();
        if (builder.startDate != null) {
            start.setTimeInMillis(builder.startDate.getTimeInMillis());
        } else {
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        end = Calendar.getInstance();
        if (builder.endDate != null) {
            end.setTimeInMillis(builder.endDate.getTimeInMillis());
        } else {
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        Calendar initial = Calendar.getInstance();
        if (builder.date != null) {
            initial.setTimeInMillis(builder.date.getTimeInMillis());
        }
        if (initial.before(start)) {
            initial.setTimeInMillis(start.getTimeInMillis());
        } else if (initial.after(end)) {
            initial.setTimeInMillis(end.getTimeInMillis());
        }
        values[YEAR] = initial.get(Calendar.YEAR);
        values[MONTH] = initial.get(Calendar.MONTH) + 1;
        values[DAY] = initial.get(Calendar.DAY_OF_MONTH);
        values[HOUR] = initial.get(Calendar.HOUR_OF_DAY);
        values[MINUTE] = initial.get(Calendar.MINUTE);
        values[SECOND] = initial.get(Calendar.SECOND);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button(context, "取消");
        TextView confirm = button(context, "确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            final int field = i;
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(builder.cyclic);
            wheel.setLabel(i < builder.labels.length ? builder.labels[i] : "");
            wheel.isCenterLabel(builder.centerLabel);
            wheel.setDividerColor(builder.dividerColor);
            boolean shown = builder.type != null && i < builder.type.length && builder.type[i];
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheel.setOnItemSelectedListener(index -> {
                values[field] = valueOf(field);
                // A new year or month can change which months and days exist.
                if (field == YEAR || field == MONTH) {
                    refreshDate();
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setWheel(HOUR, 0, 23);
        setWheel(MINUTE, 0, 59);
        setWheel(SECOND, 0, 59);
        refreshDate();

        // The picker is always shown in a plain Dialog at the bottom of the window. The library
        // instead attaches its picker to the activity's decor view, over a dimmed overlay, unless
        // it is built as a dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            // Read from the wheels, so a wheel still settling counts with the row in the middle.
            for (int i = 0; i < wheels.length; i++) {
                values[i] = valueOf(i);
            }
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(values[YEAR], values[MONTH] - 1, values[DAY], values[HOUR], values[MINUTE], values[SECOND]);
            if (options.timeSelectListener != null) {
                options.timeSelectListener.onTimeSelect(picked.getTime(), v);
            }
            dialog.dismiss();
        });
    }

    public void show() {
        dialog.show();
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(BUTTON_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int h = dp(context, 16);
        int v = dp(context, 10);
        view.setPadding(h, v, h, v);
        return view;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The value in the middle of a wheel, or the kept value when the wheel has no items.
     */
    private int valueOf(int field) {
        NumericWheelAdapter adapter = (NumericWheelAdapter) wheels[field].getAdapter();
        if (adapter == null || adapter.getItemsCount() == 0) {
            return values[field];
        }
        return adapter.getItem(wheels[field].getCurrentItem());
    }

    /**
     * Fills the year, month and day wheels for the range and the picked year and month, moving
     * the picked values back inside it.
     */
    private void refreshDate() {
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        int startMonth = start.get(Calendar.MONTH) + 1;
        int endMonth = end.get(Calendar.MONTH) + 1;
        values[YEAR] = clamp(values[YEAR], startYear, endYear);
        setWheel(YEAR, startYear, endYear);

        int minMonth = values[YEAR] == startYear ? startMonth : 1;
        int maxMonth = values[YEAR] == endYear ? endMonth : 12;
        values[MONTH] = clamp(values[MONTH], minMonth, maxMonth);
        setWheel(MONTH, minMonth, maxMonth);

        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(values[YEAR], values[MONTH] - 1, 1);
        int minDay = values[YEAR] == startYear && values[MONTH] == startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (values[YEAR] == endYear && values[MONTH] == endMonth) {
            maxDay = Math.min(maxDay, end.get(Calendar.DAY_OF_MONTH));
        }
        values[DAY] = clamp(values[DAY], minDay, maxDay);
        setWheel(DAY, minDay, maxDay);
    }

    private void setWheel(int field, int min, int max) {
        WheelView wheel = wheels[field];
        NumericWheelAdapter adapter = new NumericWheelAdapter(min, max);
        wheel.setAdapter(adapter);
        wheel.setCurrentItem(Math.max(0, adapter.indexOf(values[field])));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
