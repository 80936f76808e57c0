/*
 * Builds and posts requests for master data and report tags to the CRM and FM endpoints. Each
 * method fills a parameter map and turns it into a single "body" string with one of the assembly
 * helpers inherited from QDBaseWebRequest. It then hands that request map to the QdHttpClientAPI
 * singleton, so results reach the caller only through the given callback. The three sync methods
 * choose the body format from the login mode at call time, while both create methods always use
 * the newFm format. The only state held is the lazily created shared instance.
 */
package com.calsalia.property.business.basicdata.webrequest;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.offline.bean.FmMasterDataEntryBean;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.constants.fm.FmConstant;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class BasicDataServer extends QDBaseWebRequest {

    /**
     * Shared instance created on the first getInstance call; every later call returns that same
     * object.
     */
    private static BasicDataServer instance;
    public static BasicDataServer getInstance() {

        if (instance == null) {
            instance = new BasicDataServer();
        }

        return instance;
    }

    /**
     * 获取报事标签
     *
     */
    public void getCrmReasonData(HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // Report tags are always requested with roles fixed at 1, unlike the FM methods below,
        // which take the role from the caller.
        paramMap.put("roles", 1);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("body", crmAssemblyBodyParam(paramMap));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_REASONTLABLE, requestMap, httpRequestCallBack);
    }

    /**
     * 同步工单主数据列表
     */
    public void synFmMasterDataList(String regionId, String organId, int roleType, int pageNo, int size,HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("regionId", regionId);
        paramMap.put("organId", organId);
        // pageNo and size are sent unchanged as pageNum and pageSize, so the caller decides where
        // numbering starts.
        paramMap.put("pageNum", pageNo);
        paramMap.put("pageSize", size);
        paramMap.put("roles", roleType);
        Map<String, String> requestMap = new HashMap<>();
        // The same parameters are encoded by one of two body builders, depending on whether the
        // user is logged into the new FM when the call is made.
        if (UserUtils.getInstance().isLoginNewFm()) {
            requestMap.put("body", loginNewFmJobAssemblyBodyParam(paramMap));
        } else {
            requestMap.put("body", newFmJobAssemblyBodyParam(paramMap));
        }
        QdHttpClientAPI.getInstance().doPostRequest(FmConstant.URL_MASTER_DATA_QR, requestMap, httpRequestCallBack);

    }
    /**
     * 同步工单主数据Para
     */
    public void synFmMasterDataPara(String regionCode, int roleType,HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> paramMap = new HashMap<>();
        // The region code is sent under the key "regionId", the same key synFmMasterDataList uses
        // for its regionId argument.
        paramMap.put("regionId", regionCode);
        paramMap.put("roles", roleType);
        Map<String, String> requestMap = new HashMap<>();
        if (UserUtils.getInstance().isLoginNewFm()) {
            requestMap.put("body", loginNewFmJobAssemblyBodyParam(paramMap));
        } else {
            requestMap.put("body", newFmJobAssemblyBodyParam(paramMap));
        }
        QdHttpClientAPI.getInstance().doPostRequest(FmConstant.URL_MASTER_DATA_PARA, requestMap, httpRequestCallBack);
    }

    /**
     *获取工单检修单位列表
     */
    public void synFmMasterDataMaintenanceUnit(String regionId, String organCode, int roleType, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("regionId", regionId);
        // organCode goes out under "organId", matching the key used by synFmMasterDataList.
        paramMap.put("organId", organCode);
        paramMap.put("roles", roleType);
        Map<String, String> requestMap = new HashMap<>();
        if (UserUtils.getInstance().isLoginNewFm()) {
            requestMap.put("body", loginNewFmJobAssemblyBodyParam(paramMap));
        } else {
            requestMap.put("body", newFmJobAssemblyBodyParam(paramMap));
        }
        QdHttpClientAPI.getInstance().doPostRequest(FmConstant.URL_MASTER_DATA_FIX_COMPANY, requestMap, httpRequestCallBack);
    }

    /**
     * Post创建工单主数据 设施
     */
    public void createMasterData(FmMasterDataEntryBean fmMasterDataEntryBean, HttpRequestCallBack httpRequestCallBack){
        // fastjson's JSON.toJSON turns a bean into a JSONObject, which implements Map<String,
        // Object>, so the bean's fields become the request parameters.
        Map<String, Object> paramMap = (Map<String, Object>) JSON.toJSON(fmMasterDataEntryBean);
        Map<String, String> requestMap = new HashMap<>();
        // No isLoginNewFm check here: created facilities always use the newFm body format.
        requestMap.put("body", newFmJobAssemblyBodyParam(paramMap));
        QdHttpClientAPI.getInstance().doPostRequest(FmConstant.URL_FMBASEDATA_INSERTFMFACILITY,requestMap, httpRequestCallBack);
    }
    /**
     * Post创建工单主数据 设备
     */
    public void createMasterDataEquipment(FmMasterDataEntryBean fmMasterDataEntryBean, HttpRequestCallBack httpRequestCallBack){
        // Same shape as createMasterData; only the target endpoint differs (equipment instead of
        // facility).
        Map<String, Object> paramMap = (Map<String, Object>) JSON.toJSON(fmMasterDataEntryBean);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", newFmJobAssemblyBodyParam(paramMap));
        QdHttpClientAPI.getInstance().doPostRequest(FmConstant.URL_FMBASEDATA_INSERTFMEQUIPMENT,requestMap, httpRequestCallBack);
    }
}
