/*
 * Opens the coupons screen from the Mine tab's tool grid and checks the usable and expired pages
 * of its pager. It then follows a usable coupon to the goods it covers and on to one goods'
 * details. Pages are reached by their fragment tags, and the requests AppDriver recorded confirm
 * the status and bill number each screen asked with.
 */
package com.zalneren.storage.coupon;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.DiscountActivity;
import com.zalneren.storage.activity.GoodsByBillNoActivity;
import com.zalneren.storage.activity.GoodsDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** My coupons (Mine tab tools) and a coupon's goods. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    @Rule
    public final TestRule app = AppDriver.session();

    @Test
    public void myCouponsUseOpensTheCouponsGoods() {
        Activity home = AppDriver.loggedIn();
        Fragment mine = AppDriver.tab(home, R.id.mine);
        GridView tools = mine.getView().findViewById(R.id.rv_fragment_mine_tools);
        // Item 1 of the tool grid is the coupons tool; performItemClick runs the grid's item
        // listener as a tap would.
        tools.performItemClick(tools.getChildAt(1), 1, 1);
        Activity coupons = AppDriver.follow(home);
        assertTrue(coupons instanceof DiscountActivity);
        // The pager's first page (FragmentStateAdapter tags its pages "f" + position): 可使用.
        View usable = ((FragmentActivity) coupons).getSupportFragmentManager().findFragmentByTag("f0").getView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(usable).contains("满100减20")));
        assertTrue(AppDriver.texts(usable).containsAll(Arrays.asList("满100元可用", "有效期：2026.01.01 - 2030.01.01", "立即使用")));
        // The pager also makes the next tab's page, whose request may come first.
        assertTrue(AppDriver.requests("member/api/coupon/my-coupon").stream().anyMatch(r -> r.contains("\"status\":\"0\"")));

        ViewPager2 pager = coupons.findViewById(R.id.vp_data_coupon);
        // Page 2 is made only once it is shown, so the test waits for its fragment before reading
        // it.
        pager.setCurrentItem(2);
        assertTrue(AppDriver.settleUntil(() -> ((FragmentActivity) coupons).getSupportFragmentManager().findFragmentByTag("f2") != null));
        View expired = ((FragmentActivity) coupons).getSupportFragmentManager().findFragmentByTag("f2").getView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(expired).containsAll(Arrays.asList("暖居 9 折", "已过期"))));
        // Returns to page 0 and settles, so the usable page is in view when its button is tapped.
        pager.setCurrentItem(0);
        AppDriver.settle(Duration.ofMillis(500));

        Activity goods = AppDriver.tap(coupons, usable.findViewById(R.id.btn_use_itemdiscount));
        assertTrue(goods instanceof GoodsByBillNoActivity);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(goods.getWindow().getDecorView()).contains("明前龙井 250g")));
        // The first goods query names the coupon's bill number.
        assertTrue(AppDriver.requests("appbg/v2/assist/queryGoodsByBillNo").get(0).contains("\"billNo\":\"CP1101-0001\""));
        // Only the goods the coupon applies to: those of its brand, 山野茶舍.
        List<String> listed = AppDriver.texts(goods.getWindow().getDecorView());
        assertTrue(listed.toString(), listed.contains("云南普洱饼 357g") && !listed.contains("Blue Harbor Cotton T-shirt"));
        View item = AppDriver.withText(goods.getWindow().getDecorView(), "明前龙井 250g");
        // Climbs from the name's text view to the list row, which the tap must reach to open the
        // details.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        Activity details = AppDriver.tap(goods, item);
        assertTrue(details instanceof GoodsDetailsActivity);
    }
}
