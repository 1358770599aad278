/*
 * Walks one member through private messages: from the buyer show tab to their own page, then to
 * the conversation list and into one conversation. The test checks the unread dot on the row and
 * the read mark sent to the server when the conversation opens. It also checks that an empty
 * message is refused, that a typed one is sent to the partner, and that a shared post in the
 * history opens its details screen. Each step starts from the activity that the previous tap
 * handed back, so the steps must run in this order.
 */
package com.zalneren.storage.buyershow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.buyershow.BuyerShowDetailsActivity;
import com.zalneren.storage.activity.buyershow.ChatActivity;
import com.zalneren.storage.activity.buyershow.ChatListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Private messages: my conversations, one conversation, sending, a shared post. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * Full text of a message in the served history. Its row is found by this exact text, and its
     * particulars value, 601, is the post id the details screen is expected to receive.
     */
    private static final String SHARED = "https://h5.example?repostCode=RC10001&memberShopId=10002&fromMemberShopId=10001&particulars=601";

    @Before
    public void eventBus() throws ReflectiveOperationException {
        // The event bus is rebuilt through BuyerShowFeedTest's helper before each test, so every
        // test starts from a fresh bus.
        BuyerShowFeedTest.freshEventBus();
    }

    @Test
    public void conversationIsOpenedFromTheListReadAndAnswered() throws ReflectiveOperationException {
        Activity home = AppDriver.loggedIn();
        View feed = AppDriver.tab(home, R.id.buyer_show).getView();
        Activity mine = AppDriver.tap(home, feed.findViewById(R.id.buyer_mine));
        Activity list = AppDriver.tap(mine, mine.findViewById(R.id.post_notify));
        assertTrue(list instanceof ChatListActivity);
        RecyclerView friends = list.findViewById(R.id.share_to_app_recyc);
        // settleUntil keeps settling until the condition holds. A false result fails the
        // assertion, so the list must show both the partner's name and the last message.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(friends).containsAll(List.of("阿蓝", "有的，可以下单。"))));
        View row = BuyerShowFeedTest.cell(friends, "阿蓝");
        Object holder = friends.getChildViewHolder(row);
        // The unread dot is a private field of the row's view holder, so it is read by reflection.
        // If the field is renamed, getDeclaredField throws, which is why the test declares
        // ReflectiveOperationException.
        Field dot = holder.getClass().getDeclaredField("redDotIcon");
        dot.setAccessible(true);
        assertEquals("unread dot", View.VISIBLE, ((View) dot.get(holder)).getVisibility());

        Activity chat = AppDriver.tap(list, row);
        assertTrue(chat instanceof ChatActivity);
        RecyclerView history = chat.findViewById(R.id.chat_recycle);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(history).containsAll(List.of("你好，T恤还有 M 码吗？", "有的，可以下单。"))));
        // The first updateIsRead request must name the partner 10002 as userId and the logged-in
        // member 10001 as currentUserId. The request body is also the failure message.
        String read = AppDriver.requests("appbg/personalCommunication/updateIsRead").get(0);
        assertTrue(read, read.contains("\"userId\":\"10002\"") && read.contains("\"currentUserId\":\"10001\""));

        // With the input box still empty, send must only show a toast.
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals("不可发送空信息", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.chat_fill)).setText("好的，马上下单");
        chat.findViewById(R.id.chat_send).performClick();
        // Once text is typed, send must add it to the history and issue a create request whose
        // receiverId is the partner.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(history).contains("好的，马上下单")));
        String sent = AppDriver.requests("appbg/personalCommunication/create").get(0);
        assertTrue(sent, sent.contains("\"receiverId\":\"10002\""));

        // The tap goes to the bubble view inside the shared message's row, not to the row itself.
        View shared = BuyerShowFeedTest.cell(history, SHARED).findViewById(R.id.chat_other_contont);
        Activity post = AppDriver.tap(chat, shared);
        assertTrue(post instanceof BuyerShowDetailsActivity);
        assertEquals("601", post.getIntent().getStringExtra("buyerShowId"));
    }
}
