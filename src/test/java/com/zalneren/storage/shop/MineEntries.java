package com.zalneren.storage.shop;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.utils.ProgressDialogManger;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TestRule;

import java.time.Duration;

/** What the shop and team tests share: the stand-in, and the Mine tab's entries they start from. */
abstract class MineEntries {
    @Rule
    public final TestRule app = AppDriver.session();

    /** A loading dialog still up when a test ends would be dismissed from the next test's looper. */
    @After
    public void closeLoading() {
        ProgressDialogManger.hiddenLoading();
    }

    /** The list row holding this view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** From the logged-in Home, the Mine tab's shop grid item with this label. */
    static Activity shopItem(String label) {
        Activity home = AppDriver.loggedIn();
        Fragment mine = AppDriver.tab(home, R.id.mine);
        RecyclerView grid = mine.getView().findViewById(R.id.rv_mineshoper_mine);
        Activity screen = AppDriver.tap(home, row(AppDriver.withText(grid, label)));
        AppDriver.settle(Duration.ofSeconds(1));
        return screen;
    }

    /** From the logged-in Home, the Mine tab's tool grid item with this label. */
    static Activity toolItem(String label) {
        Activity home = AppDriver.loggedIn();
        Fragment mine = AppDriver.tab(home, R.id.mine);
        GridView grid = mine.getView().findViewById(R.id.rv_fragment_mine_tools);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppDriver.withText(grid.getChildAt(i), label) != null) {
                grid.performItemClick(grid.getChildAt(i), grid.getFirstVisiblePosition() + i, 0);
                AppDriver.settle(Duration.ofMillis(500));
                Activity screen = AppDriver.follow(home);
                AppDriver.settle(Duration.ofSeconds(1));
                return screen;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Lays out a dialog's or popup's content the way its window would on a phone screen. */
    static void layOut(View content) {
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 480, content.getMeasuredHeight());
    }
}
