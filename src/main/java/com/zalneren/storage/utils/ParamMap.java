/*
 * A string HashMap for request parameters whose add methods return the map itself, so calls chain.
 * addUserId puts the current member shop id as userId and sets role to 1.
 */
package com.zalneren.storage.utils;

import com.zalneren.storage.application.MyApplication;

import java.util.HashMap;

/**
 * @describe 帮助类，该类用来简化拼装Map键值对的思路
 */
public class ParamMap extends HashMap<String, String> {
    public ParamMap add(String key, String value) {
        put(key, value);
        return this;
    }
    public ParamMap addUserId() {
        put("userId",MyApplication.getUserDataDto().getMemberShopId());
        put("role", String.valueOf(1));
        return this;
    }
}
