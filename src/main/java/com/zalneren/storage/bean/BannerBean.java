package com.zalneren.storage.bean;

/**
 * One page of a banner: an image or a video URL.
 */
public class BannerBean {

    private String url;
    /**
     * True when url points to a video rather than an image.
     */
    private boolean video;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
