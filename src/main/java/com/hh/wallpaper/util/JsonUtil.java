package com.hh.wallpaper.util;

import com.google.gson.Gson;

/**
 * Gson conversion used by the network layer and the stored preferences.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
