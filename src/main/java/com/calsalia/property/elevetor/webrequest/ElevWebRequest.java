/*
 * Base for the elevator request services. It turns a caller's parameter map into the JSON string
 * that each subclass sends as the "body" form field. elevAssemblyBodyParam adds the signed-in
 * user's fields read from ElevUserUtils, the device description from assembleAppDevice, an appUser
 * object and the isApp flag, then serialises the map with fastjson.
 */
package com.calsalia.property.elevetor.webrequest;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 电梯web请求基类
 */
public class ElevWebRequest {
    protected static final String PARAM_KEY_BODY = "body";
    public static final String SAASID = "saasid";
    public static final String USERID = "userId";
    public static final String ORGANID = "organId";

    private static final String USERNAME = "userName";
    private static final String USERTOKEN = "userToken";
    public static final String ROLES = "roles";


    /**
     * Describes the running app to the server. Device model and OS release come from
     * android.os.Build, the version name is read through the application context, and the platform
     * and app name are fixed strings.
     */
    protected HashMap<String, Object> assembleAppDevice() {
        String name = Build.DEVICE;

        String version = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext());

        String osVersion = Build.VERSION.RELEASE;

        HashMap<String, Object> appDevice = new HashMap<>();
        appDevice.put("qdDevice", name);
        appDevice.put("qdPlatform", "android-guanjia");
        appDevice.put("qdVersion", version);
        appDevice.put("OSVersion", osVersion);
        appDevice.put("qdAppName", "guanjia");
        return appDevice;
    }


    /**
     * 电梯组装body参数
     *
     * @param param
     * @return
     */
    protected String elevAssemblyBodyParam(Map<String, Object> param) {


        HashMap<String, Object> appDevice = assembleAppDevice();


        // A null map is replaced by a new one; otherwise the caller's own map receives every key
        // added below.
        if (param == null) {
            param = new HashMap<>();
        }

        String userId = ElevUserUtils.getEvUserId();
        // A userId the caller already set wins. The stored id is added only when the map has none
        // and the stored value is non-empty, while userName, organId and userToken below overwrite
        // any caller value.
        if (param.get(USERID) == null && !TextUtils.isEmpty(userId)) {
            param.put(USERID, userId);
        }

        // 新增了用户名基本信息
        if (!TextUtils.isEmpty(ElevUserUtils.getEvUserName())) {
            param.put(USERNAME, ElevUserUtils.getEvUserName());
        }

        if (!TextUtils.isEmpty(ElevUserUtils.getEvOrginId())) {
            param.put(ORGANID, ElevUserUtils.getEvOrginId());
        }

        String userToken = ElevUserUtils.getEvUserToken();
        if (!TextUtils.isEmpty(userToken)) {
            param.put(USERTOKEN, userToken);
        }

        // 加入 app 设备信息
        param.put("appDevice", appDevice);

        // 加入用户信息
        HashMap<String, Object> appUser = new HashMap<>();
        // The nested appUser gets the stored id as read, even when it was empty and so skipped
        // above.
        appUser.put("userId", userId);
        param.put("appUser", appUser);

        //电梯参数
        param.put("isApp", 2);

        return JSON.toJSONString(param);
    }


}
