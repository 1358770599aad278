/*
 * Tests the 我的 tab's figures and the screens it opens. Each test logs in, takes the tab fragment's
 * view and waits for the figures the backend answers to appear as texts. Navigation is checked by
 * clicking order, shop and tool entries and reading the next started intent through next(), which
 * takes it off the application shadow's queue, so each check sees only the activity that its own
 * click started. The last test deletes the member's bank card through HomeModelImpl before tapping
 * withdraw, which leads to the bind-card prompt.
 */
package com.zalneren.storage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.BindBankCardActivity;
import com.zalneren.storage.activity.FeedbackActivity;
import com.zalneren.storage.activity.HelpServiceActivity;
import com.zalneren.storage.activity.MyAddressActivity;
import com.zalneren.storage.activity.MyOrderActivity;
import com.zalneren.storage.activity.MyRefundActivity;
import com.zalneren.storage.activity.ShopSettingActivity;
import com.zalneren.storage.activity.StorageSchoolActivity;
import com.zalneren.storage.activity.WithdrawalBalanceActivity;
import com.zalneren.storage.network.impl.HomeModelImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The 我的 tab: member, money and order figures, the cells and grids, and 提现. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Rule
    public final TestRule app = AppDriver.session();

    @Test
    public void hubShowsTheMemberAndOpensItsScreens() {
        Activity home = AppDriver.loggedIn();
        Fragment mine = AppDriver.tab(home, R.id.mine);
        View root = mine.getView();
        // Withdrawable: the settled income (19 + 22 + 400) less the 100.00 drawn; earned in all: 158 + 400.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("341.00")));
        // The texts are read once here, after the awaited withdrawable figure has appeared.
        List<String> texts = AppDriver.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("小仓店主", "金牌店主会员", "小仓优选", "558.00")));
        // One order each waits for payment, shipment and receipt, one is completed: four red dots.
        assertEquals(4, texts.stream().filter("1"::equals).count());

        RecyclerView orders = root.findViewById(R.id.rv_myorder_mine);
        // The order cell at position 1 opens MyOrderActivity with type 2 in its intent.
        orders.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = next();
        assertEquals(MyOrderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("type", 0));
        // The cell at position 4 opens the refund list instead of the order list.
        orders.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(MyRefundActivity.class.getName(), next().getComponent().getClassName());

        ((RecyclerView) root.findViewById(R.id.rv_mineshoper_mine)).findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(ShopSettingActivity.class.getName(), next().getComponent().getClassName());

        GridView tools = root.findViewById(R.id.rv_fragment_mine_tools);
        Class<?>[] screens = {MyAddressActivity.class, StorageSchoolActivity.class, FeedbackActivity.class, HelpServiceActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Grid positions 7 to 10 open address, school, feedback and help in that order; for i
            // = 0 the click is at position 7 and expects MyAddressActivity.
            tools.performItemClick(tools, 7 + i, 7 + i);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }

        root.findViewById(R.id.tv_withdrawal_mine).performClick();
        // The withdraw screen is started only after a reply, so the test waits for a started
        // intent before next() takes it.
        AppDriver.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(WithdrawalBalanceActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void anotherMemberSeesItsOwnLevelShopAndMoney() {
        View root = AppDriver.tab(AppDriver.loggedIn("13800000002"), R.id.mine).getView();
        // 阿蓝 earned 18.80 (settled) and 8.80 (not yet), bought nothing and drew nothing; its shop has no name yet.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).containsAll(List.of("阿蓝", "普通店主会员", "请设置店铺名称"))
                && text(root, R.id.tv_allmake_mine).equals("27.60")));
        // The 27.60 waited for above is these two amounts added: 18.80 + 8.80.
        assertEquals("18.80", text(root, R.id.tv_canwithdrawal_mine));
        assertEquals("8.80", text(root, R.id.tv_waitcash_mine));
        assertEquals("0.00", text(root, R.id.tv_allsave_mine));
    }

    @Test
    public void withdrawalWithNoCardAsksToBindOne() {
        Activity home = AppDriver.loggedIn();
        // blockingFirst makes the deletion finish before the tab is opened, so the withdraw tap
        // finds no card.
        HomeModelImpl.getInstance().deleteBankCard(RequestBody.create(MediaType.parse("application/json"), "[\"1801\"]")).blockingFirst();
        View root = AppDriver.tab(home, R.id.mine).getView();

        root.findViewById(R.id.tv_withdrawal_mine).performClick();
        assertTrue(AppDriver.settleUntil(() -> shows("店铺暂未绑定银行卡，无法提现，请先绑定银行卡")));
        View content = AppDriver.dialog().getWindow().getDecorView();
        // The bind button in the prompt starts BindBankCardActivity.
        AppDriver.withText(content, "立即绑定").performClick();
        assertEquals(BindBankCardActivity.class.getName(), next().getComponent().getClassName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shows(String text) {
        // Null when no dialog is showing, which makes the polled check false rather than throwing.
        Dialog dialog = AppDriver.dialog();
        return dialog != null && AppDriver.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    private static Intent next() {
        // getNextStartedActivity removes the intent from the queue, so a second call returns the
        // following one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen is opened", intent);
        return intent;
    }
}
