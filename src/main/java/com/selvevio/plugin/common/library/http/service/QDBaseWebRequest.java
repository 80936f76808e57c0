package com.selvevio.plugin.common.library.http.service;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.user.CommonUserUtils;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求体封装: the "body" form parameter as JSON with the caller's fields and "appDevice".
 */
public class QDBaseWebRequest {

    public static final String PARAM_KEY_BODY = "body";

    /**
     * {"body": "{\"appDevice\":{...}}"} with no user fields.
     */
    public Map<String, String> getDefaultAssemblyBodyParam() {
        Map<String, String> param = new HashMap<String, String>();
        param.put(PARAM_KEY_BODY, assemblyBodyParam(new HashMap<String, Object>()));
        return param;
    }

    protected String assemblyBodyParam(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put("appDevice", getDeviceMap());
        return JSON.toJSONString(params);
    }

    private static Map<String, String> getDeviceMap() {
        Map<String, String> appDevice = new HashMap<String, String>();
        appDevice.put("qdDevice", Build.DEVICE);
        appDevice.put("qdPlatform", "android-guanjia");
        appDevice.put("qdVersion", PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext()));
        return appDevice;
    }

    /**
     * 新品质请求体: the caller's fields, the quality user's organId when known, and "appDevice".
     * The caller's map is filled in place.
     */
    public static String newQualityAssemblyBodyParam(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        String organId = CommonUserUtils.getQmOrganId();
        if (!TextUtils.isEmpty(organId)) {
            params.put("organId", organId);
        }
        params.put("appDevice", getDeviceMap());
        return JSON.toJSONString(params);
    }
}
