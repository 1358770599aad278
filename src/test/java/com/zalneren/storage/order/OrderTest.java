package com.zalneren.storage.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.MyOrderActivity;
import com.zalneren.storage.activity.PayFailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My orders, order details, logistics and scan sorting, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private static final String LIST = "appbg/v2/assist/myOrderInfo";

    @Before
    public void backend() throws Exception {
        AppDriver.startBackend();
    }

    /** The order list the Mine tab's 全部订单 opens, on its first tab, once it shows NO2026801. */
    private static Activity myOrders() {
        Activity home = AppDriver.loggedIn();
        Fragment mine = AppDriver.tab(home, R.id.mine);
        Activity orders = AppDriver.tap(home, mine.getView().findViewById(R.id.ll_allorder_mine));
        assertTrue(orders instanceof MyOrderActivity);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(shown(orders)).contains("订单编号：NO2026801")));
        return orders;
    }

    /** The view of the order list's visible tab. */
    private static View shown(Activity orders) {
        ViewPager pager = orders.findViewById(R.id.avp_order_myorder);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** The list row of an order: the item under the list that shows its number. */
    private static View row(View list, String orderNum) {
        View v = AppDriver.withText(list, "订单编号：" + orderNum);
        while (v.getParent() != list.findViewById(R.id.rv_shopownerexam)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void search(Activity screen, int field, String text) {
        EditText et = screen.findViewById(field);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void myOrdersListSearchesAndRefreshes() {
        Activity orders = myOrders();

        search(orders, R.id.et_search_myorder, "NO2026804");
        assertTrue(AppDriver.settleUntil(() -> !AppDriver.texts(shown(orders)).contains("订单编号：NO2026801")));
        assertTrue(AppDriver.requests(LIST).get(AppDriver.requests(LIST).size() - 1).contains("\"searchCondition\":\"NO2026804\""));
        // The row that showed the unpaid order now shows a completed one: only its own button.
        View row = row(shown(orders), "NO2026804");
        assertTrue(AppDriver.texts(row).contains("删除订单"));
        assertFalse(AppDriver.texts(row).contains("去支付"));
        assertFalse(AppDriver.texts(row).contains("取消订单"));

        int sent = AppDriver.requests(LIST).size();
        ((SmartRefreshLayout) shown(orders).findViewById(R.id.srl_refresh_shopowner)).autoRefresh();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(shown(orders)).contains("订单编号：NO2026801")));
        assertEquals(sent + 1, AppDriver.requests(LIST).size());
    }

    @Test
    public void cancelAndPayAnUnpaidOrder() {
        Activity orders = myOrders();
        View row = row(shown(orders), "NO2026801");

        AppDriver.withText(row, "取消订单").performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null));
        View dialog = AppDriver.dialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains("订单取消"));
        dialog.findViewById(R.id.btn_surecancel_cancelorder).performClick();
        assertTrue(AppDriver.settleUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("[{\"outTradeNo\":\"T2026801\"}]", AppDriver.requests("appbg/v2/mpFront/orderMain/updateOrderStatus").toString());
    }

    @Test
    public void payAnUnpaidOrderEndsOnTheUnpaidAnswer() {
        Activity orders = myOrders();
        View row = row(shown(orders), "NO2026801");

        AppDriver.withText(row, "去支付").performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null));
        View dialog = AppDriver.dialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains("￥128"));
        dialog.findViewById(R.id.ll_zhifubao_gopay).performClick();
        dialog.findViewById(R.id.btn_gopay).performClick();
        assertTrue(AppDriver.settleUntil(() -> !AppDriver.requests("appbg/v2/mpFront/pay/directPay").isEmpty()));
        assertTrue(AppDriver.requests("appbg/v2/mpFront/pay/directPay").get(0).contains("\"payType\":2"));
        Activity[] end = {orders};
        AppDriver.settleUntil(() -> (end[0] = AppDriver.follow(end[0])) instanceof PayFailActivity);
        System.out.println("END " + end[0] + " " + AppDriver.requests());
        assertTrue(end[0] instanceof PayFailActivity);
    }

    @Test
    public void deleteAFinishedOrder() {
        Activity orders = myOrders();
        search(orders, R.id.et_search_myorder, "NO2026804");
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(shown(orders), "订单编号：NO2026804") != null));

        AppDriver.withText(row(shown(orders), "NO2026804"), "删除订单").performClick();
        View dialog = AppDriver.dialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains("是否确认删除订单"));
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(AppDriver.settleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("[{\"ids\":[\"804\"]}]", AppDriver.requests("appbg/v2/mpFront/orderMain/deleteBatch").toString());
    }

    @Test
    public void confirmReceiptOnTheAwaitingTabTheMineTabOpens() {
        Activity home = AppDriver.loggedIn();
        Fragment mine = AppDriver.tab(home, R.id.mine);
        RecyclerView grid = mine.getView().findViewById(R.id.rv_myorder_mine);
        Activity orders = AppDriver.tap(home, grid.getChildAt(2));
        assertEquals(3, ((ViewPager) orders.findViewById(R.id.avp_order_myorder)).getCurrentItem());
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(shown(orders), "订单编号：NO2026803") != null));

        AppDriver.withText(row(shown(orders), "NO2026803"), "确认收货").performClick();
        View dialog = AppDriver.dialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains("是否确认收货"));
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(AppDriver.settleUntil(() -> !AppDriver.requests("appbg/v2/assist/confirmReceiptOrder").isEmpty()));
        assertTrue(AppDriver.requests("appbg/v2/assist/confirmReceiptOrder").get(0).contains("\"orderId\":\"803\""));
        // The list reloads; the order has left the awaiting tab.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(shown(orders), "订单编号：NO2026803") == null));
    }
}
