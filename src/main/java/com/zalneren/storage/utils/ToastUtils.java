package com.zalneren.storage.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalneren.storage.application.MyApplication;

/**
 * Short toasts on the application context. A new toast replaces the one still showing, and calls
 * from a background thread are moved to the main thread.
 */
public class ToastUtils {
    private static Toast mToast;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showText(String text) {
        // Server messages may be missing; there is nothing to show then.
        if (text == null || text.isEmpty() || MyApplication.getContext() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            mainHandler.post(() -> show(text));
        }
    }

    private static void show(String text) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
