package com.zalneren.storage.utils;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns request parameters into JSON request bodies.
 */
public class DataToBodyUtils {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final Gson gson = new Gson();

    /**
     * The map as one JSON object, e.g. {"pageNum":"1","userId":"12"}.
     */
    public static RequestBody dealData(Map<String, String> map) {
        return RequestBody.create(JSON, gson.toJson(map));
    }

    /**
     * The list as a JSON array, e.g. ["a","b"].
     */
    public static RequestBody dealData(List<String> list) {
        return RequestBody.create(JSON, gson.toJson(list));
    }
}
