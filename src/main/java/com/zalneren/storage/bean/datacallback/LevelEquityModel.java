package com.zalneren.storage.bean.datacallback;

/**
 * Picture of the level rights.
 */
public class LevelEquityModel {

    /**
     * URL of the picture describing the level rights.
     */
    private String serverPath;

    public String getServerPath() {
        return serverPath;
    }
}
