/*
 * Caches paged elevator order lists. Each page is a file named by pageNum under
 * cacheDir/orderCategory/orderStatus. The proxy read and save take the three values from the
 * request parameters and return null if any is empty. The static helpers write the same layout
 * under any offline folder name, clear a folder, and move one folder's contents into another. They
 * can also read a page from the default folder directly.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;
import android.util.Log;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class EvJobListDao extends BaseDao implements JsonDBProxy {
	/**
	 * Shared by the proxy methods and getCacheDirData.
	 */
	private static String cacheDir = FileUtils.getOfflinePath("elev/order/list");

	@Override
	public String urlGetCacheByKey(String urlKey, RequestParams params,String data) {
		String orderCategory = LongForDBContext.getParamsValue(params, "orderCategory");
		String orderStatus = LongForDBContext.getParamsValue(params, "orderStatus");
		String pageNum = LongForDBContext.getParamsValue(params, "pageNum");
		if(orderStatus == null || TextUtils.isEmpty(orderStatus)
			||orderCategory == null || TextUtils.isEmpty(orderCategory)
			||pageNum == null || TextUtils.isEmpty(pageNum)
			){
			return null;
		}
		// Example: orderCategory "1", orderStatus "2", pageNum "3" read file "3" in
		// elev/order/list/1/2.
		return FileUtils.readFile(new String[]{cacheDir,orderCategory,orderStatus}, pageNum);
	}

	@Override
	public String urlUpdataAndSaveCacheByKey(String urlKey, RequestParams params,
			String data) {
		
		String orderCategory = LongForDBContext.getParamsValue(params, "orderCategory");
		String orderStatus = LongForDBContext.getParamsValue(params, "orderStatus");
		String pageNum = LongForDBContext.getParamsValue(params, "pageNum");
		if(orderStatus == null || TextUtils.isEmpty(orderStatus)
			||orderCategory == null || TextUtils.isEmpty(orderCategory)
			||pageNum == null || TextUtils.isEmpty(pageNum)
			){
			return null;
		}
		// Returns the data only when the write succeeded, otherwise null.
		if (FileUtils.writeFile(new String[]{cacheDir,orderCategory,orderStatus}, pageNum, data)) {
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

	@Override
	public String packageDeleteCacheByKey(String key) {
		// Ignores key and removes every cached page for all categories and statuses.
		FileUtils.deleteFile(new String[]{cacheDir});
		return null;
	}

	@Override
	public String packageUpdataAndSaveCacheByKey(String key, String data) {
		return null;
	}
	
	/**
	 * filename is a folder name passed through getOfflinePath, so pages can be written outside
	 * cacheDir; returns the write result.
	 */
	public static boolean saveCacheData(String filename,String orderCategory, String orderStatus, String pageNum, String json){
		if(orderStatus == null || TextUtils.isEmpty(orderStatus)
				||orderCategory == null || TextUtils.isEmpty(orderCategory)
				||pageNum == null || TextUtils.isEmpty(pageNum)
				){
				return false;
			}
		// Same category/status/page layout as the proxy save, so getCacheDirData finds these pages
		// only when filename names the same folder as cacheDir.
		return FileUtils.writeFile(new String[]{FileUtils.getOfflinePath(filename),orderCategory,orderStatus},pageNum, json);
	}

	public static void clearCacheData(String filename){
		// Removes the whole named folder with all its pages.
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(filename)});
	}

	//复制老文件夹数据到新文件夹中，删除老文件夹
	public static void copyOldToNew(String oldfilename,String newfilename){
	    // The copy runs before the delete, so the data already sits in the new folder when the old
	    // one is removed.
	    FileUtils.copy(new String[]{FileUtils.getOfflinePath(oldfilename)},new String[]{FileUtils.getOfflinePath(newfilename)});
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(oldfilename)});
        // Logs the destination path after the move.
        Log.d("urlGetCacheByKey===","=devusersusnnndd:="+FileUtils.getOfflinePath(newfilename));
    }

	/**
	 * Unlike urlGetCacheByKey, the three values are not checked for emptiness before the read; it
	 * always uses the default cacheDir.
	 */
	public static String getCacheDirData(String orderCategory, String orderStatus, String pageNum){
		String tablestr = FileUtils.readFile(new String[]{cacheDir,orderCategory,orderStatus}, pageNum);
        // Logs the arguments and the content read, then returns the content unchanged.
        Log.d("urlGetCacheByKey===","orderCategory:"+orderCategory+"=orderStatus="+orderStatus+"=pageNum="+pageNum+"=tablestr:="+tablestr);
		return tablestr;
	}
}
