package com.zalneren.storage.utils;

/**
 * App-wide configuration values. The WeChat values are placeholders: the real app id, secret and
 * mini-program pages belong to the deployment, and the code only passes them on.
 */
public class Constant {

    /**
     * Server used when the "storage.api.url" system property is not set.
     */
    private static final String DEFAULT_BASE_URL = "https://api.depot-service.example/";

    /**
     * WeChat's OAuth API host, as IWxLoginService names it.
     */
    public static final String WECHAT_API_URL = "https://api.weixin.qq.com/";

    /**
     * WeChat open-platform app id.
     */
    public static final String APP_ID = "wx0000000000000000";
    /**
     * WeChat open-platform app secret (OAuth code exchange).
     */
    public static final String SECRET = "00000000000000000000000000000000";
    /**
     * User type sent with share requests: 1 is a shop owner, the only role of this app.
     */
    public static final int USERTYPE = 1;
    /**
     * Mini-program page opened from the invite code image.
     */
    public static final String WECHATINVITEURL = "pages/index/index";
    /**
     * Mini-program page opened from the shared shop image.
     */
    public static final String WECHATSHAREMYSHOP = "pages/index/index";
    /**
     * Mini-program page of a shared brand or goods; callers append "?scene=" and the repost code.
     */
    public static final String WECHATURL = "pages/index/index";

    /**
     * The server's base URL, read at run time from the "storage.api.url" system property, always
     * ending with "/" as Retrofit requires.
     */
    public static String baseUrl() {
        return setting("storage.api.url", DEFAULT_BASE_URL);
    }

    /**
     * Where WeChat's OAuth calls go: the "storage.wechat.url" system property, else WeChat's host.
     */
    public static String weChatApiUrl() {
        return setting("storage.wechat.url", WECHAT_API_URL);
    }

    private static String setting(String name, String fallback) {
        String url = System.getProperty(name, fallback);
        if (url == null || url.trim().isEmpty()) {
            url = fallback;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }
}
