/*
 * Tests the cart tab on a screen tall enough to lay out every row. cartOf waits until the served
 * goods show, assertTotal waits for the total to reach a value, and goodsTick climbs from a goods
 * name to its row's tick box. The tests cover totals from brand, goods and select-all ticks, a
 * count raised by one, the checkout extras, and deletion in edit mode. They also cover an empty
 * cart, belonging to another account, that leads to the home tab, and checkout needing a tick.
 * Off-shelf goods cannot be ticked, and a tick made while editing is dropped when editing ends.
 * last gives the latest request body sent to a path.
 */
package com.zalneren.storage.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zalneren.storage.cart.Screens.all;
import static com.zalneren.storage.cart.Screens.last;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.ConfirmOrderActivity;
import com.zalneren.storage.network.model.ShopOrderGoodsModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cart tab: goods by brand, ticking and the total, counts, delete, checkout, the empty cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough to lay out every row of the cart
public class CartTest {
    @Rule
    public final TestRule app = AppDriver.session();

    @Test
    public void ticksShowTheTotalPlusChangesACountAndCheckoutOpensTheOrder() {
        Activity home = AppDriver.loggedIn();
        View cart = cartOf(home);
        assertTrue(AppDriver.texts(cart).containsAll(List.of("山野茶舍", "明前龙井 250g", "Blue Harbor", "Blue Harbor Cotton T-shirt")));

        // A brand: its goods on shelf (the off-shelf 白毫银针 is left out).
        all(cart, R.id.iv_shopcar_shopcheck).get(0).performClick();
        // ￥256 is two of the 龙井 at ￥128 each. The unit price follows from the count step below,
        // where one more adds 128 (315 to 443) and the count reads 3.
        assertTotal(cart, "￥256");
        // Only the on-shelf row, 401, is sent as selected; the off-shelf goods of the same brand
        // are not.
        assertEquals("{\"ids\":[\"401\"]}", last("appbg/v2/mpFront/shoppingCart/selectShoppingCart"));
        // One goods of the other brand.
        goodsTick(cart, "Blue Harbor Cotton T-shirt").performClick();
        // The T-shirt adds ￥59, so 256 + 59 = 315.
        assertTotal(cart, "￥315");
        // All: ticking "全选" when all is ticked clears it, and again ticks all.
        cart.findViewById(R.id.siv_shopCar).performClick();
        assertTotal(cart, "￥0");
        cart.findViewById(R.id.siv_shopCar).performClick();
        assertTotal(cart, "￥315");

        // The plus button of the first row raises 龙井 from 2 to 3.
        all(cart, R.id.iv_add_shopcaritem).get(0).performClick();
        assertTotal(cart, "￥443");
        assertTrue(AppDriver.texts(cart).contains("3"));
        // The count update names cart row 401, goods 101, specification 1011 and the new quantity
        // 3.
        assertTrue(last("appbg/v2/mpFront/shoppingCart/updateQuantity").contains("\"id\":\"401\",\"goodsId\":101,\"goodsSpecificationId\":1011,\"quantity\":3"));

        Activity confirm = AppDriver.tap(home, cart.findViewById(R.id.btn_fragment_shopcar_jiesuan));
        assertTrue(confirm instanceof ConfirmOrderActivity);
        Bundle extras = confirm.getIntent().getExtras();
        // Checkout passes both ticked rows in order, type 0, and goods data whose first item is
        // goods 101 with count 3.
        assertEquals(List.of("401", "402"), extras.getStringArrayList("idsByOrder"));
        assertEquals(0, extras.getInt("type"));
        ShopOrderGoodsModel first = (ShopOrderGoodsModel) ((List<?>) extras.getSerializable("goodsData")).get(0);
        assertEquals("101", first.getGoodsId());
        assertEquals(Integer.valueOf(3), first.getNum());
    }

    @Test
    public void editDeletesTheTickedGoods() {
        View cart = cartOf(AppDriver.loggedIn());
        goodsTick(cart, "Blue Harbor Cotton T-shirt").performClick();
        TextView edit = cart.findViewById(R.id.tv_edit_shopcar);
        // In edit mode the checkout button turns into 删除 and deletes the ticked rows.
        edit.performClick();
        TextView button = cart.findViewById(R.id.btn_fragment_shopcar_jiesuan);
        assertEquals("删除", button.getText().toString());

        button.performClick();
        assertTrue(AppDriver.settleUntil(() -> !AppDriver.texts(cart).contains("Blue Harbor Cotton T-shirt")));
        // Only row 402, the ticked T-shirt, is sent for deletion, and the 龙井 row stays.
        assertEquals("{\"ids\":[\"402\"]}", last("appbg/v2/mpFront/shoppingCart/deleteBatch"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.texts(cart).contains("明前龙井 250g"));
    }

    @Test
    public void anEmptyCartGoesShoppingOnTheHomeTab() {
        // Logged in as another account whose cart is served empty, so the cart shows the
        // go-shopping button.
        Activity home = AppDriver.loggedIn("13800000002");
        View cart = AppDriver.tab(home, R.id.shopcart).getView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(cart, "去逛逛") != null));

        AppDriver.withText(cart, "去逛逛").performClick();
        AppDriver.settle(java.time.Duration.ofMillis(500));
        // The button switches the home pager back to page 0.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void checkoutNeedsATickAndOffShelfGoodsCannotBeTicked() {
        View cart = cartOf(AppDriver.loggedIn());
        // With nothing ticked, checkout only shows a toast.
        cart.findViewById(R.id.btn_fragment_shopcar_jiesuan).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());

        assertTrue(AppDriver.texts(cart).contains("宝贝已经下架，不能购买"));
        // Ticking off-shelf goods outside edit mode shows a toast, leaves the count at 0 and sends
        // no select request.
        goodsTick(cart, "白毫银针 100g").performClick();
        AppDriver.settle(java.time.Duration.ofMillis(500));
        assertEquals("此商品已下架，不可勾选", ShadowToast.getTextOfLatestToast());
        assertEquals("结算(0)", ((TextView) cart.findViewById(R.id.btn_fragment_shopcar_jiesuan)).getText().toString());
        assertTrue(AppDriver.requests("appbg/v2/mpFront/shoppingCart/selectShoppingCart").isEmpty());

        // Ticked while editing, to be deleted, it is unticked when editing ends.
        TextView edit = cart.findViewById(R.id.tv_edit_shopcar);
        edit.performClick();
        // In edit mode the off-shelf goods can be ticked for deletion. Leaving edit mode drops the
        // tick, so checkout again refuses.
        goodsTick(cart, "白毫银针 100g").performClick();
        edit.performClick();
        assertEquals("结算(0)", ((TextView) cart.findViewById(R.id.btn_fragment_shopcar_jiesuan)).getText().toString());
        cart.findViewById(R.id.btn_fragment_shopcar_jiesuan).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
    }

    /** The cart tab of the logged-in home, once the served goods show. */
    private static View cartOf(Activity home) {
        Fragment cart = AppDriver.tab(home, R.id.shopcart);
        View root = cart.getView();
        // The off-shelf goods' name is the row this waits for before the tab counts as loaded.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("白毫银针 100g")));
        return root;
    }

    private static void assertTotal(View cart, String total) {
        TextView shown = cart.findViewById(R.id.tv_allprice_shopcart);
        // The failure message is the total as shown when the assertion is built, before any
        // settling.
        assertTrue(shown.getText().toString(), AppDriver.settleUntil(() -> total.equals(shown.getText().toString())));
    }

    /** The tick box on the cart row of the named goods. */
    private static View goodsTick(View cart, String name) {
        View row = AppDriver.withText(cart, name);
        // The name's text view sits inside the row, so the loop climbs parents until a view
        // contains the row's tick box.
        while (row.findViewById(R.id.siv_shopcaritem) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.siv_shopcaritem);
    }
}
