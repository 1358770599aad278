package com.zalneren.storage;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

/** Small reads shared by the money screens' tests (withdrawal, earnings, level). */
final class MoneyScreens {

    private MoneyScreens() {
    }

    /** The text of a screen's text view. */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The request fields of the last request sent to the path. */
    static String last(String path) {
        List<String> sent = AppDriver.requests(path);
        return sent.get(sent.size() - 1);
    }
}
