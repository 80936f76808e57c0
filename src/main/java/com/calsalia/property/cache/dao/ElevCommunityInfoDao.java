/*
 * Caches the elevator community list per user and tenant. The file lives in the urlKey folder,
 * then a userid subfolder, and is named by saasid. Read and save both return null without touching
 * disk when either parameter is empty. So nothing is stored for an anonymous or tenant-less
 * request. The delete and package-keyed methods are no-ops returning null.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * 电梯移动端  
 * 
 */
public class ElevCommunityInfoDao extends BaseDao implements JsonDBProxy {

	private String path = GlobleConstant.Elev.URL_COMMUNITY_LIST;
	/**
	 * Field initializers run in declaration order, so path must stay above this line for
	 * urlGetDBKey to receive it.
	 */
	private String httpKey = LongForDBContext.urlGetDBKey(path);
	
	@Override
	public String urlGetCacheByKey(String urlKey, RequestParams params,String data) {
		String userId = LongForDBContext.getParamsValue(params, "userid");
		String saasid = LongForDBContext.getParamsValue(params, "saasid");
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(saasid)) {
			return null;
		}
		// The folder is the urlKey passed in by the caller, not the httpKey field.
		return FileUtils.readFile(new String[]{urlKey, userId}, saasid);
	}

	@Override
	public String urlUpdataAndSaveCacheByKey(String urlKey,RequestParams params, String data) {
		
		String userId = LongForDBContext.getParamsValue(params, "userid");
		String saasid = LongForDBContext.getParamsValue(params, "saasid");
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(saasid)) {
			return null;
		}
		FileUtils.writeFile(new String[]{urlKey, userId}, saasid, data);
		// The write's result is not checked; the data is returned either way.
		return data;
	}

	@Override
	public String urlDeleteCacheByKey(String key) {
		return null;
	}

	@Override
	public String packageGetCacheByKey(String key) {
		return null;
	}

	@Override
	public String packageDeleteCacheByKey(String key) {
		return null;
	}

	@Override
	public String packageUpdataAndSaveCacheByKey(String key, String data) {
		return null;
	}

}
