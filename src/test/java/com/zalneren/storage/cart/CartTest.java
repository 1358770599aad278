package com.zalneren.storage.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The cart tab: goods by brand, ticking and the total, counts, delete, checkout. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void backend() throws Exception {
        AppDriver.startBackend();
    }

    @Test
    public void explore() {
        Activity home = AppDriver.loggedIn();
        Fragment cart = AppDriver.tab(home, R.id.shopcart);
        View root = cart.getView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("明前龙井 250g")));
        System.out.println("CART " + AppDriver.texts(root));
        List<View> ticks = all(root, R.id.siv_shopcaritem);
        System.out.println("ticks " + ticks.size());
        ticks.get(0).performClick();
        AppDriver.settle(java.time.Duration.ofSeconds(1));
        System.out.println("CART " + AppDriver.texts(root));
        System.out.println("REQ " + AppDriver.requests());
        all(root, R.id.iv_add_shopcaritem).get(0).performClick();
        AppDriver.settle(java.time.Duration.ofSeconds(1));
        System.out.println("CART " + AppDriver.texts(root));
        Activity next = AppDriver.tap(home, root.findViewById(R.id.btn_fragment_shopcar_jiesuan));
        System.out.println("NEXT " + next);
        AppDriver.settle(java.time.Duration.ofSeconds(2));
        System.out.println("CONFIRM " + AppDriver.texts(next.getWindow().getDecorView()));
        System.out.println("REQ " + AppDriver.requests());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        boolean ali = false;
        if (ali) next.findViewById(R.id.confirm_order_zhifubao).performClick();
        Activity after = AppDriver.tap(next, next.findViewById(R.id.btn_pay_confirm));
        System.out.println("AFTER " + after + " finishing=" + after.isFinishing());
        AppDriver.settle(java.time.Duration.ofSeconds(5));
        after = AppDriver.follow(after);
        System.out.println("AFTER2 " + after + " " + AppDriver.texts(after.getWindow().getDecorView()));
        System.out.println("REQ " + AppDriver.requests("appbg/v2/assist/produce/order"));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    private static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }
}
