/*
 * Keeps the assisting-worker list as a file named "selectassistant" inside one offline folder,
 * with a subfolder chosen by the request parameters. Read and write build the subfolder name the
 * same way. They join the non-empty values of jobId, doRoles, reasonId, type, beCommunityId,
 * dicValue and fromPage, in that order. So a list saved for one parameter set is read back for the
 * same set. When none of those values is present, the file sits directly in the folder. The delete
 * methods and the package-keyed methods do nothing and return null.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * 协助人cache
 */
public class CrmSelectAssistingWorkerDao extends BaseDao implements JsonDBProxy {
    /**
     * Resolved once, when the class loads, and shared by reads and writes.
     */
    private static String cacheDir = FileUtils.getOfflinePath("crm/select_assisting_worker/getworker");

    @Override
    public String urlGetCacheByKey(String key, RequestParams params,String saasid) {
        String jobId = LongForDBContext.getParamsValue(params, "jobId");
        String doRoles = LongForDBContext.getParamsValue(params, "doRoles");
        String reasonId = LongForDBContext.getParamsValue(params, "reasonId");
        String type = LongForDBContext.getParamsValue(params, "type");
        String beCommunityId = LongForDBContext.getParamsValue(params, "beCommunityId");
        String dicValue = LongForDBContext.getParamsValue(params, "dicValue");
        String fromPage = LongForDBContext.getParamsValue(params,"fromPage");
        // Values are joined with no separator, so jobId "12" with type "3" gives the subfolder
        // "123". Leaving out a parameter drops it from the name completely.
        StringBuffer buffer = new StringBuffer();
        if(jobId != null && !TextUtils.isEmpty(jobId)){
            buffer.append(jobId);
        }
        if(doRoles != null && !TextUtils.isEmpty(doRoles)){
            buffer.append(doRoles);
        }
        if(reasonId != null && !TextUtils.isEmpty(reasonId)){
            buffer.append(reasonId);
        }
        if(type != null && !TextUtils.isEmpty(type)){
            buffer.append(type);
        }
        if(beCommunityId != null && !TextUtils.isEmpty(beCommunityId)){
            buffer.append(beCommunityId);
        }
        if(dicValue != null && !TextUtils.isEmpty(dicValue)){
            buffer.append(dicValue);
        }
        if(fromPage != null && !TextUtils.isEmpty(fromPage)){
            buffer.append(fromPage);
        }
        String fkey =buffer.toString();
        // With no usable parameters the read falls back to the file directly under cacheDir, the
        // same place the save uses in that case.
        if(fkey == null || TextUtils.isEmpty(fkey)){
            return FileUtils.readFile(new String[]{cacheDir}, "selectassistant");
        }else{
            return FileUtils.readFile(new String[]{cacheDir, fkey}, "selectassistant");
        }
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String key, RequestParams params, String json) {
        String jobId = LongForDBContext.getParamsValue(params, "jobId");
        String doRoles = LongForDBContext.getParamsValue(params, "doRoles");
        String reasonId = LongForDBContext.getParamsValue(params, "reasonId");
        String type = LongForDBContext.getParamsValue(params, "type");
        String beCommunityId = LongForDBContext.getParamsValue(params, "beCommunityId");
        String dicValue = LongForDBContext.getParamsValue(params, "dicValue");
        String fromPage = LongForDBContext.getParamsValue(params,"fromPage");
        StringBuffer buffer = new StringBuffer();
        if(jobId != null && !TextUtils.isEmpty(jobId)){
            buffer.append(jobId);
        }
        if(doRoles != null && !TextUtils.isEmpty(doRoles)){
            buffer.append(doRoles);
        }
        if(reasonId != null && !TextUtils.isEmpty(reasonId)){
            buffer.append(reasonId);
        }
        if(type != null && !TextUtils.isEmpty(type)){
            buffer.append(type);
        }
        if(beCommunityId != null && !TextUtils.isEmpty(beCommunityId)){
            buffer.append(beCommunityId);
        }
        if(dicValue != null && !TextUtils.isEmpty(dicValue)){
            buffer.append(dicValue);
        }

        if(fromPage != null && !TextUtils.isEmpty(fromPage)){
            buffer.append(fromPage);
        }

        String fkey =buffer.toString();
        // Mirrors the read: empty key writes to the top folder, otherwise to the cacheDir/fkey
        // subfolder.
        if(fkey == null || TextUtils.isEmpty(fkey)){
            FileUtils.writeFile(new String[]{cacheDir}, "selectassistant",json);
        }else{
            FileUtils.writeFile(new String[]{cacheDir, fkey}, "selectassistant",json);
        }
        // Returns null even after a write, so callers cannot use the return value to tell whether
        // the save happened.
        return null;

    }

    @Override
    public String packageDeleteCacheByKey(String key) {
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
    public String packageUpdataAndSaveCacheByKey(String key, String value) {
        return null;
    }
}
