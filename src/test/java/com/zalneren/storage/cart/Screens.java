package com.zalneren.storage.cart;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import com.zalneren.storage.AppDriver;

import java.util.ArrayList;
import java.util.List;

/** What the cart and checkout tests share on top of AppDriver. */
final class Screens {
    private Screens() {
    }

    /** The last request sent to a path. */
    static String last(String path) {
        List<String> sent = AppDriver.requests(path);
        assertFalse(path, sent.isEmpty());
        return sent.get(sent.size() - 1);
    }

    /** Every view under root with the id, in layout order (one per list row). */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }
}
