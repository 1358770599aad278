/*
 * Drives the home tab's share flow under Robolectric. Each test logs in, waits for a sale row on
 * the feed (page 0) or the second tab page, and calls shareFirst to tap that row's share button
 * and pick a target in the dialog that opens. The checks then read what AppDriver recorded: the
 * poster request, the body posted to FORWARD, the latest toast and whether a dialog is still
 * showing. The image host stub is installed before each test and switched back up after it,
 * because one test turns it down to make the poster load fail.
 */
package com.zalneren.storage.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.fragment.home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.images.ImageHostStub;

/**
 * Sharing a brand sale from the feed and from 今日上新, to Moments (a poster) and to a chat (a
 * mini-program card). No WeChat app is installed here, so the share ends at the SDK's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSaleTest {
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * Forward endpoint whose recorded bodies the tests inspect; each share in these tests is
     * expected to post here once.
     */
    private static final String FORWARD = "appbg/v2/mpFront/myRepost/create";
    /**
     * Toast text the app shows when the share SDK reports that no client is installed, so its
     * arrival marks the end of a share here.
     */
    private static final String NO_WECHAT = "您的设备未安装微信客户端";

    private HomeFragment tab;

    @Before
    public void pictures() {
        // Installed before logging in so the images loaded while the home tab is built already go
        // to the stub.
        ImageHostStub.install(RuntimeEnvironment.getApplication());
        Activity home = AppDriver.loggedIn();
        tab = (HomeFragment) AppDriver.tab(home, R.id.home);
    }

    @After
    public void pictureHostUp() {
        // The down state is set through a static call, so without this reset a test that turned
        // the host down would leave it down for the next test.
        ImageHostStub.setDown(false);
    }

    @Test
    public void feedSaleToMomentsSharesThePoster() {
        View feed = HomeFeedTest.page(tab, 0).getView();
        // Waiting for the sale title makes sure the list has bound a row before shareFirst reads
        // child 0.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(feed).contains("明前龙井 250g")));

        shareFirst(feed.findViewById(R.id.recycle_nowsell_homebody), "朋友圈");

        assertTrue(AppDriver.settleUntil(() -> NO_WECHAT.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, AppDriver.requests("appbg/v2/mpFront/app/sharePointImageTwo").size());
        // The poster's code is that of the member (10001) and the sale (201) it was asked for.
        String forward = AppDriver.requests(FORWARD).get(0);
        // The body is passed as the assert message so a failed check prints what was actually
        // sent.
        assertTrue(forward, forward.contains("\"repostCode\":\"RC10001-201\"") && forward.contains("\"mpfrontBrandActivityId\":\"201\""));
        // The progress dialog shown while the poster is prepared must be gone once the share has
        // ended.
        assertNull("the progress dialog is closed", AppDriver.dialog());
    }

    @Test
    public void todayNewSaleToChatForwardsTheCard() {
        ((TabLayout) tab.getView().findViewById(R.id.fragment_home_tabs)).getTabAt(1).select();
        // Page 1 is read only after its tab is selected above.
        View today = HomeFeedTest.page(tab, 1).getView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(today).contains("明前龙井 250g")));

        shareFirst(today.findViewById(R.id.item_todaynew_recycle), "微信");
        // The chat target opens a second dialog; the wait holds until that dialog carries its
        // forward button.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null
                && AppDriver.dialog().findViewById(R.id.btn_forward_brandfroward) != null));
        Dialog forward = AppDriver.dialog();
        assertTrue(AppDriver.texts(forward.getWindow().getDecorView()).contains("自己服务"));
        // The support option is tapped before forwarding; the check below expects the forward body
        // to carry isOnline 1 after this tap.
        forward.findViewById(R.id.iv_support_branddialog).performClick();
        forward.findViewById(R.id.btn_forward_brandfroward).performClick();

        assertTrue(AppDriver.settleUntil(() -> NO_WECHAT.equals(ShadowToast.getTextOfLatestToast())));
        String sent = AppDriver.requests(FORWARD).get(0);
        assertTrue(sent, sent.contains("\"mpfrontBrandActivityId\":\"201\"") && sent.contains("\"isOnline\":1"));
    }

    @Test
    public void posterThatCannotBeLoadedClosesTheProgressDialog() {
        View feed = HomeFeedTest.page(tab, 0).getView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(feed).contains("明前龙井 250g")));
        // Turned down only after the feed has rendered, so the row's own images load and only the
        // poster's picture fails.
        ImageHostStub.setDown(true);

        shareFirst(feed.findViewById(R.id.recycle_nowsell_homebody), "朋友圈");

        // The forward request still goes out when the picture fails; the one-second settle then
        // gives the failed load time to finish before the dialog is checked.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(FORWARD).size() == 1));
        AppDriver.settle(Duration.ofSeconds(1));
        assertNull("the progress dialog is closed", AppDriver.dialog());
    }

    /** Taps the share button of the first sale in the list, then the target in the picker. */
    private static void shareFirst(RecyclerView sales, String target) {
        // Child 0 is the first row currently laid out, which is the first sale while the list is
        // unscrolled.
        sales.getChildAt(0).findViewById(R.id.item_nowselling_share).performClick();
        // The 300 ms settle lets the picker dialog appear before AppDriver.dialog() is read.
        AppDriver.settle(Duration.ofMillis(300));
        View picker = AppDriver.dialog().getWindow().getDecorView();
        View item = AppDriver.withText(picker, target);
        ((View) item.getParent()).performClick();
        AppDriver.settle(Duration.ofMillis(300));
    }
}
