/*
 * Checks the Home tab's inner pages against the sample feed: what each page lists and which screen
 * each tap starts. Started screens are read back from Robolectric's queue through started, which
 * removes each intent it returns, so each tap that starts a screen is followed by one started
 * call, in the same order. Pages are fetched by the tags FragmentStateAdapter gives them in the
 * Home fragment's child manager. The time slot in force is recognised by its highlight colour.
 */
package com.zalneren.storage.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.GoodsDetailsActivity;
import com.zalneren.storage.activity.NewBrandDetailsActivity;
import com.zalneren.storage.fragment.home.HomeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.images.ImageHostStub;

/** The 热门推荐 page of the Home tab: banner, brands, flash-sale strip, brand sales, badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @Rule
    public final TestRule app = AppDriver.session();

    @Before
    public void pictures() {
        // Installs ImageHostStub on the application before each test, ahead of any screen that
        // loads pictures.
        ImageHostStub.install(RuntimeEnvironment.getApplication());
    }

    @Test
    public void feedShowsServedSalesAndOpensThem() {
        Activity home = AppDriver.loggedIn();
        // The cast lets page reach the Home fragment's child fragment manager.
        HomeFragment tab = (HomeFragment) AppDriver.tab(home, R.id.home);
        View feed = page(tab, 0).getView();
        // Waits until two goods from the served data show on the feed before tapping into it.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(feed).contains("明前龙井 250g")
                && AppDriver.texts(feed).contains("全棉四件套 1.8m")));
        // Two unread notices in the sample data.
        assertEquals("2", ((TextView) tab.getView().findViewById(R.id.unreadnotify)).getText().toString());

        // Banner (type 1) and a featured brand (type 2) open the brand sale.
        Banner<?, ?> banner = feed.findViewById(R.id.banner_homebody);
        // ViewPager2 keeps its pages in a RecyclerView that is its first child, so the banner's
        // first page is that list's first child.
        RecyclerView bannerPages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        bannerPages.getChildAt(0).performClick();
        // assertSale accepts either of the two sale ids for the tapped banner page.
        assertSale(started(), "201", "203");
        RecyclerView brands = feed.findViewById(R.id.recycle_brand_homebody);
        brands.getChildAt(0).performClick();
        assertSale(started(), "201");

        // The recommended sale: its card and its goods.
        RecyclerView sales = feed.findViewById(R.id.recycle_nowsell_homebody);
        View card = sales.getChildAt(0);
        card.performClick();
        assertSale(started(), "201");
        // Each sale card holds its own goods list; its first goods opens the details with goods id
        // 101.
        RecyclerView goods = card.findViewById(R.id.item_selling_recycle);
        goods.getChildAt(0).performClick();
        Intent details = started();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("goodsId"));

        // Refresh asks for the sales again.
        int before = AppDriver.requests("appbg/v2/mpFront/app/queryBrandActivitys").size();
        SmartRefreshLayout refresh = feed.findViewById(R.id.srl_refresh_homebody);
        refresh.autoRefresh();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("appbg/v2/mpFront/app/queryBrandActivitys").size() > before));
    }

    @Test
    public void headersSwitchToTheirPages() {
        Activity home = AppDriver.loggedIn();
        HomeFragment tab = (HomeFragment) AppDriver.tab(home, R.id.home);
        View feed = page(tab, 0).getView();
        ViewPager2 pages = tab.getView().findViewById(R.id.fragment_home_viewpager);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(feed).contains("全棉四件套 1.8m")));

        // The flash-sale header opens 限时爆款 with a time slot chosen and its goods shown.
        feed.findViewById(R.id.home_body_limit).performClick();
        // Lets the pager move and the flash-sale page load before checking.
        AppDriver.settle(java.time.Duration.ofSeconds(1));
        assertEquals(2, pages.getCurrentItem());
        View limit = page(tab, 2).getView();
        RecyclerView slots = limit.findViewById(R.id.item_limitedhot_recycle_up);
        // The page is ready once both time slots are laid out and one is highlighted.
        assertTrue(AppDriver.settleUntil(() -> slots.getChildCount() == 2 && chosen(slots) != null));
        RecyclerView limitGoods = limit.findViewById(R.id.item_limitedhot_recycle_down);
        assertTrue(AppDriver.settleUntil(() -> limitGoods.getChildCount() == 1));

        // Load more on the feed goes to 今日上新; the 品牌 header to the Brand tab.
        pages.setCurrentItem(0, false);
        ((SmartRefreshLayout) feed.findViewById(R.id.srl_refresh_homebody)).autoLoadMore();
        // Loading more on the first page moves the inner pager to page 1 instead of adding feed
        // items.
        assertTrue(AppDriver.settleUntil(() -> pages.getCurrentItem() == 1));
        feed.findViewById(R.id.home_body_brand).performClick();
        AppDriver.settle(java.time.Duration.ofMillis(500));
        // Page 1 of the main pager is the Brand tab that the 品牌 header opens.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void todayNewFlashSaleAndComingSoonOpenTheirSales() {
        Activity home = AppDriver.loggedIn();
        HomeFragment tab = (HomeFragment) AppDriver.tab(home, R.id.home);
        TabLayout tabs = tab.getView().findViewById(R.id.fragment_home_tabs);

        // 今日上新: the sales of the day open the brand sale.
        tabs.getTabAt(1).select();
        // Selecting the tab makes the pager create that page, whose fragment is then read by tag.
        View today = page(tab, 1).getView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(today).contains("明前龙井 250g")));
        ((RecyclerView) today.findViewById(R.id.item_todaynew_recycle)).getChildAt(0).performClick();
        assertSale(started(), "201");

        // 限时爆款: the other time slot shows its goods, which open the goods details.
        tabs.getTabAt(2).select();
        View limit = page(tab, 2).getView();
        RecyclerView slots = limit.findViewById(R.id.item_limitedhot_recycle_up);
        assertTrue(AppDriver.settleUntil(() -> slots.getChildCount() == 2 && chosen(slots) != null));
        // Picks the slot that is not highlighted: if 10:00 is chosen, it taps index 1, otherwise
        // index 0.
        int other = "10:00".equals(chosen(slots).getText().toString()) ? 1 : 0;
        slots.getChildAt(other).performClick();
        // In the sample data, slot 0 serves goods 105 and slot 1 serves goods 106, so the expected
        // name and id follow the index tapped.
        String name = other == 0 ? "全棉四件套 1.8m" : "羽绒枕 48x74cm";
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(limit).contains(name)));
        ((RecyclerView) limit.findViewById(R.id.item_limitedhot_recycle_down)).getChildAt(0).performClick();
        Intent details = started();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(other == 0 ? "105" : "106", details.getStringExtra("goodsId"));

        // 即将开售: a preview opens the brand sale as a preview (type 1).
        tabs.getTabAt(3).select();
        RecyclerView soon = page(tab, 3).getView().findViewById(R.id.item_todaynew_recycle);
        assertTrue(AppDriver.settleUntil(() -> soon.getChildCount() == 1));
        soon.getChildAt(0).performClick();
        // The coming-soon sale opens with sale id 204 and type 1.
        Intent preview = started();
        assertSale(preview, "204");
        assertEquals(1, preview.getIntExtra("type", 0));
    }

    /** The page of the Home tab's inner pager (0 热门推荐, 1 今日上新, 2 限时爆款, 3 即将开售). */
    static Fragment page(HomeFragment tab, int position) {
        // FragmentStateAdapter tags each page "f" + position, for example "f2" for 限时爆款; this
        // returns null until that page has been made.
        return tab.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /** The time slot shown as chosen, or null. */
    static TextView chosen(RecyclerView slots) {
        // Only a slot whose text has this highlight colour counts as chosen.
        int color = ContextCompat.getColor(slots.getContext(), R.color.color_E62D94);
        for (int i = 0; i < slots.getChildCount(); i++) {
            TextView slot = slots.getChildAt(i).findViewById(R.id.tv_onlt_item);
            if (slot.getCurrentTextColor() == color) {
                return slot;
            }
        }
        return null;
    }

    static Intent started() {
        // Robolectric removes the intent from its queue, so the next call gives the next started
        // activity, or null, which fails the assert.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an activity was started", next);
        return next;
    }

    private static void assertSale(Intent intent, String... ids) {
        // Checks that the brand sale screen was started and that its sale id is one of those
        // given.
        assertEquals(NewBrandDetailsActivity.class.getName(), intent.getComponent().getClassName());
        String id = intent.getStringExtra("brandActivityId");
        assertTrue(id, java.util.Arrays.asList(ids).contains(id));
    }
}
