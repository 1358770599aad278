// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectListener (the
// library is not served). Own code written from the app's calls, not the library's source.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the picked time when the confirm button of a TimePickerView is pressed; v is that button.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
