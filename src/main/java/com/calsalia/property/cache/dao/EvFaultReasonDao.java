package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class EvFaultReasonDao extends BaseDao implements JsonDBProxy {

	/**
	 * Fault reasons are stored per user: the file under the urlKey folder is named by the userId
	 * request parameter.
	 */
	@Override
	public String urlGetCacheByKey(String urlKey, RequestParams params,String data) {
		
		String userId = LongForDBContext.getParamsValue(params, "userId");
		if (TextUtils.isEmpty(userId)) {
			return null;
		}
		return FileUtils.readFile(new String[]{urlKey}, userId);
	}

	@Override
	public String urlUpdataAndSaveCacheByKey(String urlKey,RequestParams params, String data) {
		
		String userId = LongForDBContext.getParamsValue(params, "userId");
		if (TextUtils.isEmpty(userId)) {
			return null;
		}
		// Returns data only if the write succeeds; an empty userId or a failed write gives null.
		if (FileUtils.writeFile(new String[]{urlKey}, userId, data)) {
			return data;
		}
		return null;
	}

	@Override
	public String urlDeleteCacheByKey(String key) {
		return null;
	}

	@Override
	public String packageGetCacheByKey(String key) {
		return null;
	}

	/**
	 * Deletes the entire folder named by key and always returns null.
	 */
	@Override
	public String packageDeleteCacheByKey(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		FileUtils.deleteFile(new String[]{key});
		return null;
	}

	@Override
	public String packageUpdataAndSaveCacheByKey(String key, String data) {
		return null;
	}

}
