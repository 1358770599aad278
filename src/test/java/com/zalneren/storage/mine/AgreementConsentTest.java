/*
 * Tests the protocol consent dialog shown after logging in member 13800000002. showConsent waits
 * for a dialog whose texts include 服务申明 and keeps its decor view in the field dialog, which row()
 * searches for the protocol list. One test opens a protocol page from a row, ticks each row and
 * agrees, expecting one consent request for user 10002 and no dialog left; the other shows that
 * agreeing with no row or only row 1 ticked just toasts and sends nothing.
 */
package com.zalneren.storage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.ProtocolActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The protocol consent dialog the 我的 tab shows a member who has not agreed yet (the sample
 * member 13800000002 has no consent on the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementConsentTest {
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * Set by showConsent; row() and the agree button lookups depend on it.
     */
    private View dialog;

    @Test
    public void readingAndTickingEveryProtocolRecordsConsent() {
        Activity home = showConsent();

        // Tapping a row opens ProtocolActivity showing that protocol's title and text.
        Activity page = AppDriver.tap(home, row(0).itemView);
        assertTrue(page instanceof ProtocolActivity);
        assertTrue(AppDriver.texts(page.getWindow().getDecorView()).containsAll(
                List.of("隐私协议", "隐私协议（示例文本）：我们只为提供服务收集必要的信息。")));

        // Ticks as many rows as the adapter reports; row(i) is expected to be laid out for each of
        // them.
        int rows = ((RecyclerView) dialog.findViewById(R.id.protocol_recyc)).getAdapter().getItemCount();
        for (int i = 0; i < rows; i++) {
            row(i).itemView.findViewById(R.id.protocol_siv).performClick();
        }
        dialog.findViewById(R.id.btn_agree).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("appbg/protocolStatus/create").size() == 1));
        assertTrue(AppDriver.requests("appbg/protocolStatus/create").get(0).contains("\"userId\":\"10002\""));
        assertNull(AppDriver.dialog());
    }

    @Test
    public void agreeNeedsEveryProtocolTicked() {
        showConsent();

        dialog.findViewById(R.id.btn_agree).performClick();
        assertEquals("请先阅读并同意相关协议", ShadowToast.getTextOfLatestToast());

        // Cleared so the second toast check cannot pass on the toast from the first tap.
        ShadowToast.reset();
        row(1).itemView.findViewById(R.id.protocol_siv).performClick();
        dialog.findViewById(R.id.btn_agree).performClick();
        assertEquals("请先阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        // The 500 ms settle gives a wrongly sent consent request time to be recorded.
        AppDriver.settle(java.time.Duration.ofMillis(500));
        assertTrue(AppDriver.requests("appbg/protocolStatus/create").isEmpty());
    }

    /** Logs in the sample member 13800000002 and waits for the dialog. */
    private Activity showConsent() {
        Activity home = AppDriver.loggedIn("13800000002");
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("服务申明")));
        dialog = AppDriver.dialog().getWindow().getDecorView();
        return home;
    }

    private RecyclerView.ViewHolder row(int position) {
        return ((RecyclerView) dialog.findViewById(R.id.protocol_recyc)).findViewHolderForAdapterPosition(position);
    }
}
