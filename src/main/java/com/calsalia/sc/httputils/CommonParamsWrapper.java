/*
 * Turns request parameters into fastjson JSON strings for HTTP calls. Each assemble method copies
 * the caller's entries into a fresh map, so the caller's map is left unchanged. Two of them also
 * add "appDevice" and "appUser" entries, built by getDeviceMap and getUserMap, before serializing.
 * Those entries are put after the caller's, so they replace any caller keys with the same names.
 */
package com.calsalia.sc.httputils;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.calsalia.sc.utils.NewStringUtils;
import com.calsalia.sc.utils.ScUserUtils;
import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 公共参数相关封装类
 */
public class CommonParamsWrapper {
    public static final String PARAM_KEY_BODY = "body";

    /**
     * 组装body公参请求
     */
    public static String assembleBodyRequestParams(Map<String, Object> paramsMap) {
        Map<String, Object> bodyParamsMap = new HashMap<>();

        //把用户指定的参数也放入body中
        if (paramsMap != null) {
            bodyParamsMap.putAll(paramsMap);
        }

        //加入基础属性
        bodyParamsMap.put("appDevice", getDeviceMap());
        bodyParamsMap.put("appUser", getUserMap());

        return JSON.toJSONString(bodyParamsMap);
    }

    /**
     * 组装字段公参Type请求
     */
    public static String assembleTypeRequestParams(Map<String, ?> paramsMap) {
        Map<String, Object> bodyParamsMap = new HashMap<>();

        //把用户指定的参数也放入body中
        if (paramsMap != null) {
            bodyParamsMap.putAll(paramsMap);
        }

        // With a null input this serializes an empty map, giving "{}".
        return JSON.toJSONString(bodyParamsMap);
    }

    /**
     * 组装带基础属性的有序body参数
     */
    public static String assemblyBodyParam(TreeMap<String, String> paramsMap) {
        // A TreeMap keeps the entries ordered by key, unlike the HashMap used by the other two
        // methods.
        TreeMap<String, Object> commonParams = new TreeMap<>();

        //把用户指定的参数也放入body中
        commonParams.putAll(paramsMap);

        //加入基础属性
        commonParams.put("appDevice", getDeviceMap());
        commonParams.put("appUser", getUserMap());

        return JSON.toJSONString(commonParams);
    }

    /**
     * 填充机型相关信息
     */
    public final static Map<String, String> getDeviceMap() {
        String qdDevice = android.os.Build.DEVICE;
        String appOSVersion = android.os.Build.VERSION.RELEASE;
        String appIMEI = android.os.Build.SERIAL;
        String appVersion = PackageUtil.getVersionName(ApplicationUtil.getContext());

        // Only three of the values read above go into the map.
        Map<String, String> deviceMap = new HashMap<>();
        deviceMap.put("qdDevice", qdDevice);//手机/机器标识
        deviceMap.put("qdPlatform", "android-guanjia");//这里写死
        deviceMap.put("qdVersion", appVersion);//客户端版本号

        return deviceMap;
    }

    /**
     * 填充用户相关信息
     */
    public final static Map<String, String> getUserMap() {
        Map<String, String> userMap = new HashMap<>();
        // Empty or missing ids leave their key out, so with no logged-in user this yields an empty
        // map that serializes as "appUser":{}.
        if (!NewStringUtils.isEmpty(ScUserUtils.getInstance().getUserId())) {
            userMap.put("userID", ScUserUtils.getInstance().getUserId());
        }
        if (!NewStringUtils.isEmpty(ScUserUtils.getInstance().getOrganId())) {
            userMap.put("organId", ScUserUtils.getInstance().getOrganId());
        }
        return userMap;
    }
}
