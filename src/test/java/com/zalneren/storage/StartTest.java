package com.zalneren.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zalneren.storage.activity.HomeActivity;
import com.zalneren.storage.activity.LoginActivity;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.fragment.brand.BrandFragment;
import com.zalneren.storage.fragment.buyershow.BuyShowEmptyFragment;
import com.zalneren.storage.fragment.home.HomeFragment;
import com.zalneren.storage.fragment.mine.MineFragment;
import com.zalneren.storage.fragment.shopcart.ShoppingCartFragment;
import com.zalneren.storage.network.impl.LoginModelImpl;
import com.zalneren.storage.network.model.LoginDto;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app's start from its launcher, logged out and with a stored login, and the five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppDriver.startBackend();
    }

    @Test
    public void loggedOutStartOpensLoginWithTheAgreement() {
        Activity screen = AppDriver.launch();

        assertTrue(screen instanceof LoginActivity);
        assertNotNull("first launch shows the agreement dialog", AppDriver.dialog());
    }

    @Test
    public void storedLoginOpensHomeAndTheBarSwitchesTheFiveTabs() {
        // Stored as LoginPresenter stores it after a login.
        LoginModel user = LoginModelImpl.getInstance()
                .userLogin(new LoginDto("STORAGE", "13800000001", "station_master", "123456"))
                .blockingFirst().getData();
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE)
                .edit().putString("userInfo", new Gson().toJson(user, LoginModel.class)).commit();

        Activity home = AppDriver.launch();
        assertTrue(home instanceof HomeActivity);

        ViewPager pager = home.findViewById(R.id.pager);
        int[] items = {R.id.mine, R.id.shopcart, R.id.buyer_show, R.id.brand, R.id.home};
        Class<?>[] tabs = {MineFragment.class, ShoppingCartFragment.class, BuyShowEmptyFragment.class,
                BrandFragment.class, HomeFragment.class};
        // What each tab shows from the server's sample data (the buyer show is a web page).
        String[] served = {"小仓店主", "明前龙井 250g", null, "山野茶舍", "全棉四件套 1.8m"};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(R.id.bottomNavigationView).findViewById(items[i]).performClick();
            AppDriver.settle(Duration.ofSeconds(1));
            assertEquals(4 - i, pager.getCurrentItem());
            Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            assertEquals(tabs[i], shown.getClass());
            assertTrue(shown.isResumed() && shown.getView().isShown());
            if (served[i] != null) {
                String text = served[i];
                assertTrue(text, AppDriver.settleUntil(() -> AppDriver.texts(shown.getView()).contains(text)));
            }
        }
    }
}
