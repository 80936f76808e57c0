/*
 * Wraps fastjson for converting between JSON text and Java objects; the two parse methods print a
 * JSONException instead of throwing it.
 */
package com.calsalia.property.framwork.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：JSON对象转换工具类
 */
public class JsonUtils {

    /**
     * 泛型方法，将json字符串转化为JavaBean返回
     *
     * @param text
     * @param clazz
     * @param <T>
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        // Returns null when fastjson throws a JSONException.
        T bean = null;
        try {
            bean = JSON.parseObject(text, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * 泛型方法，将json字符转换为JavaBean，并且以List返回
     *
     * @param text
     * @param clazz
     * @param <T>
     * @return 异常时返回空的数组
     */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        List<T> list = null;
        try {
            list = JSON.parseArray(text, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Callers never receive null, because a parse error or a null result becomes a new empty
        // list.
        if (list == null) {
            list = new ArrayList<T>();
        }
        return list;
    }


    public static String toString(Object t) {
        if (t == null) {
            // A null object maps to null rather than to the text "null".
            return null;
        }
        return JSON.toJSONString(t);
    }


    /**
     * 根据json的对象名，查找某个对象
     *
     * @param jsonObjectName 对象名称
     * @return
     */
    public static String getStringByKey(String jsonString, String jsonObjectName) {
        String object = "";
        // Unlike the parse methods above, a parse failure here is not caught and reaches the
        // caller. A key that is present with a JSON null value gives null, not the empty string.
        JSONObject tokenObject = JSONObject.parseObject(jsonString);
        boolean containsKey = tokenObject.containsKey(jsonObjectName);
        if (containsKey) {
            object = tokenObject.getString(jsonObjectName);
        }
        return object;
    }


}
