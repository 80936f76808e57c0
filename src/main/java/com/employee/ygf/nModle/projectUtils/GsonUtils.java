/*
 * Wraps Gson for whole-object conversion and for reading single fields out of JSON text. The
 * toJson and fromJson overloads configure Date adapters per call, while toBean, toList and toJson1
 * use a plain Gson. hasKey and the opt helpers first parse into a JsonObject and return defaults
 * instead of throwing. This lets BaseCallbackResult read envelopes that are empty, malformed or
 * not objects.
 */
package com.employee.ygf.nModle.projectUtils;

import com.employee.ygf.nModle.realm.RealmString;
import com.employee.ygf.nModle.realm.StringRealmListConverter;
import com.employee.ygf.nModle.realm.UtilDateDeserializer;
import com.employee.ygf.nModle.realm.UtilDateSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every call builds a new Gson. Date fields go through the UtilDate adapters with the
 * yyyyMMddhhmmss format.
 */
public class GsonUtils {
    public static String toJson(Object obj) {
        return new GsonBuilder().registerTypeAdapter(Date.class, new UtilDateSerializer())
                .setDateFormat("yyyyMMddhhmmss")
                .create()
                .toJson(obj);
    }
    /**
     * Plain Gson, with no Date adapter or date format.
     */
    public static String toJson1(Object obj) {
        return new Gson().toJson(obj);
    }
    /**
     * Takes an explicit Type for generic values such as a List of beans, which the single-argument
     * overload cannot see through erasure.
     */
    public static String toJson(Object obj, Type type) {
        return new GsonBuilder().registerTypeAdapter(Date.class, new UtilDateSerializer())
                .setDateFormat("yyyyMMddhhmmss")
                .create()
                .toJson(obj, type);
    }

    public static Object fromJson(String json, Type type) {
        // Only this overload registers the RealmString converter, so JSON strings become
        // RealmString entries only here.
        return new GsonBuilder().registerTypeAdapter(Date.class, new UtilDateDeserializer())
                .registerTypeAdapter(RealmString.class,new StringRealmListConverter())
                .setDateFormat("yyyyMMddhhmmss")
                .create()
                .fromJson(json, type);

    }
    /**
     * Returns T directly, so callers need no cast, unlike the Type overload.
     */
    public static <T>T  fromJson(String json, Class<T> type) {

        return new GsonBuilder().registerTypeAdapter(Date.class, new UtilDateDeserializer())
                .setDateFormat("yyyyMMddhhmmss")
                .create().fromJson(json,type);


    }

    public static <T> T toBean(String json, Class<T> clazz) {
        // null or "" gives null; other malformed text still throws JsonSyntaxException from
        // fromJson.
        if (json == null || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, clazz);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return toBean(json, clazz);
    }

    /**
     * 数组 json 转列表，不是数组时返回空列表
     */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        // Malformed text is not caught here and throws from parse; for example
        // "[{\"a\":1},{\"a\":2}]" gives two elements, while "{}" gives an empty list.
        JsonElement element = new JsonParser().parse(json);
        if (!element.isJsonArray()) {
            return list;
        }
        Gson gson = new Gson();
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            // Each element is converted on its own, so one element that does not fit clazz throws
            // for the whole list.
            list.add(gson.fromJson(item, clazz));
        }
        return list;
    }

    public static boolean hasKey(String json, String key) {
        JsonObject object = toJsonObject(json);
        // Returns false when the text is empty, malformed or not an object.
        return object != null && object.has(key);
    }

    /**
     * 取字段的文本：字符串取其值，对象和数组取其 json，null 或缺失给 ""
     */
    public static String optString(String json, String key) {
        JsonObject object = toJsonObject(json);
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return "";
        }
        JsonElement element = object.get(key);
        if (element.isJsonPrimitive()) {
            // Primitives go through getAsString, so numbers and booleans become text; for example
            // {"code":100} read at "code" gives "100".
            return element.getAsString();
        }
        // Objects and arrays come back as compact JSON; for example {"data":{"a":1}} gives
        // {"a":1}.
        return element.toString();
    }

    public static int optInt(String json, String key) {
        JsonObject object = toJsonObject(json);
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return 0;
        }
        try {
            // Numeric strings convert too, so "100" and 100 both give 100; values that cannot
            // convert give 0.
            return object.get(key).getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Shared parse step for hasKey and the opt helpers; any parse failure, or a root that is not
     * an object (such as an array), becomes null.
     */
    private static JsonObject toJsonObject(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
