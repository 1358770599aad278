// Stand-in for Android-PickerView's com.contrarywind.listener.OnItemSelectedListener (the library
// is not served). Own code written from the app's calls, not the library's source.
package com.contrarywind.listener;

/**
 * Told the wheel's position each time a scroll by the user comes to rest.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
