/*
 * Builds the JSON-ready maps for CRM work-order requests. Each map holds the list filters plus the
 * shared user, organisation and device fields. crmAssemblyMapParam is the common last step: it
 * takes a filter map, adds the login identity from UserUtils and the device attributes, and
 * returns that same map. The other builders fill filter keys named by JobListService.ParamKey and
 * then hand off to it, either one request at a time or for a whole list of JobRequest objects.
 */
package com.calsalia.property.business.joblist.webrequest;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.calsalia.property.crm.bean.JobRequest;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobRequestService {
    public final static String ORGANID = "organId";
    public final static String USERID_CRM = "userId";
    private final static String USERNAME_CRM = "userName";
    private final static String USERTOKEN = "userToken";
    /**
     * Static sort rule read only by the builders in this class; it is independent of
     * JobListService.orderbyrule, so setting one does not change the other.
     */
    public static int orderbyrule = 1;

    /**
     * Produces one map per JobRequest, in list order, by calling crmJobRequestModelJsonMap. The
     * list must be non-null because its size is read directly; JobListService calls this only
     * after checking the list is not empty.
     */
    public static List<Map> AssemblyListJobRequestJson(List<JobRequest> jobRequestList) {
        List<Map> jobRequestMap = new ArrayList<>();
        int size = jobRequestList.size();
        for (int i = 0; i < size; i++) {
            JobRequest mJobRequest = jobRequestList.get(i);
            jobRequestMap.add(crmJobRequestModelJsonMap(mJobRequest.getTypeIndex(), mJobRequest.getPagenuber(), mJobRequest.getSearchBox(), mJobRequest.getmParamsBean(), mJobRequest.getDefaultFlag(), mJobRequest.getTabName()));
        }
        return jobRequestMap;
    }

    /**
     * json串拼接(工单请求相关)
     */
    protected String crmJobRequestModelJsonStr(Integer typeIndex, Integer pageNo, String searchBox, ScreenParamsBean.ParamsBean mParamsBean,
                                               int defaultFlag, String tabName) {
        // Same keys as crmJobRequestModelJsonMap, but mParamsBean must be non-null here, and the
        // result is returned already serialized to a JSON string.
        Map<String, Object> param = new HashMap<>();
        param.put(JobListService.ParamKey.typeIndex, typeIndex);
        param.put(JobListService.ParamKey.myJobState, mParamsBean.getJobstate());
        param.put(JobListService.ParamKey.pageNo, pageNo);
        param.put(JobListService.ParamKey.searchBox, searchBox);
        param.put(JobListService.ParamKey.pluginVersion, "");
        param.put(JobListService.ParamKey.pageSize, 10);
        param.put(JobListService.ParamKey.orderByRule, orderbyrule);
        param.put(JobListService.ParamKey.communityId, mParamsBean.getCommunity());
        param.put(JobListService.ParamKey.buildId, mParamsBean.getBuildid());
        param.put(JobListService.ParamKey.roomId, mParamsBean.getRoomid());
        param.put(JobListService.ParamKey.reason1Id, mParamsBean.getReasoneid());
        param.put(JobListService.ParamKey.defaultFlag, defaultFlag);
        param.put(JobListService.ParamKey.tabName, tabName);
        return JSON.toJSONString(crmAssemblyMapParam(param));
    }

    protected static Map crmJobRequestModelJsonMap(Integer typeIndex, Integer pageNo, String searchBox, ScreenParamsBean.ParamsBean mParamsBean,
                                                   int defaultFlag, String tabName) {
        Map param = new HashMap<>();
        // With a null filter bean the map stays empty and crmAssemblyMapParam is skipped, so that
        // entry carries neither filters nor user and device fields.
        if (mParamsBean != null) {
            param.put(JobListService.ParamKey.typeIndex, typeIndex);
            param.put(JobListService.ParamKey.myJobState, mParamsBean.getJobstate());
            param.put(JobListService.ParamKey.pageNo, pageNo);
            param.put(JobListService.ParamKey.searchBox, searchBox);
            param.put(JobListService.ParamKey.pluginVersion, "");
            param.put(JobListService.ParamKey.pageSize, 10);
            param.put(JobListService.ParamKey.orderByRule, orderbyrule);
            param.put(JobListService.ParamKey.communityId, mParamsBean.getCommunity());
            param.put(JobListService.ParamKey.buildId, mParamsBean.getBuildid());
            param.put(JobListService.ParamKey.roomId, mParamsBean.getRoomid());
            param.put(JobListService.ParamKey.reason1Id, mParamsBean.getReasoneid());
            param.put(JobListService.ParamKey.defaultFlag, defaultFlag);
            param.put(JobListService.ParamKey.tabName, tabName);
            param = crmAssemblyMapParam(param);
        }
        return param;
    }

    /**
     * Mutates and returns the map it is given, or a new map when given null, so callers get back
     * the same instance with the identity and device fields added.
     */
    public static Map crmAssemblyMapParam(Map<String, Object> param) {
        String phoneName = Build.DEVICE;//手机名称
        String version = PackageUtil.getVersionName(BaseApplication.getApplication());
        Map<String, String> appAttributions = new HashMap<>();
        appAttributions.put("qdDevice", phoneName);
        appAttributions.put("qdPlatform", "android-guanjia");
        appAttributions.put("qdVersion", version);
        //请求对应json配置
        if (param == null) {
            param = new HashMap<>();
        }
        String userId = UserUtils.getInstance().getCrmUserId();
        // A userId already present in the map is kept; the stored CRM user id is added only when
        // the key is absent and the id is non-empty.
        if (param.get(USERID_CRM) == null && !TextUtils.isEmpty(userId)) {
            param.put(USERID_CRM, userId);
        }
        // The user bean and the saas bean are dereferenced directly, so UserUtils must return
        // non-null beans. A non-empty name or token overwrites any caller value.
        String lfUserName = UserUtils.getInstance().getCrmUserBean().getLFUserName();
        if (!TextUtils.isEmpty(lfUserName)) {
            param.put(USERNAME_CRM, lfUserName);
        }
        String userToken = UserUtils.getInstance().getCrmUserBean().getLFToken();
        if (!TextUtils.isEmpty(userToken)) {
            param.put(USERTOKEN, userToken);
        }
        String saasId = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        if (!TextUtils.isEmpty(saasId)) {
            param.put(ORGANID, saasId);
        } else if (!TextUtils.isEmpty(lfUserName) && !TextUtils.isEmpty(userToken)) {
            param.put(USERID_CRM, null);
        }
        // appDevice is a nested map: Build.DEVICE, the fixed platform tag "android-guanjia", and
        // the app's version name from PackageUtil.
        param.put("appDevice", appAttributions);
        return param;
    }
}
