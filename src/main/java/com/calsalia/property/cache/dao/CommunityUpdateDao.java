/*
 * Stores and reads one community's update record as JSON on disk, keyed by community id, through a
 * lazily created shared instance. The directory path is the MD5 key of the update-check URL, then
 * a prefix from getSaasId, then the region type. Save and read therefore meet only when they are
 * given the same region type.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

public class CommunityUpdateDao {

    private static CommunityUpdateDao dao;
    private String path = GlobleConstant.Crm.URL_COMMU_ISLASTED;
    private String httpKey = LongForDBContext.urlGetDBKey(path);

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static CommunityUpdateDao getInstance() {
        if (null == dao) {
            dao = new CommunityUpdateDao();
        }
        return dao;
    }

    /**
     * 保存小区更新信息
     *
     * @param data 指定小区信息
     */
    public void saveCommuUpdate(CommunityInfo.DataBean.RegionlistBean data) {
        if (null == data) {
            return;
        }
        String key = data.getCommunityid();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The record's own region type picks the directory, so getCommuUpdate must be passed that
        // same type to find it.
        int type = data.getRegiontype();
        String typeKey = getSaasId(type);
        if (TextUtils.isEmpty(typeKey)) {
            return;
        }
        String value = JSON.toJSONString(data);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Replaces any earlier record for the same community and region type.
        FileUtils.writeFile(new String[]{httpKey, typeKey, String.valueOf(type)}, key, value);
    }

    /**
     * 读取小区更新信息
     *
     * @param communityId 指定小区信息
     */
    public CommunityInfo.DataBean.RegionlistBean getCommuUpdate(String communityId, int regionType) {
        if (TextUtils.isEmpty(communityId)) {
            return null;
        }
        // A blank prefix, a blank id or an empty file all return null.
        String type = getSaasId(regionType);
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        String info = FileUtils.readFile(new String[]{httpKey, type, String.valueOf(regionType)}, communityId);
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        return JSON.parseObject(info, CommunityInfo.DataBean.RegionlistBean.class);
    }

    /**
     * 根据区域类型返回缓存目录前缀（saasId + 类型）
     */
    private String getSaasId(int regionType) {
        String regionKey = "";
        switch (regionType) {
            case 1:
                regionKey = UserUtils.getInstance().getCrmSaasBean().getSaasid() + regionType;
                break;
            case 3:
                regionKey = UserUtils.getInstance().getElevSaasBean().getSaasid() + regionType;
                break;
            case 4:
                regionKey = UserUtils.getInstance().getFmJobSaasBean().getSaasid() + regionType;
                break;
            default:
                regionKey = String.valueOf(regionType);
                break;
        }

        return regionKey;
    }
}
