// Stand-in for the com.draletec.yutils utility library's YUtils (the library is not served).
// Own code written from the app's calls, not the library's source.
package com.draletec.yutils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A single modal loading dialog shared by the whole app, and the application context the
 * library's toasts use.
 */
public class YUtils {

    private static ProgressDialog loading;
    private static Context appContext;

    private YUtils() {
    }

    /**
     * Shows a non-cancelable loading dialog with the given message over the activity, replacing
     * one that is already shown.
     */
    public static void showLoading(Activity activity, String message) {
        setContext(activity);
        hideLoading();
        if (activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loading = dialog;
    }

    /**
     * Closes the loading dialog, if one is shown.
     */
    public static void hideLoading() {
        ProgressDialog dialog = loading;
        loading = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The owning activity's window is already gone.
            }
        }
    }

    /**
     * Keeps the application context of any context handed to the library.
     */
    static void setContext(Context context) {
        if (context != null && appContext == null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /**
     * The application context, or null while nothing has handed one to the library.
     */
    static Context getContext() {
        return appContext;
    }
}
