/*
 * Builds and sends the punch module's three POST requests: baseline punch info, punch records for
 * a time range, and a clock-in. Each method fills a map of fields, newAssemblyBodyParam adds the
 * encrypted user phone and a device block and serializes the map to JSON, and that JSON string is
 * posted as the single form field named by PARAM_KEY_BODY through the QdHttpClientAPI singleton.
 * Endpoint paths are read from PunchApi at call time, so they carry whatever prefix was applied to
 * them.
 */
package com.calsalia.punching.request;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.punching.constant.PunchConstant;
import com.calsalia.punching.service.PunchApi;
import com.calsalia.punching.service.QdHttpClientAPI;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.secure.utils.PhoneEncryUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desciption : 请求体拼接.并发出请求
 */

public class PunchRequest extends QDBaseWebRequest {
    /**
     * Device block sent inside every request body under appDevice; the platform value is fixed and
     * the version name is read from the host context.
     */
    public static final Map<String, String> getCommonParam() {
        String device = Build.DEVICE;
        String versionName = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext());
        Map<String, String> developParam = new HashMap<>();

        developParam.put("qdDevice", device);
        developParam.put("qdPlatform", "android-guanjia");
        developParam.put("qdVersion", versionName);
        return developParam;
    }

    /**
     * A null map is replaced with an empty one; otherwise the caller's map is modified in place,
     * so userId and appDevice overwrite any caller keys of the same name.
     */
    protected static String newAssemblyBodyParam(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }

        // userId is left out of the body entirely when no mobile number is stored, rather than
        // sent empty.
        String mobile = UserInfoUtils.getInstance().getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            map.put("userId", PhoneEncryUtil.encrypPhone(mobile));
        }

        map.put("appDevice", getCommonParam());

        return JSON.toJSONString(map);
    }

    public static void login(HttpRequestCallBack callBack) {
        // Records a tracking point before the request; the body then carries only userId and
        // appDevice.
        LuacUtils.ins().doBuryPointRequest(PunchApi.URL_GET_CHECK_INFO, "获取基准打卡信息", ReportBusinessType.PUNCHING.name());
        Map<String, Object> params = new HashMap<>();
        Map<String, String> body = new HashMap<>();
        body.put(PunchConstant.PARAM_KEY_BODY, PunchRequest.newAssemblyBodyParam(params));
        QdHttpClientAPI.getInstance().doPostRequest(PunchApi.URL_GET_CHECK_INFO, body, callBack);
    }

    /**
     * 获取打卡记录
     *
     * @param monthFirstTime 开始时间
     * @param monthLastTime  结束时间
     * @param callBack       回调
     */
    public static void getPunchRecord(String monthFirstTime, String monthLastTime, HttpRequestCallBack callBack) {
        LuacUtils.ins().doBuryPointRequest(PunchApi.URL_GET_CHECK_LIST, "打卡记录", ReportBusinessType.PUNCHING.name());
        Map<String, Object> params = new HashMap<>();
        params.put("startTime", monthFirstTime);
        params.put("endTime", monthLastTime);
        Map<String, String> body = new HashMap<>();
        body.put(PunchConstant.PARAM_KEY_BODY, PunchRequest.newAssemblyBodyParam(params));
        QdHttpClientAPI.getInstance().doPostRequest(PunchApi.URL_GET_CHECK_LIST, body, callBack);
    }

    /**
     * 上下班打卡
     *
     * @param timeId    打卡id
     * @param loName    位置名称
     * @param range     打卡范围
     * @param tarLat    基地位置纬度
     * @param tarLong   基地位置经度
     * @param latitude  当前位置纬度
     * @param longitude 当前位置经度
     * @param callBack  回调
     */
    public static void punch(String timeId, String loName, String range, String tarLat, String tarLong, String latitude, String longitude, HttpRequestCallBack callBack) {
        // Unlike the other two requests no tracking point is recorded; coordinates and range are
        // passed through as the caller's strings.
        Map<String, Object> params = new HashMap<>();
        params.put("timeId", timeId);
        params.put("loName", loName);
        params.put("range", range);
        params.put("tarLat", tarLat);
        params.put("tarLong", tarLong);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        Map<String, String> body = new HashMap<>();
        body.put(PunchConstant.PARAM_KEY_BODY, PunchRequest.newAssemblyBodyParam(params));
        QdHttpClientAPI.getInstance().doPostRequest(PunchApi.URL_PUNCH, body, callBack);
    }
}
