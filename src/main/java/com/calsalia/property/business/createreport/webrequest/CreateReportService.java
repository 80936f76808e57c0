/*
 * Sends the create-report, role, respondent and job-list requests to CRM endpoints, and wraps the
 * local database cache of reports. Each request method puts its arguments into a map and turns
 * that map into one string with the inherited crmAssemblyBodyParam. It then posts that string as
 * the sole "body" field through QdHttpClientAPI, so the caller's HttpRequestCallBack gets the
 * server response. The cache methods each create a new CreateReportDao and return its result
 * directly. Callers reach everything through the shared instance from getInstance.
 */
package com.calsalia.property.business.createreport.webrequest;

import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.cache.dao.CreateReportDao;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateReportService extends QDBaseWebRequest {
    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static CreateReportService instance;

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static CreateReportService getInstance() {
        //单例中使用,防止多个线程同时进入方法
        if (CreateReportService.instance == null) {
            synchronized (CreateReportService.class) {
                CreateReportService.instance = new CreateReportService();
            }
        }
        return CreateReportService.instance;
    }

    public void commitCreateReport(CrmCreateReportParamBean createReportBean, HttpRequestCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        // Only these six bean values are sent; nothing else on the bean goes into the request.
        map.put("reportInfo", createReportBean.getReportInfo());//报事人;
        map.put("reportType", createReportBean.getReportType());//报事类型
        map.put("reportDetail", createReportBean.getReportDetail());
        map.put("orderTime", createReportBean.getOrderTime());//预约时间
        map.put("customize", createReportBean.getCustomize());//自定义字段
        map.put("isCopyOrder", createReportBean.getIsCopyOrder());//抄单工单
        Map<String, String> crmCreateReportMap = new HashMap<String, String>();
        // The whole parameter map travels as a single string under the "body" key, and every
        // request method in this class uses that same shape.
        crmCreateReportMap.put("body", crmAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_GET_CREATEREPORT, crmCreateReportMap, callBack);
    }

    public void getRoleList(String nameLike, HttpRequestCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("nameLike", nameLike);
        Map<String, String> crmCreateReportMap = new HashMap<String, String>();
        String bParam = crmAssemblyBodyParam(map);
        crmCreateReportMap.put("body", bParam);
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_USER_ROLE, crmCreateReportMap, callBack);
    }

    public void getRespondentList(String nameLike, String roleId, String regionId, HttpRequestCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("nameLike", nameLike);
        map.put("roleId", roleId);
        map.put("regionId", regionId);
        Map<String, String> crmCreateReportMap = new HashMap<String, String>();
        crmCreateReportMap.put("body", crmAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_USER_RESPONDENT, crmCreateReportMap, callBack);
    }

    public void getJobList(String roomId, String searchBox, int pageNo, int pageSize, HttpRequestCallBack callBack) {

        Map<String, Object> map = new HashMap<String, Object>();

        // pageNo and pageSize are passed through unchanged; no paging bounds are checked here.
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("roomId", roomId);
        map.put("searchBox", searchBox);
        Map<String, String> crmJobListMap = new HashMap<>();
        crmJobListMap.put("body", crmAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_JOB_LIST, crmJobListMap, callBack);
    }

    /**
     * 创建报事报修数据缓存到数据库
     */
    public boolean saveCreateReportDataToCache(CrmCreateReportParamBean createReportBean) {
        // Returns the DAO's success flag, which CrmCreateReportRequest uses to decide whether to
        // show the stored-offline prompt.
        return new CreateReportDao().saveCreateReport(createReportBean);
    }

    /**
     * 从缓存获取离线报事工单
     */
    public List<CrmCreateReportParamBean> getCreateReportDataFromCache() {
        CreateReportDao createReportDao = new CreateReportDao();
        // Reads through getReportData, unlike getCreateReportDataFromCacheNoCheck below, which
        // calls getReportDataNoCheck.
        return createReportDao.getReportData();
    }

    /**
     * 删除一条报事
     */
    public boolean deleteReportData(CrmCreateReportParamBean createReportBean) {
        CreateReportDao createReportDao = new CreateReportDao();
        // Called after a successful submit so the report's cached copy is removed. The returned
        // flag is ignored by that caller.
        return createReportDao.deleteReportData(createReportBean);
    }

    /**
     * 从缓存获取工单，不考虑对应创建账户
     */
    public List<CrmCreateReportParamBean> getCreateReportDataFromCacheNoCheck() {
        return new CreateReportDao().getReportDataNoCheck();
    }
}
