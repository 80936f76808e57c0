/*
 * Wraps one shared Gson instance so that a parse failure is logged and returned as null instead of
 * thrown.
 */
package com.aliyun.alirct.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
