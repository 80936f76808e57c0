/*
 * Builds the request body for order start, order stop and location reporting calls, through one
 * lazily created shared instance.
 */
package com.calsalia.property.business.map.service;

import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class OrdersService extends QDBaseWebRequest {

    private static OrdersService instance;

    /**
     * Values for the dojobstart parameter: LocationService sends START_ORDER for the first and
     * continuous fixes and STOP_ORDER when it is destroyed.
     */
    public static String START_ORDER = "1";//开始任务
    public static String STOP_ORDER = "2";//结束任务

    public static OrdersService getInstance() {
        if (instance == null) {
            instance = new OrdersService();
        }
        return instance;
    }

    public void getData(String url, String communityid, String coordinate, String dojobstart, HttpRequestCallBack callBack) {

        // Only communityid, coordinate and dojobstart vary between calls; baidup and jobid are
        // always null and userjobstate is always "1".
        Map<String, Object> paramBodyMap = new HashMap<>();
        paramBodyMap.put("communityid", communityid);
        paramBodyMap.put("baidup", null);
        paramBodyMap.put("gaodep", coordinate);
        paramBodyMap.put("jobid", null);
        paramBodyMap.put("dojobstart", dojobstart);
        paramBodyMap.put("userjobstate", "1");

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("body", crmAssemblyBodyParam(paramBodyMap));
    }
}
