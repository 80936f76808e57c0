package com.calsalia.punching.cache;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.utils.Md5Util;

import java.util.Map;

/**
 * 添加代理模式处理取出
 */

public class LongForDBContext {
    /**
     * 根据url进行缓存
     *
     * @param actionName URL
     * @return 加密MD5
     */
    public static String urlGetDBKey( String actionName) {
        // Hashing gives a fixed-length key whatever the length or characters of actionName.
        return Md5Util.md5(actionName);
    }

    /**
     * 获取请求参数中指定key的值
     *
     * @param params
     * @param key
     */
    public static String getParamsValue( RequestParams params,  String key) {
        // Expects the "body" entry to hold a JSON object. The map is typed as String values, but
        // values are read as Object, so numbers and nested objects are returned through
        // toString().
        @SuppressWarnings("unchecked")
        Map<String, String> values = (Map<String, String>) JSON.parse(params.getParams().get("body"));//请求参数封装在body中
        Object v = values.get(key);
        // A key absent from the body yields null, not an empty string.
        if (null == v) return null;
        return v.toString();
    }

    /**
     * 获取缓存的实现类
     *
     * @param tag
     * @return 获取缓存的实现类
     */
    public static JsonDBProxy getDao( String tag) {
        return null;
    }

    /**
     * 是否启动缓存
     *
     * @param url
     * @return 是否启动缓存
     */
    public static boolean isGetDataFromCacheorHttp( String url) {
        return false;
    }

    /**
     * 是否先取本地数据后更新缓存
     *
     * @param url
     * @return 是否先取本地数据后更新缓存
     */
    public static boolean isGetDataFromCacheAndHttp( String url) {
        return false;
    }

}
