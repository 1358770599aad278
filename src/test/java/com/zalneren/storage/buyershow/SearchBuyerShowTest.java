/*
 * Tests the search screen opened from the feed's search view. A keyword is typed into the box and
 * fired as the keyboard's search action, and the screen is then left to settle. One test checks
 * that the query carries the keyword, that a found post can be liked and opened, and that refresh
 * and load-more page through results ten at a time. The other checks that a search with no match
 * shows the empty view and still ends a refresh. Each poll while waiting first runs
 * BuyerShowFeedTest.runServices, then counts the adapter's rows.
 */
package com.zalneren.storage.buyershow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.buyershow.BuyerShowDetailsActivity;
import com.zalneren.storage.activity.buyershow.SearchBuyerShowActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Searching posts from the feed's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchBuyerShowTest {
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * Text of a served post that contains the keyword 龙井.
     */
    private static final String FIRST = "今年的明前龙井，香气很足。";

    @Before
    public void eventBus() throws ReflectiveOperationException {
        BuyerShowFeedTest.freshEventBus();
    }

    /**
     * Before any search, the screen lists posts unfiltered, since FIRST shows right after it
     * opens.
     */
    private static Activity openSearch() {
        Activity home = AppDriver.loggedIn();
        View feed = AppDriver.tab(home, R.id.buyer_show).getView();
        Activity search = AppDriver.tap(home, feed.findViewById(R.id.buyer_show_search));
        assertTrue(search instanceof SearchBuyerShowActivity);
        return search;
    }

    /**
     * The box on this screen has the same id as the feed's search view. After the search action, a
     * 500 ms settle gives the query time to be sent and answered.
     */
    private static void search(Activity screen, String keyword) {
        EditText box = screen.findViewById(R.id.buyer_show_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(Duration.ofMillis(500));
    }

    @Test
    public void keywordFindsPostsThatAreLikedOpenedRefreshedAndPaged() {
        Activity screen = openSearch();
        View root = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.buyer_show_recycle);
        assertTrue(BuyerShowFeedTest.shows(root, FIRST));

        search(screen, "龙井");
        assertTrue(AppDriver.settleUntil(() -> {
            BuyerShowFeedTest.runServices();
            return list.getAdapter().getItemCount() == 1;
        }));
        List<String> sent = AppDriver.requests("appbg/v2/mpFront/buyersShow/queryPage");
        // The screen also sends queryPage requests of its own, so only the last one is checked for
        // the keyword.
        assertTrue(sent.toString(), sent.get(sent.size() - 1).contains("\"keyWord\":\"龙井\""));
        assertTrue(AppDriver.texts(root).contains(FIRST));

        BuyerShowFeedTest.cell(list, FIRST).findViewById(R.id.item_buyershow_point).performClick();
        // Liking the found post must make its row show 13. The row is looked up by text again on
        // every poll.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(BuyerShowFeedTest.cell(list, FIRST)).contains("13")));
        assertTrue(AppDriver.tap(screen, BuyerShowFeedTest.cell(list, FIRST)) instanceof BuyerShowDetailsActivity);

        // Eleven posts hold "post": ten on the first page, the rest on the next.
        BuyerShowFeedTest.addPosts(11);
        search(screen, "post");
        SmartRefreshLayout refresh = screen.findViewById(R.id.buyer_show_refresh);
        // A refresh reloads page one: ten of the eleven matches. The state must be back to None,
        // which means the refresh has finished.
        refresh.autoRefresh();
        assertTrue(AppDriver.settleUntil(() -> {
            BuyerShowFeedTest.runServices();
            return list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None;
        }));
        // Load-more fetches the second page, which brings the count to eleven.
        refresh.autoLoadMore();
        assertTrue(AppDriver.settleUntil(() -> {
            BuyerShowFeedTest.runServices();
            return list.getAdapter().getItemCount() == 11;
        }));
    }

    @Test
    public void searchWithNoResultShowsNothingAndStopsTheRefresh() {
        Activity screen = openSearch();
        search(screen, "没有这种茶");
        // With no match, the empty view is visible right after the search settles.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nothing).getVisibility());

        SmartRefreshLayout refresh = screen.findViewById(R.id.buyer_show_refresh);
        // An empty last page stops the spinner: setNoMoreData(true) ends a running refresh.
        refresh.autoRefresh();
        assertTrue(AppDriver.settleUntil(() -> refresh.getState() == RefreshState.None));
        // The list stays empty after the refresh.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.buyer_show_recycle)).getAdapter().getItemCount());
    }
}
