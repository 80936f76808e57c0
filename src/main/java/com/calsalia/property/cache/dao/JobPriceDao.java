/*
 * Caches job price JSON per organ and community. Both URL methods use httpKey and the organId
 * parameter as the path and communityId as the file name, and give up when either id is empty.
 * Reads are also refused when roles is empty or equals 1, while writes do not check roles.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class JobPriceDao extends BaseDao implements JsonDBProxy {

	/**
	 * 缓存目录：httpKey / organId
	 * 文件名：communityId
	 * 仅当 roles 非空且不为 "1" 时读取缓存
	 */
	@Override
	public String urlGetCacheByKey(String httpKey, RequestParams crmRequestParams,
			String noNeedPutKeys) {

		String roles = LongForDBContext.getParamsValue(crmRequestParams, "roles");
		// So a response saved for role 1 is written to disk but never served from this cache for
		// that role.
		if (TextUtils.isEmpty(roles)||"1".equals(roles)) {
			return null;
		}
		String organId = LongForDBContext.getParamsValue(crmRequestParams, "organId");
		String communityId = LongForDBContext.getParamsValue(crmRequestParams, "communityId");
		if(TextUtils.isEmpty(communityId)||TextUtils.isEmpty(organId))
			return null;
		return FileUtils.readFile(new String[]{httpKey, organId}, communityId);
	}
	
	/**
	 * 缓存目录：httpKey / organId
	 * 文件名：communityId
	 */
	@Override
	public String urlUpdataAndSaveCacheByKey(String httpKey, RequestParams crmRequestParams,
			String SrcJson) {

		String organId = LongForDBContext.getParamsValue(crmRequestParams, "organId");
		String communityId = LongForDBContext.getParamsValue(crmRequestParams, "communityId");
		if(TextUtils.isEmpty(communityId)||TextUtils.isEmpty(organId))
			return null;
		// The outcome of the write is dropped, and null is returned either way.
		FileUtils.writeFile(new String[]{httpKey, organId}, communityId, SrcJson);
		return null;
	}

	/**
	 * The delete and package methods return null for every argument.
	 */
	@Override
	public String urlDeleteCacheByKey(String arg1) {
		return null;
	}

	@Override
	public String packageDeleteCacheByKey(String arg1) {
		return null;
	}

	@Override
	public String packageGetCacheByKey(String arg1) {
		return null;
	}

	@Override
	public String packageUpdataAndSaveCacheByKey(String arg1, String SrcJson) {
		return null;
	}
	
	

}
