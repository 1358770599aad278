/*
 * Follows the message centre opened by the bell on the Home tab. The badge shows two unread
 * notices, opening the centre marks the activity notices read, and each of the three pages lists
 * its notices and opens its own screen. The pages sit in a ViewPager, so the list helper reaches
 * each page's RecyclerView through the pager adapter. Started intents are taken one at a time,
 * oldest first, from the application shadow.
 */
package com.zalneren.storage.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.NewBrandDetailsActivity;
import com.zalneren.storage.activity.NotifyActivity;
import com.zalneren.storage.activity.OrderDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message centre behind the bell on Home: activity, order and welfare notices. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
    @Rule
    public final TestRule app = AppDriver.session();

    @Test
    public void bellOpensTheNoticesWhichOpenTheirSaleAndOrder() {
        Activity home = AppDriver.loggedIn();
        Fragment tab = AppDriver.tab(home, R.id.home);
        TextView badge = tab.getView().findViewById(R.id.unreadnotify);
        // Two unread before opening. The next screen then expects one left once the activity
        // notices are shown and marked read.
        assertTrue(AppDriver.settleUntil(() -> "2".equals(badge.getText().toString())));

        Activity notify = AppDriver.tap(home, tab.getView().findViewById(R.id.notify));
        assertTrue(notify instanceof NotifyActivity);
        // Opening shows the activity notices and marks them read: one unread (the order) is left.
        TextView unread = notify.findViewById(R.id.tv_unread_notify);
        assertTrue(AppDriver.settleUntil(() -> "1条未读".equals(unread.getText().toString())));
        ViewPager pages = notify.findViewById(R.id.vp_notify);
        RecyclerView act = list(notify, 0);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(act).contains("春茶上新")));
        // Tapping the first activity notice must start the brand sale screen, with the notice's
        // brandActivityId 201 as an extra.
        act.getChildAt(0).performClick();
        Intent sale = next();
        assertEquals(NewBrandDetailsActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals("201", sale.getStringExtra("brandActivityId"));

        // 全部已读 marks every type read.
        notify.findViewById(R.id.tv_allread_notify).performClick();
        // The unread label hides once every type is read, and exactly one updateAllReadInfo
        // request is recorded for the single click.
        assertTrue(AppDriver.settleUntil(() -> unread.getVisibility() == View.GONE));
        assertEquals(1, AppDriver.requests("appbg/v2/mpFront/informationPush/updateAllReadInfo").size());

        // Switching the current item lets the pager create page 1 before its list is looked up.
        pages.setCurrentItem(1);
        RecyclerView order = list(notify, 1);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(order).contains("订单已发货")));
        // An order notice opens the order details screen and passes the order code 803 as the
        // ordercode extra.
        order.getChildAt(0).performClick();
        Intent detail = next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("803", detail.getStringExtra("ordercode"));

        pages.setCurrentItem(2);
        RecyclerView welfare = list(notify, 2);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(welfare).contains("新人福利")));
    }

    /** The list on page i of the message centre (0 活动, 1 订单, 2 福利). */
    private static RecyclerView list(Activity notify, int i) {
        ViewPager pages = notify.findViewById(R.id.vp_notify);
        // Asks the pager's adapter for the fragment at position i and reads its view, so the page
        // must already have been created for getView to return the list.
        Fragment page = (Fragment) pages.getAdapter().instantiateItem(pages, i);
        return page.getView().findViewById(R.id.notify_rv);
    }

    private static Intent next() {
        // Robolectric keeps started intents in a queue, and this call removes the oldest one. Each
        // call therefore returns the next launch in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
