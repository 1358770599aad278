// Stand-in for Android-PickerView's com.contrarywind.adapter.WheelAdapter (the library is not
// served). Own code written from the app's calls, keeping the library's interface shape.
package com.contrarywind.adapter;

/**
 * Supplies the items a WheelView shows. The wheel displays String.valueOf(getItem(index)), with
 * any label appended.
 */
public interface WheelAdapter<T> {

    /** Number of items on the wheel. */
    int getItemsCount();

    /** The item at the given position, 0 <= index < getItemsCount(). */
    T getItem(int index);

    /** Position of the item, or -1 when the adapter does not hold it. */
    int indexOf(T o);
}
