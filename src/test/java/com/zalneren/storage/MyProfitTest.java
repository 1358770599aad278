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
import java.util.Calendar;

/** My earnings, opened from the Mine tab's tools. */
@RunWith(RobolectricTestRunner.class)
public class MyProfitTest {
    @Rule
    public final TestRule app = AppDriver.session();

    private static final String SUMMARY = "appbg/v2/assist/income/quantity";
    private static final String ORDERS = "appbg/v2/assist/income";

    /** The Mine tab's tools grid, fifth cell (我的收益), with the first summary and page loaded. */
    private static Activity profitFromMine() {
        Activity home = AppDriver.loggedIn();
        GridView tools = AppDriver.tab(home, R.id.mine).getView().findViewById(R.id.rv_fragment_mine_tools);
        tools.performItemClick(null, 4, 4);
        AppDriver.settle(Duration.ofMillis(300));
        Activity profit = AppDriver.follow(home);
        assertTrue(profit instanceof MyProfitActivity);
        assertTrue(AppDriver.settleUntil(() -> text(profit, R.id.my_profit_total).equals("2860") && orders(profit).getAdapter() != null));
        return profit;
    }

    private static RecyclerView orders(Activity profit) {
        return profit.findViewById(R.id.my_profit_rv);
    }

    @Test
    public void showsTheSummaryAndPagesTheOrdersWithTheirGoodsCollapsed() {
        Activity profit = profitFromMine();
        String today = TimeUtil.getStringDateShort();
        assertEquals("42", text(profit, R.id.my_profit_order));
        assertEquals("累计收益：￥2860", text(profit, R.id.my_profit_allIncome));
        String sent = last(ORDERS);
        assertTrue(sent, sent.contains("\"startTime\":\"" + today + " 0:0:0\"") && sent.contains("\"endTime\":\"" + today + " 23:59:59\"")
                && sent.contains("\"sourceType\":\"1\"") && sent.contains("\"pageNum\":\"1\""));
        RecyclerView list = orders(profit);
        assertEquals(10, list.getAdapter().getItemCount());

        // The second order has two goods: one shows until 全部展开.
        View row = list.getLayoutManager().findViewByPosition(1);
        assertTrue(AppDriver.texts(row).contains("NO2026812"));
        RecyclerView goods = row.findViewById(R.id.item_my_profit_goods_rv);
        assertEquals(1, goods.getAdapter().getItemCount());
        TextView more = row.findViewById(R.id.tv_moreless_itemshopcar);
        assertEquals("全部展开", more.getText().toString());
        row.findViewById(R.id.item_moreorless).performClick();
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals("收起", more.getText().toString());

        SmartRefreshLayout refresh = profit.findViewById(R.id.my_profit_refresh);
        refresh.autoLoadMore();
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() == 11));
        assertTrue(last(ORDERS).contains("\"pageNum\":\"2\""));
    }

    @Test
    public void rangeSourceAndSearchGoToBothRequests() {
        Activity profit = profitFromMine();
        TabLayout tabs = profit.findViewById(R.id.my_profit_tabs);
        tabs.getTabAt(1).select();
        AppDriver.settle(Duration.ofMillis(300));
        String monthAgo = TimeUtil.getBeforeDayStr(2);
        assertEquals(monthAgo, text(profit, R.id.my_profit_starttime));
        assertTrue(AppDriver.settleUntil(() -> last(SUMMARY).contains("\"startTime\":\"" + monthAgo + " 0:0:0\"")
                && last(ORDERS).contains("\"startTime\":\"" + monthAgo + " 0:0:0\"")));

        profit.findViewById(R.id.my_profit_segment_team).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        assertTrue(AppDriver.settleUntil(() -> last(SUMMARY).contains("\"sourceType\":\"2\"") && last(ORDERS).contains("\"sourceType\":\"2\"")));

        // A custom start date: the picker cannot go past the end date.
        profit.findViewById(R.id.my_profit_starttime).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        AlertDialog pick = (AlertDialog) AppDriver.dialog();
        DatePicker picker = pick.findViewById(R.id.dp_start_datepick);
        assertEquals(TimeUtil.dateToStamp(text(profit, R.id.my_profit_endtime)), picker.getMaxDate());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -40);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        String start = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
        assertEquals(start, text(profit, R.id.my_profit_starttime));
        assertTrue(AppDriver.settleUntil(() -> last(ORDERS).contains("\"startTime\":\"" + start + " 0:0:0\"")));

        EditText search = profit.findViewById(R.id.my_profit_search);
        search.setText("NO2026812");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.settleUntil(() -> orders(profit).getAdapter().getItemCount() == 1));
        assertTrue(last(ORDERS).contains("\"orderNumOrName\":\"NO2026812\""));
    }

    @Test
    public void aFailedOrderRequestStopsTheSpinner() {
        Activity profit = profitFromMine();
        SmartRefreshLayout refresh = profit.findViewById(R.id.my_profit_refresh);
        System.setProperty("storage.stub.down", ORDERS);
        try {
            refresh.autoRefresh();
            assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(ORDERS).size() == 2));
            assertTrue(AppDriver.settleUntil(() -> refresh.getState() == RefreshState.None));
            assertEquals("网络错误(503)", ShadowToast.getTextOfLatestToast());

            refresh.autoLoadMore();
            assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(ORDERS).size() == 3));
            assertTrue(AppDriver.settleUntil(() -> refresh.getState() == RefreshState.None));
            assertEquals(10, orders(profit).getAdapter().getItemCount());
        } finally {
            System.clearProperty("storage.stub.down");
        }
    }
}
