package com.zalneren.storage.utils;

/**
 * Remembers how far the app has started; WelComeActivity sets 2 once it runs normally.
 */
public class RestartUtils {
    private static volatile RestartUtils instance;
    private int appStatus = 0;

    private RestartUtils() {
    }

    public static RestartUtils getInstance() {
        if (instance == null) {
            synchronized (RestartUtils.class) {
                if (instance == null) {
                    instance = new RestartUtils();
                }
            }
        }
        return instance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
