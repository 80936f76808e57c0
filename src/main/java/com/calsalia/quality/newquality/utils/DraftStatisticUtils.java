/*
 * Keeps draft statistics per key inside one map stored under a single entry of the DefaultSpUtils
 * store: saveDraft reads the map, adds or replaces one entry and writes the whole map back, while
 * getDraftStatistics reads the map and casts the entry it finds.
 */
package com.calsalia.quality.newquality.utils;

import com.calsalia.quality.newquality.bean.DraftStatisticsBean;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.HashMap;
import java.util.Map;

public class DraftStatisticUtils {

    private static final String SP_KEY_QM_DRAFT_STATISTICS = "qm_draft_statistics";

    //保存草稿统计数据
    public static void saveDraft(String key,DraftStatisticsBean bean){
        Map<String, Object> hashMap = (Map<String, Object>) DefaultSpUtils.getInstance().getMap(SP_KEY_QM_DRAFT_STATISTICS);
        if (hashMap != null){
            // put replaces any earlier bean saved under the same key, so each key holds at most
            // one bean.
            hashMap.put(key,bean);
        }else {
            hashMap = new HashMap<>();
            hashMap.put(key, bean);
        }
        DefaultSpUtils.getInstance().putMap(SP_KEY_QM_DRAFT_STATISTICS,hashMap);
    }

    //获取草稿统计数据
    public static DraftStatisticsBean getDraftStatistics(String id){
        Map<String, Object> hashMap = (Map<String, Object>) DefaultSpUtils.getInstance().getMap(SP_KEY_QM_DRAFT_STATISTICS);
        if (hashMap == null){
            return null;
        }
        Object o = hashMap.get(id);
        if (o == null){
            return null;
        }
        // Throws ClassCastException if the stored entry is not a DraftStatisticsBean.
        return (DraftStatisticsBean) o;
    }
}
