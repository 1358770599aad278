package com.zalneren.storage;

import static com.zalneren.storage.MoneyScreens.last;
import static com.zalneren.storage.MoneyScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalneren.storage.activity.MyProfitActivity;
import com.zalneren.storage.utils.TimeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** My earnings, opened from the Mine tab's tools. */
@RunWith(RobolectricTestRunner.class)
public class MyProfitTest {
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * requests(ORDERS) matches the path followed by a space, so summary requests, whose path
     * continues with a slash, are never counted among the order requests.
     */
    private static final String SUMMARY = "appbg/v2/assist/income/quantity";
    private static final String ORDERS = "appbg/v2/assist/income";

    /**
     * The Mine tab's tools grid, fifth cell (我的收益): nothing earned today, then from 2026-02-01 the
     * sample member's own eleven orders, 158 earned, summed and their first page loaded.
     */
    private static Activity profitFromMine() {
        Activity home = AppDriver.loggedIn();
        GridView tools = AppDriver.tab(home, R.id.mine).getView().findViewById(R.id.rv_fragment_mine_tools);
        // Position 4 is the fifth cell; the settle lets the click's work run before follow picks
        // up the activity it started.
        tools.performItemClick(null, 4, 4);
        AppDriver.settle(Duration.ofMillis(300));
        Activity profit = AppDriver.follow(home);
        assertTrue(profit instanceof MyProfitActivity);
        // At this point the single order request is the screen's own first load, made before any
        // range change; the third test's request counts build on it.
        assertTrue(AppDriver.settleUntil(() -> text(profit, R.id.my_profit_total).equals("0") && AppDriver.requests(ORDERS).size() == 1));
        startFrom(profit, 2026, 1, 1);
        // Waiting for both the new total and a full first page means the summary reply and the
        // order reply for the new range have both landed.
        assertTrue(AppDriver.settleUntil(() -> text(profit, R.id.my_profit_total).equals("158")
                && orders(profit).getAdapter() != null && orders(profit).getAdapter().getItemCount() == 10));
        return profit;
    }

    /** Picks a start date (month from 0) in its dialog, which allows none past the end date, and confirms. */
    private static String startFrom(Activity profit, int year, int month, int day) {
        profit.findViewById(R.id.my_profit_starttime).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        AlertDialog pick = (AlertDialog) AppDriver.dialog();
        DatePicker picker = pick.findViewById(R.id.dp_start_datepick);
        // The picker's maximum equals the shown end date converted by TimeUtil.dateToStamp, so a
        // start date after the end date cannot be chosen.
        assertEquals(TimeUtil.dateToStamp(text(profit, R.id.my_profit_endtime)), picker.getMaxDate());
        picker.updateDate(year, month, day);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        // Rebuilt unpadded, with the month shifted to count from 1: month 0 and day 5 give a
        // string ending in -1-5, the form in which the screen shows and sends dates.
        return year + "-" + (month + 1) + "-" + day;
    }

    private static RecyclerView orders(Activity profit) {
        return profit.findViewById(R.id.my_profit_rv);
    }

    @Test
    public void showsTheSummaryAndPagesTheOrdersWithTheirGoodsCollapsed() {
        Activity profit = profitFromMine();
        String today = TimeUtil.getStringDateShort();
        assertEquals("11", text(profit, R.id.my_profit_order));
        assertEquals("累计收益：￥158", text(profit, R.id.my_profit_allIncome));
        assertEquals("1556", text(profit, R.id.my_profit_sale));
        // The views of the member's one post since then.
        assertEquals("40", text(profit, R.id.my_profit_browser));
        String sent = last(ORDERS);
        // sourceType 1 is what the screen sends before the team segment is chosen; the team
        // segment later sends 2.
        assertTrue(sent, sent.contains("\"startTime\":\"2026-2-1 0:0:0\"") && sent.contains("\"endTime\":\"" + today + " 23:59:59\"")
                && sent.contains("\"sourceType\":\"1\"") && sent.contains("\"pageNum\":\"1\""));
        RecyclerView list = orders(profit);
        assertEquals(10, list.getAdapter().getItemCount());

        // The second order has two goods: one shows until 全部展开.
        View row = list.getLayoutManager().findViewByPosition(1);
        assertTrue(AppDriver.texts(row).contains("NO2026812"));
        RecyclerView goods = row.findViewById(R.id.item_my_profit_goods_rv);
        // Each order row holds its own goods list: collapsed, it shows one item, and tapping the
        // toggle lists all of them and flips the label.
        assertEquals(1, goods.getAdapter().getItemCount());
        TextView more = row.findViewById(R.id.tv_moreless_itemshopcar);
        assertEquals("全部展开", more.getText().toString());
        row.findViewById(R.id.item_moreorless).performClick();
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals("收起", more.getText().toString());

        SmartRefreshLayout refresh = profit.findViewById(R.id.my_profit_refresh);
        // Eleven orders fall in the range at ten per page, so the second page adds one row.
        refresh.autoLoadMore();
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() == 11));
        assertTrue(last(ORDERS).contains("\"pageNum\":\"2\""));
    }

    @Test
    public void rangeSourceAndSearchGoToBothRequests() {
        Activity profit = profitFromMine();
        TabLayout tabs = profit.findViewById(R.id.my_profit_tabs);
        // Selecting the second tab sets the start-date field to TimeUtil.getBeforeDayStr(2) and
        // resends both requests with that start.
        tabs.getTabAt(1).select();
        AppDriver.settle(Duration.ofMillis(300));
        String monthAgo = TimeUtil.getBeforeDayStr(2);
        assertEquals(monthAgo, text(profit, R.id.my_profit_starttime));
        // Nothing was earned in the last month.
        assertTrue(AppDriver.settleUntil(() -> last(SUMMARY).contains("\"startTime\":\"" + monthAgo + " 0:0:0\"")
                && last(ORDERS).contains("\"startTime\":\"" + monthAgo + " 0:0:0\"") && text(profit, R.id.my_profit_total).equals("0")));

        // Moving the start earlier brings back the orders that make up the 158 total.
        String start = startFrom(profit, 2026, 0, 1);
        assertEquals(start, text(profit, R.id.my_profit_starttime));
        assertTrue(AppDriver.settleUntil(() -> last(ORDERS).contains("\"startTime\":\"" + start + " 0:0:0\"")
                && text(profit, R.id.my_profit_total).equals("158")));

        EditText search = profit.findViewById(R.id.my_profit_search);
        search.setText("NO2026812");
        // The search fires from the keyboard's search action and narrows both the summary and the
        // order list to the one matching order.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // That order earned 22.
        assertTrue(AppDriver.settleUntil(() -> orders(profit).getAdapter().getItemCount() == 1 && text(profit, R.id.my_profit_total).equals("22")));
        assertTrue(last(SUMMARY).contains("\"orderNumOrName\":\"NO2026812\"") && last(ORDERS).contains("\"orderNumOrName\":\"NO2026812\""));

        // The team's one order since then, 阿蓝's 20 sets, earned 400.
        profit.findViewById(R.id.my_profit_segment_team).performClick();
        // Switching to the team segment sends sourceType 2 to both paths and replaces the list
        // with the team's one order.
        assertTrue(AppDriver.settleUntil(() -> last(SUMMARY).contains("\"sourceType\":\"2\"") && last(ORDERS).contains("\"sourceType\":\"2\"")
                && text(profit, R.id.my_profit_total).equals("400") && AppDriver.texts(orders(profit)).contains("NO2026830")));
        assertEquals(1, orders(profit).getAdapter().getItemCount());
    }

    @Test
    public void aFailedOrderRequestStopsTheSpinner() {
        Activity profit = profitFromMine();
        SmartRefreshLayout refresh = profit.findViewById(R.id.my_profit_refresh);
        System.setProperty("storage.stub.down", ORDERS);
        try {
            refresh.autoRefresh();
            // Three order requests: the first load, the one after the range change, and this
            // refresh.
            assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(ORDERS).size() == 3));
            assertTrue(AppDriver.settleUntil(() -> refresh.getState() == RefreshState.None));
            assertEquals("网络错误(503)", ShadowToast.getTextOfLatestToast());

            // A failed load-more must also end the spinner, and it leaves the ten rows already
            // shown in place.
            refresh.autoLoadMore();
            assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(ORDERS).size() == 4));
            assertTrue(AppDriver.settleUntil(() -> refresh.getState() == RefreshState.None));
            assertEquals(10, orders(profit).getAdapter().getItemCount());
        } finally {
            // System properties last for the whole JVM and startBackend does not clear this one,
            // so it is removed here even when an assertion fails.
            System.clearProperty("storage.stub.down");
        }
        // Loading more again asks for the page that failed, not the one after it.
        refresh.autoLoadMore();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(ORDERS).size() == 5));
        assertTrue(last(ORDERS).contains("\"pageNum\":\"2\""));
        // The retried second page adds the one remaining order.
        assertTrue(AppDriver.settleUntil(() -> orders(profit).getAdapter().getItemCount() == 11));
    }
}
