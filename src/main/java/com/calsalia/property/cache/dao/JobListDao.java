/*
 * Caches pages of the CRM job list on disk, keyed by the request's filter parameters rather than
 * by httpKey. The read and save methods build the same directory chain from typeIndex, orderByRule
 * and myJobState, add one more directory when any of communityId, buildId, roomId or reason1Id is
 * set, and use pageNo as the file name. A saved page is therefore found again only by a request
 * with the same values. packageDeleteCacheByKey removes the httpKey folder for the current CRM
 * user; the other package and delete methods return null.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class JobListDao extends BaseDao implements JsonDBProxy {

    /**
     * Resolved once per instance through FileUtils.getOfflinePath and used as the first path
     * segment of every read and write.
     */
    private String crmcacheDir = FileUtils.getOfflinePath("crm/order/list");

    /**
     * 缓存目录：crmcacheDir / typeIndex / orderByRule / myJobState
     * [/ communityId + buildId + roomId + reason1Id]
     * <p/>
     * 文件名：pageNo
     */
    @Override
    public String urlGetCacheByKey(String httpKey, RequestParams crmRequestParams,
                                   String noNeedPutKeys) {

        // These reads must stay in step with the save side, or pages are written to one place and
        // looked up in another.
        String typeIndex = LongForDBContext.getParamsValue(crmRequestParams, "typeIndex");
        String orderByRule = LongForDBContext.getParamsValue(crmRequestParams, "orderByRule");
        String myJobState = LongForDBContext.getParamsValue(crmRequestParams, "myJobState");
        String pageNo = LongForDBContext.getParamsValue(crmRequestParams, "pageNo");
        String communityId = LongForDBContext.getParamsValue(crmRequestParams, "communityId");
        String buildId = LongForDBContext.getParamsValue(crmRequestParams, "buildId");
        String roomId = LongForDBContext.getParamsValue(crmRequestParams, "roomId");
        String reason1Id = LongForDBContext.getParamsValue(crmRequestParams, "reason1Id");

        // The four optional ids are joined without separators: communityId 12 and buildId 3 with
        // no others give the directory name 123.
        StringBuffer buffer = new StringBuffer();
        if (communityId != null && !TextUtils.isEmpty(communityId)) {
            buffer.append(communityId);
        }
        if (buildId != null && !TextUtils.isEmpty(buildId)) {
            buffer.append(buildId);
        }
        if (roomId != null && !TextUtils.isEmpty(roomId)) {
            buffer.append(roomId);
        }
        if (reason1Id != null && !TextUtils.isEmpty(reason1Id)) {
            buffer.append(reason1Id);
        }
        String detailKey = buffer.toString();
        // With none of the four ids set, the detail directory is left out, so unfiltered pages sit
        // directly under myJobState.
        if (detailKey != null && !TextUtils.isEmpty(detailKey)) {
            return FileUtils.readFile(new String[]{crmcacheDir, typeIndex, orderByRule, myJobState, detailKey}, pageNo);
        }
        return FileUtils.readFile(new String[]{crmcacheDir, typeIndex, orderByRule, myJobState}, pageNo);
    }

    /**
     * 缓存目录：crmcacheDir / typeIndex / orderByRule / myJobState
     * [/ communityId + buildId + roomId + reason1Id]
     * <p/>
     * 文件名：pageNo
     */
    @Override
    public String urlUpdataAndSaveCacheByKey(String httpKey, RequestParams crmRequestParams,
                                             String SrcJson) {

        String typeIndex = LongForDBContext.getParamsValue(crmRequestParams, "typeIndex");
        String orderByRule = LongForDBContext.getParamsValue(crmRequestParams, "orderByRule");
        String myJobState = LongForDBContext.getParamsValue(crmRequestParams, "myJobState");
        String pageNo = LongForDBContext.getParamsValue(crmRequestParams, "pageNo");
        String communityId = LongForDBContext.getParamsValue(crmRequestParams, "communityId");
        String buildId = LongForDBContext.getParamsValue(crmRequestParams, "buildId");
        String roomId = LongForDBContext.getParamsValue(crmRequestParams, "roomId");
        String reason1Id = LongForDBContext.getParamsValue(crmRequestParams, "reason1Id");

        StringBuffer buffer = new StringBuffer();
        if (communityId != null && !TextUtils.isEmpty(communityId)) {
            buffer.append(communityId);
        }
        if (buildId != null && !TextUtils.isEmpty(buildId)) {
            buffer.append(buildId);
        }
        if (roomId != null && !TextUtils.isEmpty(roomId)) {
            buffer.append(roomId);
        }
        if (reason1Id != null && !TextUtils.isEmpty(reason1Id)) {
            buffer.append(reason1Id);
        }
        // Uses the same key rule as urlGetCacheByKey so that this write lands where the next read
        // looks.
        String detailKey = buffer.toString();
        if (detailKey != null && !TextUtils.isEmpty(detailKey)) {
            FileUtils.writeFile(new String[]{crmcacheDir, typeIndex, orderByRule, myJobState, detailKey}, pageNo, SrcJson);
        } else {
            FileUtils.writeFile(new String[]{crmcacheDir, typeIndex, orderByRule, myJobState}, pageNo, SrcJson);
        }

        // The result of the write is not reported; callers always receive null.
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String httpKey) {
        if (TextUtils.isEmpty(httpKey)) {
            return null;
        }
        // Deletion is limited to the logged-in CRM user's folder; with no user id nothing is
        // removed.
        String userId = UserUtils.getInstance().getCrmUserId();
        if (userId != null && !TextUtils.isEmpty(userId)) {
            FileUtils.deleteFile(new String[]{httpKey, userId});
        }
        return null;
    }

    /**
     * Returns null whatever the key, so cache lookups go only through the URL methods.
     */
    @Override
    public String packageGetCacheByKey(String httpKey) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String httpKey, String SrcJson) {
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String httpKey) {
        return null;
    }

}
