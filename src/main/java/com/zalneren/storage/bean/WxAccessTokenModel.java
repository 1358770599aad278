package com.zalneren.storage.bean;

/**
 * Reply of the WeChat OAuth access_token exchange. It is read straight from the WeChat API, not
 * wrapped in BaseBean, so the field names are the API's own.
 */
public class WxAccessTokenModel {

    private String access_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    /**
     * For logging. The token itself is masked, as HttpHelper masks the Token header.
     */
    @Override
    public String toString() {
        return "WxAccessTokenModel{" +
                "access_token=" + (access_token == null ? "null" : "******") +
                ", openid='" + openid + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
