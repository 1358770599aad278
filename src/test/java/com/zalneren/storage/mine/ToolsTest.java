/*
 * Drives the logged-in app through three entries of the Mine tab's tool grid, each opened by grid
 * position through the shared tool helper: 9 for feedback, 10 for help and 8 for the training
 * screen. The feedback tests check two things: a filled title and content are posted with the
 * member's id and close the screen, and a blank field only raises a toast and sends nothing. The
 * help tests open a text topic and a video topic, and survive an empty topic list without an
 * uncaught exception. The training test loads categories, saves the QR picture to app storage and
 * opens a lesson.
 */
package com.zalneren.storage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.FeedbackActivity;
import com.zalneren.storage.activity.HelpDetailActivity;
import com.zalneren.storage.activity.HelpServiceActivity;
import com.zalneren.storage.activity.SchoolDetailActivity;
import com.zalneren.storage.activity.StorageSchoolActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stub.images.ImageHostStub;

/** The 我的 tab's tools: 意见反馈, 帮助与服务 and 仓大学院. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * JUnit runs every test method inside this rule, so all the AppDriver calls below share the
     * session it provides, including the recorded request bodies read back per endpoint.
     */
    @Rule
    public final TestRule app = AppDriver.session();

    @Test
    public void feedbackReachesTheServer() {
        // Grid position 9 must be the feedback entry; if the grid order changes, the instanceof
        // check fails before any field lookup does.
        Activity feedback = tool(9);
        assertTrue(feedback instanceof FeedbackActivity);
        ((EditText) feedback.findViewById(R.id.feedback_title)).setText("物流");
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("到货慢了两天");
        // Saving completes asynchronously. The test therefore waits for the screen to start
        // finishing before reading the toast, which makes closing the screen part of what a
        // successful save means.
        feedback.findViewById(R.id.feedback_save).performClick();
        assertTrue(AppDriver.settleUntil(feedback::isFinishing));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Takes the first body recorded for the create endpoint. The userId 10001 it must carry
        // matches the memberShopId the seeded login returns.
        String sent = AppDriver.requests("appbg/v2/mpFront/feedback/create").get(0);
        // Passing the body as the assertion message prints it when any of the three fields is
        // missing, rather than only reporting false.
        assertTrue(sent, sent.contains("\"feedbackTitle\":\"物流\"") && sent.contains("\"feedbackContents\":\"到货慢了两天\"")
                && sent.contains("\"userId\":\"10001\""));
    }

    @Test
    public void feedbackNeedsTitleAndContent() {
        Activity feedback = tool(9);
        ((EditText) feedback.findViewById(R.id.feedback_title)).setText("物流");
        // Only the title is filled at this point, so the first click must be refused with the
        // input toast.
        feedback.findViewById(R.id.feedback_save).performClick();
        assertEquals("请输入信息后上传", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record means the next assertion proves a second toast appeared,
        // instead of re-reading the first one.
        ShadowToast.reset();
        ((EditText) feedback.findViewById(R.id.feedback_title)).setText(" ");
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("到货慢了两天");
        // The title is a single space, so the check must reject whitespace-only input as well as
        // empty input, even when the content is filled.
        feedback.findViewById(R.id.feedback_save).performClick();
        assertEquals("请输入信息后上传", ShadowToast.getTextOfLatestToast());
        // Allows 300 ms for any request to go out before asserting that none did; without this
        // wait an asynchronous send could be missed.
        AppDriver.settle(java.time.Duration.ofMillis(300));
        assertTrue(AppDriver.requests("appbg/v2/mpFront/feedback/create").isEmpty());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void helpTopicsOpenTheirTextPictureAndVideo() {
        // Grid position 10 opens the help topics screen.
        Activity help = tool(10);
        assertTrue(help instanceof HelpServiceActivity);
        RecyclerView topics = help.findViewById(R.id.help_service_recycle);
        // Waits until the row at position 1 is bound, because both rows 0 and 1 are tapped below.
        assertTrue(AppDriver.settleUntil(() -> topics.findViewHolderForAdapterPosition(1) != null));
        assertTrue(AppDriver.texts(topics).containsAll(java.util.List.of("如何分享店铺", "如何提现")));

        // Topic 0 carries only text, so its detail screen shows the content and title and hides
        // the video view.
        Activity plain = AppDriver.tap(help, topics.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(plain instanceof HelpDetailActivity);
        assertEquals("在“我的”页点击“分享我的店铺”。", ((TextView) plain.findViewById(R.id.help_detail_content)).getText().toString());
        assertEquals("如何分享店铺", ((TextView) plain.findViewById(R.id.help_detail_title1)).getText().toString());
        assertEquals(View.GONE, plain.findViewById(R.id.help_detail_video).getVisibility());

        // Topic 1 is opened from the same help screen. Its intent carries a picture extra, and its
        // detail screen shows the video view.
        Activity video = AppDriver.tap(help, topics.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("https://img.depot-service.example/help/2.jpg", video.getIntent().getStringExtra("picture"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.help_detail_video).getVisibility());
    }

    @Test
    public void helpWithNoTopicsPublishedShowsAnEmptyListWithoutACrash() {
        // Empties the help topics before the screen opens, so the page query returns no topics to
        // bind.
        AppDriver.empty("help");
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        // Exceptions thrown on the main thread are collected here instead of ending the run. A
        // crash while handling the empty reply therefore shows up as a failed list comparison, and
        // the finally block restores the previous handler.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Activity help = tool(10);
            // Waits for exactly one page query, then drains pending work, so any crash from
            // handling the reply has already happened before the checks.
            assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("appbg/v2/mpFront/help/queryAppHelpPage").size() == 1));
            AppDriver.drain();
            assertEquals(List.of(), crashes);
            assertEquals(0, ((RecyclerView) help.findViewById(R.id.help_service_recycle)).getAdapter().getItemCount());
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void trainingListsCategoriesSavesTheQrPictureAndPlaysAnItem() {
        // The save below writes a picture file; these permissions are granted before the training
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installed on the application before the screen opens, so the QR image requested below
        // can load.
        ImageHostStub.install(RuntimeEnvironment.getApplication());
        Activity school = tool(8);
        assertTrue(school instanceof StorageSchoolActivity);
        RecyclerView categories = school.findViewById(R.id.storage_school_data);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(categories).contains("开店第一课")));
        assertTrue(AppDriver.texts(categories).contains("新手入门"));

        ImageView qr = school.findViewById(R.id.storage_school_rqcode);
        // The save button is pressed only after the QR view holds a drawable to save.
        assertTrue(AppDriver.settleUntil(() -> qr.getDrawable() != null));
        school.findViewById(R.id.storage_school_savepic).performClick();
        assertTrue(AppDriver.settleUntil(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast())));
        // Exactly one file is expected in the app's external Pictures directory. A second save in
        // this test would break the count.
        File[] saved = school.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);

        // Each category row holds its own nested list; item 0 of the first category is the lesson
        // tapped next, titled like its category.
        RecyclerView items = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_storage_school_data);
        Activity item = AppDriver.tap(school, items.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(item instanceof SchoolDetailActivity);
        assertEquals("开店第一课", ((TextView) item.findViewById(R.id.school_detail_title)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.school_detail_video).getVisibility());
    }

    /** Opens the tool at a position of the 我的 tab's tool grid. */
    private static Activity tool(int position) {
        Activity home = AppDriver.loggedIn();
        GridView tools = AppDriver.tab(home, R.id.mine).getView().findViewById(R.id.rv_fragment_mine_tools);
        // The grid itself is passed as the clicked view and the position doubles as the id, so the
        // tool chosen depends on the position alone. AppDriver.follow then returns the screen
        // started from home.
        tools.performItemClick(tools, position, position);
        return AppDriver.follow(home);
    }
}
