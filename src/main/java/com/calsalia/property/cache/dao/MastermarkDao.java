/*
 * Caches one JSON payload per organ under the httpKey path, with the organId parameter as the file
 * name. A read finds what a save wrote only for the same key and organ. packageDeleteCacheByKey
 * clears the whole httpKey path.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class MastermarkDao extends BaseDao implements JsonDBProxy {

	/**
	 * 缓存目录：httpKey
	 * 
	 * 文件名：organId
	 */
	@Override
	public String urlGetCacheByKey(String httpKey, RequestParams crmRequestParams, String noNeedPutKeys) {

		String organId = LongForDBContext.getParamsValue(crmRequestParams, "organId");

		// No organId means no file name, so the read is reported as a cache miss.
		if(TextUtils.isEmpty(organId))
			return null;

		return FileUtils.readFile(new String[]{httpKey}, organId);
	}

	/**
	 * 缓存目录：httpKey
	 * 
	 * 文件名：organId
	 */
	@Override
	public String urlUpdataAndSaveCacheByKey(String httpKey, RequestParams crmRequestParams, String SrcJson) {

		String organId = LongForDBContext.getParamsValue(crmRequestParams, "organId");

		if (TextUtils.isEmpty(organId))
			return null;

		// The saved JSON is not echoed back; null is returned after the write whatever its
		// outcome.
		FileUtils.writeFile(new String[]{httpKey}, organId, SrcJson);
		return null;
	}

	@Override
	public String urlDeleteCacheByKey(String httpKey) {
		return null;
	}

	@Override
	public String packageDeleteCacheByKey(String httpKey) {
		// Null and empty keys are skipped so that no deletion runs on an empty path.
		if (null != httpKey && !TextUtils.isEmpty(httpKey))
			FileUtils.deleteFile(new String[]{httpKey});
		return null;
	}

	@Override
	public String packageGetCacheByKey(String httpKey) {
		return null;
	}

	@Override
	public String packageUpdataAndSaveCacheByKey(String httpKey, String SrcJson) {
		return null;
	}
}
