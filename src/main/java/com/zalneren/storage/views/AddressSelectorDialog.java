/*
 * Bottom-anchored dialog that leads the user through a three-level area choice (city, then area,
 * then town) in a single list. The `type` field counts the step: each list click goes to
 * getCityOrTownData, which stores the clicked model in `map`, updates the header tabs and asks the
 * presenter for that model's children through a callback that swaps the list contents. The third
 * click hands `map` (keys "city", "area", "town") to the listener and dismisses. The header tabs
 * let the user step back: the city tab reloads the top level, and the area tab replays the stored
 * city to reload its areas.
 */
package com.zalneren.storage.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.AreaModel;
import com.zalneren.storage.presenter.AddAddressPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址选择器
 */
public class AddressSelectorDialog extends Dialog {

    private AddAddressPresenter presenter;
    private RecyclerView rv_data;
    private TextView tv_town;
    private TextView tv_area;
    private TextView tv_city;
    /**
     * Level that the next list click selects: 1 city, 2 area, anything else town.
     */
    private int type;
    /**
     * Keyed "city", "area" and "town"; a re-pick overwrites its key, and no shown code removes
     * entries.
     */
    private Map<String, AreaModel> map = new HashMap<>();
    private BaseAdapter<AreaModel> adapter;
    private OnAddressListener listener;
    private Context context;

    public AddressSelectorDialog(Context context, AddAddressPresenter presenter,
                                 OnAddressListener listener) {
        super(context);
        this.presenter = presenter;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_selector);
        Window window = getWindow();
        // Sits at the bottom of the screen, full width, with its height fitted to content and a
        // white background.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        rv_data = findViewById(R.id.rv_address_selector);
        tv_town = findViewById(R.id.tv_town_selector);
        tv_area = findViewById(R.id.tv_area_selector);
        tv_city = findViewById(R.id.tv_city_selector);
        // Loads the top level on open and sets `type` to 1.
        getAllAreaData();
        findViewById(R.id.address_selector_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Going back to the city level hides the deeper tabs, resets their labels and reloads the
        // top level, which also resets `type` to 1.
        tv_city.setOnClickListener(view -> {
            tv_town.setText("请选择");
            tv_town.setVisibility(View.GONE);
            tv_area.setText("请选择");
            tv_area.setVisibility(View.GONE);
            getAllAreaData();
        });

        tv_area.setOnClickListener(view -> {
            tv_town.setText("请选择");
            tv_town.setVisibility(View.GONE);

            // `type` is set to 1 so that replaying the stored city stores it again, advances to 2
            // and reloads that city's areas.
            type = 1;
            getCityOrTownData(map.get("city"));
        });

    }


    private void getAllAreaData() {
        type = 1;
        // The presenter's result goes straight to setCityData.
        presenter.getAllAreaData(list -> setCityData(list));
    }

    /**
     * The first call creates the adapter and registers the click listener once; later calls only
     * swap the data, so that listener stays in place.
     */
    private void setCityData(List<AreaModel> data) {
        if (adapter != null) {
            adapter.updateData(data);
        } else {
            adapter = new BaseAdapter<AreaModel>(context,
                    data, R.layout.item_matchtext) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder,
                                       AreaModel areaModel, int select_position) {
                    TextView view = (TextView) holder.getView(R.id.tv_matchtext_itemtext);
                    view.setGravity(Gravity.LEFT);
                    view.setText(areaModel.getName());

                }
            };
            rv_data.setLayoutManager(new LinearLayoutManager(context));
            rv_data.setAdapter(adapter);

            // The item is read from the adapter at click time, so it is always from the level
            // currently shown.
            adapter.setOnItemClickListener((view, position) -> getCityOrTownData(adapter.getItemData(position)));

        }
    }

    private void getCityOrTownData(AreaModel areaModel) {

        // Example: the first click (type 1) stores "city", sets type 2 and loads its children; the
        // second stores "area" and sets type 3; the third stores "town" and finishes.
        if (type == 1) {
            map.put("city", areaModel);
            type = 2;
            tv_city.setText(areaModel.getName());
            tv_area.setVisibility(View.VISIBLE);
            // Both the area and the town levels are fetched with getCityData, using the clicked
            // model as parent; the list scrolls to the top because the new data replaces the old.
            presenter.getCityData(areaModel, list -> {
                adapter.notifyDataSetChanged(list);
                rv_data.scrollToPosition(0);
            });
        } else if (type == 2) {
            map.put("area", areaModel);
            type = 3;
            tv_area.setText(areaModel.getName());
            tv_town.setVisibility(View.VISIBLE);
            presenter.getCityData(areaModel, list -> {
                adapter.notifyDataSetChanged(list);
                rv_data.scrollToPosition(0);
            });
        } else {
            map.put("town", areaModel);
            tv_town.setText(areaModel.getName());
            // The listener receives the dialog's own map object.
            listener.onAddressListener(map);
            dismiss();
        }
    }

    public interface OnAddressListener {

        void onAddressListener(Map<String, AreaModel> map);
    }

}
