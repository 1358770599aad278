package com.zalneren.storage.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.contrarywind.view.WheelView;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.RefundMoneyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Refunds and returns from an order's goods line, and the member's after-sales. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Before
    public void backend() throws Exception {
        AppDriver.startBackend();
    }

    /** The screen a button of the finished order NO2026804 opens from the order list. */
    private static Activity fromFinishedOrder(String button) {
        Activity home = AppDriver.loggedIn();
        Fragment mine = AppDriver.tab(home, R.id.mine);
        Activity orders = AppDriver.tap(home, mine.getView().findViewById(R.id.ll_allorder_mine));
        EditText search = orders.findViewById(R.id.et_search_myorder);
        search.setText("NO2026804");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager pager = orders.findViewById(R.id.avp_order_myorder);
        View list = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(list, "订单编号：NO2026804") != null
                && AppDriver.withText(list, "订单编号：NO2026801") == null));
        return AppDriver.tap(orders, AppDriver.withText(list, button));
    }

    /** Ticks the goods line showing the given name. */
    private static void tick(Activity screen, String name) {
        View line = AppDriver.withText(screen.getWindow().getDecorView(), name);
        while (!(line.getParent() instanceof RecyclerView)) {
            line = (View) line.getParent();
        }
        line.findViewById(R.id.siv_shopcaritem).performClick();
        AppDriver.settle(Duration.ofMillis(300));
    }

    /** Opens the reason wheel, turns it to the given row and confirms. */
    private static void reason(Activity screen, int field, int row) {
        screen.findViewById(field).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null));
        View dialog = AppDriver.dialog().getWindow().getDecorView();
        ((WheelView) dialog.findViewById(R.id.reason_selector)).setCurrentItem(row);
        dialog.findViewById(R.id.reason_ok).performClick();
    }

    @Test
    public void refundMoneyForATickedLineWithTheChosenReason() {
        Activity refund = fromFinishedOrder("申请退款");
        assertTrue(refund instanceof RefundMoneyActivity);
        View root = refund.getWindow().getDecorView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("全棉四件套 1.8m")));
        assertTrue(AppDriver.requests("appbg/return/order/wait/refund").get(0).contains("\"id\":\"804\""));

        tick(refund, "全棉四件套 1.8m");
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("199.0")));
        assertTrue(AppDriver.requests("appbg/return/order/refund/info").get(0).contains("\"id\":803"));

        reason(refund, R.id.tv_reason_refundmoney, 1);
        assertTrue(AppDriver.texts(root).contains("商品与描述不符"));
        refund.findViewById(R.id.btn_apply_refundmoney).performClick();
        assertTrue(AppDriver.settleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        String sent = AppDriver.requests("appbg/return/order/refund/submit").get(0);
        assertTrue(sent, sent.contains("\"reasonId\":2") && sent.contains("\"orderMainId\":\"804\""));
        assertTrue(refund.isFinishing());
    }

    @Test
    public void refundMoneyChecksGoodsAndReason() {
        Activity refund = fromFinishedOrder("申请退款");
        View root = refund.getWindow().getDecorView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("全棉四件套 1.8m")));

        refund.findViewById(R.id.btn_apply_refundmoney).performClick();
        assertEquals("未选择商品", ShadowToast.getTextOfLatestToast());
        tick(refund, "Blue Harbor Denim Shorts");
        assertEquals("亲，抱歉，该商品已经在打包中，无法申请退款，请稍后尝试退货渠道～", ShadowToast.getTextOfLatestToast());
        refund.findViewById(R.id.ll_more_itemshopcar).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        tick(refund, "云南普洱饼 357g");
        assertEquals("该商品可退数量已为0", ShadowToast.getTextOfLatestToast());
        tick(refund, "全棉四件套 1.8m");
        refund.findViewById(R.id.btn_apply_refundmoney).performClick();
        assertEquals("未选择退款原因", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.requests("appbg/return/order/refund/submit").isEmpty());
    }
}
