package com.zalneren.storage.bean.datacallback;

/**
 * The newest app release.
 */
public class UpdateAppModel {

    /**
     * Version code of the newest release; an update is offered when it is above the installed one.
     */
    private int name;
    /**
     * Download URL of the APK.
     */
    private String androidPath;

    public int getName() {
        return name;
    }

    public String getAndroidPath() {
        return androidPath;
    }
}
