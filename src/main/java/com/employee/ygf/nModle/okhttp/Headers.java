/*
 * Builds the header map that every OkhttpHelper request sends. It holds fixed protocol fields, the
 * stored access token and user id, a device code and the app and device build details.
 */
package com.employee.ygf.nModle.okhttp;

import android.os.Build;

import com.employee.ygf.SampleApplicationLike;
import com.employee.ygf.nModle.projectUtils.AppInfoUtils;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * http请求头封装
 */

public class Headers {

    /**
     * Returns a new mutable HashMap on each call, so a caller can add or change entries without
     * affecting other requests.
     */
    public static Map<String, String> getHeader(){
        Map<String, String> header= new HashMap<String, String>();
        header.put("Charset", "UTF-8");//HttpEntity编码
        header.put("Connection", "close");//短连接
        header.put("ajax","true");
        header.put("Content-Type", "application/x-javascript");

        // Both values are read again on each call and default to an empty string, so a logged-out
        // user sends empty accessToken and userid instead of leaving them out.
        header.put("accessToken", SharedPreferencesUtil.getStringData(AppUtil.getApplication(),"ACCESS_TOKEN",""));
        header.put("userid", SharedPreferencesUtil.getStringData(AppUtil.getApplication(),"userId",""));

        String uuid = DeviceUtils.getDeviceId(AppUtil.getApplication());
        // Example: a device id that is empty or contains "unknown" is replaced by the push device
        // token. The match is case-sensitive, so "UNKNOWN" is kept as it is.
        if(isUnKnownData(uuid)){
            uuid = SampleApplicationLike.UM_DEVICETOKEN;//设备标识无效时改用推送设备token
        }
        header.put("devicecode",uuid);

        header.put("appversion", AppInfoUtils.getVersionName(AppUtil.getApplication()));
        header.put("devicetype", "1");
        // The SDK level is sent as text, for example "29".
        header.put("systemversion",  "" + android.os.Build.VERSION.SDK_INT);
        header.put("devicemakers", Build.BRAND);
        header.put("devicemodel",  Build.MODEL);
        return header;
    }

    public static boolean isUnKnownData(String data) {
        if (StringUtils.isEmpty(data) || data.contains("unknown")) {
            return true;
        }
        return false;
    }

}
