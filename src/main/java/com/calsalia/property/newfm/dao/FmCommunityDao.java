/*
 * Caches community (region) data in the directory FmCacheConstant gives for "fm/offline/region".
 * The url methods store and return the raw response in a single file named "community", whatever
 * the request. saveBaseCacheData derives a second file, "communityforbase", by expanding each
 * region into one entry per region type. Each entry carries over the update time already recorded
 * for its region and type, so rewriting the list keeps earlier update times.
 */
package com.calsalia.property.newfm.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.dao.BaseDao;
import com.calsalia.property.newfm.bean.NewFmCommunityBean;
import com.selvevio.plugin.common.library.constants.fm.FmCacheConstant;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.ArrayList;

public class FmCommunityDao extends BaseDao implements JsonDBProxy {
    @Override
    public String packageGetCacheByKey(String jsonCode) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String jsonCode, String jsonName) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String jsonName) {
        return null;
    }

    @Override
    public String urlGetCacheByKey(String name, RequestParams params, String country) {
        return FileUtils.readFile(new String[]{FmCacheConstant.getDir("fm/offline/region")},"community");
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String name, RequestParams params, String jsonName) {
        FileUtils.writeFile(new String[]{FmCacheConstant.getDir("fm/offline/region")},"community",jsonName);
        return jsonName;
    }

    @Override
    public String urlDeleteCacheByKey(String name) {
        return null;
    }


    /**
     * Parses jsonName as a NewFmCommunityBean, and writes nothing if parsing yields null.
     * Otherwise it replaces the bean's region list with the expanded list and writes the whole
     * bean back as communityforbase.
     */
    public static void saveBaseCacheData(String jsonName) {
        NewFmCommunityBean bean = JSON.parseObject(jsonName, NewFmCommunityBean.class);
        if (bean==null){
            return ;
        }
        ArrayList<NewFmCommunityBean.RegionlistBean> regionlist = bean.getRegionlist();
        ArrayList<NewFmCommunityBean.RegionlistBean> cacheList = null;
        ArrayList<NewFmCommunityBean.RegionlistBean> saveList = new ArrayList<>();
        // Read before the loop so the old update times are available; if the file is missing,
        // empty or has no regions, cacheList stays null and every new entry starts without an
        // update time.
        String communityforbase = DaoUtils.getCacheData(FmCacheConstant.getDir("fm/offline/region"), "communityforbase");
        if (!TextUtils.isEmpty(communityforbase)) {
            NewFmCommunityBean beanTemp = JSON.parseObject(communityforbase, NewFmCommunityBean.class);
            if (beanTemp==null||CollectionUtils.isEmpty(beanTemp.getRegionlist())){
            }else {
                cacheList = beanTemp.getRegionlist();
            }
        }
        // A null region list gives size 0, so the saved bean gets an empty region list instead of
        // failing.
        for (int i = 0, size = regionlist == null ? 0 : regionlist.size(); i < size; i++) {
            NewFmCommunityBean.RegionlistBean regionlistBean = regionlist.get(i);
            String regionName=regionlistBean.getRegionName();
            String regionId=regionlistBean.getRegionId();
            // Regions missing an id or a name are dropped, producing no entries of any type.
            if (TextUtils.isEmpty(regionId)||TextUtils.isEmpty(regionName)){
                continue;
            }
            NewFmCommunityBean.RegionlistBean tempBean3=new NewFmCommunityBean.RegionlistBean();
            tempBean3.setRegionType(3);
            tempBean3.setRegionId(regionId);
            tempBean3.setRegionName(regionName);

            NewFmCommunityBean.RegionlistBean tempBean5=new NewFmCommunityBean.RegionlistBean();
            tempBean5.setRegionType(5);
            tempBean5.setRegionId(regionId);
            tempBean5.setRegionName(regionName);

            // The type 6 entry is filled only when the user is logged in to the new FM; otherwise
            // it stays blank and is filtered out below by its empty regionId.
            NewFmCommunityBean.RegionlistBean tempBean6=new NewFmCommunityBean.RegionlistBean();
            if (UserUtils.getInstance().isLoginNewFm()) {
                tempBean6.setRegionType(6);
                tempBean6.setRegionId(regionId);
                tempBean6.setRegionName(regionName);

            }
            if (CollectionUtils.isEmpty(cacheList)){
            }else {
                // Matches by region type plus regionId, so a cached type 5 entry for region R
                // copies its update time onto tempBean5 for R; if several cached entries match,
                // the last one wins.
                for (NewFmCommunityBean.RegionlistBean tempBean : cacheList) {
                    if (tempBean.getRegionType()==3&&regionId.equals(tempBean.getRegionId())){
                        tempBean3.setUpdatatime(tempBean.getUpdatatime());
                    }else if (tempBean.getRegionType()==5&&regionId.equals(tempBean.getRegionId())){
                        tempBean5.setUpdatatime(tempBean.getUpdatatime());

                    }else if (tempBean.getRegionType()==6&&regionId.equals(tempBean.getRegionId())){
                        tempBean6.setUpdatatime(tempBean.getUpdatatime());

                    }
                }
            }
            // Each kept region yields entries of types 3 and 5, plus type 6 when it was filled, so
            // two regions become four or six entries.
            saveList.add(tempBean3);
            saveList.add(tempBean5);
            if (!TextUtils.isEmpty(tempBean6.getRegionId())){
                saveList.add(tempBean6);
            }
        }
        bean.setRegionlist(saveList);
        DaoUtils.saveCacheData(FmCacheConstant.getDir("fm/offline/region"), "communityforbase", JSON.toJSONString(bean));
    }
}
