/*
 * Builds the JSON request bodies for several back-end modules, each a variant of one pattern. Each
 * builder takes the caller's map (or a new one when null), adds identity fields from the relevant
 * stored user, attaches an appDevice map describing the device and app version, and serializes
 * with fastjson. The variants differ in which user source they read and in their key spellings
 * (userId/userName/organId versus userid/username/saasid). They also differ in whether a
 * caller-supplied id is kept, and in whether the device map carries Build.MODEL with the integer
 * version code or Build.DEVICE with the version name. Every builder that takes a map writes into
 * it, so the caller's map comes back modified.
 */
package com.calsalia.property.framwork.http.service;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

public class QDBaseWebRequest {

	public static final int ROLES_FIRST_CACHE = 0;
	public static final int ROLES_MUST_SERVER = 1;
	public static final String PARAM_KEY_BODY = "body";

	// CRM相关
	public static final String USERID_CRM = "userId";
	private static final String USERNAME_CRM = "userName";
	private static final String USERTOKEN = "userToken";
	public static final String ORGANID = "organId";

	// 维修相关
	public static final String USERID = "userid";
	private static final String USERNAME = "username";
	public static final String SAASID = "saasid";
	public static final String ROLES = "roles";

	/**
	 * Yields a one-entry map whose body value is the JSON of an object holding only appDevice.
	 */
	public Map<String, String> getDefaultAssemblyBodyParam() {
		Map<String, String> param = new HashMap<String, String>();
		param.put(PARAM_KEY_BODY, assemblyBodyParam(new HashMap<String, Object>()));
		return param;
	}

	/**
	 *
	 * 将请求的body参数封装成 JSON格式
	 *
	 * @param params
	 *            参数
	 */
	protected String assemblyBodyParam(Map<String, Object> params) {

		if (params == null) {
			params = new HashMap<String, Object>();
		}
		// Any appDevice key the caller supplied is overwritten.
		params.put("appDevice", getDeviceMap());
		return JSON.toJSONString(params);
	}

	/**
	 * Unlike getCommonParam, reports Build.MODEL, the platform as android, an app name, the
	 * integer version code and the OS release.
	 */
	public static final Map<String, Object> getDeviceMap() {

		String model = Build.MODEL;
		String version = Build.VERSION.RELEASE;
		int code = PackageUtil.getVersionCode(BaseApplication.getApplication());

		Map<String, Object> curParams = new HashMap<String, Object>();
		curParams.put("qdDevice", model);
		curParams.put("qdPlatform", "android");
		curParams.put("qdAppName", "guanjia");
		curParams.put("qdVersion", code);
		curParams.put("OSVersion", version);

		return curParams;
	}

	/**
	 * String-valued device map used by the fm-job builders, with the same three fields the CRM,
	 * elevator, repair and quality builders assemble inline; qdVersion is the version name rather
	 * than the numeric code.
	 */
	public static final Map<String, String> getCommonParam() {

		String model = Build.DEVICE;
		String version = PackageUtil.getVersionName(BaseApplication.getApplication());

		Map<String, String> curParams = new HashMap<String, String>();
		curParams.put("qdDevice", model);
		curParams.put("qdPlatform", "android-guanjia");
		curParams.put("qdVersion", version);

		return curParams;
	}

	/**
	 *
	 * 将请求的body参数封装成 JSON格式
	 *
	 * @param params
	 *            参数
	 */
	protected String crmAssemblyBodyParam(Map<String, Object> params) {
		String model = Build.DEVICE;
		String version = PackageUtil.getVersionName(BaseApplication.getApplication());

		Map<String, Object> curParams = new HashMap<String, Object>();
		curParams.put("qdDevice", model);
		curParams.put("qdPlatform", "android-guanjia");
		curParams.put("qdVersion", version);

		if (params == null) {
			params = new HashMap<String, Object>();
		}

		String qdUserId = UserUtils.getInstance().getCrmUserId();
		String qdUserName = UserUtils.getInstance().getCrmUserBean().getLFUserName();
		String qdUserToken = UserUtils.getInstance().getCrmUserBean().getLFToken();
		String qdSaasid = UserUtils.getInstance().getCrmSaasBean().getSaasid();

		// A userId already present in params is kept; userName and userToken below replace any
		// caller values whenever the session has them.
		if (params.get("userId") == null && !TextUtils.isEmpty(qdUserId)) {
			params.put("userId", qdUserId);
		}

		if (!TextUtils.isEmpty(qdUserName)) {
			params.put("userName", qdUserName);
		}

		if (!TextUtils.isEmpty(qdUserToken)) {
			params.put("userToken", qdUserToken);
		}

		// With a saas id, the organization goes under organId.
		if (!TextUtils.isEmpty(qdSaasid)) {
			params.put("organId", qdSaasid);
		} else {
			if (!TextUtils.isEmpty(qdUserName) && !TextUtils.isEmpty(qdUserToken)) {
				// Reached with no saas id but both name and token present. fastjson omits null map
				// values by default, so the body then carries no userId at all: session name a,
				// token t and an empty saas id give {userName:a, userToken:t, appDevice:{...}}
				// plus other params.
				params.put("userId", null);

			}
		}

		// appDevice is added last, replacing any caller value of that key.
		params.put("appDevice", curParams);
		return JSON.toJSONString(params);
	}

	/**
	 *
	 * 将请求的body参数封装成 Map
	 *
	 * @param params
	 *            参数
	 */
	public Map crmAssemblyMapParam(Map<String, Object> params) {
		// Same field rules as crmAssemblyBodyParam, but it returns the augmented map itself.
		// Because nothing serializes it here, a nulled userId stays as a key with a null value.
		String model = Build.DEVICE;
		String version = PackageUtil.getVersionName(BaseApplication.getApplication());

		Map<String, Object> curParams = new HashMap<String, Object>();
		curParams.put("qdDevice", model);
		curParams.put("qdPlatform", "android-guanjia");
		curParams.put("qdVersion", version);

		if (params == null) {
			params = new HashMap<String, Object>();
		}

		String qdUserId = UserUtils.getInstance().getCrmUserId();
		String qdUserName = UserUtils.getInstance().getCrmUserBean().getLFUserName();
		String qdUserToken = UserUtils.getInstance().getCrmUserBean().getLFToken();
		String qdSaasid = UserUtils.getInstance().getCrmSaasBean().getSaasid();

		if (params.get("userId") == null && !TextUtils.isEmpty(qdUserId)) {
			params.put("userId", qdUserId);
		}

		if (!TextUtils.isEmpty(qdUserName)) {
			params.put("userName", qdUserName);
		}

		if (!TextUtils.isEmpty(qdUserToken)) {
			params.put("userToken", qdUserToken);
		}

		if (!TextUtils.isEmpty(qdSaasid)) {
			params.put("organId", qdSaasid);
		} else {
			if (!TextUtils.isEmpty(qdUserName) && !TextUtils.isEmpty(qdUserToken)) {
				params.put("userId", null);

			}
		}

		params.put("appDevice", curParams);
		return params;
	}

	/**
	 *
	 * 将请求的body参数封装成 JSON格式
	 *
	 * @param params
	 *            参数
	 */
	protected String elevAssemblyBodyParam(Map<String, Object> params) {
		String model = Build.DEVICE;
		String version = PackageUtil.getVersionName(BaseApplication.getApplication());

		Map<String, Object> curParams = new HashMap<String, Object>();
		curParams.put("qdDevice", model);
		curParams.put("qdPlatform", "android-guanjia");
		curParams.put("qdVersion", version);

		if (params == null) {
			params = new HashMap<String, Object>();
		}

		String elevuserid = ElevUserUtils.getEvUserId();
		String elevusername = ElevUserUtils.getEvUserName();
		String elevorginId = ElevUserUtils.getEvOrginId();

		// Elevator session values; the organization id is written under saasid, not organId, and
		// there is no token or null-out step.
		if (params.get("userId") == null && !TextUtils.isEmpty(elevuserid)) {
			params.put("userId", elevuserid);
		}

		if (!TextUtils.isEmpty(elevusername)) {
			params.put("userName", elevusername);
		}

		if (!TextUtils.isEmpty(elevorginId)) {
			params.put("saasid", elevorginId);
		}

		params.put("appDevice", curParams);
		return JSON.toJSONString(params);
	}

	/**
	 * Reads the FM order user. Unlike the CRM builder, a non-empty stored userId overwrites one
	 * the caller passed.
	 */
	public static String newFmJobAssemblyBodyParam(Map<String, Object> params) {

		if (params == null) {
			params = new HashMap<String, Object>();
		}

		FmOrderUserBean fmUser = UserUtils.getInstance().getFmOrderUserBean();
		String userId = fmUser.getUserId();
		if (!TextUtils.isEmpty(userId)) {
			params.put("userId", userId);
		}

		String userName = fmUser.getName();
		if (!TextUtils.isEmpty(userName)) {
			params.put("userName", userName);
		}

		String saasid = fmUser.getOrganId();
		if (!TextUtils.isEmpty(saasid)) {
			params.put("organId", saasid);
		}

		// appDevice here is the string map from getCommonParam.
		params.put("appDevice", getCommonParam());
		return JSON.toJSONString(params);
	}

	public static String loginNewFmJobAssemblyBodyParam(Map<String, Object> params) {

		if (params == null) {
			params = new HashMap<String, Object>();
		}

		// Identical to newFmJobAssemblyBodyParam except that the user comes from getLoginNewFm.
		FmOrderUserBean fmUser = UserUtils.getInstance().getLoginNewFm();
		String userId = fmUser.getUserId();
		if (!TextUtils.isEmpty(userId)) {
			params.put("userId", userId);
		}

		String userName = fmUser.getName();
		if (!TextUtils.isEmpty(userName)) {
			params.put("userName", userName);
		}

		String saasid = fmUser.getOrganId();
		if (!TextUtils.isEmpty(saasid)) {
			params.put("organId", saasid);
		}

		params.put("appDevice", getCommonParam());
		return JSON.toJSONString(params);
	}

	protected String newFmJobOfflineAssemblyBodyParam(Map<String, Object> params) {

		if (params == null) {
			params = new HashMap<String, Object>();
		}
		// Adds no user fields, only appDevice.
		params.put("appDevice", getCommonParam());

		return JSON.toJSONString(params);
	}

	/**
	 *
	 * 将请求的body参数封装成 JSON格式
	 *
	 * @param params
	 *            参数
	 */
	protected String repairJobAssemblyBodyParam(Map<String, Object> params) {
		String model = Build.DEVICE;
		String version = PackageUtil.getVersionName(BaseApplication.getApplication());

		Map<String, Object> curParams = new HashMap<String, Object>();
		curParams.put("qdDevice", model);
		curParams.put("qdPlatform", "android-guanjia");
		curParams.put("qdVersion", version);

		if (params == null) {
			params = new HashMap<String, Object>();
		}

		String repairUserId = UserUtils.getInstance().getRepairUserId();
		String repairUserName = UserUtils.getInstance().getRepairUserBean().getLfusername();
		String repairUserToken = UserUtils.getInstance().getRepairUserBean().getLftoken();

		// Repair keys are lowercase userid and username; a caller's userid is kept, while name and
		// token overwrite.
		if (params.get("userid") == null && !TextUtils.isEmpty(repairUserId)) {
			params.put("userid", repairUserId);
		}

		if (!TextUtils.isEmpty(repairUserName)) {
			params.put("username", repairUserName);
		}

		if (!TextUtils.isEmpty(repairUserToken)) {
			params.put("userToken", repairUserToken);
		}

		params.put("appDevice", curParams);
		return JSON.toJSONString(params);
	}

	/**
	 *
	 * 将请求的body参数封装成 JSON格式
	 *
	 * @param params
	 *            参数
	 */
	protected String qualityAssemblyBodyParam(Map<String, Object> params) {
		String model = Build.DEVICE;
		String version = PackageUtil.getVersionName(BaseApplication.getApplication());

		Map<String, Object> curParams = new HashMap<String, Object>();
		curParams.put("qdDevice", model);
		curParams.put("qdPlatform", "android-guanjia");
		curParams.put("qdVersion", version);

		if (params == null) {
			params = new HashMap<String, Object>();
		}

		// Quality session values, keyed like the repair builder but with the organization under
		// saasid.
		String qualityUserId = UserUtils.getInstance().getQualityUserId();
		String qualityUserName = UserUtils.getInstance().getQualityUserBean().getLFUserName();
		String qualityUserToken = UserUtils.getInstance().getQualityUserBean().getLFToken();
		String qualitySaasid = UserUtils.getInstance().getQualitySaasBean().getSaasid();

		if (params.get("userid") == null && !TextUtils.isEmpty(qualityUserId)) {
			params.put("userid", qualityUserId);
		}

		if (!TextUtils.isEmpty(qualityUserName)) {
			params.put("username", qualityUserName);
		}

		if (!TextUtils.isEmpty(qualityUserToken)) {
			params.put("userToken", qualityUserToken);
		}

		if (!TextUtils.isEmpty(qualitySaasid)) {
			params.put("saasid", qualitySaasid);
		} else {
			// As in the CRM builder, a missing saas id with name and token present sets userid to
			// null, which fastjson drops from the JSON by default.
			if (!TextUtils.isEmpty(qualityUserName) && !TextUtils.isEmpty(qualityUserToken)) {
				params.put("userid", null);

			}
		}

		params.put("appDevice", curParams);
		return JSON.toJSONString(params);
	}

	/**
	 * Adds no user fields: only the inline device map built from Build.DEVICE and the version
	 * name.
	 */
	public static String newQualityAssemblyBodyParam(Map<String, Object> params) {
		String model = Build.DEVICE;
		String version = PackageUtil.getVersionName(BaseApplication.getApplication());

		Map<String, Object> curParams = new HashMap<String, Object>();
		curParams.put("qdDevice", model);
		curParams.put("qdPlatform", "android-guanjia");
		curParams.put("qdVersion", version);

		if (params == null) {
			params = new HashMap<String, Object>();
		}
		params.put("appDevice", curParams);
		return JSON.toJSONString(params);
	}

}
