/*
 * Keeps the project (region) list offline in the "fm/offline/region" directory. As a JsonDBProxy
 * it stores and returns the whole server response under the single key "community" and ignores URL
 * and params. The package-keyed methods and the URL delete return null and do nothing.
 * saveBaseCacheData derives a second entry, "communityforbase", in which each project becomes a
 * type-3 and a type-5 record. It carries over the update times already cached for those records,
 * so a refresh does not reset them.
 */
package com.calsalia.fm.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.bean.fmbean.NewFmCommunityBean;
import com.calsalia.fm.bean.fmbean.NewFmCommunityBean.RegionlistBean;
import com.calsalia.fm.cache.JsonDBProxy;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.ArrayList;

public class FmCommunityDao extends BaseDao implements JsonDBProxy {
    @Override
    public String packageGetCacheByKey(String key) {
        return null;
    }

    @Override
    public String urlGetCacheByKey(String url, RequestParams params, String objectKey) {
        // Every URL reads the same entry, so all project-list requests share one cached response.
        return FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/region")}, "community");
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String key, String serverResult) {
        return null;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String url, RequestParams params, String serverResult) {
        // Overwrites the single entry and returns the server result whether or not the write
        // succeeded.
        FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("fm/offline/region")}, "community", serverResult);
        return serverResult;
    }

    @Override
    public String packageDeleteCacheByKey(String key) {
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String url) {
        return null;
    }

    /**
     * 按项目生成类型3和类型5的基础缓存,并沿用本地缓存中的更新时间
     */
    public static void saveBaseCacheData(String regionStr) {
        // Parse errors are not caught here; a null parse result returns before anything is
        // written, leaving the saved entry untouched.
        NewFmCommunityBean newBean = JSON.parseObject(regionStr, NewFmCommunityBean.class);

        if (newBean == null) {
            return;
        }
        // Other fields of the parsed bean are kept; only its region list is replaced by tmp before
        // saving.
        ArrayList<RegionlistBean> lst = newBean.getRegionlist();
        ArrayList<RegionlistBean> tmp = new ArrayList<>();

        // 找本地已有的数据的数据位置信息
        ArrayList<RegionlistBean> lst2 = null;
        // Reads the previous derived entry from the same directory the proxy methods use, since
        // DaoUtils resolves the same relative path.
        String offlineDataString = DaoUtils.getCacheData("fm/offline/region", "communityforbase");

        if (!TextUtils.isEmpty(offlineDataString)) {
            NewFmCommunityBean newFmCommunityBean2 = JSON.parseObject(offlineDataString, NewFmCommunityBean.class);
            if (newFmCommunityBean2 != null && !CollectionUtils.isEmpty(newFmCommunityBean2.getRegionlist())) {
                lst2 = newFmCommunityBean2.getRegionlist();
            }
        }

        // 挨个处理 服务器返回的项目信息
        for (int ri = 0, rl = lst == null ? 0 : lst.size(); ri < rl; ri++) {
            RegionlistBean tep = lst.get(ri);

            String cid = tep.getRegionId();
            String name = tep.getRegionName();
            // Projects missing an id or a name are left out of the derived list.
            if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(name)) {
                continue;
            }

            // 插入外勤工单的信息
            RegionlistBean rExternalSector = new RegionlistBean();
            rExternalSector.setRegionType(3);
            rExternalSector.setRegionId(cid);
            rExternalSector.setRegionName(name);

            // 插入绩效工单的信息
            RegionlistBean rPerformance = new RegionlistBean();
            rPerformance.setRegionType(5);
            rPerformance.setRegionId(cid);
            rPerformance.setRegionName(name);

            // 更新临时缓存
            if (!CollectionUtils.isEmpty(lst2)) {
                RegionlistBean tep2;
                // 找缓存数据的定位
                for (int rj = 0, rk = lst2.size(); rj < rk; rj++) {
                    tep2 = lst2.get(rj);

                    if (tep2.getRegionType() == 3 && cid.equals(tep2.getRegionId())) {
                        rExternalSector.setUpdatatime(tep2.getUpdatatime());
                    }

                    if (tep2.getRegionType() == 5 && cid.equals(tep2.getRegionId())) {
                        rPerformance.setUpdatatime(tep2.getUpdatatime());
                    }
                }
            }

            // Output follows server order, type 3 then type 5 per project, so n valid projects
            // give 2n records.
            tmp.add(rExternalSector);
            tmp.add(rPerformance);
        }
        newBean.setRegionlist(tmp);
        // Saved even when tmp is empty.
        DaoUtils.saveCacheData("fm/offline/region", "communityforbase", JSON.toJSONString(newBean));
    }
}
