/*
 * Tests under Robolectric a buyer-show post opened from the feed: its text, comments and collapsed
 * replies, likes, saves and follows, comments and replies sent, picking a spec before linked goods
 * go to the cart, and sharing to an in-app friend or to the chat app. Every test starts with
 * openPost, which logs in, opens the buyer-show tab, waits for the sample post through
 * BuyerShowFeedTest.shows and taps it, returning once the one-comment count is shown. Before each
 * test the default EventBus instance is cleared through BuyerShowFeedTest.freshEventBus. Effects
 * are checked as raw request bodies that AppDriver.requests returns for an endpoint path, and
 * through toasts.
 */
package com.zalneren.storage.buyershow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.buyershow.BuyerShowDetailsActivity;
import com.zalneren.storage.activity.buyershow.MyPostActivity;
import com.zalneren.storage.activity.buyershow.ShareToAppActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stub.images.ImageHostStub;

/** A post opened from the feed: its content, comments, likes, follows, goods and sharing. */
@RunWith(RobolectricTestRunner.class)
public class BuyerShowDetailsTest {
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * Text of the sample post, used to wait for the feed and to find the post's cell.
     */
    private static final String FIRST = "今年的明前龙井，香气很足。";

    @Before
    public void eventBus() throws ReflectiveOperationException {
        // Sets EventBus's static default instance to null, so screens registered in an earlier
        // test are no longer reached.
        BuyerShowFeedTest.freshEventBus();
    }

    /** Home → buyer-show tab → the first sample post. */
    static Activity openPost() {
        Activity home = AppDriver.loggedIn();
        View feed = AppDriver.tab(home, R.id.buyer_show).getView();
        // shows also runs the services the app has started, which the feed needs before its posts
        // appear.
        assertTrue(BuyerShowFeedTest.shows(feed, FIRST));
        Activity post = AppDriver.tap(home, BuyerShowFeedTest.item(feed, FIRST));
        assertTrue(post instanceof BuyerShowDetailsActivity);
        // The comment count line shows that the post's details and comments have loaded.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(post.getWindow().getDecorView()).contains("共1条评论")));
        return post;
    }

    @Test
    public void postShowsContentAndCollapsedRepliesAndTakesLikesFollowsAndComments() {
        Activity post = openPost();
        View root = post.getWindow().getDecorView();
        List<String> shown = AppDriver.texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of(FIRST, "小仓店主", "+关注", "明前龙井 250g", "展开1条回复")));
        // Comments show their text and time; of 阿蓝's comment's two replies only the first.
        assertTrue(shown.toString(), starts(root, "看起来不错，已下单。") && starts(root, "回复 阿蓝:谢谢支持！"));
        // The second reply stays hidden until the thread is expanded.
        assertTrue(shown.toString(), !starts(root, "回复 小仓店主:茶很香。"));

        // Expanding reveals the hidden reply and adds a 收起 toggle.
        AppDriver.withText(root, "展开1条回复").performClick();
        AppDriver.settle(Duration.ofMillis(500));
        assertTrue(starts(root, "回复 小仓店主:茶很香。"));
        assertNotNull(AppDriver.withText(root, "收起"));

        // Like, save and follow are tapped together, then one second lets all three requests go
        // out.
        post.findViewById(R.id.buyer_show_goodpoint).performClick();
        post.findViewById(R.id.buyer_show_save).performClick();
        post.findViewById(R.id.buyer_details_isFollow).performClick();
        AppDriver.settle(Duration.ofSeconds(1));
        List<String> ops = AppDriver.requests("appbg/v2/mpFront/buyersShow/createBuyersShowOperating");
        // Like and save use the same endpoint, told apart by likeStatus and favoritesStatus; the
        // follow names the author's user id 10001.
        assertTrue(ops.toString(), ops.stream().anyMatch(o -> o.contains("\"likeStatus\":\"1\""))
                && ops.stream().anyMatch(o -> o.contains("\"favoritesStatus\":\"1\"")));
        String follow = AppDriver.requests("appbg/v2/mpFront/buyersShow/createBuyersShowAttention").get(0);
        assertTrue(follow, follow.contains("\"status\":\"1\"") && follow.contains("\"toBeFollowedUserId\":\"10001\""));

        // A comment on the post, then a reply to 阿蓝's comment.
        post.findViewById(R.id.buyer_details_comment_fillone).performClick();
        send("好茶");
        assertTrue(AppDriver.settleUntil(() -> starts(root, "好茶")));
        // Tapping a comment opens the input dialog addressed to that comment's author, shown as
        // its hint.
        BuyerShowFeedTest.cell(root.findViewById(R.id.buyer_show_comment), "看起来不错，已下单。").performClick();
        assertEquals("回复 阿蓝", ((EditText) AppDriver.dialog().findViewById(R.id.edittext)).getHint().toString());
        send("明天发货");
        AppDriver.settle(Duration.ofSeconds(1));
        List<String> comments = AppDriver.requests("appbg/v2/mpFront/buyersShowComment/create");
        assertTrue(comments.get(0), comments.get(0).contains("\"commentContent\":\"好茶\""));
        // The reply's body puts the hint before the typed text and points at parent comment 701.
        assertTrue(comments.get(1), comments.get(1).contains("\"commentContent\":\"回复 阿蓝:明天发货\"")
                && comments.get(1).contains("\"parentCommentId\":\"701\""));

        // The author's avatar leads to MyPostActivity.
        assertTrue(AppDriver.tap(post, post.findViewById(R.id.buyer_details_author_head)) instanceof MyPostActivity);
    }

    @Test
    public void linkedGoodsNeedASpecBeforeTheyGoToTheCart() {
        Activity post = openPost();
        // Tapping the linked goods name opens the spec dialog once its data arrives.
        post.findViewById(R.id.goods_name).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null));
        Dialog goods = AppDriver.dialog();
        // Adding before a spec is chosen is refused with a toast.
        goods.findViewById(R.id.buyershow_specia_addCart).performClick();
        assertEquals("请先选择规格", ShadowToast.getTextOfLatestToast());

        RecyclerView specs = goods.findViewById(R.id.buyershow_specia_spec);
        // With the 礼盒 spec picked, the add sends spec 1012 for goods 101.
        AppDriver.withText(specs, "250g 礼盒").performClick();
        goods.findViewById(R.id.buyershow_specia_addCart).performClick();
        assertTrue(AppDriver.settleUntil(() -> !AppDriver.requests("appbg/v2/mpFront/shoppingCart/addShoppingCart").isEmpty()));
        String added = AppDriver.requests("appbg/v2/mpFront/shoppingCart/addShoppingCart").get(0);
        assertTrue(added, added.contains("\"goodsSpecificationId\":1012") && added.contains("\"goodsId\":101"));
    }

    @Test
    public void postIsSharedToAnInAppFriend() {
        Activity post = openPost();
        post.findViewById(R.id.buyer_details_share).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        // The in-app friend option is tapped on the parent of its label and opens
        // ShareToAppActivity.
        Activity share = AppDriver.tap(post, (View) AppDriver.withText(AppDriver.dialog().getWindow().getDecorView(), "站内好友").getParent());
        assertTrue(share instanceof ShareToAppActivity);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(share.getWindow().getDecorView(), "阿蓝") != null));
        ((View) AppDriver.withText(share.getWindow().getDecorView(), "阿蓝").getParent()).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        // Confirming sends a message to user 10002 whose body carries particulars=601, the post's
        // id, as the feed's like request for this post also shows.
        AppDriver.dialog().findViewById(R.id.yes).performClick();
        assertTrue(AppDriver.settleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
        String sent = AppDriver.requests("appbg/personalCommunication/create").get(0);
        assertTrue(sent, sent.contains("\"receiverId\":\"10002\"") && sent.contains("particulars=601"));
    }

    /**
     * True if any shown text begins with the given one, so a comment still matches when its time
     * follows in the same text.
     */
    private static boolean starts(View root, String text) {
        return AppDriver.texts(root).stream().anyMatch(t -> t.startsWith(text));
    }

    @Test
    public void postIsSharedToWeChatWhereNoWeChatAppIsInstalled() {
        ImageHostStub.install(RuntimeEnvironment.getApplication());
        Activity post = openPost();
        post.findViewById(R.id.buyer_details_share).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        ((View) AppDriver.withText(AppDriver.dialog().getWindow().getDecorView(), "微信").getParent()).performClick();
        // Without the chat app installed, sharing ends in a toast, but only after one repost code
        // has been fetched.
        assertTrue(AppDriver.settleUntil(() -> "您的设备未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, AppDriver.requests("appbg/v2/mpFront/app/getRepostCode").size());
    }

    /** Types into the comment dialog and presses the keyboard's done key. */
    private static void send(String text) {
        // The comment input is the topmost dialog, opened by the comment field or by tapping a
        // comment.
        EditText input = AppDriver.dialog().findViewById(R.id.edittext);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Half a second for the comment request to go out before the next step.
        AppDriver.settle(Duration.ofMillis(500));
    }
}
