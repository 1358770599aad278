/*
 * Checks how the app starts. A logged-out launch reaches the login screen with the agreement
 * dialog, and closing the splash early starts nothing. A stored login opens HomeActivity, whose
 * bottom bar switches a ViewPager among five fragments. Each tab is checked for its page index,
 * fragment class, visibility and, where given, a text loaded from the server's sample data.
 */
package com.zalneren.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalneren.storage.activity.HomeActivity;
import com.zalneren.storage.activity.LoginActivity;
import com.zalneren.storage.activity.WelComeActivity;
import com.zalneren.storage.fragment.brand.BrandFragment;
import com.zalneren.storage.fragment.buyershow.BuyerShowFragment;
import com.zalneren.storage.fragment.home.HomeFragment;
import com.zalneren.storage.fragment.mine.MineFragment;
import com.zalneren.storage.fragment.shopcart.ShoppingCartFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app's start from its launcher, logged out and with a stored login, and the five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Each test runs inside this rule, and the logged-out test expects the first-launch dialog
     * still to be pending.
     */
    @Rule
    public final TestRule app = AppDriver.session();

    @Test
    public void loggedOutStartOpensLoginWithTheAgreement() {
        Activity screen = AppDriver.launch();

        assertTrue(screen instanceof LoginActivity);
        assertNotNull("first launch shows the agreement dialog", AppDriver.dialog());
    }

    @Test
    public void backDuringTheSplashOpensNothingAfterIt() {
        // The splash is created and at once taken through pause, stop and destroy, as pressing
        // back would. Four seconds of main-looper time then pass, so a start delayed within that
        // time would have fired; a null next activity means none did.
        Robolectric.buildActivity(WelComeActivity.class).setup().pause().stop().destroy();
        AppDriver.settle(Duration.ofSeconds(4));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void storedLoginOpensHomeAndTheBarSwitchesTheFiveTabs() {
        Activity home = AppDriver.loggedIn();
        assertTrue(home instanceof HomeActivity);

        ViewPager pager = home.findViewById(R.id.pager);
        // The items run from the last tab to the first, so the pager index is 4 - i: mine (i = 0)
        // is page 4 and home (i = 4) is page 0.
        int[] items = {R.id.mine, R.id.shopcart, R.id.buyer_show, R.id.brand, R.id.home};
        Class<?>[] tabs = {MineFragment.class, ShoppingCartFragment.class, BuyerShowFragment.class,
                BrandFragment.class, HomeFragment.class};
        // What each tab shows from the server's sample data.
        // (The buyer-show feed reaches its list through BuyerShowService: BuyerShowFeedTest runs it.)
        String[] served = {"小仓店主", "明前龙井 250g", null, "山野茶舍", "全棉四件套 1.8m"};
        for (int i = 0; i < items.length; i++) {
            Fragment shown = AppDriver.tab(home, items[i]);
            assertEquals(4 - i, pager.getCurrentItem());
            assertEquals(tabs[i], shown.getClass());
            // Resumed and shown means the fragment is on screen, not merely created in the pager.
            assertTrue(shown.isResumed() && shown.getView().isShown());
            if (served[i] != null) {
                String text = served[i];
                // The expected text doubles as the failure message, naming the tab whose text
                // never arrived.
                assertTrue(text, AppDriver.settleUntil(() -> AppDriver.texts(shown.getView()).contains(text)));
            }
        }
    }
}
