/*
 * Static helpers that send the CRM work-order requests. Each request method puts its own fields in
 * a map. crmAssemblyBodyParam then adds the signed-in CRM user's id, name and token, the organ id
 * when one is set, and the device block from getCommonParam, and serializes the result to JSON.
 * That JSON goes under the single form key "body" to QdHttpClientAPI.doPostRequest with the
 * method's endpoint constant, and the caller's callback receives the reply. Several methods return
 * early, sending nothing and never calling the callback, when required input is missing.
 */
package com.calsalia.property.crm.service;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.crm.bean.CrmEvaluationRequestBean;
import com.calsalia.property.crm.bean.CrmMaterialBean;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmRequest {
    /**
     * Builds a new map on every call with three device fields: Build.DEVICE, a fixed platform
     * label, and the app's version name read through the application context.
     */
    public static final Map<String,String> getCommonParam(){
        Map<String, String> params = null;

        String device = Build.DEVICE;
        String platform = "android-guanjia";
        String version = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext());

        params = new HashMap<>();
        params.put("qdDevice", device);
        params.put("qdPlatform", platform);
        params.put("qdVersion", version);

        return params;
    }

    /**
     * 在自定义参数中加入用户信息与设备信息等公共参数，并转为 JSON 请求体
     *
     * @param customParams 自定义参数，可为 null
     * @return JSON 字符串
     */
    protected static String crmAssemblyBodyParam(Map<String, Object> customParams){

        // The caller's map is filled in place rather than copied, so a map passed in comes back
        // holding the user fields too. A null argument gets a fresh map.
        Map<String, Object> params = customParams;

        if (params == null) {
            params = new HashMap<>();
        }

        // These puts overwrite any caller value under the same key. For example, evaluateJobNew
        // puts the bean's userId, and this line replaces it with the CRM user id before
        // serializing.
        params.put("userId", UserUtils.getInstance().getCrmUserId());
        params.put("userName", UserUtils.getInstance().getCrmUserBean().getLFUserName());
        params.put("userToken", UserUtils.getInstance().getCrmUserBean().getLFToken());

        String saassid = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        // organId is written only when the saas id is non-empty. When it is empty, a caller's
        // organId, such as the one from getEvaluationRuler or showHelper, is sent unchanged.
        if (!TextUtils.isEmpty(saassid)) {
            params.put("organId", saassid);
        }
        // The device map is nested, so it serializes as a JSON object under appDevice rather than
        // as flattened fields.
        params.put("appDevice", getCommonParam());

        // By default fastjson leaves out map entries whose value is null, so a field passed as
        // null is absent from the body rather than sent as null.
        return JSON.toJSONString(params);
    }

    /**
     * Posts only the job id, plus the common fields, to the job-detail endpoint; the reply goes
     * straight to the callback.
     */
    public static void getJobDetail(String jobId, HttpRequestCallBack callBack) {
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("jobId", jobId);

        Map<String, String> params = new HashMap<>();
        params.put("body", crmAssemblyBodyParam(customParams));

        QdHttpClientAPI.getInstance().doPostRequest(
                GlobleConstant.Crm.URL_GET_JOB_DETAILL, params, callBack);
    }

    /**
     * Same body as getJobDetail, sent to the execute endpoint instead.
     */
    public static void executeOrder(String jobId, HttpRequestCallBack callBack) {
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("jobId", jobId);

        Map<String, String> params = new HashMap<>();
        params.put("body", crmAssemblyBodyParam(customParams));

        QdHttpClientAPI.getInstance().doPostRequest(
                GlobleConstant.Crm.URL_SET_JOB_ZX, params, callBack);
    }

    /**
     * 接单
     *
     * @param jobId    工单ID
     * @param callBack 返回
     */
    public static void newgrabOrder(String jobId, HttpRequestCallBack callBack) {
        // Same single-field body as getJobDetail and executeOrder, sent to the grab endpoint.
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("jobId", jobId);

        Map<String, String> params = new HashMap<>();
        params.put("body", crmAssemblyBodyParam(customParams));

        QdHttpClientAPI.getInstance().doPostRequest(
                GlobleConstant.Crm.URL_SET_JOB_QD, params, callBack);
    }

    /**
     * Sends the job id with the two reason ids chosen for it. None of them is checked, so a null
     * id simply drops out of the JSON.
     */
    public static void changeReason(String jobId, String reason1Id, String reason2Id, HttpRequestCallBack callBack) {
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("jobId", jobId);
        customParams.put("reason1Id", reason1Id);
        customParams.put("reason2Id", reason2Id);

        Map<String, String> params = new HashMap<>();
        params.put("body", crmAssemblyBodyParam(customParams));
        QdHttpClientAPI.getInstance().doPostRequest(
                GlobleConstant.Crm.URL_SET_JOB_XG, params, callBack);
    }


    /**
     * The flag is boxed as an Integer and serializes as a JSON number. The text and the flag are
     * always put in the map, and the picture list only when it is non-null.
     */
    public static void evaluateJob(String jobId, String evaluate, int flag, List<AccessBean> picAccess, HttpRequestCallBack callBack) {
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("jobId", jobId);
        customParams.put("evalueateFlag", flag);
        customParams.put("evalueateText", evaluate);

        if(picAccess != null){
            customParams.put("evaluotherInfo", picAccess);
        }

        Map<String, String> params = new HashMap<>();
        params.put("body", crmAssemblyBodyParam(customParams));

        QdHttpClientAPI.getInstance().doPostRequest(
                GlobleConstant.Crm.URL_SET_JOB_PJ, params, callBack);
    }


    /**
     * A null bean returns with no request and no callback. Every field is copied exactly as the
     * bean returns it, and userId is then overwritten in crmAssemblyBodyParam.
     */
    public static void evaluateJobNew(CrmEvaluationRequestBean requestBean, HttpRequestCallBack callBack) {
        if (requestBean == null) {
            return;
        }

        Map<String, Object> customParams = new HashMap<>();
        customParams.put("organId", requestBean.getOrganId());

        customParams.put("jobId", requestBean.getJobId());

        customParams.put("userId", requestBean.getUserId());
        customParams.put("evalueateFlag", requestBean.getEvalueateFlag());

        customParams.put("evalueateText", requestBean.getEvalueateText());

        customParams.put("evaluotherInfo", requestBean.getEvaluotherInfo());

        customParams.put("dictIdList", requestBean.getDictIdList());

        Map<String, String> params = new HashMap<>();
        params.put("body", crmAssemblyBodyParam(customParams));

        QdHttpClientAPI.getInstance().doPostRequest(
                GlobleConstant.Crm.URL_SET_JOB_PJ_NEW, params, callBack);
    }


    /**
     * 获取客服评分规则
     *
     * @param organId  组织ID，为空时不请求
     */
    public static void getEvaluationRuler(String organId, HttpRequestCallBack callBack) {
        // A null or empty organId returns before any request, so the callback is never called and
        // the caller gets no reply at all.
        if (TextUtils.isEmpty(organId)) {
            return;
        }

        Map<String, Object> customParams = new HashMap<>();
        customParams.put("organId", organId);
        // dictCls is always sent as the number 2.
        customParams.put("dictCls", 2);

        Map<String, String> params = new HashMap<>();
        params.put("body", crmAssemblyBodyParam(customParams));

        QdHttpClientAPI.getInstance().doPostRequest(
                GlobleConstant.Crm.URL_EVALUATION_RULER, params, callBack);
    }



    /**
     * Passes null as the custom map, so the body carries only the common user and device fields.
     */
    public static void getCrmGongqu(HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("body", crmAssemblyBodyParam(null));
        QdHttpClientAPI.getInstance().doPostRequest(
                GlobleConstant.Crm.URL_GET_CREATEREPORT_ISONLY, params, callBack);
    }


    public static void getSearchMaterialData(CrmMaterialBean materialBean,HttpRequestCallBack callBack) {
        // A null bean sends nothing. The bean's org id goes out under the key regionId, not orgId.
        if(materialBean==null){
            return;
        }
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("regionId",materialBean.getOrgId());
        customParams.put("materialId",materialBean.getMaterialId());
        customParams.put("materialName",materialBean.getMaterialName());
        customParams.put("wareHouseId",materialBean.getWareHouseId());


        Map<String, String> params = new HashMap<>();
        params.put("body", crmAssemblyBodyParam(customParams));


        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_POST_SEARCH_MATERIAL, params, callBack);
    }



    public static void confirmMaterial(String  jobId,List<CrmMaterialBean> materialBeans,HttpRequestCallBack callBack) {
        // Needs both a non-empty list and a non-empty job id; otherwise nothing is sent and the
        // callback is not called.
        if (CollectionUtils.isEmpty(materialBeans) || TextUtils.isEmpty(jobId)) {
            return;
        }

        Map<String, Object> customParams = new HashMap<>();
        // fastjson serializes each bean from its getters, so every entry becomes a JSON object
        // inside the "list" array.
        customParams.put("list",materialBeans);
        customParams.put("jobId", jobId);

        Map<String, String> params = new HashMap<>();
        params.put("body", crmAssemblyBodyParam(customParams));


        QdHttpClientAPI.getInstance().doPostRequest(
                GlobleConstant.Crm.URL_POST_CONFIRM_MATERIAL, params, callBack);
    }

    /**
     * No argument is checked. A null id is left out of the JSON, and organId may be replaced by
     * the saas id in crmAssemblyBodyParam.
     */
    public static void showHelper(String orderTypeId,String orderTypeDetailId,String organId,HttpRequestCallBack callBack) {


        Map<String, Object> customParams = new HashMap<>();
        customParams.put("orderTypeId", orderTypeId);
        customParams.put("orderTypeDetailId", orderTypeDetailId);
        customParams.put("organId", organId);

        Map<String, String> params = new HashMap<>();
        params.put("body", crmAssemblyBodyParam(customParams));


        QdHttpClientAPI.getInstance().doPostRequest(
                GlobleConstant.Crm.URL_SET_JOB_OVER_SHOWHELPER, params, callBack);
    }

}
