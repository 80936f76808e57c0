/*
 * Caches work order detail JSON offline, one entry per orderId in fm/offline/detail. Both the read
 * and the write parse the JSON into FmJobDetailBean and look at its order category. Orders of
 * category 10 or 11 are neither stored nor served, and JSON that gives no bean or no detail DTO
 * yields an empty string. The package-keyed methods and urlDeleteCacheByKey return null.
 */
package com.calsalia.fm.dao;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.fm.cache.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class FmOrderDetailDao implements JsonDBProxy {

    /**
     * Static, so it is resolved once when the class loads and is shared by every instance.
     */
    private static String newCacheDir = FileUtils.getOfflinePath("fm/offline/detail");

    @Override
    public String urlGetCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        String orderId  = LongForDBContext.getParamsValue(params, "orderId");

        String json = FileUtils.readFile(new String[]{newCacheDir}, orderId);
        // The stored text is parsed before it is returned, so a read fails if the entry is not
        // valid detail JSON.
        FmJobDetailBean fmJobDetailBean = JSON.parseObject(json, FmJobDetailBean.class);

        // 类型为10、11的工单不使用缓存
        if (fmJobDetailBean != null && fmJobDetailBean.getDetailDto() != null) {
            int orderCategory = fmJobDetailBean.getDetailDto().getOrderCategory();

            // For example, a stored detail with category 11 makes this return "" even though the
            // entry exists, so the caller receives no cached data.
            if ((orderCategory == 10) || (orderCategory == 11)) {
                return "";
            }
        } else {
            // Returning "" rather than null here is what the caller gets when no usable detail was
            // cached.
            return "";
        }
        return json;
    }

    @Override
    public String packageDeleteCacheByKey(String packageKey) {
        return null;
    }

    @Override
    public String packageGetCacheByKey(String packageKey) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String packageKey, String jsonCache) {
        return null;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        // The incoming response is parsed first, because its category decides whether it is
        // written.
        FmJobDetailBean fmJobDetailBean = JSON.parseObject(jsonCache, FmJobDetailBean.class);

        // 类型为10、11的工单不写入缓存
        if (fmJobDetailBean != null && fmJobDetailBean.getDetailDto() != null) {
            int orderCategory = fmJobDetailBean.getDetailDto().getOrderCategory();

            // For example, category 5 is written under orderId, while category 10 skips the write
            // but still returns jsonCache to the caller.
            if ((orderCategory != 10) && (orderCategory != 11)) {
                String payOrderId  = LongForDBContext.getParamsValue(params, "orderId");
                FileUtils.writeFile(new String[]{newCacheDir}, payOrderId, jsonCache);
            }
        } else {
            // If the response cannot be parsed into a bean with a detail DTO, nothing is written
            // and "" is returned instead of the input.
            return "";
        }

        return jsonCache;
    }

    @Override
    public String urlDeleteCacheByKey(String urlKey) {
        return null;
    }
}
