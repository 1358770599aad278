/*
 * Covers the member and shop-owner screens under Robolectric. This includes searching members and
 * picking their start date; searching, sorting and enabling a shop owner; approving and refusing
 * applications; the review switch and income split; and ranking owners by sales and earnings. Each
 * test reaches its screen through toolItem, shopItem or header, then checks the visible texts and
 * the JSON bodies AppDriver.requests holds for each path. Request counts add up within a test, so
 * each step expects one or two more than the step before. pick expects the date dialog to have
 * been opened by the preceding click.
 */
package com.zalneren.storage.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.MyMemberActivity;
import com.zalneren.storage.activity.MyShopownerActivity;
import com.zalneren.storage.activity.ShopOwnerIncomeProActivity;
import com.zalneren.storage.activity.ShopOwnerRankActivity;
import com.zalneren.storage.activity.ShopownerExamActivity;
import com.zalneren.storage.activity.ShopownerSettingActivity;
import com.zalneren.storage.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** My members, my shop owners and, from their header, the review, its settings and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest extends MineEntries {
    /**
     * Endpoint paths whose bodies the tests count and inspect; each list load adds one entry.
     */
    private static final String MEMBERS = "appbg/v2/assist/myMember";
    private static final String OWNERS = "appbg/v2/assist/myGroupLower";
    private static final String EXAM = "appbg/shopkeeperStoreManagerApplication/update";
    private static final String RANK = "member/api/memberShopInfo/myShopOwner";

    @Test
    public void myMembersListsSearchesAndPicksAStartDate() {
        // Members sit in the tool grid, a GridView, hence toolItem rather than shopItem.
        Activity screen = toolItem("我的团员");
        assertTrue(screen instanceof MyMemberActivity);
        View root = screen.getWindow().getDecorView();
        // Phones are listed masked, with the middle four digits shown as stars.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("138****0002")));
        assertTrue(AppDriver.texts(root).contains("李四"));

        EditText search = screen.findViewById(R.id.my_member_search);
        search.setText("阿蓝");
        // Firing IME_ACTION_SEARCH starts the search, and the second members request carries the
        // typed text as phoneOrName.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(MEMBERS).size() == 2));
        assertTrue(AppDriver.requests(MEMBERS).get(1).contains("\"phoneOrName\":\"阿蓝\""));
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("138****0002")));

        // A number with no match leaves the list empty and shows the nothing view; this is the
        // third members request.
        search.setText("13900000000");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.settleUntil(() -> screen.findViewById(R.id.nothing).getVisibility() == View.VISIBLE));

        // The start date can be picked up to the end date, which is today.
        TextView end = screen.findViewById(R.id.my_member_end_time);
        // The end date defaults to today, in the format TimeUtil.getStringDateShort produces.
        assertEquals(TimeUtil.getStringDateShort(), end.getText().toString());
        screen.findViewById(R.id.my_member_start_time).performClick();
        // pick checks that the dialog's max date equals the end date's stamp, then chooses
        // 2026-1-1; the new start date triggers the fourth request.
        String picked = pick(TimeUtil.dateToStamp(end.getText().toString()));
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(MEMBERS).size() == 4));
        // The start date goes out unpadded with a zero time, for example 2026-1-1 0:0:0.
        assertTrue(AppDriver.requests(MEMBERS).get(3).contains("\"startTime\":\"" + picked + " 0:0:0\""));
    }

    @Test
    public void myShopOwnersListSearchSortAndEnable() {
        Activity screen = shopItem("我的店长");
        assertTrue(screen instanceof MyShopownerActivity);
        View root = screen.getWindow().getDecorView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("联系电话：138****0002")));
        // The listed owner starts disabled; the switch further down enables it.
        assertTrue(AppDriver.texts(root).contains("店长状态： 禁用"));

        EditText search = screen.findViewById(R.id.my_shopowner_search);
        search.setText("阿蓝");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search sends unionName, and without a sort choice the list is ordered by status, as
        // the second body shows.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(OWNERS).size() == 2));
        screen.findViewById(R.id.my_shopowner_createtime).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View menu = popup.getContentView();
        layOut(menu);
        // The create-time header opens a PopupWindow menu, which is laid out so the earliest-first
        // row can be clicked.
        row(AppDriver.withText(menu, "最早拓展")).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(OWNERS).size() == 3));
        List<String> sent = AppDriver.requests(OWNERS);
        assertTrue(sent.get(1), sent.get(1).contains("\"unionName\":\"阿蓝\"") && sent.get(1).contains("\"orderField\":\"status\""));
        // The sort keeps the search term: the third body has the same unionName, with create_time
        // ascending.
        assertTrue(sent.get(2), sent.get(2).contains("\"unionName\":\"阿蓝\"") && sent.get(2).contains("\"orderField\":\"create_time\"")
                && sent.get(2).contains("\"orderType\":\"asc\""));

        // Toggling the status switch sends memberId 10002 and status 0, both as strings, toasts
        // success, then reloads the list as the fourth request, where the owner now reads enabled.
        screen.findViewById(R.id.sc_status_myshoper).performClick();
        assertTrue(AppDriver.settleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("{\"memberId\":\"10002\",\"status\":\"0\"}", AppDriver.requests("member/api/memberShopInfo/updateStatus").get(0));
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(OWNERS).size() == 4 && AppDriver.texts(root).contains("店长状态： 启用")));
    }

    @Test
    public void applicationReviewApproves() {
        // header opens My shop owners first, then the review entry in its header.
        Activity review = header(R.id.ll_shopexam_shoper);
        assertTrue(review instanceof ShopownerExamActivity);
        View root = review.getWindow().getDecorView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("联系电话：138****0004")));

        // Approving sends the applicant's unmasked phone with status 1.
        review.findViewById(R.id.tv_agree_itemshoppwnerexam).performClick();
        assertTrue(AppDriver.settleUntil(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast())));
        String sent = AppDriver.requests(EXAM).get(0);
        assertTrue(sent, sent.contains("\"phone\":\"13800000004\"") && sent.contains("\"status\":1"));
    }

    @Test
    public void applicationRefusalNeedsAReasonAndClosesItsDialog() {
        Activity review = header(R.id.ll_shopexam_shoper);
        View root = review.getWindow().getDecorView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("联系电话：138****0004")));

        review.findViewById(R.id.tv_refuse_itemshoppwnerexam).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        Dialog dialog = AppDriver.dialog();
        // Confirming the refusal dialog with an empty reason only toasts; nothing goes to the
        // review path.
        dialog.findViewById(R.id.member_refuse_sure).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        assertEquals("请先输入拒绝原因", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.requests(EXAM).isEmpty());

        ((TextView) dialog.findViewById(R.id.member_refuse_reason)).setText("资料不全");
        // With a reason, the body has status 2 and rejectReason, the dialog closes, and the
        // reviewed application leaves the list, so the nothing view shows.
        dialog.findViewById(R.id.member_refuse_sure).performClick();
        assertTrue(AppDriver.settleUntil(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast())));
        String sent = AppDriver.requests(EXAM).get(0);
        assertTrue(sent, sent.contains("\"status\":2") && sent.contains("\"rejectReason\":\"资料不全\""));
        assertFalse(dialog.isShowing());
        assertTrue(AppDriver.settleUntil(() -> review.findViewById(R.id.nothing).getVisibility() == View.VISIBLE));
    }

    @Test
    public void reviewSettingsSwitchTheReviewAndSetTheIncomeSplit() {
        Activity settings = header(R.id.ll_setting_shoper);
        assertTrue(settings instanceof ShopownerSettingActivity);
        TextView split = settings.findViewById(R.id.tv_descrip_ownersetting);
        // The split text shows the owner's loaded share, 5.0%, and the rest, 95.0%, as the
        // member's.
        assertTrue(AppDriver.settleUntil(() -> split.getText().toString().equals("当前收入分成设置为：店长占5.0%，你占95.0%")));

        // This switch shares its id with the owners list's status switch; here it saves isExamine
        // 1 on the shop settings path.
        settings.findViewById(R.id.sc_status_myshoper).performClick();
        assertTrue(AppDriver.settleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppDriver.requests("appbg/v2/mpFront/shopSetting/shopSetting").get(0).contains("\"isExamine\":1"));

        // The income entry opens the split editor, prefilled with the loaded 5.0.
        Activity income = AppDriver.tap(settings, settings.findViewById(R.id.ll_tosetting_shopersetting));
        assertTrue(income instanceof ShopOwnerIncomeProActivity);
        EditText scale = income.findViewById(R.id.et_sacle_income);
        assertEquals("5.0", scale.getText().toString());
        // A cleared split is refused with a message, and the screen stays.
        scale.setText("");
        income.findViewById(R.id.btn_save_income).performClick();
        // The refusal toast is read straight after the click, with no settle in between.
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
        assertFalse(income.isFinishing());
        // A typed 30 is a percent: it is sent as shopkeeperManageRatio 0.3 with shopkeeperRatio
        // 0.7 (1 − 0.3), as the second save on that path.
        scale.setText("30");
        income.findViewById(R.id.btn_save_income).performClick();
        assertTrue(AppDriver.settleUntil(income::isFinishing));
        String sent = AppDriver.requests("appbg/v2/mpFront/shopSetting/shopSetting").get(1);
        assertTrue(sent, sent.contains("\"shopkeeperManageRatio\":0.3") && sent.contains("\"shopkeeperRatio\":0.7"));
        // Reopened, the settings keep both saves: the review switched off and the new split.
        Activity again = header(R.id.ll_setting_shoper);
        TextView shown = again.findViewById(R.id.tv_descrip_ownersetting);
        assertTrue(AppDriver.settleUntil(() -> shown.getText().toString().contains("你占70.0%")));
        assertFalse(((CompoundButton) again.findViewById(R.id.sc_status_myshoper)).isChecked());
    }

    @Test
    public void rankingSortsByEarningsAndSalesOverADateRange() {
        Activity rank = header(R.id.ll_rank_shoper);
        assertTrue(rank instanceof ShopOwnerRankActivity);
        View root = rank.getWindow().getDecorView();
        // Neither of the member's two shop owners joined in the last 90 days.
        assertTrue(AppDriver.settleUntil(() -> rank.findViewById(R.id.nothing).getVisibility() == View.VISIBLE));

        // The end date's stamp bounds the start picker here, as it does on the members screen.
        TextView end = rank.findViewById(R.id.tv_endtime_rank);
        rank.findViewById(R.id.tv_starttime_rank).performClick();
        String picked = pick(TimeUtil.dateToStamp(end.getText().toString()));
        // 老王 sold 500 and earned 20, 阿蓝 sold 276 and earned 27.6: first by sales, by earnings, by sales, by sales up.
        String[] first = {"老王", "阿蓝", "老王", "阿蓝"};
        // 0 marks a pass that clicks nothing and checks the list as it loaded after the date pick;
        // clicking the sales header a second time flips it from descending to ascending.
        int[] headers = {0, R.id.ll_earn_ownerrank, R.id.ll_sale_ownerrank, R.id.ll_sale_ownerrank};
        for (int i = 0; i < headers.length; i++) {
            // A picked date asks twice.
            int sent = i + 3;
            if (headers[i] != 0) rank.findViewById(headers[i]).performClick();
            String top = first[i];
            // The top name is checked by position: it must appear before the 02. label among the
            // collected texts, which puts it in row 01.
            assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(RANK).size() == sent && AppDriver.texts(root).containsAll(List.of("01.", top, "02."))
                    && AppDriver.texts(root).indexOf(top) < AppDriver.texts(root).indexOf("02.")));
        }
        assertTrue(AppDriver.texts(root).containsAll(List.of("￥276", "￥27.6", "￥500", "￥20")));
        List<String> sent = AppDriver.requests(RANK);
        // Expected sort per request, in order: the open load and both date requests by sales
        // descending, then earnings descending, sales descending and sales ascending.
        String[] order = {"order_amount desc", "order_amount desc", "order_amount desc", "profit_amount desc", "order_amount desc", "order_amount asc"};
        for (int i = 0; i < order.length; i++) {
            String[] fieldType = order[i].split(" ");
            assertTrue(sent.get(i), sent.get(i).contains("\"orderField\":\"" + fieldType[0] + "\"") && sent.get(i).contains("\"orderType\":\"" + fieldType[1] + "\""));
        }
        // Index 1, the first request after the date pick, carries the picked start date as
        // startCreateTime.
        assertTrue(sent.get(1), sent.get(1).contains("\"startCreateTime\":\"" + picked + " 0:0:0\""));
    }

    /** In the open date dialog: checks the latest date it allows, picks 2026-01-01 (before the sample shop owners joined), confirms. */
    private static String pick(long max) {
        // Settles first, so the dialog opened by the preceding click is showing when
        // AppDriver.dialog reads it.
        AppDriver.settle(Duration.ofMillis(300));
        Dialog dialog = AppDriver.dialog();
        DatePicker picker = dialog.findViewById(R.id.dp_start_datepick);
        // The max must equal the end date's stamp, so no start date after the end date can be
        // chosen.
        assertEquals(max, picker.getMaxDate());
        // updateDate takes a zero-based month, so 0 is January, which matches the unpadded
        // 2026-1-1 returned below.
        picker.updateDate(2026, 0, 1);
        String picked = "2026-1-1";
        // button1 is the dialog's positive button; the returned string is fixed here and not read
        // back from the picker.
        dialog.findViewById(android.R.id.button1).performClick();
        return picked;
    }

    /** My shop owners, then one of its header entries. */
    private static Activity header(int entry) {
        Activity owners = shopItem("我的店长");
        // Waits for the owners list to load before tapping the header entry; this wait's result is
        // not asserted.
        AppDriver.settleUntil(() -> !AppDriver.requests(OWNERS).isEmpty());
        Activity screen = AppDriver.tap(owners, owners.findViewById(entry));
        AppDriver.settle(Duration.ofSeconds(1));
        return screen;
    }
}
