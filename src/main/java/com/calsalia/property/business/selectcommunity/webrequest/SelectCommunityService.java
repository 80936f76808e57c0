/*
 * Builds and sends POST requests to the CRM endpoints for community data and update checks. Each
 * method puts its arguments into a map and turns that map into one "body" string with the
 * inherited crmAssemblyBodyParam. It then passes the body and a URL from GlobleConstant.Crm to
 * QdHttpClientAPI, and the caller's callback gets the response directly. Callers share one lazily
 * created instance obtained through getInstance.
 */
package com.calsalia.property.business.selectcommunity.webrequest;

import com.calsalia.property.business.basicdata.bean.CrmSyncParamBean;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 楼盘网络请求服务类
 */
public class SelectCommunityService extends QDBaseWebRequest {

	private static SelectCommunityService instance;

	public static SelectCommunityService getInstance() {
		// The first call creates the instance, and every later call returns that same object.
		if (instance == null) {
			instance = new SelectCommunityService();
		}
		return instance;
	}

	/**
	 * @description 获取业主基础数据
	 */
	public void getAllCommunityData(String communityId ,int abandoned,
			HttpRequestCallBack callback) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("communityId", communityId);
		// The abandoned argument is sent under the key "roles". SelectMasterActivity passes 0
		// here.
		para.put("roles", abandoned);
		Map<String, String> params = new HashMap<String, String>();
		params.put("body", crmAssemblyBodyParam(para));
		QdHttpClientAPI.getInstance().doPostRequest(
				GlobleConstant.Crm.URL_GET_COMMUNITY_LIST, params, callback);
	}
	/**
	 * @description 请求所有楼盘数据
	 */
	public void getCommunityData(HttpRequestCallBack callback) {
		// The map is empty, but it still goes through crmAssemblyBodyParam, so this request also
		// carries a "body" field.
		HashMap<String, Object> para = new HashMap<String, Object>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("body", crmAssemblyBodyParam(para));
		QdHttpClientAPI.getInstance().doPostRequest(
				GlobleConstant.Crm.URL_GET_SELECT_COMMUNITY_LIST, params,
				callback);
	}

	/**
	 * @desc 判断每个楼盘是否需要更新
	 */
	public void whetherCommunityNeedUpdate(
			List<CrmSyncParamBean> communityList, HttpRequestCallBack callback) {
		Map<String, Object> param = new HashMap<String, Object>();
		// The list of CrmSyncParamBean is placed as one value and serialized along with the rest
		// of the map.
		param.put("communityList", communityList);
		Map<String, String> params = new HashMap<String, String>();
		params.put("body", crmAssemblyBodyParam(param));
		QdHttpClientAPI.getInstance().doPostRequest(
				GlobleConstant.Crm.URL_COMMU_ISLASTED, params, callback);
	}

	/**
	 * @description 判断楼盘是否更新
	 */
	public void whetherGetCheckUpdate(String date ,HttpRequestCallBack callback) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("date",date);
		// The organ id is read from UserReportUtils, not supplied by the caller.
		param.put("organId", UserReportUtils.getCrmOrganId());
		Map<String, String> params = new HashMap<String, String>();
		params.put("body", crmAssemblyBodyParam(param));
		QdHttpClientAPI.getInstance().doPostRequest(
				GlobleConstant.Crm.URL_CHECK_UPDATE, params, callback);
	}
}
