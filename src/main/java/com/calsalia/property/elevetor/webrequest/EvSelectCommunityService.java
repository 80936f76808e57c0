/*
 * Fetches the data behind choosing a community in the elevator module: the region tree, the
 * facility list for one region, and which communities need updating. Each method builds a
 * parameter map, wraps it as the single "body" entry through elevAssemblyBodyParam and posts it
 * through QdHttpClientAPI, with the reply handed to the callback. None of these calls goes through
 * LuacUtils.
 */
package com.calsalia.property.elevetor.webrequest;

import com.calsalia.property.business.basicdata.bean.CommuIsLatestParam;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择小区
 */
public class EvSelectCommunityService extends ElevWebRequest {

    /**
     * Created by getInstance on first use and returned on every later call.
     */
    private static EvSelectCommunityService instance;

    public static EvSelectCommunityService getInstance() {
        if (instance == null) {
            instance = new EvSelectCommunityService();
        }
        return instance;
    }

    /**
     * 获取地域树
     *
     * @param callBack -
     */
    public void getCommunityList(HttpRequestCallBack callBack) {
        // The tree request carries no parameters, only the wrapped empty map.
        Map<String, Object> requestParam = new HashMap<>();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", elevAssemblyBodyParam(requestParam));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GET_REGIONTREE, requestMap, callBack);
    }

    /**
     * regionId and roles are sent as given, with roles boxed to an Integer; a null regionId is
     * stored as-is, since HashMap accepts null values.
     */
    public void getElevData(String regionId, int roles, HttpRequestCallBack callBack) {
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("regionId", regionId);
        requestParam.put("roles", roles);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", elevAssemblyBodyParam(requestParam));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GET_FACILITY_LIST, requestMap, callBack);
    }

    /**
     * The list goes under the key list unchanged, so an empty list is still posted.
     */
    public void whetherCommuNeedUpdate(List<CommuIsLatestParam> list, HttpRequestCallBack callBack) {
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("list", list);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", elevAssemblyBodyParam(requestParam));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GET_EQUIPMENT_UPDATE_LIST, requestMap, callBack);
    }

}
