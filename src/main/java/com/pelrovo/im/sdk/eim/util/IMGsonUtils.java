/*
 * Wraps one shared Gson instance to turn objects into JSON and back, parse a JSON array into a
 * typed list, and read one key of a JSON object as text. jsonToBean, fromJson and optString return
 * null or "" on bad input, while toBean and toList let exceptions through.
 */
package com.pelrovo.im.sdk.eim.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 的 json 转换
 */
public class IMGsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static Object toBean(String json, Class<?> cls) {
        // Unlike jsonToBean, malformed JSON throws here.
        return GSON.fromJson(json, cls);
    }

    /**
     * 解析失败返回 null
     */
    public static Object jsonToBean(String json, Class<?> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Typed form of jsonToBean; also null on any parse failure.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> toList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Throws if the text is not a JSON array; each element is converted separately with cls.
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(GSON.fromJson(element, cls));
        }
        return list;
    }

    /**
     * 取 json 对象中 key 的值（对象或数组返回其 json 文本），没有时返回空串
     */
    public static String optString(String json, String key) {
        try {
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            JsonElement element = object.get(key);
            if (element == null || element.isJsonNull()) {
                return "";
            }
            // Primitives come back as text, 12 as "12" and true as "true"; objects and arrays as
            // their JSON.
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        } catch (Exception e) {
            // Unparsable text, or text that is not an object, also gives "".
            return "";
        }
    }
}
