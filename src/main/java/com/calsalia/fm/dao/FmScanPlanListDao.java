/*
 * Caches scan plan list JSON in files through FileUtils, keyed by the request's userId, apiUrl and
 * status plus pageNum, so each user, status and page has its own entry. Reads and writes take the
 * same three request parameters and return null when any is missing or empty. The package-keyed
 * and delete operations do nothing and return null.
 */
package com.calsalia.fm.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.fm.cache.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class FmScanPlanListDao implements JsonDBProxy {

	@Override
	public String urlGetCacheByKey(String apiUrl, RequestParams params,
			String bundle) {
		String userId = LongForDBContext.getParamsValue(
				params, "userId");
		String status = LongForDBContext.getParamsValue(
				params, "status");
		String pageNum = LongForDBContext.getParamsValue(
				params, "pageNum");
		// A missing or empty parameter counts as a cache miss, so a page is neither read nor
		// stored without all three values.
		if (userId == null || TextUtils.isEmpty(userId) || status == null
				|| TextUtils.isEmpty(status) || pageNum == null
				|| TextUtils.isEmpty(pageNum))
			return null;
		return FileUtils.readFile(new String[] { userId,
				apiUrl, status }, pageNum);
	}

	@Override
	public String urlUpdataAndSaveCacheByKey(String apiUrl,
			RequestParams params, String json) {
		String userId = LongForDBContext.getParamsValue(
				params, "userId");
		String status = LongForDBContext.getParamsValue(
				params, "status");
		String pageNum = LongForDBContext.getParamsValue(
				params, "pageNum");
		if (userId == null || TextUtils.isEmpty(userId) || status == null
				|| TextUtils.isEmpty(status) || pageNum == null
				|| TextUtils.isEmpty(pageNum))
			return null;
		// Returns the json it was given only when writeFile reports success; a failed write
		// returns null, just as a missing key does.
		if (FileUtils.writeFile(new String[] { userId, apiUrl,
				status }, pageNum, json)) {
			return json;
		}
		return null;
	}

	@Override
	public String packageGetCacheByKey(String path) {
		return null;
	}

	@Override
	public String packageUpdataAndSaveCacheByKey(String path, String json) {
		return null;
	}

	@Override
	public String urlDeleteCacheByKey(String path) {
		return null;
	}

	@Override
	public String packageDeleteCacheByKey(String path) {
		return null;
	}

}
