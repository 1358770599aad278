/*
 * Drives the logged-in app under Robolectric through the Brand tab: listing and filtering sales,
 * opening one, claiming its coupon, following, sorting and sharing, forwarding chosen goods, a
 * goods item's screen, and the followed-brands list on the Mine tab. Each test starts from the
 * home screen that start() gets from AppDriver.loggedIn() and moves on by tapping views and
 * reading the texts they show. Effects on the server side are checked as raw request bodies that
 * AppDriver.requests returns for an endpoint path, matched as JSON substrings. The helpers chain:
 * brandPage selects a pager page and waits for its sales, tapRow taps the row showing a text, and
 * openSale uses both to reach sale 201 with its goods shown. After every test, closeLoading
 * dismisses any loading dialog left open.
 */
package com.zalneren.storage.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.draletec.yutils.YUtils;
import com.youth.banner.Banner;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.ConfirmOrderActivity;
import com.zalneren.storage.activity.GoodsDetailsActivity;
import com.zalneren.storage.activity.HomeActivity;
import com.zalneren.storage.activity.MyFollowActivity;
import com.zalneren.storage.activity.NewBrandDetailsActivity;
import com.zalneren.storage.activity.PreViewActivity;
import com.zalneren.storage.activity.SearchActivity;
import com.zalneren.storage.activity.SelectForwardActivity;
import com.zalneren.storage.utils.ProgressDialogManger;
import com.zalneren.storage.views.BrandForwardDialog;
import com.zalneren.storage.views.GoodsForwardDialog;
import com.zalneren.storage.views.ShareModeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The Brand tab, a brand sale, a goods item of it, forwarding chosen goods and the followed brands
 * (我的关注 on the Mine tab), each from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandTest {
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * Home screen of the logged-in app, set before each test; every screen here is reached from
     * it, and the cart step hands it a new intent.
     */
    private Activity home;

    @Before
    public void start() throws Exception {
        home = AppDriver.loggedIn();
    }

    @After
    public void closeLoading() {
        // The loading dialogs are static: close one a pending request left, while its looper runs.
        ProgressDialogManger.hiddenLoading();
        YUtils.hideLoading();
    }

    /** The Brand tab's page at the given position, once its sales have arrived. */
    private View brandPage(int position) {
        // The Brand tab's fragment, looked up by its bottom-navigation id; its sales pages are
        // child fragments held in its ViewPager2.
        Fragment brand = AppDriver.tab(home, R.id.brand);
        ViewPager2 pager = brand.getView().findViewById(R.id.fragment_brand_viewpager);
        // Jumps without a smooth scroll, so the page is brought up without waiting for an
        // animation.
        pager.setCurrentItem(position, false);
        // FragmentStateAdapter tags each page fragment "f" plus its item id; this lookup takes the
        // id to be the position, so the second page is "f1".
        String tag = "f" + position;
        // Holds off until the page fragment exists, has a view, and its sales list has laid out at
        // least one row; an empty list means the sales have not arrived yet.
        assertTrue(AppDriver.settleUntil(() -> {
            Fragment page = brand.getChildFragmentManager().findFragmentByTag(tag);
            return page != null && page.getView() != null
                    && ((RecyclerView) page.getView().findViewById(R.id.fragment_brand_today_right)).getChildCount() > 0;
        }));
        // The fragment is looked up again because the lambda above keeps no reference to it.
        return brand.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Taps the row of a list that shows the text; returns the screen reached. */
    private Activity tapRow(Activity on, RecyclerView list, String text) {
        // The view inside the list that shows the text; the assertion's message names the text
        // when no row shows it.
        View hit = AppDriver.withText(list, text);
        assertNotNull(text, hit);
        // findContainingItemView climbs from the text view up to the row's item view, so the tap
        // goes to the whole row.
        return AppDriver.tap(on, list.findContainingItemView(hit));
    }

    /** Opens 山野茶舍's running sale (201) from the Brand tab. */
    private Activity openSale() {
        // Page 0 holds the running sales; page 1, used by the preview test, opens sales as
        // previews.
        View page = brandPage(0);
        Activity sale = tapRow(home, page.findViewById(R.id.fragment_brand_today_right), "山野茶舍");
        // A goods name of the sale appearing shows that its goods list has loaded, not just its
        // header.
        assertTrue(AppDriver.settleUntil(() -> texts(sale).contains("明前龙井 250g")));
        return sale;
    }

    /**
     * Texts are read from the decor view, so anything in the window counts, not only the content
     * area.
     */
    private static List<String> texts(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    private static List<String> texts(Dialog d) {
        return AppDriver.texts(d.getWindow().getDecorView());
    }

    @Test
    public void brandTabFiltersSalesByCategoryOpensThemAndSearches() {
        View page = brandPage(0);
        RecyclerView left = page.findViewById(R.id.fragment_brand_today_left);
        RecyclerView right = page.findViewById(R.id.fragment_brand_today_right);
        // Before any filter the category list holds 全部 and the three categories, and the sales
        // list shows both brands.
        assertTrue(AppDriver.texts(left).containsAll(List.of("全部", "食品饮料", "服饰", "家居")));
        assertTrue(AppDriver.texts(right).containsAll(List.of("山野茶舍", "Blue Harbor")));

        // Choosing the 家居 category reloads the sales list; the short settle lets the filtered rows
        // replace the old ones.
        tapRow(home, left, "家居");
        AppDriver.settle(Duration.ofMillis(300));
        assertFalse(AppDriver.texts(right).contains("山野茶舍"));
        Activity sale = tapRow(home, right, "暖居家纺");
        assertTrue(sale instanceof NewBrandDetailsActivity);
        // The sale id travels as a string extra named brandActivityId, here 203.
        assertEquals("203", sale.getIntent().getStringExtra("brandActivityId"));
        // Its brand has no video: the banner takes the pictures and the details go on to the brand's text.
        assertTrue(AppDriver.settleUntil(() -> texts(sale).containsAll(List.of("暖居家纺 限时特惠", "全棉床品与枕芯。"))));

        // The search box lies outside the pager page, so it is found from the page's root view.
        EditText search = brandPage(0).getRootView().findViewById(R.id.et_search_brand);
        search.setText("龙井");
        // The keyboard's search action starts SearchActivity, which AppDriver.follow returns, with
        // the typed query in the searchdata extra.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = AppDriver.follow(home);
        assertTrue(found instanceof SearchActivity);
        assertEquals("龙井", found.getIntent().getStringExtra("searchdata"));
    }

    @Test
    public void previewTabOpensASaleAsPreview() {
        // On page 1 the same brand's row opens sale 204 with the type extra set to 1, not the
        // default 0.
        Activity sale = tapRow(home, brandPage(1).findViewById(R.id.fragment_brand_today_right), "山野茶舍");
        assertEquals("204", sale.getIntent().getStringExtra("brandActivityId"));
        assertEquals(1, sale.getIntent().getIntExtra("type", 0));
        // A preview counts down to the start of the sale instead of to its end.
        assertTrue(AppDriver.settleUntil(() -> texts(sale).containsAll(List.of("山野茶舍 秋茶预告", "距离活动开始", "新品预告"))));
    }

    @Test
    public void expiredSaleSaysSoAndGoesBack() {
        View page = brandPage(0);
        tapRow(home, page.findViewById(R.id.fragment_brand_today_left), "家居");
        RecyclerView right = page.findViewById(R.id.fragment_brand_today_right);
        // With 家居 chosen, the second row is the expired sale 205; it is tapped by position rather
        // than by its text.
        Activity sale = AppDriver.tap(home, right.getChildAt(1));
        assertEquals("205", sale.getIntent().getStringExtra("brandActivityId"));
        // The expiry notice comes as a dialog once the sale's data has loaded.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null));
        assertTrue(texts(AppDriver.dialog()).contains("当前活动已过期"));
        AppDriver.withText(AppDriver.dialog().getWindow().getDecorView(), "返回上一页").performClick();
        // The dialog's back button finishes the sale screen itself.
        assertTrue(sale.isFinishing());
    }

    @Test
    public void saleShowsDetailsCouponsGoodsAndFollowsSortsAndShares() {
        Activity sale = openSale();
        // Header, shipping note, countdown, a goods item with its price, a coupon condition and
        // the follow button all come from the loaded sale.
        assertTrue(texts(sale).containsAll(List.of("山野茶舍 春茶上新", "2", "付款后48小时内发货", "距离活动结束",
                "云南普洱饼 357g", "￥128", "满100元可用", "+关注")));

        // Claiming the coupon ends in a success toast, and its request body carries the coupon
        // number CP1101.
        AppDriver.withText(sale.findViewById(R.id.rl_discount_branddetail), "领取").performClick();
        assertTrue(AppDriver.settleUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppDriver.requests("member/api/coupon/randomUseful").get(0).contains("\"couponNo\":\"CP1101\""));

        // The follow button's own texts are read, so the toggle is checked on that view alone.
        View follow = sale.findViewById(R.id.tv_focus_branddetail);
        // Two taps turn +关注 into √关注 and back, each only after its request completes.
        follow.performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(follow).contains("√关注")));
        follow.performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(follow).contains("+关注")));

        // The new-arrivals sort queries the sale's goods again with orderByType 1.
        sale.findViewById(R.id.brand_detail_new).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("appbg/v2/mpFront/app/queryPageGoodsListByBrandActivityId")
                .stream().anyMatch(r -> r.contains("\"orderByType\":1"))));

        // 朋友圈: a poster and its forward registered, while the loading shows.
        sale.findViewById(R.id.activity_brand_details_brandforward).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        // The share button opens ShareModeDialog, whose rows are picked by position: 1 for the
        // friends-circle path, 0 for the chat path.
        assertTrue(AppDriver.dialog() instanceof ShareModeDialog);
        ((RecyclerView) AppDriver.dialog().findViewById(R.id.share_mode_data)).getChildAt(1).performClick();
        // Right after the tap the loading dialog is on top, before the poster requests return.
        assertTrue(texts(AppDriver.dialog()).contains("加载中"));
        // This share sends exactly one repost record and one poster-image request.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("appbg/v2/mpFront/myRepost/create").size() == 1));
        assertEquals(1, AppDriver.requests("appbg/v2/mpFront/app/sharePointImageTwo").size());
        // Shared or not (no picture host here), the loading closes once the poster is done with.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() == null));

        // 微信: a repost code and the shop's settings, then the forward options.
        sale.findViewById(R.id.activity_brand_details_brandforward).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        ((RecyclerView) AppDriver.dialog().findViewById(R.id.share_mode_data)).getChildAt(0).performClick();
        // The chat path opens BrandForwardDialog after fetching one repost code.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() instanceof BrandForwardDialog));
        assertEquals(1, AppDriver.requests("appbg/v2/mpFront/app/getRepostCode").size());
        assertTrue(texts(AppDriver.dialog()).containsAll(List.of("品牌转发", "自己服务")));
        // Dismissed so that the goods row below is tapped on the sale screen itself.
        AppDriver.dialog().dismiss();

        // A goods row of the sale opens GoodsDetailsActivity with goods id 101.
        Activity goods = tapRow(sale, sale.findViewById(R.id.activity_brand_details_goodsrecycle), "明前龙井 250g");
        assertTrue(goods instanceof GoodsDetailsActivity);
        assertEquals("101", goods.getIntent().getStringExtra("goodsId"));
    }

    @Test
    public void chosenGoodsAreForwarded() {
        Activity sale = openSale();
        // The select-forward button leads to the goods picker for the same sale.
        Activity select = AppDriver.tap(sale, sale.findViewById(R.id.btn_selectForward_brand));
        assertTrue(select instanceof SelectForwardActivity);
        assertTrue(AppDriver.settleUntil(() -> texts(select).contains("云南普洱饼 357g")));
        RecyclerView rows = select.findViewById(R.id.fragment_selectiveforwarding_recycle);
        // Ticking the second row's box counts one item ("1款"); select-all then counts both ("2款").
        rows.getChildAt(1).findViewById(R.id.siv_select).performClick();
        AppDriver.settle(Duration.ofMillis(200));
        assertTrue(texts(select).contains("1款"));
        select.findViewById(R.id.siv_selectall).performClick();
        assertTrue(texts(select).contains("2款"));

        select.findViewById(R.id.btn_forward_select).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() instanceof BrandForwardDialog));
        Dialog options = AppDriver.dialog();
        // With the support option not ticked, forwarding is refused with a toast.
        options.findViewById(R.id.btn_forward_brandfroward).performClick();
        assertEquals("请选择后转发", ShadowToast.getTextOfLatestToast());
        // After the support option is ticked, the same button sends the forward.
        options.findViewById(R.id.iv_support_branddialog).performClick();
        options.findViewById(R.id.btn_forward_brandfroward).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("appbg/v2/mpFront/myRepost/create").size() == 1));
        // The forward's body must list both goods ids, sale 201 and its brand 1.
        String forward = AppDriver.requests("appbg/v2/mpFront/myRepost/create").get(0);
        // A repost code new to this forward: none of the member's earlier ones (RC10001).
        assertTrue(forward, forward.contains("\"goodsList\":[101,102]") && forward.matches("(?s).*\"repostCode\":\"RC\\d+\".*")
                && !forward.contains("RC10001") && forward.contains("\"mpfrontBrandActivityId\":\"201\"") && forward.contains("\"brandId\":\"1\""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void goodsDetailsShowTheItemAndLeadToCartOrderBrandAndShare() {
        Activity sale = openSale();
        Activity goods = tapRow(sale, sale.findViewById(R.id.activity_brand_details_goodsrecycle), "明前龙井 250g");
        // Name, current and market price, goods number, both specs, the same-brand section, sales
        // count, coupon condition and countdown; a failure prints every text shown.
        assertTrue(texts(goods).toString(), AppDriver.settleUntil(() -> texts(goods).containsAll(List.of("明前龙井 250g", "128", "￥168",
                "商品编号：N101", "250g 罐装", "250g 礼盒", "同品牌商品", "已售36", "满100元可用", "距结束还剩"))));
        // The same-brand cards take the width the code gives their pictures, side by side in the row.
        RecyclerView sameBrand = goods.findViewById(R.id.goods_details_otherGoods);
        // At least two same-brand cards are needed to check that the second one fits.
        assertTrue(AppDriver.settleUntil(() -> sameBrand.getChildCount() > 1));
        View card = sameBrand.getChildAt(0);
        // A card is exactly its picture's width plus its horizontal padding, so nothing else
        // widens it.
        assertEquals(card.findViewById(R.id.newsearch_img).getWidth() + card.getPaddingLeft() + card.getPaddingRight(), card.getWidth());
        // The second card ends inside the list, so two cards sit side by side.
        assertTrue(sameBrand.getChildAt(1).getRight() <= sameBrand.getWidth());
        // Measured with real fonts (native graphics): the name's lines and each price, on one line, fit the card.
        for (int id : new int[]{R.id.newsearch_name, R.id.newsearch_saleprice, R.id.newsearch_marketprice}) {
            TextView text = card.findViewById(id);
            // The laid-out text's height fits inside the view's content height, so no line is cut
            // off.
            assertTrue(text.getLayout().getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
            // Only the name may wrap; both prices must stay on one line.
            assertTrue(id == R.id.newsearch_name || text.getLineCount() == 1);
        }

        Banner pictures = goods.findViewById(R.id.goods_details_banner);
        // The banner's ViewPager2 holds a RecyclerView as its first child, whose first child is
        // the picture page on show.
        RecyclerView pages = (RecyclerView) pictures.getViewPager2().getChildAt(0);
        // Tapping the picture opens PreViewActivity with the goods' two picture addresses in order
        // in picList.
        Activity preview = AppDriver.tap(goods, pages.getChildAt(0));
        assertTrue(preview instanceof PreViewActivity);
        assertEquals(List.of("https://img.depot-service.example/goods/101-1.jpg", "https://img.depot-service.example/goods/101-2.jpg"),
                preview.getIntent().getStringArrayListExtra("picList"));
        assertTrue(texts(preview).containsAll(List.of("1", "2")));

        // Adding to the cart sends spec id 1011, with no spec picked on this screen.
        goods.findViewById(R.id.goods_details_addCart).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("appbg/v2/mpFront/shoppingCart/addShoppingCart").size() == 1));
        assertTrue(AppDriver.requests("appbg/v2/mpFront/shoppingCart/addShoppingCart").get(0).contains("\"goodsSpecificationId\":1011"));

        goods.findViewById(R.id.goods_details_buy).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        // Buy brings up a dialog with a quantity field.
        Dialog buy = AppDriver.dialog();
        assertNotNull(buy);
        EditText quantity = buy.findViewById(R.id.tv_goodsnum_itemcartlist);
        // The field does not keep 999: its text reads 60 instead.
        quantity.setText("999");
        assertEquals("60", quantity.getText().toString());
        // Confirming from that dialog opens ConfirmOrderActivity.
        Activity order = AppDriver.tap(goods, buy.findViewById(R.id.buyershow_specia_addCart));
        assertTrue(order instanceof ConfirmOrderActivity);

        // The brand link opens the sale the goods was reached from, 201.
        Activity brand = AppDriver.tap(goods, goods.findViewById(R.id.goods_details_tobrand));
        assertEquals("201", brand.getIntent().getStringExtra("brandActivityId"));

        // Sharing asks for the camera and storage: the user grants them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        goods.findViewById(R.id.goods_details_share).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        Dialog share = AppDriver.dialog();
        // The share button opens GoodsForwardDialog, once the permissions are granted.
        assertTrue(share instanceof GoodsForwardDialog);
        // 炫耀分享: the goods' text for the friends circle; 分享图: its share image, then the ways to send it.
        assertTrue(AppDriver.settleUntil(() -> texts(share).containsAll(List.of("炫耀分享", "分享图", "N101", "250g 罐装/250g 礼盒", "转发朋友圈"))));
        // Choosing 分享图 sends one share-image request.
        AppDriver.withText(share.getWindow().getDecorView(), "分享图").performClick();
        // The poster is for the sale the goods was opened from (201), not its brand (1).
        String poster = AppDriver.requests("appbg/v2/mpFront/app/sharePointImage").get(0);
        assertTrue(poster, poster.contains("\"goodsList\":[\"101\"]") && poster.contains("\"mpfrontBrandActivityId\":\"201\""));
        // 一键转发 then opens the share-mode dialog; both dialogs are dismissed before the cart button
        // is tapped.
        AppDriver.withText(share.getWindow().getDecorView(), "一键转发").performClick();
        AppDriver.settle(Duration.ofMillis(300));
        assertTrue(AppDriver.dialog() instanceof ShareModeDialog);
        AppDriver.dialog().dismiss();
        share.dismiss();

        // HomeActivity is singleTask: the running one gets the intent and shows the cart.
        goods.findViewById(R.id.goods_details_tocart).performClick();
        // The cart button's intent is taken from Robolectric's record of started activities rather
        // than being launched.
        Intent toCart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toCart.getComponent().getClassName());
        // Robolectric does not route the intent to the running HomeActivity, so it is delivered by
        // hand; its pager then sits on page 3, the cart.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, toCart);
        assertEquals(3, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        // The goods screen finishes itself on the way to the cart.
        assertTrue(goods.isFinishing());
    }

    @Test
    public void followedBrandsShowTheirSalesAndCanBeUnfollowed() {
        // On the Mine tab the tool grid holds 我的关注 at position 5.
        Fragment mine = AppDriver.tab(home, R.id.mine);
        GridView tools = mine.getView().findViewById(R.id.rv_fragment_mine_tools);
        assertEquals("我的关注", AppDriver.texts(tools.getChildAt(5)).get(0));
        // performItemClick runs the grid's item listener with position and id 5, as a tap on that
        // cell would.
        tools.performItemClick(tools.getChildAt(5), 5, 5);
        Activity follows = AppDriver.follow(home);
        assertTrue(follows instanceof MyFollowActivity);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(follows.getWindow().getDecorView())
                .containsAll(List.of("Blue Harbor", "Blue Harbor 夏季基础款"))));

        RecyclerView sales = follows.findViewById(R.id.item_my_follow_act_rv);
        // The first followed sale is 202.
        Activity sale = AppDriver.tap(follows, sales.getChildAt(0));
        assertTrue(sale instanceof NewBrandDetailsActivity);
        assertEquals("202", sale.getIntent().getStringExtra("brandActivityId"));
        // The brand's video comes first in the banner, before its picture.
        RecyclerView media = (RecyclerView) ((Banner) sale.findViewById(R.id.fragment_brandname_banner)).getViewPager2().getChildAt(0);
        assertTrue(AppDriver.settleUntil(() -> media.getChildCount() > 0));
        // Two banner items, the video and one picture; the first page's view holds
        // item_only_item_vp.
        assertEquals(2, media.getAdapter().getItemCount());
        assertNotNull(media.getChildAt(0).findViewById(R.id.item_only_item_vp));

        // Unfollowing first asks for confirmation in a dialog.
        follows.findViewById(R.id.item_follow).performClick();
        Dialog ask = AppDriver.dialog();
        assertTrue(AppDriver.texts(ask.getWindow().getDecorView()).contains("是否取消对该品牌的关注？"));
        // Confirming empties the list with 暂无数据, toasts, and sends a findBrandIsFocus request for
        // brand 2 with status 1.
        ask.findViewById(R.id.yes).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(follows.getWindow().getDecorView()).contains("暂无数据")));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.requests("appbg/brandFocus/findBrandIsFocus").stream()
                .anyMatch(r -> r.contains("\"brandId\":\"2\"") && r.contains("\"status\":\"1\"")));
        assertFalse(AppDriver.texts(follows.getWindow().getDecorView()).contains("Blue Harbor"));
    }
}
