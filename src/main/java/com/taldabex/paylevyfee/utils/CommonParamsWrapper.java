/*
 * Builds JSON request bodies that carry the caller's parameters plus two nested maps: appDevice
 * from getDeviceMap and appUser from getUserMap. assembleBodyRequestParams works on a generic map.
 * assemblyBodyParam copies string parameters into a TreeMap, so the keys serialise in sorted
 * order.
 */
package com.taldabex.paylevyfee.utils;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class CommonParamsWrapper {

    public static final String PARAM_KEY_BODY = "body";

    public static String assembleBodyRequestParams(Map<String, Object> map) {
        // A null map is replaced, so callers can send only the common fields. A non-null map is
        // modified in place and keeps the added keys after the call.
        if (map == null) {
            map = new HashMap<>();
        }

        map.put("appDevice", getDeviceMap());
        map.put("appUser", getUserMap());

        return JSON.toJSONString(map);
    }
    /**
     * 组装help body 参数
     */
    public static String assemblyBodyParam(TreeMap<String, String> params) {
        TreeMap<String, Object> objectTreeMap = new TreeMap<>();
        // Caller keys go in first, so a caller key named appDevice or appUser is overwritten by
        // the common maps.
        objectTreeMap.putAll(params);
        objectTreeMap.put("appDevice", getDeviceMap());
        objectTreeMap.put("appUser", getUserMap());
        return JSON.toJSONString(objectTreeMap);
    }

    /**
     * 获取设备信息
     */
    public static final Map<String, String> getDeviceMap() {

        Map<String, String> commonParams = new HashMap<>();
        String model = Build.MODEL;
        String sysVersion = Build.VERSION.RELEASE;

        String uuid = Build.SERIAL;

        String appVersion = PackageUtil.getVersionName(ApplicationUtil.getContext());

        commonParams.put("qdDevice", model);
        //设备的唯一ID
        commonParams.put("deviceId", uuid);
        //手机操作系统包括（Android和iOS分别用：android和ios表示
        commonParams.put("qdPlatform", "android");
        commonParams.put("qdAppName", "guanjia");
        commonParams.put("qdVersion", appVersion);
        commonParams.put("OSVersion", sysVersion);

        return commonParams;
    }

    public static final Map<String, String> getUserMap() {

        Map<String, String> params = new HashMap<>();
        // Both keys take the same user id and are omitted when it is empty, which leaves an empty
        // appUser map.
        if (!TextUtils.isEmpty(UserInfoUtils.getInstance().getId())) {
            params.put("curMemberId", UserInfoUtils.getInstance().getId());
        }
        if (!TextUtils.isEmpty(UserInfoUtils.getInstance().getId())) {
            params.put("thirdId", UserInfoUtils.getInstance().getId());
        }
        return params;
    }
}
