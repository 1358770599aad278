package com.zalneren.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneren.storage.activity.BindBankCardActivity;
import com.zalneren.storage.activity.WithdrawalBalanceActivity;
import com.zalneren.storage.network.impl.BankCardModelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Bank card binding, withdrawal and the withdrawal records, reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    @Before
    public void backend() throws Exception {
        AppDriver.startBackend();
    }

    /** The Mine tab's 提现: with no bound card, the dialog's 立即绑定 opens the binding screen. */
    private static Activity bindFromMine() {
        BankCardModelImpl.getInstance().deleteBankCard(RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), "[\"1801\"]")).blockingFirst();
        Activity home = AppDriver.loggedIn();
        View mine = AppDriver.tab(home, R.id.mine).getView();
        mine.findViewById(R.id.tv_withdrawal_mine).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.yes) != null));
        Dialog dialog = AppDriver.dialog();
        assertEquals("立即绑定", ((TextView) dialog.findViewById(R.id.yes)).getText().toString());
        return AppDriver.tap(home, dialog.findViewById(R.id.yes));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsACardChosenFromTheBankList() {
        Activity bind = bindFromMine();
        assertTrue(bind instanceof BindBankCardActivity);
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
        assertTrue(AppDriver.requests("member/verificationCodeService/sendCode").get(0).contains("13800000001"));

        type(bind, R.id.et_banknum_bindbank, "6214830000005678");
        type(bind, R.id.et_username_bindbank, "张三");
        type(bind, R.id.et_checkcode_bindbank, "123456");
        Activity next = AppDriver.tap(bind, bind.findViewById(R.id.btn_bind_bindbankcard));
        assertTrue(AppDriver.settleUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        next = AppDriver.follow(next);
        String sent = AppDriver.requests("member/api/memberBankCard/create").get(0);
        assertTrue(sent, sent.contains("\"bankName\":\"招商银行\"") && sent.contains("\"cardNo\":\"6214830000005678\""));
        assertTrue(next instanceof WithdrawalBalanceActivity);
        Activity withdraw = next;
        assertTrue(AppDriver.settleUntil(() -> text(withdraw, R.id.tv_bankname_withdrowal).equals("招商银行 (5678)")));
    }
}
