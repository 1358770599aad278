/*
 * Opens a member's page, MyPostActivity, in two ways: one's own page from the feed's mine button,
 * and another member's page from a commenter's avatar on a post. The own page shows tab titles
 * with counts, the member's posts and comments, and a button that leads to the conversation list.
 * The other member's page has a single posts tab, a chat button and a report screen. The report
 * screen refuses an empty description, then submits and closes.
 */
package com.zalneren.storage.buyershow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.buyershow.ChatActivity;
import com.zalneren.storage.activity.buyershow.ChatListActivity;
import com.zalneren.storage.activity.buyershow.MyPostActivity;
import com.zalneren.storage.activity.buyershow.ReportActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Members' pages: my own from the feed, another member's from one of their posts. */
@RunWith(RobolectricTestRunner.class)
public class MyPostTest {
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * Text of the logged-in member's own post; their page must show it.
     */
    private static final String MINE = "今年的明前龙井，香气很足。";

    @Before
    public void eventBus() throws ReflectiveOperationException {
        BuyerShowFeedTest.freshEventBus();
    }

    @Test
    public void myPageShowsMyPostsAndCommentsAndOpensMyConversations() {
        Activity home = AppDriver.loggedIn();
        View feed = AppDriver.tab(home, R.id.buyer_show).getView();
        Activity page = AppDriver.tap(home, feed.findViewById(R.id.buyer_mine));
        assertTrue(page instanceof MyPostActivity);
        View root = page.getWindow().getDecorView();
        assertTrue(BuyerShowFeedTest.shows(root, MINE));
        TabLayout tabs = page.findViewById(R.id.post_tab);
        // Tab titles carry counts. The test waits until the comments tab reads 评论1 and only then
        // reads the posts tab title.
        assertTrue(AppDriver.settleUntil(() -> "评论1".equals(String.valueOf(tabs.getTabAt(1).getText()))));
        assertEquals("帖子1", tabs.getTabAt(0).getText().toString());
        assertTrue(AppDriver.texts(root).contains("小仓店主"));

        tabs.getTabAt(1).select();
        // Selecting the second tab fills the comment list, where a reply reads as "回复 name:text".
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(page.findViewById(R.id.post_commentlist)).contains("回复 阿蓝:谢谢支持！")));

        // On one's own page, post_notify opens the conversation list. On another member's page,
        // the same id opens the report screen further down.
        assertTrue(AppDriver.tap(page, page.findViewById(R.id.post_notify)) instanceof ChatListActivity);
    }

    @Test
    public void anotherMembersPageCountsTheirPostsAndOffersChatAndReport() {
        Activity post = BuyerShowDetailsTest.openPost();
        // 阿蓝 has three posts, the viewer one.
        BuyerShowFeedTest.addPosts(2);
        View comment = BuyerShowFeedTest.cell(post.findViewById(R.id.buyer_show_comment), "看起来不错，已下单。");
        // The commenter's avatar leads to that commenter's page, so its owner is not the logged-in
        // member.
        Activity page = AppDriver.tap(post, comment.findViewById(R.id.comment_user_head));
        assertTrue(page instanceof MyPostActivity);
        View root = page.getWindow().getDecorView();
        assertTrue(BuyerShowFeedTest.shows(root, "post 2"));
        TabLayout tabs = page.findViewById(R.id.post_tab);
        // Another member's page has only the posts tab, with no comments tab.
        assertEquals(1, tabs.getTabCount());
        assertTrue(AppDriver.settleUntil(() -> "帖子3".equals(String.valueOf(tabs.getTabAt(0).getText()))));
        assertTrue(AppDriver.texts(root).containsAll(java.util.List.of("Ta的帖子", "阿蓝")));

        Activity chat = AppDriver.tap(page, page.findViewById(R.id.post_chat));
        assertTrue(chat instanceof ChatActivity);
        // The chat opens with the page owner's id as otherId.
        assertEquals("10002", chat.getIntent().getStringExtra("otherId"));

        Activity report = AppDriver.tap(page, page.findViewById(R.id.post_notify));
        assertTrue(report instanceof ReportActivity);
        // The report's submit button is first clicked with the description empty, which only shows
        // a toast.
        report.findViewById(R.id.btn_apply_refundgoods).performClick();
        assertEquals("请先填写描述", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.feedback_content)).setText("广告");
        report.findViewById(R.id.btn_apply_refundgoods).performClick();
        assertEquals("举报记录已提交", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the report screen. The closing 100 ms settle lets the
        // submit's queued work run inside the test.
        assertTrue(report.isFinishing());
        AppDriver.settle(Duration.ofMillis(100));
    }
}
