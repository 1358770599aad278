package com.zalneren.storage.base;

/**
 * Share picture generated for goods of a brand activity.
 */
public class SharePointImageModel {

    /**
     * Address of the generated share picture.
     */
    private String url;
    /**
     * Code of the forward record the picture belongs to.
     */
    private String repostCode;

    public String getUrl() {
        return url;
    }

    public String getRepostCode() {
        return repostCode;
    }
}
