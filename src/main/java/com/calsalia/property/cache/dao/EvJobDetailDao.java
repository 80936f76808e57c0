/*
 * Caches elevator order details, one file per orderId, in the "elev/order/details" offline folder.
 * The proxy save takes the "data" field out of the full JSON reply and writes only that. It then
 * returns the full reply, and the proxy read returns the stored part. Static helpers read, write
 * and delete in the same folder by a plain key without request parameters. Two of the methods
 * remove the whole folder at once.
 */
package com.calsalia.property.cache.dao;

import com.alibaba.fastjson.JSON;
import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class EvJobDetailDao extends BaseDao implements JsonDBProxy {
	/**
	 * The proxy methods and the static helpers below share the "elev/order/details" folder, so a
	 * detail opened online is also there for the offline detail screen.
	 */
	private static String cacheDir = FileUtils.getOfflinePath("elev/order/details");

	@Override
	public String urlGetCacheByKey(String urlKey, RequestParams params,String data) {
		// Without an orderId there is no file name, so the read returns null.
		String orderId = LongForDBContext.getParamsValue(params, "orderId");
		if(orderId == null || TextUtils.isEmpty(orderId)){
			return null;
		}
		return FileUtils.readFile(new String[]{cacheDir}, orderId);
	}

	@Override
	public String urlUpdataAndSaveCacheByKey(String urlKey, RequestParams params,
			String json) {
		
		// json must parse as a JSON object; only its "data" value is written.
		String orderId = LongForDBContext.getParamsValue(params, "orderId");
		if(orderId == null || TextUtils.isEmpty(orderId)){
			return null;
		}
		// Stored bare (the reply's data), the shape the offline reader parses.
		if (FileUtils.writeFile(new String[]{cacheDir}, orderId, JSON.parseObject(json).getString("data"))) {
			// Returns the full reply passed in, not the part stored.
			return json;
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

	@Override
	public String packageDeleteCacheByKey(String key) {
		// Ignores key and deletes the whole details folder, dropping every cached order.
		FileUtils.deleteFile(new String[]{cacheDir});
		return null;
	}

	@Override
	public String packageUpdataAndSaveCacheByKey(String key, String data) {
		return null;
	}
	
	public static String saveEvJobDetailCache(String key,String json){
		if(key == null || TextUtils.isEmpty(key)){
			return null;
		}
		
		// Builds the same path as cacheDir, so details saved here are found by urlGetCacheByKey
		// under the same orderId.
		if (FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("elev/order/details")}, key, json)) {
			return json;
		}
		return null;
	}
	
	public static String getEvJobDetailCache(String key){
		if(key == null || TextUtils.isEmpty(key)){
			return null;
		}
		return FileUtils.readFile(new String[]{FileUtils.getOfflinePath("elev/order/details")}, key);
	}
	
	/**
	 * Removes one order's detail; an empty key returns without deleting.
	 */
	public static void deleteEvJobDetailCache(String key){
		if(key == null || TextUtils.isEmpty(key)){
			return ;
		}
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("elev/order/details")}, key);
	}
	
	/**
	 * Without a key, the whole details folder is removed.
	 */
	public static void deleteEvJobDetailCache(){
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("elev/order/details")});
	}

	/**
	 * Does the same as the instance packageDeleteCacheByKey, without needing an object.
	 */
	public static void packageDeleteCacheByKey(){
		FileUtils.deleteFile(new String[]{cacheDir});
	}
}
