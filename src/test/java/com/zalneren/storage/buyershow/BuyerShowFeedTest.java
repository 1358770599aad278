package com.zalneren.storage.buyershow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.network.impl.BuyerShowModelImpl;
import com.zalneren.storage.network.model.SendPostsModel;
import com.zalneren.storage.service.BuyerShowService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The buyer-show tab's feed: its three lists, likes, refresh and load more. */
@RunWith(RobolectricTestRunner.class)
public class BuyerShowFeedTest {
    @Rule
    public final TestRule app = AppDriver.session();

    private static final String FIRST = "今年的明前龙井，香气很足。";

    @Before
    public void eventBus() throws ReflectiveOperationException {
        freshEventBus();
    }

    @Test
    public void feedShowsPostsSwitchesListsAndLikes() {
        Activity home = AppDriver.loggedIn();
        View feed = AppDriver.tab(home, R.id.buyer_show).getView();
        assertTrue(shows(feed, FIRST));

        View post = item(feed, FIRST);
        // The service sized the picture to one of the two columns before the cell was shown.
        RecyclerView list = feed.findViewById(R.id.buyer_show_recycle);
        ViewGroup.LayoutParams size = post.findViewById(R.id.item_buyershow_img).getLayoutParams();
        assertTrue(size.width > list.getWidth() / 3 && size.width < list.getWidth() / 2 && size.height > 0);
        post.findViewById(R.id.item_buyershow_point).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(item(feed, FIRST)).contains("13")));
        String like = AppDriver.requests("appbg/v2/mpFront/buyersShow/createBuyersShowOperating").get(0);
        assertTrue(like, like.contains("\"mpfrontBuyersShowId\":\"601\"") && like.contains("\"likeStatus\":\"1\""));

        TabLayout tabs = feed.findViewById(R.id.fragment_buyershow_tabs);
        tabs.getTabAt(0).select();
        AppDriver.settle(Duration.ofSeconds(1));
        tabs.getTabAt(2).select();
        AppDriver.settle(Duration.ofSeconds(1));
        List<String> sent = AppDriver.requests("appbg/v2/mpFront/buyersShow/queryPage");
        assertTrue(sent.toString(), sent.get(sent.size() - 2).contains("\"type\":\"1\""));
        assertTrue(sent.toString(), sent.get(sent.size() - 1).contains("\"type\":\"3\""));
    }

    @Test
    public void refreshAndLoadMorePageThroughTheFeed() {
        Activity home = AppDriver.loggedIn();
        View feed = AppDriver.tab(home, R.id.buyer_show).getView();
        assertTrue(shows(feed, FIRST));
        // Ten more posts make a second page (the feed asks ten at a time).
        addPosts(10);

        SmartRefreshLayout refresh = feed.findViewById(R.id.buyer_show_refresh);
        refresh.autoRefresh();
        RecyclerView list = feed.findViewById(R.id.buyer_show_recycle);
        assertTrue(AppDriver.settleUntil(() -> {
            runServices();
            return list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None;
        }));
        assertTrue(shows(feed, "post 10"));

        refresh.autoLoadMore();
        assertTrue(AppDriver.settleUntil(() -> {
            runServices();
            return list.getAdapter().getItemCount() == 12;
        }));
        assertTrue(AppDriver.settleUntil(() -> refresh.getState() == RefreshState.None));
    }

    /** Posts "post 1" … "post n" by 阿蓝, each with one picture. */
    static void addPosts(int n) {
        for (int i = 1; i <= n; i++) {
            SendPostsModel post = new SendPostsModel();
            post.setUserId("10002");
            post.setPostContent("post " + i);
            post.setPublishStatus(1);
            SendPostsModel.PicModel picture = new SendPostsModel.PicModel();
            picture.setType(1);
            post.setPicList(List.of(picture));
            BuyerShowModelImpl.getInstance().sendBuyerShow(post).blockingFirst();
        }
    }

    /** The feed's cell that shows the given text. */
    static View item(View feed, String text) {
        return cell(feed.findViewById(R.id.buyer_show_recycle), text);
    }

    /** The cell of a list whose texts include one that starts with the given text. */
    static View cell(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).stream().anyMatch(t -> t.startsWith(text))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cell shows " + text);
    }

    /** Runs the services the app has started, as the system would, then waits for the text. */
    static boolean shows(View root, String text) {
        return AppDriver.settleUntil(() -> {
            runServices();
            return AppDriver.texts(root).contains(text);
        });
    }

    /**
     * A new process has a new EventBus. The default one outlives a test here, with the screens of
     * that test registered and its main-thread poster tied to a looper that has since been reset.
     */
    static void freshEventBus() throws ReflectiveOperationException {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void runServices() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(BuyerShowService.class, started).create().startCommand(0, 1);
        }
    }
}
