/*
 * Builds JSON request bodies by adding two nested maps to the caller's parameters and serializing
 * the result with fastjson: appDevice holds device and app details, and appUser holds the current
 * member id. assembleBodyRequestParams writes into the caller's map and creates a HashMap when
 * given null. assemblyBodyParam copies String parameters into a new TreeMap and leaves the
 * caller's map unchanged. Both call getDeviceMap and getUserMap again for each request.
 */
package com.taldabex.entrycomponent.util;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class CommonParamsWrapper {

	public static final String PARAM_KEY_BODY = "body";

	public static String assembleBodyRequestParams(Map<String, Object> treemap,
			Context context) {
		// Null input yields a body that holds only appDevice and appUser.
		if (treemap == null) {
			treemap = new HashMap<String, Object>();
		}
		treemap.putAll(treemap);
		// Caller entries named appDevice or appUser are overwritten, and the caller's map keeps
		// these two added entries after return.
		treemap.put("appDevice", getDeviceMap(context));
		treemap.put("appUser", getUserMap());
		return JSON.toJSONString(treemap);
	}

	public static String assemblyBodyParam(TreeMap<String, String> treemap,
			Context context) {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.putAll(treemap);
		params.put("appDevice", getDeviceMap(context));
		params.put("appUser", getUserMap());
		return JSON.toJSONString(params);
	}

	public static final Map<String, String> getDeviceMap(Context context) {
		String mobileType = Build.MODEL;
		String osVersion = Build.VERSION.RELEASE;
		String deviceId = Build.SERIAL;
		String appVerion = PackageUtil.getVersionName(context);
		Map<String, String> deviceParams = new HashMap<>();
		// These six keys form the appDevice object; qdPlatform and qdAppName are fixed strings,
		// and deviceId comes from Build.SERIAL.
		deviceParams.put("qdDevice", mobileType);
		deviceParams.put("deviceId", deviceId);
		deviceParams.put("qdPlatform", "android"); // 平台 Android
		deviceParams.put("qdAppName", "guanjia"); // 系统名称 guanjia
		deviceParams.put("qdVersion", appVerion); // 应用版本
		deviceParams.put("OSVersion", osVersion); // 系统版本

		return deviceParams;
	}

	public static final Map<String, String> getUserMap() {
		Map<String, String> userParams = new HashMap<>();
		// The same member id is sent as both curMemberId and thirdId; when it is null or empty,
		// appUser serializes as an empty object {}.
		if (!NewStringUtils.isEmpty(UserInfoUtils.getInstance().getId())) {
			userParams.put("curMemberId", UserInfoUtils.getInstance().getId());
		}
		if (!NewStringUtils.isEmpty(UserInfoUtils.getInstance().getId())) {
			userParams.put("thirdId", UserInfoUtils.getInstance().getId());
		}
		return userParams;
	}

}
