package com.zalneren.storage.bean.datacallback;

/**
 * Share poster generated for a brand activity, with the code of its forward record.
 */
public class PosterModel {

    private String url;
    private String repostCode;

    public String getUrl() {
        return url;
    }

    public String getRepostCode() {
        return repostCode;
    }
}
