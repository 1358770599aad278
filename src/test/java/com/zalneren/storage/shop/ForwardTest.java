/*
 * Robolectric tests of the forwards list and a forward's detail screen, both reached through
 * toolItem from MineEntries. Each test waits with settleUntil for the server's data to show, taps,
 * and then checks the shown texts and the request bodies AppDriver records for the three paths
 * below. The brand follow toggle is checked on both screens. Search and sort are checked by how
 * many requests went out and what they carried.
 */
package com.zalneren.storage.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.MyForwardActivity;
import com.zalneren.storage.activity.MyForwardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My forwards and a forward's details, from the Mine tab's tools. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest extends MineEntries {
    /**
     * Server paths whose recorded request bodies the tests read back, in sending order.
     */
    private static final String FORWARDS = "appbg/v2/mpFront/myRepost/queryPage";
    private static final String GOODS = "appbg/v2/mpFront/myRepost/queryPageGoodsList";
    private static final String FOLLOW = "appbg/brandFocus/findBrandIsFocus";

    @Test
    public void myForwardsShowTheirFiguresSearchAndFollowTheBrand() {
        Activity screen = toolItem("我的转发");
        assertTrue(screen instanceof MyForwardActivity);
        View root = screen.getWindow().getDecorView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("山野茶舍 春茶上新")));
        List<String> shown = AppDriver.texts(root);
        // Finds the labels in the screen's text order, so the six texts from there are the view,
        // sales and earnings label and value pairs.
        int views = shown.indexOf("浏览");
        assertEquals(List.of("浏览", "40", "销量", "3", "收益", "36.5"), shown.subList(views, views + 6));

        TextView follow = screen.findViewById(R.id.item_follow);
        assertEquals("+关注", follow.getText().toString());
        // The first tap follows brand 1 with status 2. The second tap unfollows it with status 1.
        follow.performClick();
        assertTrue(AppDriver.settleUntil(() -> follow.getText().toString().equals("√关注")));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        follow.performClick();
        assertTrue(AppDriver.settleUntil(() -> follow.getText().toString().equals("+关注")));
        List<String> sent = AppDriver.requests(FOLLOW);
        assertTrue(sent.get(0), sent.get(0).contains("\"brandId\":\"1\"") && sent.get(0).contains("\"status\":\"2\""));
        assertTrue(sent.get(1), sent.get(1).contains("\"status\":\"1\""));

        EditText search = screen.findViewById(R.id.my_forward_search_edit);
        search.setText("秋季");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 秋季 matches no forward, so the empty view shows. 春茶 brings the list back and hides it.
        assertTrue(AppDriver.settleUntil(() -> screen.findViewById(R.id.nothing).getVisibility() == View.VISIBLE));
        search.setText("春茶");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.settleUntil(() -> screen.findViewById(R.id.nothing).getVisibility() == View.GONE));
        // Index 2 assumes one initial load, then the 秋季 search, then the 春茶 search.
        assertTrue(AppDriver.requests(FORWARDS).get(2).contains("\"name\":\"春茶\""));
    }

    @Test
    public void forwardDetailsShowTheSalesGoodsSortAndFollow() {
        Activity list = toolItem("我的转发");
        View listRoot = list.getWindow().getDecorView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(listRoot).contains("山野茶舍 春茶上新")));
        // The forward's row, not its title text, opens the detail screen.
        Activity screen = AppDriver.tap(list, row(AppDriver.withText(listRoot, "山野茶舍 春茶上新")));
        assertTrue(screen instanceof MyForwardDetailActivity);
        View root = screen.getWindow().getDecorView();
        // G102 is awaited because it appears once the goods have loaded, after the header figures.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("商品编号：G102")));
        List<String> shown = AppDriver.texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("山野茶舍", "明前龙井 250g", "商品编号：G101", "商品库存：120", "180", "36.5", "4608")));
        // The view count matches the 40 shown on the list.
        assertEquals("40", ((TextView) screen.findViewById(R.id.my_forward_detail_viewnum)).getText().toString());

        screen.findViewById(R.id.my_forward_detail_quantity).performClick();
        // Request 0 is the initial goods load. Each tap on the quantity sort sends one more
        // request, so the two taps make 2 and then 3.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(GOODS).size() == 2));
        screen.findViewById(R.id.my_forward_detail_quantity).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(GOODS).size() == 3));
        List<String> sent = AppDriver.requests(GOODS);
        // The first sort request asks for order field 2 within activity 201.
        assertTrue(sent.get(1), sent.get(1).contains("\"orderByName\":\"2\"") && sent.get(1).contains("\"brandActivityId\":\"201\""));
        // The second tap must ask for the other direction than the first.
        assertTrue(!sent.get(1).contains("\"orderByType\":\"" + sortType(sent.get(2)) + "\""));

        TextView follow = screen.findViewById(R.id.my_forward_detail_focus);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        assertTrue(AppDriver.settleUntil(() -> follow.getText().toString().equals("√关注")));
        assertTrue(AppDriver.requests(FOLLOW).get(0).contains("\"status\":\"2\""));
    }

    private static String sortType(String request) {
        // 15 is the length of the prefix "orderByType":", so at points to the value's first
        // character. For example, …"orderByType":"1"… yields 1.
        int at = request.indexOf("\"orderByType\":\"") + 15;
        return request.substring(at, request.indexOf('"', at));
    }
}
