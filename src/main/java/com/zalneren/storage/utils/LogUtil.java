package com.zalneren.storage.utils;

import android.util.Log;

import com.zalneren.storage.BuildConfig;

/**
 * Error-level logging that only writes in debug builds.
 */
public class LogUtil {
    private static final String TAG = "storage";
    private static final boolean isDebug = BuildConfig.DEBUG;

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            // Log rejects a null message, so it is written as "null".
            Log.e(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }
}
