/*
 * Sends the CRM work-order list request to the server. Each getJobList overload first maps the tab
 * index to a report label and records it against the list URL. It then builds a parameter map from
 * the arguments, the filter bean and fixed paging values, and wraps it as the "body" form field.
 * Finally it posts to the same URL through the shared QdHttpClientAPI instance, and the result
 * arrives on the caller's callback. The sort rule is read from a static field shared by every
 * caller.
 */
package com.calsalia.property.business.joblist.webrequest;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.calsalia.property.crm.bean.JobRequest;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工单相关请求接口定义
 *
 */
public class     JobListService extends QDBaseWebRequest {


    //工单列表筛选栏key值
    public static class ParamKey {
        //筛选TAB
        public final static String typeIndex = "typeIndex";
        //我的工单
        public final static String myJobState = "myJobState";
        //分页
        public final static String pageNo = "pageNo";
        //搜索框
        public final static String searchBox = "searchBox";
        //插件版本
        public final static String pluginVersion = "pluginVersion";
        //每页大数量
        public final static String pageSize = "pageSize";
        //排序规则
        public final static String orderByRule = "orderByRule";
        //小区
        public final static String communityId = "communityId";
        //工单筛选
        //楼栋
        public final static String buildId = "buildId";
        //房间
        public final static String roomId = "roomId";
        //大类
        public final static String reason1Id = "reason1Id";
        /**
         * defaultFlag and jobRequest are sent only by the seven-argument getJobList; tabName is
         * written by JobRequestService when it builds per-request maps.
         */
        public final static String defaultFlag = "defaultFlag";
        public final static String tabName = "tabName";
        public final static String jobRequest = "jobRequest";
    }

    // 工单列表筛选栏参数值
    public static int myjobstate = 1;
    /**
     * Static and shared across all instances: both getJobList overloads send this value as
     * orderByRule, so changing it affects every later list request; JobRequestService reads its
     * own separate orderbyrule instead.
     */
    public static int orderbyrule = 1;
    public static String community = "";
    public static String buildid = "";
    public static String roomid = "";
    public static String reasoneid = "";

    /**
     * 工单管理列表接口
     *
     * @param typeIndex //工单筛选状态(待分派2,已超时3,已接单4,处理中5,已完成6,待评价7,其余为所有)
     * @param callBack  回调
     */

    public void getJobList(Integer typeIndex,
                           Integer pageNo, String searchBox, ScreenParamsBean.ParamsBean mParamsBean,
                           HttpRequestCallBack callBack) {
        // typeIndex is unboxed by the switch, so it must be non-null; indexes 2 to 7 pick a status
        // label, and any other value keeps the "all" label, e.g. typeIndex 4 gives "工单-已接单" while
        // 1 or 9 stays "工单-所有".
        String tab = "工单-所有";
        switch (typeIndex) {
            case 2:
                tab = "工单-待分派";
                break;
            case 3:
                tab = "工单-已超时";
                break;
            case 4:
                tab = "工单-已接单";
                break;
            case 5:
                tab = "工单-处理中";
                break;
            case 6:
                tab = "工单-已完成";
                break;
            case 7:
                tab = "工单-待评价";
                break;
            default:
                break;
        }
        // The label is reported before the request is built, so a report is recorded even if
        // building the parameters then fails, for example on a null mParamsBean.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_JOB_LIST, tab, ReportBusinessType.CRM.name());
        Map<String, Object> param = new HashMap<>();
        param.put(ParamKey.typeIndex, typeIndex);
        param.put(ParamKey.myJobState, mParamsBean.getJobstate());
        param.put(ParamKey.pageNo, pageNo);
        param.put(ParamKey.searchBox, searchBox);
        // pluginVersion is always sent empty, and the page size is fixed at 10, so pageNo 3 asks
        // for items 21 to 30.
        param.put(ParamKey.pluginVersion, "");
        param.put(ParamKey.pageSize, 10);
        param.put(ParamKey.orderByRule, orderbyrule);
        param.put(ParamKey.communityId, mParamsBean.getCommunity());
        param.put(ParamKey.buildId, mParamsBean.getBuildid());
        param.put(ParamKey.roomId, mParamsBean.getRoomid());
        param.put(ParamKey.reason1Id, mParamsBean.getReasoneid());
        Map<String, String> params = new HashMap<>();
        // Everything except the callback is serialized into the single "body" form field by the
        // inherited crmAssemblyBodyParam.
        params.put("body", crmAssemblyBodyParam(param));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_JOB_LIST, params, callBack);
    }

    /**
     * Same label, report and parameters as the five-argument overload, plus defaultFlag. It can
     * also carry a list of extra job requests, and it builds the body itself with fastjson instead
     * of crmAssemblyBodyParam.
     */
    public void getJobList(Integer typeIndex,
                           Integer pageNo, String searchBox, ScreenParamsBean.ParamsBean mParamsBean,
                           int defaultFlag, List<JobRequest> jobRequestList, HttpRequestCallBack callBack) {
        String tab = "工单-所有";
        switch (typeIndex) {
            case 2:
                tab = "工单-待分派";
                break;
            case 3:
                tab = "工单-已超时";
                break;
            case 4:
                tab = "工单-已接单";
                break;
            case 5:
                tab = "工单-处理中";
                break;
            case 6:
                tab = "工单-已完成";
                break;
            case 7:
                tab = "工单-待评价";
                break;
            default:
                break;
        }
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_JOB_LIST, tab, ReportBusinessType.CRM.name());
        Map<String, Object> param = new HashMap<>();
        param.put(ParamKey.typeIndex, typeIndex);
        param.put(ParamKey.myJobState, mParamsBean.getJobstate());
        param.put(ParamKey.pageNo, pageNo);
        param.put(ParamKey.searchBox, searchBox);
        param.put(ParamKey.pluginVersion, "");
        param.put(ParamKey.pageSize, 10);
        param.put(ParamKey.orderByRule, orderbyrule);
        param.put(ParamKey.communityId, mParamsBean.getCommunity());
        param.put(ParamKey.buildId, mParamsBean.getBuildid());
        param.put(ParamKey.roomId, mParamsBean.getRoomid());
        param.put(ParamKey.reason1Id, mParamsBean.getReasoneid());
        param.put(ParamKey.defaultFlag, defaultFlag);
        // The common map is built first, so the jobRequest list added next sits beside the user
        // and device fields rather than inside any of them.
        Map map = crmAssemblyMapParam(param);
        // A null or empty jobRequestList leaves out the jobRequest key entirely, so the server
        // never receives an empty array; each element becomes one map built by
        // JobRequestService.AssemblyListJobRequestJson.
        if (!CollectionUtils.isEmpty(jobRequestList)) {
            map.put(ParamKey.jobRequest, JobRequestService.AssemblyListJobRequestJson(jobRequestList));
        }
        // fastjson serializes the whole map, including any nested request maps, into the string
        // that becomes the "body" form field.
        String json = JSON.toJSONString(map);
        Map<String, String> params = new HashMap<>();
        params.put("body", json);
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_JOB_LIST, params, callBack);
    }

}
