package com.zalneren.storage.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.GoodsDetailsActivity;
import com.zalneren.storage.activity.SearchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Goods search from the Home and Brand search boxes: keyword, sort, brand filter, paging. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final TestRule app = AppDriver.session();

    private static final String SEARCH = "appbg/v2/mpFront/app/queryPageGoodsList";

    private Activity home;

    @Before
    public void logIn() {
        home = AppDriver.loggedIn();
    }

    @Test
    public void keywordSortAndBrandFilterFindGoods() {
        Fragment tab = AppDriver.tab(home, R.id.home);
        Activity search = AppDriver.follow(searchFrom(tab.getView().findViewById(R.id.et_search_home), "m"));
        assertTrue(search instanceof SearchActivity);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(search.getWindow().getDecorView())
                .containsAll(List.of("Blue Harbor Denim Shorts", "全棉四件套 1.8m"))));

        // 价格 sorts by price (order field 3), descending first, ascending when tapped again.
        TabLayout tabs = search.findViewById(R.id.search_tabs);
        int asked = AppDriver.requests(SEARCH).size();
        tabs.getTabAt(2).select();
        tabs.getTabAt(2).select();
        // The two requests go out together and may reach the server in either order.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(SEARCH).size() == asked + 2));
        assertTrue(AppDriver.requests(SEARCH).subList(asked, asked + 2).stream()
                .anyMatch(r -> r.contains("\"orderByName\":3") && r.contains("\"orderByType\":1")));

        // 筛选: the brands found for the keyword; 暖居家纺 leaves only its goods.
        tabs.getTabAt(3).select();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View panel = filter.getContentView();
        panel.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 800, 1600);
        AppDriver.withText(panel, "暖居家纺").performClick();
        panel.findViewById(R.id.item_sure).performClick();
        View results = search.findViewById(R.id.rv_goods_search);
        assertTrue(AppDriver.settleUntil(() -> !AppDriver.texts(results).contains("Blue Harbor Denim Shorts")));
        assertTrue(last(SEARCH).contains("\"brandIds\":[3]"));

        // Refresh asks again with the same filter; a result opens its goods.
        ((SmartRefreshLayout) search.findViewById(R.id.search_refresh)).autoRefresh();
        int sent = AppDriver.requests(SEARCH).size();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(SEARCH).size() > sent));
        assertTrue(last(SEARCH).contains("\"brandIds\":[3]"));
        ((RecyclerView) results).getChildAt(0).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("105", details.getStringExtra("goodsId"));
    }

    @Test
    public void emptyKeywordAndEarlyFilterAreRefused() {
        // The Home and Brand search boxes and the search screen refuse an empty keyword.
        Fragment homeTab = AppDriver.tab(home, R.id.home);
        searchFrom(homeTab.getView().findViewById(R.id.et_search_home), "");
        assertEquals("请输入信息", ShadowToast.getTextOfLatestToast());
        Fragment brandTab = AppDriver.tab(home, R.id.brand);
        searchFrom(brandTab.getView().findViewById(R.id.et_search_brand), "");
        assertEquals("请输入信息", ShadowToast.getTextOfLatestToast());

        // The brand box opens the search with its keyword; 筛选 tapped as the screen opens, before
        // the brands have come, refuses.
        searchFrom(brandTab.getView().findViewById(R.id.et_search_brand), "茶");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("茶", opened.getStringExtra("searchdata"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).create().get();
        ((TabLayout) search.findViewById(R.id.search_tabs)).getTabAt(3).select();
        assertEquals("暂无获取到数据", ShadowToast.getTextOfLatestToast());

        searchFrom(search.findViewById(R.id.tv_content_search), "");
        assertEquals("请输入信息", ShadowToast.getTextOfLatestToast());
        AppDriver.settle(Duration.ofMillis(500));
    }

    /** Types the keyword into a search box and presses the keyboard's search key. */
    private Activity searchFrom(EditText box, String keyword) {
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return home;
    }

    private static String last(String path) {
        List<String> sent = AppDriver.requests(path);
        return sent.get(sent.size() - 1);
    }
}
