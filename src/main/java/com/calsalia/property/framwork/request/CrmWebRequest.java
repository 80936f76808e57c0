/*
 * Builds CRM requests: createReport collects the report fields into a map, assemblyBodyParam adds
 * device data plus the user id, name, token and organ id from UserUtils and turns the map into one
 * JSON string, and that string is posted as the single value under body. One shared instance is
 * created on the first getInstance call.
 */
package com.calsalia.property.framwork.request;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

public class CrmWebRequest {

    /** 添加客户段统一的内容 */
    public static final String PARAM_KEY_BODY = "body";

    /** 此请求的 manager 类 单例 */
    private static CrmWebRequest instance;


    public CrmWebRequest() {

    }

    public static CrmWebRequest getInstance() {
        if (instance == null) {
            synchronized (CrmWebRequest.class) {
                instance = new CrmWebRequest();
            }
        }
        return instance;
    }

    /*****************************************************
     * 公共参数
     *****************************************************/

    public static final String ROLES = "roles";
    public static final String USERID = "userId";
    public static final String USERNAME = "userName";
    public static final String USERTOKEN = "userToken";
    public static final String ORGANID = "organId";


    /**
     * 上报
     * @param bean
     * @param httpCallBack
     */
    public void createReport(CrmCreateReportParamBean bean, HttpRequestCallBack httpCallBack) {
        Map<String, Object> params = new HashMap<>();
        //报事房产info
        params.put("reportInfo", bean.getReportInfo());
        //问题类型
        params.put("reportType", bean.getReportType());
        //问题描述
        params.put("reportDetail", bean.getReportDetail());
        //期望维修时间
        params.put("orderTime", bean.getOrderTime());
        //自定义字段
        params.put("customize", bean.getCustomize());

        Map<String, String> queryMap = new HashMap<>();
        // The server receives all parameters as one JSON text under the key body, not as separate
        // fields.
        queryMap.put(PARAM_KEY_BODY, assemblyBodyParam(params));

        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_CREATEREPORT, queryMap, httpCallBack);
    }


    /**
     * 组装参数
     *
     * @param paramHashMap
     * @return
     */
    private String assemblyBodyParam(Map<String, Object> paramHashMap) {
        // A null map is replaced, so callers without parameters still send device and user data.
        if (null == paramHashMap) {
            paramHashMap = new HashMap<String, Object>();
        }

        // 客户端信息
        Map<String, String> appDeviceMap = new HashMap<String, String>();
        String deviceModel = Build.DEVICE;
        String versionName = PackageUtil.getVersionName(BaseApplication.getApplication());
        appDeviceMap.put("qdDevice", deviceModel);
        // The platform is a fixed label, the device field is Build.DEVICE, and the version name is
        // read from the application package.
        appDeviceMap.put("qdPlatform", "android-guanjia");
        appDeviceMap.put("qdVersion", versionName);
        paramHashMap.put("appDevice", appDeviceMap);

        // userId
        String userId = UserUtils.getInstance().getCrmUserId();
        // A userId already set by the caller is kept; the CRM user id only fills in a missing one.
        if (paramHashMap.get(USERID) == null && !TextUtils.isEmpty(userId)) {
            paramHashMap.put(USERID, userId);
        }

        // user
        String userName = UserUtils.getInstance().getCrmUserBean().getLFUserName();
        // The name and token overwrite any values the caller put under the same keys.
        if (!TextUtils.isEmpty(userName)) {
            paramHashMap.put(USERNAME, userName);
        }

        // token
        String token = UserUtils.getInstance().getCrmUserBean().getLFToken();
        if (!TextUtils.isEmpty(token)) {
            paramHashMap.put(USERTOKEN, token);
        }

        // saas
        String saasid = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        if (!TextUtils.isEmpty(saasid)) {
            paramHashMap.put(ORGANID, saasid);
        } else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(token)){
            // With no saas id but both a name and a token, userId is set to null; fastjson leaves
            // null map values out by default, so the body then carries no userId.
            paramHashMap.put(USERID, null);
        }

        return JSON.toJSONString(paramHashMap);
    }

}
