// Stand-in for the Easemob customer-service UI kit's ToastHelper (the SDK is not served). Own
// code written from the app's calls, not the SDK's source.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    private ToastHelper() {
    }

    /**
     * Shows a short toast with the string resource; does nothing without a context.
     */
    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
