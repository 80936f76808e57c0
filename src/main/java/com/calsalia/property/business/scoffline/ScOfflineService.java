/*
 * Turns a problem report or a point record into the form posted to the server. The record's fields
 * go into a map that assembleTypeRequestParams serializes to a JSON string, which is nested as
 * "myParam" next to "sourceSystem" "1". newScAssemblyBodyParam adds device and user maps,
 * serializes the whole, and the result is sent as the single form field "body". The caller's
 * callback is passed straight to the HTTP client, so success and failure handling stay with the
 * caller.
 */
package com.calsalia.property.business.scoffline;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.utils.CrmUserUtils;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.offline.bean.PointRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ScReportRequestBean;
import com.selvevio.plugin.common.library.user.CommonUserUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

public class ScOfflineService {

    /**
     * 问题提交
     *
     * @param requestBean 请求bean
     */
    public static void sumitProblem(ScReportRequestBean requestBean, HttpRequestCallBack callBack) {
        // Null values, such as an absent description, are left out of the JSON by fastjson's
        // default settings, so those keys do not appear in the request.
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", requestBean.getTaskId());
        map.put("createUserId", requestBean.getCreateUserId());
        map.put("imgList", requestBean.getImgList());
        map.put("problemLabelIdList", requestBean.getProblemLabelIdList());
        map.put("taskPointId", requestBean.getTaskPointId());
        map.put("problemCreateTime", requestBean.getProblemCreateTime());
        map.put("problemTypeId", requestBean.getProblemTypeId());
        map.put("description", requestBean.getDescription());
        map.put("auxiliaryUserList", requestBean.getAuxiliaryUserList());

        Map<String, Object> paramParentMap = new HashMap<>();
        // myParam holds a JSON string rather than an object, so the body is encoded twice, in the
        // shape
        // {"myParam":"{\"taskId\":...}","sourceSystem":"1","appDevice":{...},"appUser":{...}}.
        paramParentMap.put("myParam", assembleTypeRequestParams(map));
        paramParentMap.put("sourceSystem", "1");

        Map<String, String> bodyParam = new HashMap<>();
        bodyParam.put("body", newScAssemblyBodyParam(paramParentMap));

        QdHttpClientAPI.getInstance().doScPostRequest(GlobleConstant.Sc.URL_SUBMIT_PROBLEM_RECORD, bodyParam, callBack);
    }

    /**
     * 点位合格
     */
    public static void sumitPoint(PointRequestBean requestBean, HttpRequestCallBack callBack) {
        // Uses the same envelope as sumitProblem; the point form carries signType, arrival and
        // finish times and the updating user in place of problem labels and type.
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", requestBean.getTaskId());
        map.put("signType", requestBean.getSignType());
        map.put("updateUserId", requestBean.getUpdateUserId());
        map.put("imgList", requestBean.getImgList());
        map.put("taskPointId", requestBean.getTaskPointId());
        map.put("description", requestBean.getDescription());
        map.put("arrivalTime", requestBean.getArrivalTime());
        map.put("finishTime", requestBean.getFinishTime());
        map.put("auxiliaryUserList", requestBean.getAuxiliaryUserList());

        Map<String, Object> paramParentMap = new HashMap<>();
        paramParentMap.put("myParam", assembleTypeRequestParams(map));
        paramParentMap.put("sourceSystem", "1");

        Map<String, String> bodyParam = new HashMap<>();
        bodyParam.put("body", newScAssemblyBodyParam(paramParentMap));

        QdHttpClientAPI.getInstance().doScPostRequest(GlobleConstant.Sc.URL_TASK_FINISH_POINT, bodyParam, callBack);

    }

    /**
     * 组装请求类型参数
     *
     * @return String
     */
    public static String assembleTypeRequestParams(Map<String, Object> map) {
        // A null map serializes to the string "{}".
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        map.putAll(map);

        String jsonString = JSON.toJSONString(map);
        return jsonString;

    }

    /**
     * 组装body参数
     *
     * @return String
     */
    public static String newScAssemblyBodyParam(Map<String, Object> map) {
        // Adds appDevice (device name, a fixed platform tag and the app version) and appUser
        // (login phone and organization id) to the given map, changing it in place, and returns
        // the whole map as JSON. A null map yields just those two entries.
        String device = Build.DEVICE;
        String version = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getApplicationContext());
        //添加设备信息
        Map<String, String> deviceMap = new HashMap<>();
        deviceMap.put("qdDevice", device);
        deviceMap.put("qdPlatform", "android-guanjia");
        deviceMap.put("qdVersion", version);
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("appDevice", deviceMap);
        //添加用户信息
        Map<String, String> userMap = new HashMap<>();
        userMap.put("userID", CrmUserUtils.getLoginPhone());
        userMap.put("organId", CommonUserUtils.getScOrganId());
        map.put("appUser", userMap);

        String jsonString = JSON.toJSONString(map);
        return jsonString;
    }
}
