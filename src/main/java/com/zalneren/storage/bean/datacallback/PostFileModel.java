package com.zalneren.storage.bean.datacallback;

/**
 * An uploaded file and the URL it can be read from.
 */
public class PostFileModel {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
