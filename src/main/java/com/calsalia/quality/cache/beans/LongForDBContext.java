/*
 * Routes two request URLs to file-backed JsonDBProxy caches. getDao builds a fresh
 * TaskRouTemplateDao or RegionTreeDao for the matching URL, and isGetDataFromCacheAndHttp flags
 * those same two URLs. getParamsValue pulls a field out of a request's JSON body so those DAOs can
 * name their files by it.
 */
package com.calsalia.quality.cache.beans;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.quality.cache.dao.RegionTreeDao;
import com.calsalia.quality.cache.dao.TaskRouTemplateDao;
import com.calsalia.quality.framwork.application.QmConstant;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.utils.Md5Util;

import java.util.Map;

public class LongForDBContext {

    public static JsonDBProxy getDao(String url) {
        if (QmConstant.NewQuality.URL_QUERY_TASK_ROUTEMPLATE.equals(url)) {
            return new TaskRouTemplateDao();
        }
        if (QmConstant.NewQuality.URL_REGION_TREE.equals(url)) {
            return new RegionTreeDao();
        }

        // Any other URL gets no DAO, so callers must check for null.
        return null;
    }

    /**
     * 得到缓存和Http数据
     * @param url
     * @return
     */
    public static boolean isGetDataFromCacheAndHttp(String url) {
        return QmConstant.NewQuality.URL_QUERY_TASK_ROUTEMPLATE.equals(url)
                || QmConstant.NewQuality.URL_REGION_TREE.equals(url);
    }

    /**
     * 是否需要缓存
     * @param url
     * @return
     */
    public static boolean isGetDataFromCacheorHttp(String url){
        // Answers false for every url, including null.
        return false;
    }

    public static String urlGetDBKey(String url) {
       return Md5Util.md5(url);
    }

    public static String getParamsValue(RequestParams params,String key){
        // Expects the "body" parameter to hold a JSON object, which is parsed again on every call.
        Map map = (Map) JSON.parse(params.getParams().get("body"));
        Object obj = map.get(key);
        // A missing key or a JSON null yields null, and other values come back through toString,
        // so a number 12 gives "12".
        if(obj != null){
            return obj.toString();
        } else {
            return null;
        }
    }

}
