/*
 * Opens the customer-service chat from the Home tab's headset and from a goods details screen, and
 * sends text, a picture and a video through it. Attachments go through Robolectric: the test reads
 * back the intent the chat starts for result, then feeds the chat a made-up content result. Each
 * send or menu tap settles briefly, so the message list has updated before its count or texts are
 * checked.
 */
package com.zalneren.storage.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;
import com.hyphenate.helpdesk.easeui.ui.ImageGridActivity;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.GoodsDetailsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Customer service: the headset on Home and on the goods details opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * Set by logIn before every test, so each test starts from a fresh home screen.
     */
    private Activity home;

    @Before
    public void logIn() {
        home = AppDriver.loggedIn();
    }

    @Test
    public void homeHeadsetChatSendsTextPictureAndVideo() {
        Fragment tab = AppDriver.tab(home, R.id.home);
        Activity chat = AppDriver.tap(home, tab.getView().findViewById(R.id.home_customer));
        assertTrue(chat instanceof BaseChatActivity);
        View screen = chat.getWindow().getDecorView();
        // The first ListView found depth-first holds the messages.
        ListView messages = find(screen, ListView.class);

        send(chat, "你好，想问一下发货时间");
        assertTrue(AppDriver.texts(messages).contains("你好，想问一下发货时间"));

        // A picture from the system picker.
        extendMenu(chat, chat.getString(R.string.attach_picture));
        // The picture action starts a system content picker for result.
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Replies as if a picture had been picked, which the chat adds as a message.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        AppDriver.settle(Duration.ofMillis(500));
        // Two rows: the text sent above and the picture.
        assertEquals(2, messages.getAdapter().getCount());

        // A video from the video grid, once the camera permission is held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        extendMenu(chat, chat.getString(R.string.attach_video));
        ShadowActivity.IntentForResult grid = shadowOf(chat).getNextStartedActivityForResult();
        // After the permission grant, the video action starts the chat library's image grid for
        // result.
        assertEquals(ImageGridActivity.class.getName(), grid.intent.getComponent().getClassName());
        // The duration extra of 12000 ms shows in the new row as 12 seconds, making the third
        // message.
        shadowOf(chat).receiveResult(grid.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/9"))
                        .putExtra(ImageGridActivity.EXTRA_DURATION, 12000));
        AppDriver.settle(Duration.ofMillis(500));
        assertEquals(3, messages.getAdapter().getCount());
        assertTrue(AppDriver.texts(messages).contains("\u25B6 12\""));
    }

    @Test
    public void goodsHeadsetOpensTheChatWhichRefusesOverlongText() {
        // The T-shirt, found through the Home search box.
        Fragment tab = AppDriver.tab(home, R.id.home);
        EditText box = tab.getView().findViewById(R.id.et_search_home);
        box.setText("T-shirt");
        // Runs the search as the keyboard's search key would, which opens the search results
        // screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity search = AppDriver.follow(home);
        RecyclerView results = search.findViewById(R.id.rv_goods_search);
        // Waits for the single result, then opens its details.
        assertTrue(AppDriver.settleUntil(() -> results.getChildCount() == 1));
        Activity details = AppDriver.tap(search, results.getChildAt(0));
        assertTrue(details instanceof GoodsDetailsActivity);
        Activity chat = AppDriver.tap(details, details.findViewById(R.id.goods_details_customer));
        assertTrue(chat instanceof BaseChatActivity);

        // 1501 characters go over the chat's length limit, so sending shows the limit toast and
        // adds no message.
        send(chat, "a".repeat(1501));
        assertEquals(chat.getString(R.string.message_content_beyond_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(0, find(chat.getWindow().getDecorView(), ListView.class).getAdapter().getCount());
    }

    /** Types the text into the chat's input and taps 发送. */
    private static void send(Activity chat, String text) {
        View screen = chat.getWindow().getDecorView();
        // The first EditText found on the chat screen is the message input.
        find(screen, EditText.class).setText(text);
        AppDriver.withText(screen, "发送").performClick();
        AppDriver.settle(Duration.ofMillis(200));
    }

    /** Opens the "+" menu, unless it is open, and taps the named action. */
    private static void extendMenu(Activity chat, String name) {
        View screen = chat.getWindow().getDecorView();
        // The action labels can only be found while the + menu is open, so + is tapped only when
        // the label is missing.
        if (AppDriver.withText(screen, name) == null) {
            AppDriver.withText(screen, "+").performClick();
        }
        ((View) AppDriver.withText(screen, name).getParent()).performClick();
        AppDriver.settle(Duration.ofMillis(200));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Checks root itself first, then the children in order, and returns the first match, or
        // null when there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T hit = find(((ViewGroup) root).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
