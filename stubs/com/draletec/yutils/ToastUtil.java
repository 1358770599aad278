// Stand-in for the com.draletec.yutils utility library's ToastUtil (the library is not served).
// Own code written from the app's calls, not the library's source.
package com.draletec.yutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {

    private static final String TAG = "ToastUtil";
    private static Toast toast;

    private ToastUtil() {
    }

    /**
     * Shows a short toast, replacing the previous one. Safe to call from any thread. Without an
     * application context (see YUtilsInitProvider) the text only goes to the log.
     */
    public static void show(final String text) {
        final Context context = YUtils.getContext();
        if (context == null) {
            Log.w(TAG, text);
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
