package com.zalneren.storage.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Small view helpers shared by the screens.
 */
public class ControlUtil {
    /**
     * Two clicks closer than this count as one.
     */
    private static final long FAST_CLICK_MS = 1000;
    private static long lastClickTime;

    /**
     * Strikes the text through, as for a former (market) price.
     */
    public static void setDeleteText(TextView textView) {
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Lays a shown dialog out as a sheet across the full width at the bottom of the screen.
     * Call after show(), when the window exists.
     */
    public static void setDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * As setDialog(Dialog), with background as the window background (e.g. rounded top corners).
     */
    public static void setDialog(Dialog dialog, Drawable background) {
        setDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null && background != null) {
            window.setBackgroundDrawable(background);
        }
    }

    /**
     * Hides the soft keyboard shown for view's window.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when called again within a second of the last call that returned false. A clock that
     * started again since then (a new process, or a test) counts as no recent click.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastClickTime && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
