package com.zalneren.storage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.impl.LoginModelImpl;
import com.zalneren.storage.network.model.LoginDto;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import stub.backend.BackendStub;

/**
 * Runs the app as a user starts it: the backend stand-in on this machine, the launcher intent
 * from the manifest, then every activity the app itself starts, until it settles.
 */
public final class AppDriver {
    private static BackendStub stub;

    private AppDriver() {
    }

    /**
     * Starts the backend stand-in once and points the app's base URL setting (and its WeChat OAuth
     * setting: the stand-in answers those calls too) at it; a later call
     * puts its data back to the seed, so that each test starts from the same sample data.
     */
    public static void startBackend() throws IOException {
        if (stub == null) {
            stub = BackendStub.start();
        } else {
            stub.reset();
        }
        System.setProperty("storage.api.url", stub.baseUrl());
        System.setProperty("storage.wechat.url", stub.baseUrl());
    }

    /**
     * Lets the requests still under way answer, and their answers reach the screens, before a test
     * ends: an answer that came later would reach the next test's start.
     */
    public static void drain() {
        try {
            Field field = HttpHelper.class.getDeclaredField("mOkHttpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            long end = System.currentTimeMillis() + 5_000;
            while (client != null && client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                settle(Duration.ofMillis(100));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle(Duration.ofMillis(300));
    }

    /** For each test class's @Rule: startBackend() before each test and drain() after it. */
    public static TestRule session() {
        return new ExternalResource() {
            @Override
            protected void before() throws IOException {
                startBackend();
            }

            @Override
            protected void after() {
                drain();
            }
        };
    }

    /** Empties collection c of the stand-in's data until the next startBackend(), as a server that has none. */
    public static void empty(String c) {
        try {
            Field db = BackendStub.class.getDeclaredField("db");
            db.setAccessible(true);
            synchronized (stub) {
                ((JsonObject) db.get(stub)).add(c, new JsonArray());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the app sent to the backend since startBackend(): "path {request fields}" each. */
    public static List<String> requests() {
        return stub.requests();
    }

    /** The requests sent to one path, oldest first, each as its request fields in JSON. */
    public static List<String> requests(String path) {
        List<String> out = new ArrayList<>();
        for (String r : stub.requests()) {
            if (r.startsWith(path + " ")) {
                out.add(r.substring(path.length() + 1));
            }
        }
        return out;
    }

    /** loggedIn(phone) for the sample shop owner 13800000001. */
    public static Activity loggedIn() {
        return loggedIn("13800000001");
    }

    /**
     * Logs a sample member in through the app's own login call, stores the login as LoginPresenter
     * does, and starts the app from its launcher: returns HomeActivity.
     */
    public static Activity loggedIn(String phone) {
        LoginModel user = LoginModelImpl.getInstance()
                .userLogin(new LoginDto("STORAGE", phone, "station_master", "123456"))
                .blockingFirst().getData();
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE)
                .edit().putString("userInfo", new Gson().toJson(user, LoginModel.class)).commit();
        return launch();
    }

    /** Taps a bottom-bar item of HomeActivity (R.id.home, brand, buyer_show, shopcart, mine). */
    public static Fragment tab(Activity home, int item) {
        home.findViewById(R.id.bottomNavigationView).findViewById(item).performClick();
        settle(Duration.ofSeconds(1));
        ViewPager pager = home.findViewById(R.id.pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /** Taps a view and follows the activities the tap starts; returns the screen reached. */
    public static Activity tap(Activity current, View view) {
        view.performClick();
        settle(Duration.ofMillis(500));
        return follow(current);
    }

    /** The first visible view under root whose text is the given one, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = withText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Fires the launcher intent and follows the activities the app starts; returns the last. */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = start(launcher);
        settle(Duration.ofSeconds(4));
        return follow(current);
    }

    /** Starts each activity the app has asked for since the last call; returns the last one. */
    public static Activity follow(Activity current) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            current = start(next);
            settle(Duration.ofSeconds(1));
        }
        return current;
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
            // As on a device: an activity that finishes in onCreate is never started or shown.
            if (controller.get().isFinishing()) {
                return controller.destroy().get();
            }
            return controller.start().postCreate(null).resume().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets clock time pass on the main looper while replies from the backend come in. */
    public static void settle(Duration time) {
        long steps = Math.max(1, time.toMillis() / 100);
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds, for up to ten seconds of real time; returns it. */
    public static boolean settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(Duration.ofMillis(200));
        }
        return condition.getAsBoolean();
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0) {
                t = ((TextView) v).getHint();
            }
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The dialog showing over the screen, if any. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Draws the activity's window, and the dialog showing over it, into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog() != null) {
            View top = dialog().getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
