/*
 * Caches elevator equipment lists in the "elev/equipment" offline folder, one file per regionId
 * request parameter. Read and save derive the same file name from that parameter, so a list saved
 * for a region is returned for that region. The remaining methods return null and do nothing.
 */
package com.calsalia.property.cache.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class ElevatorEquipmentDao extends BaseDao implements JsonDBProxy {
	/**
	 * An instance field, so the path is resolved again for each new object.
	 */
	private String cacheDir = FileUtils.getOfflinePath("elev/equipment");
	
	@Override
	public String urlGetCacheByKey(String urlKey, RequestParams params,String data) {
		String regionId = LongForDBContext.getParamsValue(params, "regionId");
		// regionId is not checked here; a missing or empty value is passed straight to FileUtils
		// as the file name.
		return FileUtils.readFile(new String[]{cacheDir}, regionId);
	}

	@Override
	public String urlUpdataAndSaveCacheByKey(String urlKey, RequestParams params,
			String data) {
		String regionId = LongForDBContext.getParamsValue(params, "regionId");
		FileUtils.writeFile(new String[]{cacheDir}, regionId, data);
		// Returns the data even if the write failed.
		return data;
	}

	@Override
	public String packageDeleteCacheByKey(String key) {
		return null;
	}

	@Override
	public String packageGetCacheByKey(String key) {
		return null;
	}

	@Override
	public String packageUpdataAndSaveCacheByKey(String key, String data) {
		return null;
	}

	@Override
	public String urlDeleteCacheByKey(String key) {
		return null;
	}
}
