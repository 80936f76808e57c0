/*
 * Keeps the elevator region tree as files in the offline folder derived from the region-tree URL,
 * one file per caller-supplied key. Read and save use that key as the file name and ignore the
 * request parameters. Every other method returns null without acting.
 */
package com.calsalia.property.cache.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class ElevCommunityRegionDao extends BaseDao implements JsonDBProxy {
	private static String cacheDir = FileUtils.getOfflinePath(GlobleConstant.Elev.URL_GET_REGIONTREE);
	
	@Override
	public String urlGetCacheByKey(String key, RequestParams params,String data) {
		// Returns whatever FileUtils.readFile yields for a missing file.
		return FileUtils.readFile(new String[]{cacheDir}, key);
	}

	@Override
	public String urlUpdataAndSaveCacheByKey(String key,RequestParams params, String data) {
		FileUtils.writeFile(new String[]{cacheDir}, key, data);
		// Returns the data whether or not writeFile succeeded.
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
