/*
 * Sends the elevator login request for one user id, with the body built from userId, password and
 * token keys, where only userId carries the caller's value. It has no getInstance, unlike its
 * sibling request classes, so callers create it directly.
 */
package com.calsalia.property.elevetor.webrequest;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class EvLoginRequest extends ElevWebRequest {

    /**
     * 登陆接口
     *
     * @param userId
     * @param callBack
     */
    public void login(String userId, HttpRequestCallBack callBack) {
        // All three keys are always put in the map, whatever userId is.
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("userId", userId);
        requestParam.put("password", "");
        requestParam.put("token", "");

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", elevAssemblyBodyParam(requestParam));
        // The report call runs before the POST, independent of how the request then ends.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_EV_LOGIN, "登录", ReportBusinessType.ELEV.name());
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_EV_LOGIN, requestMap, callBack);

    }
}
