/*
 * Exercises bank-card binding, withdrawal and the withdrawal records, each reached from the Mine
 * tab's withdraw entry of a logged-in sample member. Some tests change the server's data first
 * through the app's own BankCardModelImpl calls. deleteSampleCard removes the one bound card, and
 * submitApply adds withdrawal records. Screens are then driven through their views, and the checks
 * cover toasts, shown texts and the JSON bodies of the requests sent.
 */
package com.zalneren.storage;

import static com.zalneren.storage.MoneyScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalneren.storage.activity.BindBankCardActivity;
import com.zalneren.storage.activity.WithdrawalBalanceActivity;
import com.zalneren.storage.activity.WithdrawalRecordActivity;
import com.zalneren.storage.bean.datacallback.WithDrawalReviewModel;
import com.zalneren.storage.network.impl.BankCardModelImpl;
import com.zalneren.storage.utils.TimeUtil;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Bank card binding, withdrawal and the withdrawal records, reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {
    /**
     * Each test runs inside this rule, and the balances below assume the sample member's data as
     * seeded for each test.
     */
    @Rule
    public final TestRule app = AppDriver.session();

    /** Removes the sample member's one bound card, through the app's own delete call. */
    private static void deleteSampleCard() {
        // The body is a JSON array of card ids, here the sample card 1801. blockingFirst waits for
        // the reply, so the card is gone before any screen loads the card list.
        BankCardModelImpl.getInstance().deleteBankCard(RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), "[\"1801\"]")).blockingFirst();
    }

    /** The Mine tab's 提现: with no bound card, the dialog's 立即绑定 opens the binding screen. */
    private static Activity bindFromMine() {
        // The card must be gone before login, so the Mine tab finds no card and offers the bind
        // dialog instead of the withdrawal screen.
        deleteSampleCard();
        Activity home = AppDriver.loggedIn();
        View mine = AppDriver.tab(home, R.id.mine).getView();
        mine.findViewById(R.id.tv_withdrawal_mine).performClick();
        // The dialog appears only after the card list has loaded, so the test waits for its yes
        // button as well as for the dialog.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.yes) != null));
        Dialog dialog = AppDriver.dialog();
        assertEquals("立即绑定", ((TextView) dialog.findViewById(R.id.yes)).getText().toString());
        return AppDriver.tap(home, dialog.findViewById(R.id.yes));
    }

    /**
     * The Mine tab's 提现 with the sample card bound: the withdrawal screen, its card and this balance
     * loaded. The sample member's is its settled income (19 + 22 + 400) less the 100.00 it drew.
     */
    private static Activity withdrawalFromMine(String balance) {
        Activity home = AppDriver.loggedIn();
        View mine = AppDriver.tab(home, R.id.mine).getView();
        // A lambda cannot assign a local variable, so a one-element array carries the latest
        // screen follow reached from one poll to the next.
        Activity[] reached = {home};
        mine.findViewById(R.id.tv_withdrawal_mine).performClick();
        assertTrue(AppDriver.settleUntil(() -> (reached[0] = AppDriver.follow(reached[0])) instanceof WithdrawalBalanceActivity));
        Activity withdraw = reached[0];
        // The balance is 19 + 22 + 400 = 441 less 100.00 drawn, giving 341.00. The card is shown
        // as the bank name with its last four digits in brackets.
        assertTrue(AppDriver.settleUntil(() -> text(withdraw, R.id.tv_money_withdrowal).equals(balance)
                && text(withdraw, R.id.tv_bankname_withdrowal).equals("中国工商银行 (1234)")));
        return withdraw;
    }

    private static String toastAfterTap(Activity screen, int id) {
        // The reset stops an earlier toast from answering for this tap. The result is null if the
        // tap shows no toast within 300 ms.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Unlike the sign-in helper, this type does not settle; callers settle or poll themselves
     * where the screen reacts later.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void bindsACardChosenFromTheBankList() {
        Activity bind = bindFromMine();
        assertTrue(bind instanceof BindBankCardActivity);
        // The bind screen starts with a default bank already chosen.
        assertTrue(AppDriver.settleUntil(() -> text(bind, R.id.tv_bankname_bindbank).equals("中国工商银行")));

        bind.findViewById(R.id.ll_selectbank_bindbank).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        View picked = AppDriver.withText(AppDriver.dialog().getWindow().getDecorView(), "招商银行");
        ((View) picked.getParent()).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        assertEquals("招商银行", text(bind, R.id.tv_bankname_bindbank));

        type(bind, R.id.et_phone_bindbank, "13800000001");
        bind.findViewById(R.id.tv_getcode_bindbank).performClick();
        assertTrue(AppDriver.settleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(text(bind, R.id.tv_getcode_bindbank).endsWith(" s"));
        // After 60 seconds of main-looper time, the code button's label is back to its idle text,
        // so the countdown lasts no longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(bind, R.id.tv_getcode_bindbank));
        assertTrue(AppDriver.requests("member/verificationCodeService/sendCode").get(0).contains("13800000001"));

        type(bind, R.id.et_banknum_bindbank, "6214830000005678");
        type(bind, R.id.et_username_bindbank, "张三");
        type(bind, R.id.et_checkcode_bindbank, "123456");
        Activity next = AppDriver.tap(bind, bind.findViewById(R.id.btn_bind_bindbankcard));
        assertTrue(AppDriver.settleUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        next = AppDriver.follow(next);
        String sent = AppDriver.requests("member/api/memberBankCard/create").get(0);
        // The chosen bank and the full card number are sent. The withdrawal screen then shows the
        // new card with the last four digits of 6214830000005678, which are 5678.
        assertTrue(sent, sent.contains("\"bankName\":\"招商银行\"") && sent.contains("\"cardNo\":\"6214830000005678\""));
        assertTrue(next instanceof WithdrawalBalanceActivity);
        Activity withdraw = next;
        assertTrue(AppDriver.settleUntil(() -> text(withdraw, R.id.tv_bankname_withdrowal).equals("招商银行 (5678)")));
    }

    @Test
    public void bindingChecksTheFieldsAndThePhoneNumber() {
        Activity withdraw = withdrawalFromMine("341.00");
        Activity bind = AppDriver.tap(withdraw, withdraw.findViewById(R.id.iv_addcard_withdrowal));
        assertTrue(bind instanceof BindBankCardActivity);

        // Ten digits fail the phone check, and so do eleven digits starting with 2; no code send
        // goes out for either.
        type(bind, R.id.et_phone_bindbank, "1380000000");
        assertEquals("请输入正确的手机号", toastAfterTap(bind, R.id.tv_getcode_bindbank));
        type(bind, R.id.et_phone_bindbank, "23800000001");
        assertEquals("请输入正确的手机号", toastAfterTap(bind, R.id.tv_getcode_bindbank));
        assertTrue(AppDriver.requests("member/verificationCodeService/sendCode").isEmpty());

        type(bind, R.id.et_phone_bindbank, "13800000001");
        type(bind, R.id.et_banknum_bindbank, "6214830000005678");
        type(bind, R.id.et_username_bindbank, "张三");
        // Binding needs every field. A missing code fails, and so does a name of only a space, so
        // blank input counts as missing.
        assertEquals("请输入正确的数据后再绑定", toastAfterTap(bind, R.id.btn_bind_bindbankcard));
        type(bind, R.id.et_checkcode_bindbank, "123456");
        type(bind, R.id.et_username_bindbank, " ");
        assertEquals("请输入正确的数据后再绑定", toastAfterTap(bind, R.id.btn_bind_bindbankcard));
        assertTrue(AppDriver.requests("member/api/memberBankCard/create").isEmpty());
    }

    @Test
    public void withdrawsAnAmountToTheChosenCard() {
        Activity withdraw = withdrawalFromMine("341.00");
        withdraw.findViewById(R.id.ll_selectbank_withdrowal).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        View card = AppDriver.withText(AppDriver.dialog().getWindow().getDecorView(), "中国工商银行 (1234)");
        ((View) card.getParent()).performClick();
        AppDriver.settle(Duration.ofMillis(300));

        type(withdraw, R.id.et_money_withdrowal, "100");
        withdraw.findViewById(R.id.btn_getmoney_withdrowal).performClick();
        assertTrue(AppDriver.settleUntil(withdraw::isFinishing));
        assertEquals("您的提交我们已收到，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        String sent = AppDriver.requests("member/api/memberWithdrawalReview/create").get(0);
        // The amount is sent as the string typed ("100"), and the card is sent by its full number,
        // which ends in the 1234 shown on screen.
        assertTrue(sent, sent.contains("\"withdrawalAmount\":\"100\"") && sent.contains("\"bankCardNumber\":\"6222020000001234\"")
                && sent.contains("\"userId\":\"10001\""));
    }

    @Test
    public void withdrawalChecksTheAmountAgainstTheBalance() {
        Activity withdraw = withdrawalFromMine("341.00");
        // An empty amount and 0 give the same toast. 341.01 is one cent over the 341.00 balance
        // and fails as too much.
        assertEquals("请输入正确的数额", toastAfterTap(withdraw, R.id.btn_getmoney_withdrowal));
        type(withdraw, R.id.et_money_withdrowal, "0");
        assertEquals("请输入正确的数额", toastAfterTap(withdraw, R.id.btn_getmoney_withdrowal));
        type(withdraw, R.id.et_money_withdrowal, "341.01");
        assertEquals("可提现金余额不足", toastAfterTap(withdraw, R.id.btn_getmoney_withdrowal));
        // 全部提现 copies the whole balance, which may be drawn.
        withdraw.findViewById(R.id.tv_allget_withdrowal).performClick();
        assertEquals("341.00", text(withdraw, R.id.et_money_withdrowal));
        assertTrue(AppDriver.requests("member/api/memberWithdrawalReview/create").isEmpty());
    }

    @Test
    public void withdrawalScreenReloadsWhenNoCardIsLeft() {
        Activity withdraw = withdrawalFromMine("341.00");
        // The card is removed elsewhere while the records are open; back on the withdrawal screen
        // the list reloads empty.
        deleteSampleCard();
        Activity records = AppDriver.tap(withdraw, withdraw.findViewById(R.id.iv_history_withdrowal));
        records.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(withdraw);
        // The count of 3 covers every card query since login, the reload on restart included. The
        // extra settle afterwards lets the empty result reach the views.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("member/api/memberBankCard/query").size() == 3));
        AppDriver.settle(Duration.ofMillis(500));
        assertEquals("341.00", text(withdraw, R.id.tv_money_withdrowal));
        assertEquals("", text(withdraw, R.id.tv_bankname_withdrowal));
        // With no card left, a withdrawal asks for one and sends nothing.
        ((EditText) withdraw.findViewById(R.id.et_money_withdrowal)).setText("10");
        withdraw.findViewById(R.id.btn_getmoney_withdrowal).performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.requests("member/api/memberWithdrawalReview/create").isEmpty());
    }

    @Test
    public void recordsListARangePageByPageWithTheirStatus() {
        // Ten applications of 10.00 each are added through the model before login, taking 100.00
        // off the balance.
        WithDrawalReviewModel apply = new WithDrawalReviewModel();
        apply.setUserId("10001");
        apply.setWithdrawalAmount("10.00");
        for (int i = 0; i < 10; i++) {
            BankCardModelImpl.getInstance().submitApply(apply).blockingFirst();
        }
        // Ten more drawn: 341.00 less 100.00.
        Activity withdraw = withdrawalFromMine("241.00");
        Activity records = AppDriver.tap(withdraw, withdraw.findViewById(R.id.iv_history_withdrowal));
        assertTrue(records instanceof WithdrawalRecordActivity);
        RecyclerView list = records.findViewById(R.id.rv_data_record);
        // The first request asks for page 1 of a range starting 91 days back at "0:0:0" and ending
        // today at "23:59:59", and ten records fill that page.
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        String first = AppDriver.requests("member/memberWithdrawalReview/queryByCreateTime").get(0);
        assertTrue(first, first.contains("\"startTime\":\"" + TimeUtil.getOldDate(-91) + " 0:0:0\"")
                && first.contains("\"endTime\":\"" + TimeUtil.getStringDateShort() + " 23:59:59\"")
                && first.contains("\"pageNum\":\"1\""));

        SmartRefreshLayout refresh = records.findViewById(R.id.srl_refresh_record);
        // Loading more asks for page 2, which brings the count to eleven: the ten added here plus
        // the sample member's own record.
        refresh.autoLoadMore();
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() == 11));
        assertTrue(AppDriver.requests("member/memberWithdrawalReview/queryByCreateTime").get(1).contains("\"pageNum\":\"2\""));
        list.scrollToPosition(10);
        AppDriver.settle(Duration.ofMillis(300));
        // Position 10 is the sample member's 100.00 withdrawal. Its status texts and its success
        // icon come from the record's status.
        View seeded = list.getLayoutManager().findViewByPosition(10);
        assertEquals(Arrays.asList("已到账", "2026-02-15 10:00:00", "100.00", "提现成功"), AppDriver.texts(seeded));
        ImageView icon = seeded.findViewById(R.id.withdrowal_statusimg);
        assertEquals(R.drawable.icon_success, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Refreshing asks for page 1 again, the third request, and the list goes back to the first
        // ten.
        refresh.autoRefresh();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("member/memberWithdrawalReview/queryByCreateTime").size() == 3));
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() == 10));

        // A new start date asks for page 1 of the new range.
        records.findViewById(R.id.tv_starttime_record).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        android.app.AlertDialog pick = (android.app.AlertDialog) AppDriver.dialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -200);
        ((DatePicker) pick.findViewById(R.id.dp_start_datepick)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("member/memberWithdrawalReview/queryByCreateTime").size() == 4));
        String start = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
        assertEquals(start, text(records, R.id.tv_starttime_record));
        // The new start date goes into the fourth request, with the same unpadded "0:0:0" time.
        assertTrue(AppDriver.requests("member/memberWithdrawalReview/queryByCreateTime").get(3).contains("\"startTime\":\"" + start + " 0:0:0\""));
    }
}
