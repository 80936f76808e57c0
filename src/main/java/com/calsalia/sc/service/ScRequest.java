/*
 * Builds JSON request bodies for the login, task, problem-type, point and config endpoints. Each
 * public method fills a body map with its own fields and passes it to one of two assembly helpers.
 * Both helpers add the shared appDevice block, and the normal variant also adds the signed-in user
 * and organisation ids from ScUserUtils. The method then stores the resulting JSON string under
 * ScApi.PARAM_KEY_BODY in a parameter map.
 */
package com.calsalia.sc.service;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.sc.utils.ScUserUtils;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScRequest {

    public static class ParamKey {
        public static final String taskStatusList = "taskStatusList";
        public static final String pageNum = "pageNum";
    }

    /**
     * Adds the device block under appDevice and serializes the map with fastjson. A null map
     * yields a body holding only appDevice. The caller's map is modified, and any existing
     * appDevice entry is overwritten.
     */
    protected static String assemblyBodyParam(Map<String, Object> params){
        if(params == null){
            params = new HashMap<>();
        }
        params.put("appDevice", getCommonParam());
        return JSON.toJSONString(params);
    }

    /**
     * Works like assemblyBodyParam but also adds userId and organId, each only when ScUserUtils
     * returns a non-empty value. Example: taskId t1 with user u1 and no organ id gives the keys
     * taskId, userId and appDevice, with no organId key.
     */
    protected static String assemblyNormalBodyParam(Map<String, Object> params){
        if(params == null){
            params = new HashMap<>();
        }
        String loginId = ScUserUtils.getInstance().getUserId();
        if(!TextUtils.isEmpty(loginId)){
            params.put("userId", loginId);
        }
        String organId = ScUserUtils.getInstance().getOrganId();
        if (!TextUtils.isEmpty(organId)) {
            params.put("organId", organId);
        }
        params.put("appDevice", getCommonParam());
        return JSON.toJSONString(params);
    }

    /**
     * Builds a fresh map on each call: qdDevice from Build.DEVICE, a fixed platform tag, and the
     * app version name read through the application context.
     */
    public static final Map<String, String> getCommonParam() {
        String deviceModel = Build.DEVICE;
        String versionName = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext());
        Map<String, String> params = new HashMap<String, String>();
        params.put("qdDevice", deviceModel);
        params.put("qdPlatform", "android-guanjia");
        params.put("qdVersion", versionName);
        return params;
    }

    /**
     * 登录接口
     * @param phone
     * @param httpRequestCallBack
     */
    public static void login(String phone, HttpRequestCallBack httpRequestCallBack){
        // Uses the plain helper, so the body carries only loginId and appDevice, without userId or
        // organId.
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("loginId", phone);
        param.put(ScApi.PARAM_KEY_BODY, assemblyBodyParam(bodyMap));
    }

    /**
     * 获取审计任务列表
     * @param status
     * @param httpRequestCallBack
     */
    public static void getTaskList(int[] status, int page,  HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> bodyMap = new HashMap<>();
        // Copies the int array into a list of boxed Integers so it serializes as a JSON array. An
        // empty array gives an empty list.
        List taskStatusList = new ArrayList();
        for(int i = 0; i< status.length; i++){
            taskStatusList.add(status[i]);
        }
        bodyMap.put("handlerUserId", ScUserUtils.getInstance().getUserId());
        bodyMap.put(ParamKey.taskStatusList, taskStatusList);
        bodyMap.put(ParamKey.pageNum, page);
        // Page size is fixed at 10. Only pageNum changes between calls for further pages.
        bodyMap.put("pageSize", 10);
        param.put(ScApi.PARAM_KEY_BODY, assemblyNormalBodyParam(bodyMap));
    }

    /**
     * 审计人接单
     * @param taskId
     * @param httpRequestCallBack
     */
    public static void grabOrder(String taskId, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("taskId",taskId);
        param.put(ScApi.PARAM_KEY_BODY, assemblyNormalBodyParam(bodyMap));
    }


    /**
     * 获取审计任务详情
     * @param taskId
     * @param httpRequestCallBack
     */
    public static void getTaskDetailData(String taskId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("taskId",taskId);
        param.put(ScApi.PARAM_KEY_BODY, assemblyNormalBodyParam(bodyMap));
    }

    /**
     * 获取辅人员
     * @param regionId
     * @param httpRequestCallBack
     */
    public static void getAuxiliaryList(String regionId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("regionId",regionId);
        param.put(ScApi.PARAM_KEY_BODY, assemblyNormalBodyParam(bodyMap));
    }

    /**
     * 获取问题类别接口
     * @param httpRequestCallBack
     */
    public static void getProblemTypeList(HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> bodyMap = new HashMap<>();
        // Starts from an empty body map, so the JSON holds only the userId, organId and appDevice
        // entries added by the helper.
        param.put(ScApi.PARAM_KEY_BODY, assemblyNormalBodyParam(bodyMap));
    }


    /**
     * 获取置位点列表接口
     * @param httpRequestCallBack
     */
    public static void getPointList(HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> bodyMap = new HashMap<>();
        param.put(ScApi.PARAM_KEY_BODY, assemblyNormalBodyParam(bodyMap));
    }
    /**
     * 获取crm配置
     * @param httpRequestCallBack
     */

    public static void getCrmConfig(HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> bodyMap = new HashMap<>();
        param.put(ScApi.PARAM_KEY_BODY, assemblyNormalBodyParam(bodyMap));
    }


}
