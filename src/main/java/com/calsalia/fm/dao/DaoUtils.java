/*
 * Reads and writes offline cache entries under a directory that FileUtils.getOfflinePath derives
 * from the root path each caller passes, keyed by a cache key. Two loaders read all entries of a
 * directory and merge the parsed JSON. Plan lists merge into one FmPlanListBean with
 * waiting-assign, received and processing lists, and repair jobs merge into one FmJobListBean
 * order list. In both loaders the totals and message come from the first entry alone, and later
 * entries add only list items.
 */
package com.calsalia.fm.dao;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.bean.fmbean.FmJobListBean;
import com.calsalia.fm.bean.fmbean.FmPlanListBean;
import com.calsalia.fm.bean.fmbean.PlanAndInstructorDto;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class DaoUtils {

    /**
     * 保存离线数据
     */
    public static boolean saveCacheData(String rootPath, String cacheKey, String cacheValue) {
        // rootPath is a relative path such as "fm/offline/region" that getOfflinePath turns into
        // the real directory, so writers and readers of the same data must pass the same rootPath;
        // returns writeFile's success flag.
        return FileUtils.writeFile(new String[]{FileUtils.getOfflinePath(rootPath)}, cacheKey, cacheValue);
    }

    /**
     * Reads back what saveCacheData stored for the same rootPath and cacheKey.
     */
    public static String getCacheData(String rootPath, String cacheKey) {
        return FileUtils.readFile(new String[]{FileUtils.getOfflinePath(rootPath)}, cacheKey);
    }

    /**
     * Returns the directory contents as FileUtils.readFile gives them, unparsed; the two merge
     * loaders read the same way and then parse each string.
     */
    public static List<String> getCacheDataLst(String rootPath) {
        return FileUtils.readFile(new String[]{FileUtils.getOfflinePath(rootPath)});
    }

    /**
     * The old directory is removed only when the copy reports success, so a failed copy keeps the
     * cached offline data.
     */
    public static void copyOldToNew(String oldPath, String newPath) {
        if (FileUtils.copy(new String[]{FileUtils.getOfflinePath(oldPath)}, new String[]{FileUtils.getOfflinePath(newPath)})) {
            FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(oldPath)});
        }
    }

    public static void deleteCacheData(String rootPath, String cacheKey) {
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(rootPath)}, cacheKey);
    }

    /**
     * Removes the whole directory for rootPath rather than one key; use deleteCacheData to drop a
     * single entry.
     */
    public static void clearCacheData(String rootPath) {
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(rootPath)});
    }

    /**
     * Merges all cached plan-list entries under rootPath into one bean. Example: three entries
     * with 2, 0 and 1 waiting-assign items give a result with 3 waiting-assign items and the
     * counts of the first entry.
     */
    public static FmPlanListBean getCacheDataList(String rootPath) {
        List<String> lst = FileUtils.readFile(new String[]{FileUtils.getOfflinePath(rootPath)});
        FmPlanListBean listBean = new FmPlanListBean();
        // 初始化
        initalPlanListBean(listBean);
        // The three lists are fetched once after initialisation and filled in place, so the
        // returned bean holds the merged items without setting them back.
        List<PlanAndInstructorDto> waitAssign = listBean.getPlanAndInstructorOfflineVoMap().getWaiting_assign();
        List<PlanAndInstructorDto> receive = listBean.getPlanAndInstructorOfflineVoMap().getReceived();
        List<PlanAndInstructorDto> processing = listBean.getPlanAndInstructorOfflineVoMap().getProcessing();
        for (int i = 0; i < lst.size(); i++) {
            // An entry that parses to null or has no list map is skipped and adds nothing.
            FmPlanListBean listBeanTep = JSON.parseObject(lst.get(i), FmPlanListBean.class);
            if (listBeanTep != null && listBeanTep.getPlanAndInstructorOfflineVoMap() != null) {
                // Totals and message are copied only from index 0, not summed. If that entry is
                // skipped, they keep the new bean's defaults even when later entries parse.
                if (i == 0) {
                    listBean.setAllCount(listBeanTep.getAllCount());
                    listBean.setWaitAssignCount(listBeanTep.getWaitAssignCount());
                    listBean.setReceivedCount(listBeanTep.getReceivedCount());
                    listBean.setProcessingCount(listBeanTep.getProcessingCount());
                    listBean.setFinishedCount(listBeanTep.getFinishedCount());
                    listBean.setMessage(listBeanTep.getMessage());
                }
                List<PlanAndInstructorDto> waitAssignTep = listBeanTep.getPlanAndInstructorOfflineVoMap().getWaiting_assign();
                // A null or empty bucket in one entry is skipped without affecting the other
                // buckets or entries.
                if (!CollectionUtils.isEmpty(waitAssignTep)) {
                    waitAssign.addAll(waitAssignTep);
                }
                List<PlanAndInstructorDto> receiveTep = listBeanTep.getPlanAndInstructorOfflineVoMap().getReceived();
                if (!CollectionUtils.isEmpty(receiveTep)) {
                    receive.addAll(receiveTep);
                }
                List<PlanAndInstructorDto> processingTep = listBeanTep.getPlanAndInstructorOfflineVoMap().getProcessing();
                if (!CollectionUtils.isEmpty(processingTep)) {
                    processing.addAll(processingTep);
                }
            }
        }
        return listBean;
    }

    /**
     * 为了缓存的FmPlanListBean不出现null字段情况
     */
    private static void initalPlanListBean(FmPlanListBean listBean) {
        // Each level is created only when null, so the merge loop can append to all three lists
        // without null checks.
        if (listBean.getPlanAndInstructorOfflineVoMap() == null) {
            listBean.setPlanAndInstructorOfflineVoMap(new FmPlanListBean.PlanInstructorMap());
        }
        if (listBean.getPlanAndInstructorOfflineVoMap().getWaiting_assign() == null) {
            listBean.getPlanAndInstructorOfflineVoMap().setWaiting_assign(new ArrayList<>());
        }
        if (listBean.getPlanAndInstructorOfflineVoMap().getReceived() == null) {
            listBean.getPlanAndInstructorOfflineVoMap().setReceived(new ArrayList<>());
        }
        if (listBean.getPlanAndInstructorOfflineVoMap().getProcessing() == null) {
            listBean.getPlanAndInstructorOfflineVoMap().setProcessing(new ArrayList<>());
        }
    }

    /**
     * 维修离线任务数据
     */
    public static FmJobListBean getRepairCacheDataList(String rootPath) {
        // Same merge as getCacheDataList, for repair jobs: order lists are concatenated in the
        // order readFile returns them, and totals and message come from index 0 only.
        List<String> lst = FileUtils.readFile(new String[]{FileUtils.getOfflinePath(rootPath)});
        FmJobListBean listBean = new FmJobListBean();
        initFmJobListBean(listBean);
        List<FmJobListBean.OrderListBean> list = listBean.getOrderList();
        for (int i = 0; i < lst.size(); i++) {
            FmJobListBean listBeanTep = JSON.parseObject(lst.get(i), FmJobListBean.class);
            // Entries without an order list are skipped entirely; at index 0 this also means the
            // totals stay at their defaults.
            if (listBeanTep != null && listBeanTep.getOrderList() != null) {
                if (i == 0) {
                    listBean.setAllCount(listBeanTep.getAllCount());
                    listBean.setWaitAssignCount(listBeanTep.getWaitAssignCount());
                    listBean.setReceivedCount(listBeanTep.getReceivedCount());
                    listBean.setProcessingCount(listBeanTep.getProcessingCount());
                    listBean.setFinishedCount(listBeanTep.getFinishedCount());
                    listBean.setMessage(listBeanTep.getMessage());
                }
                List<FmJobListBean.OrderListBean> listTep = listBeanTep.getOrderList();
                if (!CollectionUtils.isEmpty(listTep)) {
                    list.addAll(listTep);
                }
            }
        }
        return listBean;
    }

    /**
     * Gives the fresh bean a non-null order list so the merge loop can append to it.
     */
    private static void initFmJobListBean(FmJobListBean listBean) {
        if (listBean.getOrderList() == null) {
            listBean.setOrderList(new ArrayList<FmJobListBean.OrderListBean>());
        }
    }

}
