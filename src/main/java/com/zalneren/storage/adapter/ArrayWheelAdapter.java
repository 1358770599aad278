package com.zalneren.storage.adapter;

import com.contrarywind.adapter.WheelAdapter;
import com.zalneren.storage.bean.datacallback.AreaModel;

import java.util.List;

/**
 * Wheel of areas (province, city or district) for CityPicker. The wheel shows each area's name;
 * getItemData gives the area itself.
 */
public class ArrayWheelAdapter implements WheelAdapter<String> {

    private final List<AreaModel> items;

    public ArrayWheelAdapter(List<AreaModel> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        AreaModel item = getItemData(index);
        return item == null || item.getName() == null ? "" : item.getName();
    }

    @Override
    public int indexOf(String name) {
        for (int i = 0; i < getItemsCount(); i++) {
            if (items.get(i).getName() != null && items.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The area at position, or null when the position is outside the list.
     */
    public AreaModel getItemData(int position) {
        return position >= 0 && position < getItemsCount() ? items.get(position) : null;
    }
}
