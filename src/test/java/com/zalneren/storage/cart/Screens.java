package com.zalneren.storage.cart;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.network.impl.LoginModelImpl;
import com.zalneren.storage.network.model.LoginDto;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the cart and checkout tests share on top of AppDriver. */
final class Screens {
    private Screens() {
    }

    /** Logs in another sample member as AppDriver.loggedIn() does, and launches the app. */
    static Activity loggedInAs(String phone) {
        LoginModel user = LoginModelImpl.getInstance()
                .userLogin(new LoginDto("STORAGE", phone, "station_master", "123456"))
                .blockingFirst().getData();
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE)
                .edit().putString("userInfo", new Gson().toJson(user, LoginModel.class)).commit();
        return AppDriver.launch();
    }

    /** The last request sent to a path. */
    static String last(String path) {
        List<String> sent = AppDriver.requests(path);
        assertFalse(path, sent.isEmpty());
        return sent.get(sent.size() - 1);
    }

    /** Every view under root with the id, in layout order (one per list row). */
    static List<View> all(View root, int id) {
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
