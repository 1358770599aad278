/*
 * Builds a bottom-anchored dialog entirely in code: a tab row with a cancel label sits above a
 * frame that holds both share pages at once, and only the selected page is visible. onCreate
 * creates the two fragments and adds them to the activity's support FragmentManager synchronously
 * so their views exist, then moves those views into the frame. showPage switches visibility and
 * tab styling by index, so pages and tabs must keep the same order. onStop removes the fragments
 * and empties the page list.
 */
package com.zalneren.storage.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalneren.storage.R;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.fragment.brand.BrandDetailsFrendsFragment;
import com.zalneren.storage.fragment.brand.BrandDetailsOnlineBuyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for sharing one goods item. Its two pages are the goods share fragments, each handed
 * the goods as its "goods" argument: 炫耀分享 (BrandDetailsFrendsFragment: the goods' pictures or
 * video with its text, for the friends circle) and 分享图 (BrandDetailsOnlineBuyFragment, type 1: a
 * one- or four-picture share image of the goods).
 * The pages are fragments of the activity added without a container, as ViewPager2 adds its pages;
 * their views are placed in this dialog, and the fragments are removed when it closes.
 * The goods needs its id, sale name, brand id, brand activity id and brand logo.
 */
public class GoodsForwardDialog extends Dialog {

    /**
     * The order here matches the order pages are added in onCreate, because showPage uses the same
     * index for both lists.
     */
    private static final String[] TITLES = {"炫耀分享", "分享图"};

    /**
     * Kept because fragments() casts it to FragmentActivity to reach the support fragment manager.
     */
    private final Context context;
    private final GoodsListByBrandModel.DataDTO.ListDTO goods;
    /**
     * Filled in onCreate and emptied in onStop; index 0 is the friends page and index 1 the share
     * image page.
     */
    private final List<Fragment> pages = new ArrayList<>();
    /**
     * Parallel to pages: showPage reads tabs.get(i) for every page index, so both lists need the
     * same length.
     */
    private final List<TextView> tabs = new ArrayList<>();

    public GoodsForwardDialog(Context context, GoodsListByBrandModel.DataDTO.ListDTO goods) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.goods = goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        float r = dp(5);
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners get the 5 dp rounding.
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        root.setBackground(bg);

        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            // A per-iteration copy, so each listener captures its own index.
            int page = i;
            tab.setOnClickListener(v -> showPage(page));
            // A zero width with weight 1 splits the free row width evenly between the tabs; the
            // cancel label added after them only takes its content width.
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, dp(44), 1));
            tabs.add(tab);
        }
        TextView close = new TextView(context);
        close.setText("取消");
        close.setTextColor(Color.parseColor("#999999"));
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        close.setGravity(Gravity.CENTER);
        close.setPadding(dp(16), 0, dp(16), 0);
        close.setOnClickListener(v -> dismiss());
        tabRow.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(tabRow);

        // Both page views are stacked here, and showPage hides all but one with GONE, so the
        // wrapped height follows the visible page.
        FrameLayout frame = new FrameLayout(context);
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Bundle friendsArgs = new Bundle();
        friendsArgs.putSerializable("goods", goods);
        Fragment friends = new BrandDetailsFrendsFragment();
        friends.setArguments(friendsArgs);
        Bundle imageArgs = new Bundle();
        imageArgs.putSerializable("goods", goods);
        imageArgs.putInt("type", 1);
        Fragment image = new BrandDetailsOnlineBuyFragment();
        image.setArguments(imageArgs);
        pages.add(friends);
        pages.add(image);

        // The fragments are added without a container id, so the manager creates their views but
        // attaches them nowhere, leaving the dialog to place them.
        FragmentTransaction add = fragments().beginTransaction();
        for (Fragment page : pages) {
            add.add(page, null);
        }
        // commitNow runs the transaction synchronously, so each view exists before requireView
        // below; with a plain commit, requireView would throw IllegalStateException.
        add.commitNow();
        for (Fragment page : pages) {
            // Each view still has no parent at this point, so the frame can take it.
            frame.addView(page.requireView());
        }
        showPage(0);
    }

    /**
     * With index 1, the share image page is shown and the first page is hidden, while the first
     * tab turns grey and normal and the second turns dark and bold.
     */
    private void showPage(int index) {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).requireView().setVisibility(i == index ? View.VISIBLE : View.GONE);
            tabs.get(i).setTextColor(Color.parseColor(i == index ? "#333333" : "#999999"));
            tabs.get(i).setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * This runs on every show and pins the window to the bottom edge at full width, with its
     * height following the content.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pages end with the dialog; their presenters drop requests still under way.
        FragmentManager manager = fragments();
        // A destroyed manager can no longer run transactions, so removal is skipped then, but the
        // list is still cleared.
        if (!manager.isDestroyed()) {
            FragmentTransaction remove = manager.beginTransaction();
            for (Fragment page : pages) {
                remove.remove(page);
            }
            // The state-loss variant still works after the activity has saved its state, for
            // example when the dialog stops because the activity went to the background.
            remove.commitNowAllowingStateLoss();
        }
        pages.clear();
    }

    private FragmentManager fragments() {
        return ((FragmentActivity) context).getSupportFragmentManager();
    }

    /**
     * The density-scaled value is truncated, so at density 3, dp(5) is 15 px and dp(44) is 132 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
