package com.zalneren.storage.adapter;

import com.contrarywind.adapter.WheelAdapter;
import com.zalneren.storage.bean.datacallback.AfterSaleReasonModel;

import java.util.List;

/**
 * Wheel of after-sale reasons for the refund screens. The wheel shows each reason's text;
 * getItemData gives the reason itself.
 */
public class ReasonWheelAdapter implements WheelAdapter<String> {

    private final List<AfterSaleReasonModel> items;

    public ReasonWheelAdapter(List<AfterSaleReasonModel> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        AfterSaleReasonModel item = getItemData(index);
        return item == null || item.getContent() == null ? "" : item.getContent();
    }

    @Override
    public int indexOf(String content) {
        for (int i = 0; i < getItemsCount(); i++) {
            if (items.get(i).getContent() != null && items.get(i).getContent().equals(content)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The reason at position, or null when the position is outside the list.
     */
    public AfterSaleReasonModel getItemData(int position) {
        return position >= 0 && position < getItemsCount() ? items.get(position) : null;
    }
}
