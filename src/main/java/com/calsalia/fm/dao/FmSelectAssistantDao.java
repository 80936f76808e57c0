/*
 * Keeps one select-assistant JSON entry in a fixed offline cache location. The URL and request
 * parameters are ignored, so every request reads and overwrites the same entry. The package-keyed
 * and delete operations do nothing and return null.
 */
package com.calsalia.fm.dao;

import com.calsalia.fm.cache.JsonDBProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class FmSelectAssistantDao extends BaseDao implements JsonDBProxy {
	/**
	 * Resolved once when the class loads and shared by every instance.
	 */
	private static String cacheDir = FileUtils
			.getOfflinePath("fm/fmordertype/gethandler");

	@Override
	public String urlGetCacheByKey(String apiUrl, RequestParams params, String json) {
		return FileUtils.readFile(new String[] { cacheDir }, "selectassistant");
	}

	@Override
	public String urlUpdataAndSaveCacheByKey(String apiUrl, RequestParams params,
			String json) {
		// Echoes the json back on a successful write; a failed write returns null.
		if (FileUtils.writeFile(new String[] { cacheDir }, "selectassistant",
				json)) {
			return json;
		}
		return null;
	}

	@Override
	public String packageDeleteCacheByKey(String path) {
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

}
