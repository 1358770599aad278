/*
 * Publishes a buyer show post from the feed's add button. The screen takes text, pictures picked
 * in the album and goods picked on a selection screen, and either saves them as a draft or
 * publishes them, both through one create endpoint. Reopening the screen must bring the draft
 * back. Publishing it sends a second create request. Robolectric does not run started screens, so
 * the helpers answer the album and the goods screen by hand: picture writes a small file, pick
 * delivers it as the album's result, and returnResult passes a finished screen's result back to
 * its caller.
 */
package com.zalneren.storage.buyershow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.buyershow.BuyerShowSelectGoodsActivity;
import com.zalneren.storage.activity.buyershow.SendPostsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Publishing a post from the feed's +: pictures from the album, goods, draft, publish. */
@RunWith(RobolectricTestRunner.class)
public class SendPostsTest {
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * Save and publish both post here. In the first test the first request is the draft and the
     * second is the publish.
     */
    private static final String CREATE = "appbg/v2/mpFront/buyersShow/create";

    @Before
    public void eventBus() throws ReflectiveOperationException {
        BuyerShowFeedTest.freshEventBus();
    }

    private static Activity openFromFeed(Activity home) {
        View feed = AppDriver.tab(home, R.id.buyer_show).getView();
        Activity send = AppDriver.tap(home, feed.findViewById(R.id.buyer_add));
        assertTrue(send instanceof SendPostsActivity);
        return send;
    }

    @Test
    public void postWithPicturesAndGoodsIsSavedAsDraftThenPublished() throws IOException {
        Activity home = AppDriver.loggedIn();
        Activity send = openFromFeed(home);
        ((EditText) send.findViewById(R.id.buyer_show_add_content)).setText("新茶到了");

        RecyclerView pictures = send.findViewById(R.id.send_posts_addimg);
        // The member has let the app use the camera and storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first cell of the picture grid opens the album once camera and storage permission
        // are granted. The short settle lets it start before pick reads the started intents.
        pictures.getChildAt(0).findViewById(R.id.riv_img_itemrefundgoods).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        pick(send, picture("a.jpg"), picture("b.jpg"));
        // After two pictures are picked the grid holds three cells. Two upload requests show that
        // each picture is uploaded once. Deleting through cell 1 leaves two cells.
        assertTrue(AppDriver.settleUntil(() -> pictures.getAdapter().getItemCount() == 3));
        assertEquals(2, AppDriver.requests("appbg/v2/mpFront/common/fileVideoUpload").size());
        pictures.getChildAt(1).findViewById(R.id.civ_delete_itemrefundgoods).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        assertEquals(2, pictures.getAdapter().getItemCount());

        // Goods: category → sale → goods.
        Activity select = AppDriver.tap(send, send.findViewById(R.id.select_goods));
        assertTrue(select instanceof BuyerShowSelectGoodsActivity);
        // The goods list loads after the screen opens, so the test waits for 明前龙井 250g.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(select.findViewById(R.id.goods_details), "明前龙井 250g") != null));
        // The first category's sales only: 食品饮料 has 山野茶舍's.
        assertTrue(AppDriver.requests("appbg/v2/mpFront/app/queryAppBrandActivitys").stream().anyMatch(r -> r.contains("\"mpfrontCategoryId\":\"1\"")));
        assertEquals(List.of("山野茶舍"), AppDriver.texts(select.findViewById(R.id.goods_brand)));
        // Clicking a goods finishes the selection screen with a result, and returnResult hands
        // that result to the send screen.
        BuyerShowFeedTest.cell(select.findViewById(R.id.goods_details), "明前龙井 250g").performClick();
        AppDriver.settle(Duration.ofMillis(300));
        returnResult(select, send);
        assertTrue(AppDriver.texts(send.findViewById(R.id.send_posts_goods)).contains("明前龙井 250g"));

        send.findViewById(R.id.send_posts_save).performClick();
        assertTrue(AppDriver.settleUntil(send::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String draft = AppDriver.requests(CREATE).get(0);
        // The draft body has publishStatus 2, the text, goods id 101 and a serialNumber of 1.
        assertTrue(draft, draft.contains("\"publishStatus\":2") && draft.contains("\"postContent\":\"新茶到了\"")
                && draft.contains("\"commodityTableId\":\"101\"") && draft.contains("\"serialNumber\":1"));
        // The picture kept is one of the two, each uploaded to an address of its own.
        assertTrue(draft, draft.contains("-a.jpg") != draft.contains("-b.jpg"));

        // The draft comes back when the screen opens again, and is published.
        Activity again = openFromFeed(home);
        // The draft is filled in after the screen opens, so the test waits for the restored text.
        assertTrue(AppDriver.settleUntil(() -> "新茶到了".equals(
                ((EditText) again.findViewById(R.id.buyer_show_add_content)).getText().toString())));
        assertTrue(AppDriver.texts(again.findViewById(R.id.send_posts_goods)).contains("明前龙井 250g"));
        // The two cells match the grid after the deletion above: the kept picture and one more
        // cell.
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.send_posts_addimg)).getAdapter().getItemCount());
        again.findViewById(R.id.send_posts_send).performClick();
        assertTrue(AppDriver.settleUntil(again::isFinishing));
        String published = AppDriver.requests(CREATE).get(1);
        // The publish body has publishStatus 1. The "id":"1 check matches any id whose text begins
        // with 1.
        assertTrue(published, published.contains("\"publishStatus\":1") && published.contains("\"id\":\"1"));
    }

    @Test
    public void postNeedsTextAndADraftWithoutPicturesOpens() {
        Activity home = AppDriver.loggedIn();
        Activity send = openFromFeed(home);
        // With no text, both send and save show only a toast, and no create request is made.
        send.findViewById(R.id.send_posts_send).performClick();
        assertEquals("内容不可为空", ShadowToast.getTextOfLatestToast());
        send.findViewById(R.id.send_posts_save).performClick();
        assertEquals("内容不可为空", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.requests(CREATE).isEmpty());

        ((EditText) send.findViewById(R.id.buyer_show_add_content)).setText("只有文字");
        // A draft with text alone and no pictures can be saved and comes back when the screen
        // reopens.
        send.findViewById(R.id.send_posts_save).performClick();
        assertTrue(AppDriver.settleUntil(send::isFinishing));
        Activity again = openFromFeed(home);
        assertTrue(AppDriver.settleUntil(() -> "只有文字".equals(
                ((EditText) again.findViewById(R.id.buyer_show_add_content)).getText().toString())));
    }

    /** A picture file in the album. */
    private static LocalMedia picture(String name) throws IOException {
        // Three bytes are written so the file exists at the path given to the picker entry. Path
        // and real path both point to it, and the type is JPEG.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setMimeType("image/jpeg");
        return media;
    }

    /** The album the app opened answers with the chosen media. */
    private static void pick(Activity screen, LocalMedia... media) {
        // Two queues are consumed in order. The application's next started intent must be a
        // picture library screen. The screen's next for-result record then receives RESULT_OK with
        // PictureSelector's result intent holding the media.
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(album), album != null && album.getComponent().getClassName().startsWith("com.luck.picture.lib"));
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    static void returnResult(Activity finished, Activity to) {
        // The finished screen must already be finishing. Its result code and intent go back to the
        // caller through the caller's next for-result record, and a 300 ms settle lets the caller
        // handle them.
        assertTrue(finished.isFinishing());
        ShadowActivity.IntentForResult asked = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.settle(Duration.ofMillis(300));
    }
}
