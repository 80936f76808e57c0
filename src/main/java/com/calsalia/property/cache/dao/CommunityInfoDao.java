/*
 * Caches CRM community lists on disk, one file per community, under the directory pair of the
 * request key and the organId from the request body. The save path splits a whole-list response
 * into single-community responses. The read path either returns one such file or merges every file
 * back into one list response, so what is read mirrors what was saved. Both paths read request
 * fields through LongForDBContext.getParamsValue, and the package-level and delete operations do
 * nothing and return null.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean.DataEntity.CommunitysEntity;
import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CommunityInfoDao extends BaseDao implements JsonDBProxy {


    @Override
    public String urlGetCacheByKey(String uuid, RequestParams requestParams, String responseStr) {
        String roles = LongForDBContext.getParamsValue(requestParams, "roles");

        if (roles != null && !TextUtils.isEmpty(roles) && !"1".equals(roles)) {
            String organId = LongForDBContext.getParamsValue(requestParams, "organId");
            if (TextUtils.isEmpty(organId)) {
                return null;
            }
            String communityId = LongForDBContext.getParamsValue(requestParams, "communityId");
            if (!TextUtils.isEmpty(communityId)) {
                // With a communityId, the single file named after that community is returned as
                // stored, in the form urlUpdataAndSaveCacheByKey writes it.
                return FileUtils.readFile(new String[]{uuid, organId}, communityId);
            } else {
                // Without a communityId, every file in the organ's directory is read and their
                // communities are merged. For example, files for communities A and B give one
                // response listing A then B, in the order of the returned list.
                List<String> cacheDataList = FileUtils.readFile(new String[]{uuid, organId});
                if (cacheDataList == null || cacheDataList.isEmpty()) {
                    return null;
                } else {
                    List<CommunitysEntity> communitysEntities = new ArrayList<>();
                    for (int i = 0; i < cacheDataList.size(); i++) {
                        if (!TextUtils.isEmpty(cacheDataList.get(i))) {
                            CrmCommunityDataBean crmCommunityDataBean = JSON.parseObject(cacheDataList.get(i), CrmCommunityDataBean.class);
                            // A file that fails to parse, carries a non-zero code or holds no
                            // communities is skipped rather than failing the whole read.
                            if (crmCommunityDataBean != null
                                    && crmCommunityDataBean.getCode() == 0
                                    && crmCommunityDataBean.getData() != null
                                    && crmCommunityDataBean.getData().getCommunitys() != null
                                    && !crmCommunityDataBean.getData().getCommunitys().isEmpty()) {
                                communitysEntities.addAll(crmCommunityDataBean.getData().getCommunitys());
                            }
                        }
                    }
                    // If no usable community was found, null is returned rather than an empty
                    // list.
                    if (communitysEntities.isEmpty()) {
                        return null;
                    }
                    CrmCommunityDataBean.DataEntity dataEntity = new CrmCommunityDataBean.DataEntity();
                    dataEntity.setCommunitys(communitysEntities);
                    CrmCommunityDataBean crmCommunityDataBean = new CrmCommunityDataBean();
                    // The rebuilt response carries code 0 and no message.
                    crmCommunityDataBean.setCode(0);
                    crmCommunityDataBean.setData(dataEntity);
                    return JSON.toJSONString(crmCommunityDataBean);
                }
            }
        }
        return null;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String uuid, RequestParams requestParams, String responseStr) {
        String organId = LongForDBContext.getParamsValue(requestParams, "organId");
        if (TextUtils.isEmpty(organId)) {
            return null;
        }
        String communityId = LongForDBContext.getParamsValue(requestParams, "communityId");
        // No communityId means responseStr is a full list. Each entry with both an id and a name
        // is wrapped as its own code-0 response and written to a file named by its communityId,
        // replacing any earlier file of that name. Entries missing either field are dropped.
        if (TextUtils.isEmpty(communityId)) {
            CrmCommunityDataBean crmCommunityDataBean = JSON.parseObject(responseStr, CrmCommunityDataBean.class);
            if (crmCommunityDataBean != null
                    && crmCommunityDataBean.getCode() == 0
                    && crmCommunityDataBean.getData() != null
                    && crmCommunityDataBean.getData().getCommunitys() != null
                    && !crmCommunityDataBean.getData().getCommunitys().isEmpty()) {
                List<CommunitysEntity> entities = crmCommunityDataBean.getData().getCommunitys();
                for (CommunitysEntity communitysEntity : entities) {
                    if (!TextUtils.isEmpty(communitysEntity.getCommunityId()) && !TextUtils.isEmpty(communitysEntity.getCommunityName())) {
                        CrmCommunityDataBean.DataEntity dataEntity = new CrmCommunityDataBean.DataEntity();
                        List<CommunitysEntity> entityList = new ArrayList<>();
                        entityList.add(communitysEntity);
                        dataEntity.setCommunitys(entityList);

                        CrmCommunityDataBean dataBean = new CrmCommunityDataBean();
                        dataBean.setCode(0);
                        dataBean.setData(dataEntity);
                        dataBean.setMessage("成功");
                        FileUtils.writeFile(new String[]{uuid, organId}, communitysEntity.getCommunityId(), JSON.toJSONString(dataBean));
                    }
                }
            }

            return null;
        }
        // A single-community response is stored verbatim, without parsing, under the requested
        // communityId.
        FileUtils.writeFile(new String[]{uuid, organId}, communityId, responseStr);
        return responseStr;
    }

    @Override
    public String packageGetCacheByKey(String uuid) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String uuid, String responseStr) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String uuid) {
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String uuid) {
        return null;
    }
}
