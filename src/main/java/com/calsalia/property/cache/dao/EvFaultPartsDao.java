package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * 电梯备件列表  
 * 
 */
public class EvFaultPartsDao extends BaseDao implements JsonDBProxy {

	/**
	 * One file per saasid under the urlKey folder; without a saasid there is nothing to read.
	 */
	@Override
	public String urlGetCacheByKey(String urlKey, RequestParams params,String data) {
		String saasid = LongForDBContext.getParamsValue(params, "saasid");
		if (TextUtils.isEmpty(saasid)) {
			return null;
		}
		return FileUtils.readFile(new String[]{urlKey}, saasid);
	}

	@Override
	public String urlUpdataAndSaveCacheByKey(String urlKey,RequestParams params, String data) {
		
		String saasid = LongForDBContext.getParamsValue(params, "saasid");
		if (TextUtils.isEmpty(saasid)) {
			return null;
		}
		// Returns data only when the write succeeds, and null otherwise.
		if (FileUtils.writeFile(new String[]{urlKey}, saasid, data)) {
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
	 * Removes the whole folder named by key, not a single saasid file. Always returns null.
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
