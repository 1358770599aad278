/*
 * Exercises the order screens reached from the Mine tab. Covered are the paged order list with
 * search, refresh and load-more; cancel, pay, delete and confirm receipt from list rows and from
 * the details screen; the logistics trace; and scan sorting. Shared helpers find the visible pager
 * page, climb from a shown order number to its row, and submit a search by firing the editor's
 * search action. Checks wait on shown text or on request bodies recorded per endpoint. Several
 * compare counts or indexes of those bodies, so the order of actions inside a test matters.
 */
package com.zalneren.storage.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.LogisticsActivity;
import com.zalneren.storage.activity.MyOrderActivity;
import com.zalneren.storage.activity.OrderDetailActivity;
import com.zalneren.storage.activity.PayFailActivity;
import com.zalneren.storage.activity.ScanCodeSortActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** My orders, order details, logistics and scan sorting, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Applied around every test here, giving each one the session whose recorded requests the
     * assertions read.
     */
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * Endpoint of the order list. Tests read its recorded bodies to check the page number and
     * search condition of each load.
     */
    private static final String LIST = "appbg/v2/assist/myOrderInfo";

    /** The order list the Mine tab's 全部订单 opens, on its first tab, once it shows NO2026801. */
    private static Activity myOrders() {
        Activity home = AppDriver.loggedIn();
        Fragment mine = AppDriver.tab(home, R.id.mine);
        // The 全部订单 entry must open MyOrderActivity. Waiting for NO2026801 makes sure the first
        // page has loaded before any caller counts or taps rows.
        Activity orders = AppDriver.tap(home, mine.getView().findViewById(R.id.ll_allorder_mine));
        assertTrue(orders instanceof MyOrderActivity);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(shown(orders)).contains("订单编号：NO2026801")));
        return orders;
    }

    /** The view of the order list's visible tab. */
    private static View shown(Activity orders) {
        ViewPager pager = orders.findViewById(R.id.avp_order_myorder);
        // Returns the view of the fragment at the pager's current item, so callers always look at
        // the tab shown at that moment.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** The list row of an order: the item under the list that shows its number. */
    private static View row(View list, String orderNum) {
        View v = AppDriver.withText(list, "订单编号：" + orderNum);
        // Climbs parents until reaching the view directly under the rv_shopownerexam list. A text
        // nested at any depth inside a row therefore resolves to the whole row.
        while (v.getParent() != list.findViewById(R.id.rv_shopownerexam)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void search(Activity screen, int field, String text) {
        EditText et = screen.findViewById(field);
        et.setText(text);
        // Fires the search IME action directly, the same path a keyboard search key takes, so the
        // screen's editor action handling runs the query.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void myOrdersListLoadsMoreSearchesAndRefreshes() {
        Activity orders = myOrders();
        RecyclerView list = shown(orders).findViewById(R.id.rv_shopownerexam);
        // The first page of the unfiltered list holds ten orders.
        assertEquals(10, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) shown(orders).findViewById(R.id.srl_refresh_shopowner)).autoLoadMore();
        // Load-more must add exactly one order, and the last recorded body must ask for page 2.
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() == 11));
        assertTrue(AppDriver.requests(LIST).get(AppDriver.requests(LIST).size() - 1).contains("\"pageNum\":2"));
        // Once the list has reached its end, a search still loads its own later pages.
        search(orders, R.id.et_search_myorder, "NO20268");
        // A new search resets the list to its own first page of ten, even though the unfiltered
        // list had already reached its end.
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() == 10));
        ((SmartRefreshLayout) shown(orders).findViewById(R.id.srl_refresh_shopowner)).autoLoadMore();
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() == 11));
        // The page-2 body must carry the search condition, so load-more after a search pages the
        // searched results and not the unfiltered list.
        String next = AppDriver.requests(LIST).get(AppDriver.requests(LIST).size() - 1);
        assertTrue(next, next.contains("\"pageNum\":2") && next.contains("\"searchCondition\":\"NO20268\""));

        search(orders, R.id.et_search_myorder, "NO2026804");
        // NO2026801 disappearing shows that the single-order result has replaced the earlier rows.
        assertTrue(AppDriver.settleUntil(() -> !AppDriver.texts(shown(orders)).contains("订单编号：NO2026801")));
        assertTrue(AppDriver.requests(LIST).get(AppDriver.requests(LIST).size() - 1).contains("\"searchCondition\":\"NO2026804\""));
        // The row that showed the unpaid order now shows a completed one: only its own button.
        View row = row(shown(orders), "NO2026804");
        // Row views are reused, so the buttons are checked on the row that now shows the completed
        // NO2026804.
        assertTrue(AppDriver.texts(row).contains("删除订单"));
        assertFalse(AppDriver.texts(row).contains("去支付"));
        assertFalse(AppDriver.texts(row).contains("取消订单"));

        // Counts bodies before the refresh, so the check below can require exactly one new list
        // request.
        int sent = AppDriver.requests(LIST).size();
        ((SmartRefreshLayout) shown(orders).findViewById(R.id.srl_refresh_shopowner)).autoRefresh();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(shown(orders)).contains("订单编号：NO2026801")));
        assertEquals(sent + 1, AppDriver.requests(LIST).size());

        // Load more after a search pages the searched list: the next page of 张三's orders, none of the others.
        search(orders, R.id.et_search_myorder, "张三");
        // Fewer than ten results means the search found less than a full page of orders for 张三.
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() < 10));
        int found = list.getAdapter().getItemCount();
        SmartRefreshLayout refresh = shown(orders).findViewById(R.id.srl_refresh_shopowner);
        refresh.autoLoadMore();
        // Indexes follow from the count taken earlier: the refresh is body sent, the search is
        // sent+1, and load-more is sent+2. The wait for three new bodies and for state None
        // therefore ensures the load-more finished.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(LIST).size() == sent + 3 && refresh.getState() == RefreshState.None));
        String more = AppDriver.requests(LIST).get(sent + 2);
        assertTrue(more, more.contains("\"pageNum\":2") && more.contains("\"searchCondition\":\"张三\""));
        // The count is unchanged after page 2, so nothing from the unfiltered list was appended to
        // the search result.
        assertEquals(found, list.getAdapter().getItemCount());
    }

    @Test
    public void cancelAndPayAnUnpaidOrder() {
        Activity orders = myOrders();
        RecyclerView list = shown(orders).findViewById(R.id.rv_shopownerexam);
        SmartRefreshLayout refresh = shown(orders).findViewById(R.id.srl_refresh_shopowner);
        // Loads page 2 first, so the checks after the cancel can show that paging starts over.
        refresh.autoLoadMore();
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() == 11));
        View row = row(shown(orders), "NO2026801");

        AppDriver.withText(row, "取消订单").performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null));
        View dialog = AppDriver.dialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains("订单取消"));
        dialog.findViewById(R.id.btn_surecancel_cancelorder).performClick();
        assertTrue(AppDriver.settleUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
        // The whole body list for this endpoint must be one entry naming the order's trade number
        // T2026801, not its order number.
        assertEquals("[{\"outTradeNo\":\"T2026801\"}]", AppDriver.requests("appbg/v2/mpFront/orderMain/updateOrderStatus").toString());
        // The list reloads from its first page, and its last page can be loaded again.
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() == 10));
        refresh.autoLoadMore();
        // Reaching 11 again shows that page 2 is fetched once more after the cancel's reload.
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() == 11));
    }

    @Test
    public void payAnUnpaidOrderEndsOnTheUnpaidAnswer() {
        Activity orders = myOrders();
        View row = row(shown(orders), "NO2026801");

        // Untouched, the dialog pays with WeChat, the one it shows ticked; WeChat answers unpaid.
        AppDriver.withText(row, "去支付").performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null));
        View dialog = AppDriver.dialog().getWindow().getDecorView();
        // The pay dialog must show the order amount ￥128.
        assertTrue(AppDriver.texts(dialog).contains("￥128"));
        dialog.findViewById(R.id.btn_gopay).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("appbg/v2/mpFront/pay/directPay").size() == 1));
        // The untouched dialog's default choice must be sent as payType 1.
        assertTrue(AppDriver.requests("appbg/v2/mpFront/pay/directPay").get(0).contains("\"payType\":1"));
        Activity[] end = {orders};
        // The one-element array lets the lambda keep the latest screen between polls. follow is
        // called on whatever screen was reached last, until the chain of started activities ends
        // on PayFailActivity.
        assertTrue(AppDriver.settleUntil(() -> (end[0] = AppDriver.follow(end[0])) instanceof PayFailActivity));
    }

    @Test
    public void deleteAFinishedOrder() {
        Activity orders = myOrders();
        search(orders, R.id.et_search_myorder, "NO2026804");
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(shown(orders), "订单编号：NO2026804") != null));

        AppDriver.withText(row(shown(orders), "NO2026804"), "删除订单").performClick();
        // The dialog is read right after the click without waiting, so the delete dialog must
        // already be showing when the click returns.
        View dialog = AppDriver.dialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains("是否确认删除订单"));
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(AppDriver.settleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // Deletion sends the order id 804, not the order number, inside an ids list.
        assertEquals("[{\"ids\":[\"804\"]}]", AppDriver.requests("appbg/v2/mpFront/orderMain/deleteBatch").toString());
    }

    @Test
    public void confirmReceiptOnTheAwaitingTabTheMineTabOpens() {
        Activity home = AppDriver.loggedIn();
        Fragment mine = AppDriver.tab(home, R.id.mine);
        RecyclerView grid = mine.getView().findViewById(R.id.rv_myorder_mine);
        // Child 2 of the Mine tab's order grid must open the order list on pager item 3, the tab
        // awaiting receipt.
        Activity orders = AppDriver.tap(home, grid.getChildAt(2));
        assertEquals(3, ((ViewPager) orders.findViewById(R.id.avp_order_myorder)).getCurrentItem());
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(shown(orders), "订单编号：NO2026803") != null));

        AppDriver.withText(row(shown(orders), "NO2026803"), "确认收货").performClick();
        View dialog = AppDriver.dialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains("是否确认收货"));
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(AppDriver.settleUntil(() -> !AppDriver.requests("appbg/v2/assist/confirmReceiptOrder").isEmpty()));
        // Confirming from the list row sends the order id 803 as orderId.
        assertTrue(AppDriver.requests("appbg/v2/assist/confirmReceiptOrder").get(0).contains("\"orderId\":\"803\""));
        // The list reloads; the order has left the awaiting tab.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(shown(orders), "订单编号：NO2026803") == null));
    }

    /** The details of NO2026803 (shipped), opened from its goods line on the 待收货 tab. */
    private static Activity shippedOrderDetails() {
        Activity home = AppDriver.loggedIn();
        Fragment mine = AppDriver.tab(home, R.id.mine);
        RecyclerView grid = mine.getView().findViewById(R.id.rv_myorder_mine);
        Activity orders = AppDriver.tap(home, grid.getChildAt(2));
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(shown(orders), "全棉四件套 1.8m") != null));
        View line = AppDriver.withText(shown(orders), "全棉四件套 1.8m");
        // Climbs until the parent is a RecyclerView, so the tapped view is the goods line's own
        // row inside the order row.
        while (!(line.getParent() instanceof RecyclerView)) {
            line = (View) line.getParent();
        }
        Activity details = AppDriver.tap(orders, line);
        assertTrue(details instanceof OrderDetailActivity);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(details.getWindow().getDecorView()).contains("NO2026803")));
        return details;
    }

    @Test
    public void orderDetailsShowTheOrderCopyItsNumberAndConfirmReceipt() {
        Activity details = shippedOrderDetails();
        List<String> texts = AppDriver.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张三", "13800000001", "浙江省杭州市西湖区文三路 100 号",
                "全棉四件套 1.8m", "1.8m 床", "x1", "199", "支付方式：微信支付", "下单时间：2026-02-10 15:30:00", "支付时间：2026-02-10 15:30:00")));
        // No text may be a bare label, which would mean the payment method or payment time was
        // left unfilled.
        assertFalse(texts.toString(), texts.contains("支付方式：") || texts.contains("支付时间："));

        details.findViewById(R.id.iv_copyordercode_orderdetail).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying must put the order number alone on the clipboard, without the 订单编号 label.
        assertEquals("NO2026803", clip.getPrimaryClip().getItemAt(0).getText().toString());

        AppDriver.withText(details.getWindow().getDecorView(), "确认收货").performClick();
        AppDriver.dialog().getWindow().getDecorView().findViewById(R.id.yes).performClick();
        assertTrue(AppDriver.settleUntil(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast())));
        // Confirming from the details screen sends an assistId of 803-105, unlike the list row,
        // which sends orderId.
        assertTrue(AppDriver.requests("appbg/v2/assist/confirmReceiptOrder").get(0).contains("\"assistId\":\"803-105\""));
    }

    @Test
    public void logisticsShowTheShipmentsTrackingSteps() {
        Activity details = shippedOrderDetails();
        // 查看物流 on the shipped order's details must open LogisticsActivity.
        Activity logistics = AppDriver.tap(details, AppDriver.withText(details.getWindow().getDecorView(), "查看物流"));
        assertTrue(logistics instanceof LogisticsActivity);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(logistics.getWindow().getDecorView()).contains("顺丰速运已揽件")));
        List<String> texts = AppDriver.texts(logistics.getWindow().getDecorView());
        // The traces of the order's own waybill, under its number.
        assertTrue(texts.toString(), texts.contains("杭州转运中心已发出") && texts.stream().anyMatch(t -> t.endsWith(" SF100803")));
        // The courier query must carry the order's own waybill SF100803 as logisticCode.
        assertTrue(AppDriver.requests("support/courier/find").get(0).contains("\"logisticCode\":\"SF100803\""));
    }

    /** Scan sorting, the first of the Mine tab's tools. */
    private static Activity scanSorting() {
        Activity home = AppDriver.loggedIn();
        Fragment mine = AppDriver.tab(home, R.id.mine);
        GridView tools = mine.getView().findViewById(R.id.rv_fragment_mine_tools);
        // Position 0 of the tool grid, clicked with its first child as the view, opens scan
        // sorting.
        tools.performItemClick(tools.getChildAt(0), 0, 0);
        Activity scan = AppDriver.follow(home);
        assertTrue(scan instanceof ScanCodeSortActivity);
        return scan;
    }

    @Test
    public void scanSortingFindsTheScannedOrTypedOrder() {
        Activity scan = scanSorting();
        View root = scan.getWindow().getDecorView();

        // The camera is a device: the scan comes back as the scanner app hands it back.
        scan.findViewById(R.id.iv_scan_scancode).performClick();
        // The scan button launches for a result with the scan action; the intent is taken from the
        // activity's shadow.
        Intent asked = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", asked.getAction());
        // Pops the next intent from the application's started-activity queue, so this launch
        // cannot be returned by a later read there.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Hands back a result carrying the scanned order number in SCAN_RESULT.
        shadowOf(scan).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "NO2026802"));
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("订单编号：NO2026802")));
        // The first sorting body must carry the scanned number as code.
        assertTrue(AppDriver.requests("appbg/v2/assist/sorting").get(0).contains("\"code\":\"NO2026802\""));

        search(scan, R.id.et_search_scancode, "NO2026803");
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("订单编号：NO2026803")));
        // A typed search replaces the scanned result rather than adding to it.
        assertFalse(AppDriver.texts(root).contains("订单编号：NO2026802"));

        ((SmartRefreshLayout) scan.findViewById(R.id.srl_refresh_scancode)).autoRefresh();
        // The refresh is the third sorting request and repeats the last search, NO2026803.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("appbg/v2/assist/sorting").size() == 3));
        assertTrue(AppDriver.requests("appbg/v2/assist/sorting").get(2).contains("\"code\":\"NO2026803\""));
        AppDriver.withText(root, "确认收货").performClick();
        // Confirming receipt from the sorting screen ends with the same 收货成功 toast as the details
        // screen.
        assertTrue(AppDriver.settleUntil(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast())));

        View line = AppDriver.withText(root, "全棉四件套 1.8m");
        while (!(line.getParent() instanceof RecyclerView)) {
            line = (View) line.getParent();
        }
        // Opens the details from the sorted order's goods row, found the same way as on the order
        // list.
        Activity details = AppDriver.tap(scan, line);
        assertTrue(details instanceof OrderDetailActivity);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(details.getWindow().getDecorView()).contains("NO2026803")));
    }

    @Test
    public void scanSortingChecksTheFieldAndRefreshesBeforeAnySearch() {
        Activity scan = scanSorting();
        // An empty search is refused with the input toast.
        search(scan, R.id.et_search_scancode, "");
        assertEquals("请输入信息", ShadowToast.getTextOfLatestToast());

        SmartRefreshLayout refresh = scan.findViewById(R.id.srl_refresh_scancode);
        refresh.autoRefresh();
        AppDriver.settle(Duration.ofSeconds(2));
        // Refreshing before any search must not query. After two seconds the layout is back at
        // None, and no sorting request is recorded.
        assertEquals(RefreshState.None, refresh.getState());
        assertTrue(AppDriver.requests("appbg/v2/assist/sorting").isEmpty());
    }

    @Test
    public void orderDetailsCancelAndPayDialogsMakeTheListsCalls() {
        Activity orders = myOrders();
        // Looks for the goods text only inside NO2026801's row, so the details opened belong to
        // the unpaid order.
        View line = AppDriver.withText(row(shown(orders), "NO2026801"), "明前龙井 250g");
        while (!(line.getParent() instanceof RecyclerView)) {
            line = (View) line.getParent();
        }
        Activity details = AppDriver.tap(orders, line);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(details.getWindow().getDecorView()).contains("NO2026801")));

        // The goods line wires 取消订单 and 去支付, though nothing on the screen shows them.
        details.findViewById(R.id.btn_cancleorder_itemorder).performClick();
        // Cancelling from the details screen goes through a yes/no dialog first; the cancel-order
        // dialog then appears and is awaited by its button.
        AppDriver.dialog().getWindow().getDecorView().findViewById(R.id.yes).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null
                && AppDriver.dialog().findViewById(R.id.btn_surecancel_cancelorder) != null));
        AppDriver.dialog().findViewById(R.id.btn_surecancel_cancelorder).performClick();
        assertTrue(AppDriver.settleUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
        // The details screen must send the same single body as the list's cancel, naming trade
        // number T2026801.
        assertEquals("[{\"outTradeNo\":\"T2026801\"}]", AppDriver.requests("appbg/v2/mpFront/orderMain/updateOrderStatus").toString());

        details.findViewById(R.id.btn_gopay_itemorder).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.btn_gopay) != null));
        AppDriver.dialog().findViewById(R.id.btn_gopay).performClick();
        Activity[] end = {details};
        assertTrue(AppDriver.settleUntil(() -> (end[0] = AppDriver.follow(end[0])) instanceof PayFailActivity));
        // Exactly one directPay body is expected, so paying from the details screen makes one
        // call, like paying from the list.
        assertEquals(1, AppDriver.requests("appbg/v2/mpFront/pay/directPay").size());
    }
}
