package com.zalneren.storage.utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * BottomNavigationView helpers.
 */
public class BottomNavigationViewUtils {

    /**
     * Turns off the shifting animation: every item keeps its label and its place when selected.
     */
    public static void closeAnimation(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
