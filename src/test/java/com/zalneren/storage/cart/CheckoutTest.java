/*
 * Drives the app under Robolectric from the shopping cart or a buy-now dialog into the order
 * confirmation screen, then through coupon, address, remark and add-on picks to the produced order
 * and its payment outcome. Each test reaches that screen through checkoutWholeCart or through the
 * brand and goods screens, acts on views by id or by text, and checks both what is shown and the
 * last request AppDriver recorded for a path. A screen started for result finishes on its own tap,
 * and back must then hand its result to the screen that started it before that screen can react.
 * The answer WeChatPayStub gives is set per test and put back to unpaid after each one.
 */
package com.zalneren.storage.cart;

import static com.zalneren.storage.cart.Screens.all;
import static com.zalneren.storage.cart.Screens.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.CanUseDisountActivity;
import com.zalneren.storage.activity.CollectOrdersActivity;
import com.zalneren.storage.activity.ConfirmOrderActivity;
import com.zalneren.storage.activity.HomeActivity;
import com.zalneren.storage.activity.MyAddressActivity;
import com.zalneren.storage.activity.MyOrderActivity;
import com.zalneren.storage.activity.PayFailActivity;
import com.zalneren.storage.activity.PaySuccessActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import stub.billing.WeChatPayStub;

/** Checkout (ConfirmOrderActivity) from the cart and from buy-now, and paying the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough to lay out every row of the order
public class CheckoutTest {
    @Rule
    public final TestRule app = AppDriver.session();

    /** The whole cart: 明前龙井 250g ×2 at ￥128 and the T-shirt ×1 at ￥59. */
    private static final int GOODS = 2 * 128 + 59;
    /** 张三's 浙江省 charges ￥10 freight on goods under ￥399. */
    private static final int FREIGHT = 10, FREE_FROM = 399;

    /**
     * Runs after every test, so the next test starts from an unpaid answer whatever this one set.
     */
    @After
    public void unpaid() {
        WeChatPayStub.answerPaid(false);
    }

    @Test
    public void cartCheckoutShowsAddressGoodsByBrandAndPriceAndTakesACoupon() {
        Activity confirm = checkoutWholeCart();
        List<String> shown = texts(confirm);
        assertTrue(shown.containsAll(List.of("张三", "浙江省杭州市西湖区文三路 100 号", "山野茶舍", "明前龙井 250g", "x2",
                "Blue Harbor", "Blue Harbor Cotton T-shirt", "x1")));
        // Expects goods 315, discount 0, freight 10, shortfall 84 and total 325, as bare numbers,
        // because prices reads the five text views exactly as they are.
        assertEquals(sums(GOODS, 0, FREIGHT, FREE_FROM - GOODS, GOODS + FREIGHT), prices(confirm));

        // The member's own coupons: 满100减20 (山野茶舍, whose goods here come to 256); not 暖居 9 折, expired.
        Activity coupons = AppDriver.tap(confirm, confirm.findViewById(R.id.confirm_order_coupon));
        assertTrue(coupons instanceof CanUseDisountActivity);
        // The coupon list fills after the screen opens, so the test waits for it before checking
        // which coupons are offered.
        assertTrue(AppDriver.settleUntil(() -> texts(coupons).contains("满100减20")));
        assertFalse(texts(coupons).contains("暖居 9 折"));
        // Taps the use button of the top coupon row; all returns matches in layout order, so index
        // 0 is the first row.
        all(coupons.getWindow().getDecorView(), R.id.btn_use_itemdiscount).get(0).performClick();
        // The coupon screen has finished itself on the tap, and back delivers its result so the
        // order screen can apply the coupon.
        back(coupons, confirm);

        assertTrue(AppDriver.settleUntil(() -> texts(confirm).contains("满100减20")));
        // With 20 off, the total becomes 315 - 20 + 10 = 305, while the shortfall stays 84 because
        // it is measured on the goods before discount.
        assertEquals(sums(GOODS, 20, FREIGHT, FREE_FROM - GOODS, GOODS - 20 + FREIGHT), prices(confirm));
        // The repricing request names the picked coupon by its id.
        assertTrue(last("appbg/v2/assist/confirmOrder").contains("\"couponId\":1101"));
    }

    @Test
    public void aPickedAddressAndARemarkPerGoodsGoIntoTheOrder() {
        Activity confirm = checkoutWholeCart();
        Activity addresses = AppDriver.tap(confirm, confirm.findViewById(R.id.ll_address_confirm));
        assertTrue(addresses instanceof MyAddressActivity);
        // The address list is opened with type 1 for picking.
        assertEquals(1, addresses.getIntent().getIntExtra("type", 0));
        assertTrue(AppDriver.settleUntil(() -> texts(addresses).contains("王五")));
        // clickable climbs from the name's text view to the nearest view with a click listener,
        // which is the one the tap must reach.
        clickable(AppDriver.withText(addresses.getWindow().getDecorView(), "王五")).performClick();
        back(addresses, confirm);
        assertTrue(AppDriver.settleUntil(() -> texts(confirm).contains("上海市上海市浦东新区世纪大道 200 号")));
        // The request follows the handed-back result, so the test waits until the repricing
        // carries the picked address's region codes.
        assertTrue(AppDriver.settleUntil(() -> last("appbg/v2/assist/confirmOrder").contains("\"province\":310000,\"city\":310100,\"area\":310115")));

        // One remark field per goods row, in layout order.
        List<View> remarks = all(confirm.getWindow().getDecorView(), R.id.item_confirm_remark);
        ((EditText) remarks.get(1)).setText("白色要M码");
        ((EditText) remarks.get(0)).setText("送人");
        // The remark typed second into the first row still goes out with the first shopping id,
        // and the first typed with the second. This shows each remark is matched to its row, not
        // to the order of typing.
        AppDriver.tap(confirm, confirm.findViewById(R.id.btn_pay_confirm));

        String order = last("appbg/v2/assist/produce/order");
        assertTrue(order, order.contains("\"orders\":[{\"orderRemarks\":\"送人\",\"shoppingId\":\"401\"},{\"orderRemarks\":\"白色要M码\",\"shoppingId\":\"402\"}]"));
        // The picked address is sent split into province name, street part and receiver name.
        assertTrue(order, order.contains("\"provinceName\":\"上海市\",\"receiveAddress\":\"世纪大道 200 号\",\"receiveName\":\"王五\""));
    }

    @Test
    public void collectOrderSearchesLoadsMoreAndAddsTheChosenGoods() {
        Activity confirm = checkoutWholeCart();
        Activity coupons = AppDriver.tap(confirm, confirm.findViewById(R.id.confirm_order_coupon));
        assertTrue(AppDriver.settleUntil(() -> texts(coupons).contains("满100减20")));
        all(coupons.getWindow().getDecorView(), R.id.btn_use_itemdiscount).get(0).performClick();
        back(coupons, confirm);
        // Waits until the discount field reads 20, so the coupon is applied before add-on shopping
        // starts.
        assertTrue(AppDriver.settleUntil(() -> prices(confirm).get(1).equals("20")));
        Activity collect = AppDriver.tap(confirm, confirm.findViewById(R.id.tv_collect_confirm));
        assertTrue(collect instanceof CollectOrdersActivity);
        // The shortfall is handed over as a string extra: 399 - 315 = "84".
        assertEquals(String.valueOf(FREE_FROM - GOODS), collect.getIntent().getStringExtra("diffPrice"));
        RecyclerView list = collect.findViewById(R.id.rv_collectgoods_collectorders);
        // The first page of results holds 10 goods; loading more below adds one, for 11.
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));

        ((SmartRefreshLayout) collect.findViewById(R.id.collect_orders_refresh)).autoLoadMore();
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() == 11));
        EditText search = collect.findViewById(R.id.collect_order_search);
        // A size picked under one colour is let go when another colour is tapped.
        search.setText("T-shirt");
        // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard action that runs the search.
        search.onEditorAction(3);
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() == 1));
        AppDriver.withText(collect.getWindow().getDecorView(), "白色 M").performClick();
        AppDriver.withText(collect.getWindow().getDecorView(), "黑色").performClick();
        AppDriver.withText(collect.getWindow().getDecorView(), "选择凑单").performClick();
        // The toast shows that no spec stayed chosen after the colour change, so the pick is
        // refused.
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        search.setText("龙井");
        search.onEditorAction(3);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(list).contains("明前龙井 250g")));
        // The search narrows the list to a single row, and the goods query carries the search
        // word.
        assertTrue(AppDriver.settleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(last("appbg/v2/mpFront/app/queryPageGoodsList").contains("\"searchWord\":\"龙井\""));

        View buy = AppDriver.withText(collect.getWindow().getDecorView(), "选择凑单");
        buy.performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        // The first tap with no spec was refused; choosing the gift-box spec lets the same button
        // add the goods.
        AppDriver.withText(collect.getWindow().getDecorView(), "250g 礼盒").performClick();
        buy.performClick();
        // Hands the picked goods back to the order screen, which queries the order again with the
        // added spec.
        back(collect, confirm);

        assertTrue(AppDriver.settleUntil(() -> texts(confirm).contains("250g 礼盒")));
        // The added goods arrive as one line of quantity 1 with its brand, goods and spec ids.
        assertTrue(last("appbg/v2/assist/queryPage").contains("{\"brandId\":1,\"goodsId\":\"101\",\"specId\":1012,\"num\":1}"));
        // 凑单 prices the order without the coupon, and the order goes out without it, as shown.
        assertTrue(AppDriver.settleUntil(() -> prices(confirm).get(1).equals("0")));
        AppDriver.tap(confirm, confirm.findViewById(R.id.btn_pay_confirm));
        String order = last("appbg/v2/assist/produce/order");
        // Neither the coupon's bill number nor a reduced amount appears in the produced order.
        assertFalse(order, order.contains("billNo") || order.contains("reducedMoney"));
    }

    @Test
    public void buyNowWithNoAddressAsksForOneAndKeepsPayOff() {
        // Logs in as a second sample member who has no address, so buy-now meets the empty-address
        // case.
        Activity home = AppDriver.loggedIn("13800000002");
        View brands = AppDriver.tab(home, R.id.brand).getView();
        // The brand tab loads its list after it shows, so the test waits for the brand entry
        // before tapping.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(brands, "Blue Harbor") != null));
        Activity brand = AppDriver.tap(home, clickable(AppDriver.withText(brands, "Blue Harbor")));
        assertTrue(AppDriver.settleUntil(() -> texts(brand).contains("Blue Harbor Denim Shorts")));
        Activity goods = AppDriver.tap(brand, clickable(AppDriver.withText(brand.getWindow().getDecorView(), "Blue Harbor Denim Shorts")));
        assertTrue(AppDriver.settleUntil(() -> texts(goods).contains("蓝色 30")));
        assertTrue(goods.findViewById(R.id.goods_details_buy).isShown());
        goods.findViewById(R.id.goods_details_buy).performClick();
        // Lets the spec dialog come up before its confirm button is looked up through
        // AppDriver.dialog.
        AppDriver.settle(Duration.ofMillis(500));
        Activity confirm = AppDriver.tap(goods, AppDriver.dialog().findViewById(R.id.buyershow_specia_addCart));

        assertTrue(confirm instanceof ConfirmOrderActivity);
        // Buy-now opens the order screen with type 1.
        assertEquals(1, confirm.getIntent().getIntExtra("type", 0));
        assertTrue(AppDriver.settleUntil(() -> texts(confirm).contains("Blue Harbor Denim Shorts")));
        // Buy-now sends an empty list of cart ids and only the single goods line of quantity 1.
        assertTrue(last("appbg/v2/assist/queryPage").contains("\"idsByOrder\":[],\"list\":[{\"brandId\":2,\"goodsId\":\"104\",\"specId\":1041,\"num\":1"));
        assertTrue(texts(confirm).contains("请选择收货地址"));
        assertEquals("地址为空,请先设置地址", ShadowToast.getTextOfLatestToast());
        // With no address, the pay button stays unclickable, so no order can be submitted.
        assertFalse(confirm.findViewById(R.id.btn_pay_confirm).isClickable());

        // A coupon picked before any address waits for one (no price is asked without it).
        Activity coupons = AppDriver.tap(confirm, confirm.findViewById(R.id.confirm_order_coupon));
        assertTrue(AppDriver.settleUntil(() -> texts(coupons).contains("满100减10")));
        all(coupons.getWindow().getDecorView(), R.id.btn_use_itemdiscount).get(0).performClick();
        back(coupons, confirm);
        AppDriver.settle(Duration.ofMillis(500));
        assertFalse(confirm.isFinishing());
        // The order screen stays open and not a single repricing request has been recorded.
        assertTrue(AppDriver.requests("appbg/v2/assist/confirmOrder").isEmpty());

        confirm.findViewById(R.id.tv_collect_confirm).performClick();
        // Add-on shopping is refused too while no address is chosen.
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPayAnswersUnpaidAndPayFailOpensTheOrders() {
        Activity confirm = checkoutWholeCart();
        // The way 去支付 pays untouched, WeChat, is the mark shown chosen from the start.
        assertTrue(((Checkable) confirm.findViewById(R.id.confirm_order_weixin)).isChecked());
        assertFalse(((Checkable) confirm.findViewById(R.id.confirm_order_zhifubao)).isChecked());
        // With the WeChat default and an unpaid answer, submitting leads straight to the pay-fail
        // screen and finishes the order screen.
        Activity fail = AppDriver.tap(confirm, confirm.findViewById(R.id.btn_pay_confirm));

        // payType 1 goes out for WeChat here; the Alipay test expects 2.
        assertTrue(last("appbg/v2/assist/produce/order").contains("\"payType\":1"));
        assertTrue(fail instanceof PayFailActivity);
        assertTrue(confirm.isFinishing());
        Activity orders = AppDriver.tap(fail, fail.findViewById(R.id.payfail_look_order));
        assertTrue(orders instanceof MyOrderActivity);
        // The fail screen opens the orders list with type 1.
        assertEquals(1, orders.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void aliPayAnswersUnpaid() {
        Activity confirm = checkoutWholeCart();
        // Switches the payment choice to Alipay before submitting.
        confirm.findViewById(R.id.confirm_order_zhifubao).performClick();
        Activity after = AppDriver.tap(confirm, confirm.findViewById(R.id.btn_pay_confirm));
        // The Alipay outcome starts its screen later, so the test waits until Robolectric has a
        // started activity queued before following it.
        assertTrue(AppDriver.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertTrue(AppDriver.follow(after) instanceof PayFailActivity);
        assertTrue(last("appbg/v2/assist/produce/order").contains("\"payType\":2"));
    }

    @Test
    public void paidWeChatPayShowsTheOrderWhichWaitsUnpaidInTheOrdersAndPaysFromThere() {
        // Set before checkout so that the WeChat call answers paid.
        WeChatPayStub.answerPaid(true);
        Activity confirm = checkoutWholeCart();
        Activity success = AppDriver.tap(confirm, confirm.findViewById(R.id.btn_pay_confirm));

        assertTrue(success instanceof PaySuccessActivity);
        assertTrue(texts(success).contains("交易方式：微信支付"));
        // Each label shows once, with its value: no bare label besides.
        assertTrue(texts(success).toString(), texts(success).stream().noneMatch(t -> t.endsWith("：")));
        // Reads the order number and order time that follow their labels, to find and check this
        // order again later.
        String tradeNo = after(texts(success), "订单编号："), time = after(texts(success), "下单时间：");
        Activity orders = AppDriver.tap(success, success.findViewById(R.id.btn_orderdetails_paysuccess));
        assertTrue(orders instanceof MyOrderActivity);
        // The success screen opens the orders list with type 2, where the fail screen uses 1.
        assertEquals(2, orders.getIntent().getIntExtra("type", 0));
        Activity home = AppDriver.tap(success, success.findViewById(R.id.btn_goHome_paysuccess));
        assertTrue(home instanceof HomeActivity);
        // 999 as the default makes a missing extra fail instead of passing as 0.
        assertEquals(0, home.getIntent().getIntExtra("current", 999));

        // Only WeChat was told it is paid: the order waits under 待付款, placed at the time shown.
        ViewPager pager = orders.findViewById(R.id.avp_order_myorder);
        // Shows page 1 of the orders pager; its fragment view is then reached through the adapter.
        pager.setCurrentItem(1);
        // A one-slot array lets the lambda below keep the view it found.
        View[] row = new View[1];
        assertTrue(AppDriver.settleUntil(() -> {
            View tab = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
            // The new order's row is found by the order time read from the success screen.
            return tab != null && (row[0] = AppDriver.withText(tab, time)) != null;
        }));
        // Climbs from the time's text view up to the list item, which is the child whose parent is
        // the orders list.
        while (((View) row[0].getParent()).getId() != R.id.rv_shopownerexam) {
            row[0] = (View) row[0].getParent();
        }
        // The new order comes first, before the older unpaid ones.
        assertEquals(0, ((RecyclerView) row[0].getParent()).getChildAdapterPosition(row[0]));
        // The order total is ￥315 + 10 = ￥325 with no coupon, and 共3 counts the two units of one
        // goods plus the one of the other.
        String total = "￥" + (GOODS + FREIGHT);
        assertTrue(AppDriver.texts(row[0]).containsAll(List.of("共3", total, "待付款", "取消订单", "去支付")));
        String orderNum = after(AppDriver.texts(row[0]), "订单编号：");

        // Its 去支付 asks for this order by its own numbers, and pays it again with WeChat.
        AppDriver.withText(row[0], "去支付").performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null));
        // The pay dialog's request names the trade number shown on the success screen.
        assertTrue(last("appbg/v2/assist/payBulletFrame").contains("\"outTradeNo\":\"" + tradeNo + "\""));
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).containsAll(List.of(orderNum, total)));
        AppDriver.dialog().findViewById(R.id.btn_gopay).performClick();
        // A one-slot array carries the screen reached so far; each round follows from it to the
        // next started screen until the pay-success screen shows.
        Activity[] end = {orders};
        assertTrue(AppDriver.settleUntil(() -> (end[0] = AppDriver.follow(end[0])) instanceof PaySuccessActivity));
        // The second success shows the same order number and order time as the first.
        assertTrue(texts(end[0]).containsAll(List.of("订单编号：" + tradeNo, "下单时间：" + time)));
    }

    /** Ticks all of the sample member's cart and checks out: the order screen once it shows the goods. */
    private static Activity checkoutWholeCart() {
        // Logs in as the default sample member, opens the cart tab and waits until the cart list
        // has loaded.
        Activity home = AppDriver.loggedIn();
        View cart = AppDriver.tab(home, R.id.shopcart).getView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(cart).contains("Blue Harbor Cotton T-shirt")));
        // Ticks the select-all box, so every cart row goes to checkout.
        cart.findViewById(R.id.siv_shopCar).performClick();
        Activity confirm = AppDriver.tap(home, cart.findViewById(R.id.btn_fragment_shopcar_jiesuan));
        assertTrue(confirm instanceof ConfirmOrderActivity);
        // Waits for the goods and for all five price fields to be filled; any empty string means
        // the prices are not in yet.
        assertTrue(AppDriver.settleUntil(() -> texts(confirm).contains("Blue Harbor Cotton T-shirt") && !prices(confirm).contains("")));
        return confirm;
    }

    /** The text after the prefix, of the first of the texts that starts with it and goes on. */
    private static String after(List<String> texts, String prefix) {
        // Skips the bare label by requiring text past the prefix, and orElseThrow fails the test
        // when there is no match. For example, from ["订单编号：", "订单编号：A1"] with that prefix, this
        // gives "A1".
        return texts.stream().filter(t -> t.startsWith(prefix) && t.length() > prefix.length()).findFirst().orElseThrow().substring(prefix.length());
    }

    /** Sums as the order screen shows them. */
    private static List<String> sums(int... values) {
        // Turns each int into its decimal text, so sums(315, 0) gives ["315", "0"], comparable
        // with prices.
        return IntStream.of(values).mapToObj(String::valueOf).collect(Collectors.toList());
    }

    /** Goods, discount, freight, shortfall and total, as the order screen shows them. */
    private static List<String> prices(Activity confirm) {
        // The ids are read in this fixed order, so the list lines up with the arguments given to
        // sums.
        int[] ids = {R.id.tv_goodsallprice_confirm, R.id.tv_minusmoney_confirm, R.id.tv_shipping_confirm,
                R.id.tv_badMoney_confirm, R.id.tv_sumPric_confirm};
        String[] out = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            out[i] = ((android.widget.TextView) confirm.findViewById(ids[i])).getText().toString();
        }
        // List equality compares element by element, so this unmodifiable list equals the one
        // built by sums when the texts match.
        return List.of(out);
    }

    private static List<String> texts(Activity activity) {
        // All texts under the activity's window, as AppDriver collects them.
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    /** Hands the result of a screen started for result back to the screen that started it. */
    private static void back(Activity from, Activity to) {
        // The picked screen must already have finished itself on the tap before its result is
        // handed back.
        assertTrue(from.isFinishing());
        // Robolectric matches from's intent to the request made for result and delivers from's
        // result code and data to to.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static View clickable(View view) {
        // Climbs parents until a view has a click listener, which is the view that handles a tap
        // on a row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
