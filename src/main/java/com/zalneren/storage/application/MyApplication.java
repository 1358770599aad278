package com.zalneren.storage.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zalneren.storage.bean.datacallback.LoginModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the app-wide state: the logged-in user, the request token and the WeChat api, and keeps
 * every living activity so that exit() can close them all.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static Context context;
    private static LoginModel userDataDto;
    // Never null: the http helpers send it as a header value.
    private static String token = "";

    /**
     * Created and registered on first use by the screens that talk to WeChat.
     */
    public static IWXAPI api;

    private final List<Activity> activityList = new LinkedList<>();

    static {
        // SmartRefreshLayout 1.x, which the code was written for, fell back to its own header and
        // footer; 2.x has none unless set, and a list without them never refreshes or loads more.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static LoginModel getUserDataDto() {
        return userDataDto;
    }

    public static void setUserDataDto(LoginModel userDataDto) {
        MyApplication.userDataDto = userDataDto;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        MyApplication.token = token == null ? "" : token;
    }

    /**
     * Closes every open activity.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
