package com.zalneren.storage.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared-preference writes used by more than one screen.
 */
public class SharePreferencesUtil {

    /**
     * Keeps the order being paid in "orderInfo", where WXPayEntryActivity reads it back when
     * WeChat reports the payment result.
     */
    public static void savePayData(Context context, String payType, String orderNo, String orderTime) {
        SharedPreferences sp = context.getSharedPreferences("orderInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("paytype", payType);
        editor.putString("orderno", orderNo);
        editor.putString("ordertime", orderTime);
        editor.apply();
    }
}
