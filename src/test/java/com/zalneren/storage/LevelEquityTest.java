package com.zalneren.storage;

import static com.zalneren.storage.MoneyScreens.last;
import static com.zalneren.storage.MoneyScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalneren.storage.activity.LevelEquityActivity;
import com.zalneren.storage.activity.PromotionRecordActivity;
import com.zalneren.storage.utils.TimeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The membership level from the Mine header, and its promotion record. */
@RunWith(RobolectricTestRunner.class)
public class LevelEquityTest {
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * Path of the promotion-record list request; last(RECORD) reads the fields of the newest one
     * sent there.
     */
    private static final String RECORD = "member/api/memberShopInfo/queryLower";

    /**
     * Returns only once the next level's name has arrived, so the assertions that follow read
     * figures the level reply has already filled in.
     */
    private static Activity levelFromMine() {
        Activity home = AppDriver.loggedIn();
        View mine = AppDriver.tab(home, R.id.mine).getView();
        Activity level = AppDriver.tap(home, mine.findViewById(R.id.mine_level));
        assertTrue(level instanceof LevelEquityActivity);
        assertTrue(AppDriver.settleUntil(() -> text(level, R.id.level_equity_next_name).equals("钻石店主会员")));
        return level;
    }

    @Test
    public void showsMyLevelAndWhatTheNextNeeds() {
        Activity level = levelFromMine();
        assertEquals("小仓优选", text(level, R.id.level_equity_name));
        assertEquals("金牌店主会员", text(level, R.id.level_equity_levelname1));
        assertEquals("10人", text(level, R.id.level_equity_member_count));
        assertEquals("50笔", text(level, R.id.level_equity_order_count));
        assertEquals("￥5000", text(level, R.id.level_equity_sale));
        assertEquals("30人", text(level, R.id.level_equity_next_member_count));
        assertEquals("200笔", text(level, R.id.level_equity_next_order_count));
        assertEquals("￥20000", text(level, R.id.level_equity_next_sale));
        // The level request is keyed by the sample owner's shop id, and opening the screen fetches
        // the level picture exactly once.
        assertTrue(last("member/api/memberLevel/my-level").contains("\"memberShopId\":\"10001\""));
        assertEquals(1, AppDriver.requests("system/file/getMembershipLevelPicture").size());
    }

    @Test
    public void promotionRecordListsARangeSortedByProfitPageByPage() {
        Activity level = levelFromMine();
        Activity record = AppDriver.tap(level, level.findViewById(R.id.level_equity_record));
        assertTrue(record instanceof PromotionRecordActivity);
        RecyclerView list = record.findViewById(R.id.promotion_record_goodsData);
        // The first page is complete at ten rows, which is the page size the request asks for.
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        String sent = last(RECORD);
        // The range runs from the day TimeUtil.getBeforeDayStr(2, 3) gives, at 0:0:0, to the end
        // of today, sorted by profit amount with the largest first.
        assertTrue(sent, sent.contains("\"startCreateTime\":\"" + TimeUtil.getBeforeDayStr(2, 3) + " 0:0:0\"")
                && sent.contains("\"endCreateTime\":\"" + TimeUtil.getStringDateShort() + " 23:59:59\"")
                && sent.contains("\"orderField\":\"profit_amount\"") && sent.contains("\"orderType\":\"desc\"")
                && sent.contains("\"pageNum\":\"1\"") && sent.contains("\"pageSize\":\"10\""));
        assertTrue(AppDriver.texts(list.getLayoutManager().findViewByPosition(0)).containsAll(
                List.of("2026-02-01 10:00:00", "阿蓝", "11", "￥1100", "普通店主会员")));

        SmartRefreshLayout refresh = record.findViewById(R.id.refresh);
        // The seed holds eleven records in that range, so the second page adds exactly one row.
        refresh.autoLoadMore();
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() == 11));
        assertTrue(last(RECORD).contains("\"pageNum\":\"2\""));

        // Tapping the price header flips the sort to ascending and reloads from page one, so the
        // list goes back to ten rows instead of growing.
        record.findViewById(R.id.promotion_record_orderprice).performClick();
        assertTrue(AppDriver.settleUntil(() -> last(RECORD).contains("\"orderType\":\"asc\"") && list.getAdapter().getItemCount() == 10));
        assertTrue(last(RECORD).contains("\"pageNum\":\"1\""));
    }
}
