/*
 * Three-wheel picker for city, area and town, built from layout_citypicker. setAdapter must be
 * called before any wheel selection or OK tap, because those handlers read `city`, `area` and
 * `town`. A listener must be set as well, since the OK and first two wheel handlers call it
 * without a check. Changes on the first two wheels are reported through the listener;
 * update(level, data) then replaces one wheel's list. OK reports the three remembered models.
 */
package com.zalneren.storage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.zalneren.storage.R;
import com.zalneren.storage.adapter.ArrayWheelAdapter;
import com.zalneren.storage.bean.datacallback.AreaModel;

import java.util.List;

public class CityPicker extends LinearLayout {

    private final int DEFAULT_TEXTSIZE = 12;
    private final int DEFAULT_SELECTEDTEXTSIZE = 12;
    private WheelView wheelView1;
    private WheelView wheelView2;
    private WheelView wheelView3;
    private OnSelectListener listener;

    private float mTextSize;

    private float selectedTextSize;

    private int indicatorColor;

    /**
     * Current choice for each wheel: set to the first item by setAdapter, and replaced when a
     * wheel lands on an item with a different name.
     */
    private AreaModel city, area, town;

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_citypicker, this, true);
        wheelView1 = (WheelView) findViewById(R.id.cityPicker_first);
        wheelView2 = (WheelView) findViewById(R.id.cityPicker_second);
        wheelView3 = (WheelView) findViewById(R.id.cityPicker_third);

        findViewById(R.id.cityPicker_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the remembered choices, which may differ from what the wheels show after
                // initPosition.
                listener.onSelectListener(city, area, town);
            }
        });
        wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                ArrayWheelAdapter adapter = (ArrayWheelAdapter) wheelView1.getAdapter();
                // Names are compared, so landing on an item with the same name as the current city
                // neither changes `city` nor fires the callback.
                if (!city.getName().equals(adapter.getItemData(position).getName())) {
                    city = (AreaModel) adapter.getItemData(position);
                    listener.onFirstSelectListener(city);
                }
            }
        });

        wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                ArrayWheelAdapter adapter = (ArrayWheelAdapter) wheelView2.getAdapter();
                if (!area.getName().equals(adapter.getItemData(position).getName())) {
                    area = (AreaModel) adapter.getItemData(position);
                    listener.onSecondSelectListener(area);
                }
            }
        });


        wheelView3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                ArrayWheelAdapter adapter = (ArrayWheelAdapter) wheelView3.getAdapter();
                // The third wheel only records the choice and does not call the listener.
                if (!town.getName().equals(adapter.getItemData(position).getName())) {
                    town = (AreaModel) adapter.getItemData(position);
                }
            }
        });
    }

    /**
     * Moves each wheel to its first item without changing the remembered city, area or town.
     */
    public void initPosition() {
        wheelView1.setCurrentItem(0);
        wheelView2.setCurrentItem(0);
        wheelView3.setCurrentItem(0);

    }

    /**
     * Each list must be non-empty, because its first item becomes the initial choice.
     */
    public CityPicker setAdapter(List<AreaModel> city1, List<AreaModel> area1,
                                 List<AreaModel> town1) {
        city = city1.get(0);
        area = area1.get(0);
        town = town1.get(0);

        wheelView1.setAdapter(new ArrayWheelAdapter(city1));
        wheelView2.setAdapter(new ArrayWheelAdapter(area1));
        wheelView3.setAdapter(new ArrayWheelAdapter(town1));

        return this;
    }

    /**
     * Level 0 replaces the first wheel but keeps `city`; level 1 and any other value reset `area`
     * or `town` to the first item of data, so data must be non-empty there.
     */
    public void update(int level, List<AreaModel> data) {
        if (level == 0)
            wheelView1.setAdapter(new ArrayWheelAdapter(data));
        else if (level == 1) {
            area = data.get(0);
            wheelView2.setAdapter(new ArrayWheelAdapter(data));

        } else {
            town = data.get(0);
            wheelView3.setAdapter(new ArrayWheelAdapter(data));
        }
    }

    /**
     * Sets cyclic scrolling on all three wheels and returns this for chaining.
     */
    public CityPicker setCircle(boolean isCirculated) {
        wheelView1.setCyclic(isCirculated);
        wheelView2.setCyclic(isCirculated);
        wheelView3.setCyclic(isCirculated);
        return this;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onFirstSelectListener(AreaModel model);

        void onSecondSelectListener(AreaModel model);

        void onThirdSelectListener(AreaModel model);

        void onSelectListener(AreaModel city, AreaModel area, AreaModel town);
    }

    /**
     * Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 12dp at
     * density 2.0 gives 24.5, which becomes 24.
     */
    private int dip2px(int dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
