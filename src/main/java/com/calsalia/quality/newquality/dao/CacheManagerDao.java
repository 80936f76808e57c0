/*
 * Keeps string caches on disk through FileUtils, mostly under the offline path "qm/apiCache", and
 * parses the quality task list cache with fastjson. The task list can be spread over several files
 * in one directory. getCacheDataList parses each file and appends every report list into one bean,
 * taking the status counts and the total count from the first file only.
 * copyAllQualityTaskCacheToApiCache deletes the named file in the small directory, then writes the
 * merged JSON into apiCache under that name. getTaskCacheData reads the FILE_NAME_QUALITY_TASK
 * file from apiCache back into a bean, so nothing is shared between calls except the files.
 */
package com.calsalia.quality.newquality.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.bean.TaskStatusCountBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheManagerDao {
    /**
     * 缓存文件名
     */
    public static final String FILE_NAME_RESPONSIBLE_PERSON = "allPerson";
    /**
     * 整改问题标签
     */
    public static final String FILE_NAME_PROBLEM_LABEL = "problemLabel";
    /**
     * 质量任务列表的缓存文件名
     */
    public static final String FILE_NAME_QUALITY_TASK = "allQualityTask";


    /**
     * 根据传入的文件名返回相应的文件内容
     *
     * @param fileName
     */
    public static String getData(String fileName) {
        // Uses the same single-element directory array as getBigData and the two-argument
        // saveData, so these three calls read and write the same apiCache folder.
        return FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm/apiCache")}, fileName);
    }

    /**
     * 质量任务列表的缓存
     */
    public static QualityTaskListBean getTaskCacheData() {
        // Both a missing cache and a malformed one end in null, because a parse exception is
        // printed and control falls through to the final return.
        String bigData = getBigData(FILE_NAME_QUALITY_TASK);
        if (null != bigData) {
            try {
                return JSON.parseObject(bigData, QualityTaskListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 根据传入的文件名返回相应的文件内容（大文件读取）
     *
     * @param fileName
     */
    public static String getBigData(String fileName) {
        // The task list cache is read through readBigFile rather than readFile, since the merged
        // list can be large.
        return FileUtils.readBigFile(new String[]{FileUtils.getOfflinePath("qm/apiCache")}, fileName);
    }

    /**
     * 传入的文件名，存储相应的文件内容
     *
     * @param fileName
     * @param content
     */
    public static void saveData(String fileName, String content) {
        // Unlike the three-argument overload, this one drops the write result and does not check
        // the file name.
        FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("qm/apiCache")}, fileName, content);
    }

    /**
     * 把内容存储到指定目录下的文件中，文件名为空时不存储
     *
     * @param cacheDir
     * @param fileName
     * @param content
     */
    public static boolean saveData(String cacheDir, String fileName, String content) {
        // A null or empty name returns false without touching the disk.
        if (fileName != null && !TextUtils.isEmpty(fileName)) {
            return FileUtils.writeFile(new String[]{FileUtils.getOfflinePath(cacheDir)}, fileName, content);
        }
        return false;
    }

    /**
     * 存储质量任务列表数据的全部缓存，把多个文件中的数据合并后存储到 apiCache 中
     *
     * @param bigCacheDir
     * @param smallCacheDir
     * @param smallFileName 质量任务列表的小文件名字
     */
    public static void copyAllQualityTaskCacheToApiCache(String bigCacheDir, String smallCacheDir, String smallFileName) {
        // The stale file is removed from smallCacheDir before the merge, while the merged result
        // is written by the two-argument saveData into qm/apiCache.
        deleteCacheData(smallCacheDir, smallFileName);
        QualityTaskListBean cacheDataList = getCacheDataList(bigCacheDir);
        String jsonString = JSON.toJSONString(cacheDataList);
        saveData(smallFileName, jsonString);
    }

    /**
     * 从原始目录中获取质量任务列表的所有数据，数据分为多个文件存储所以这里需要组合一下数据
     *
     * @param Dir
     */
    public static QualityTaskListBean getCacheDataList(String Dir) {
        // Reading by directory alone yields a list of file contents, and each element is treated
        // as one JSON task-list page.
        List<String> list = FileUtils.readFile(new String[]{FileUtils.getOfflinePath(Dir)});
        QualityTaskListBean qualityTaskListBean = null;
        // A null list makes the method return null. An empty list gives an initialised bean with
        // no reports and default counts.
        if (null != list) {
            qualityTaskListBean = new QualityTaskListBean();
            // A fresh bean has no data yet, so initialisation creates the data bean, the status
            // counts and the report list, which the references below depend on.
            initQualityTaskListBean(qualityTaskListBean);
        }
        if (null == qualityTaskListBean) {
            return null;
        }

        // These references point into the result bean, so the loop fills in the result in place
        // through them.
        List<QualityTaskBean> qualityTaskBeansRaw = qualityTaskListBean.getData().getReportList();
        QualityTaskListBean.DataBean dataBeanRaw= qualityTaskListBean.getData();
        TaskStatusCountBean taskStatusCountBeanRaw = qualityTaskListBean.getData().getTaskStatusCountDto();
        for (int i = 0; i < list.size(); i++) {
            QualityTaskListBean qualityTaskListBeanFordList;
            try {
                // A file that fails to parse is skipped and the rest are still merged.
                qualityTaskListBeanFordList = JSON.parseObject(list.get(i), QualityTaskListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            if (null == qualityTaskListBeanFordList || null == qualityTaskListBeanFordList.getData()) {
                continue;
            }
            // 统计数据只取第一个文件中的
            if (i==0){
                TaskStatusCountBean taskStatusCountBean = qualityTaskListBeanFordList.getData().getTaskStatusCountDto();
                // If the first file has no counts, every field is copied from a new bean, which
                // resets the stored counts to that bean's defaults.
                if (taskStatusCountBean==null){
                    taskStatusCountBean =  new TaskStatusCountBean();
                }
                taskStatusCountBeanRaw.setAllCount(taskStatusCountBean.getAllCount());
                taskStatusCountBeanRaw.setCreateCount(taskStatusCountBean.getCreateCount());
                taskStatusCountBeanRaw.setFinishCount(taskStatusCountBean.getFinishCount());
                taskStatusCountBeanRaw.setHandleCount(taskStatusCountBean.getHandleCount());
                taskStatusCountBeanRaw.setUnHandlerCount(taskStatusCountBean.getUnHandlerCount());
                dataBeanRaw.setTotalCount(qualityTaskListBeanFordList.getData().getTotalCount());
            }

            List<QualityTaskBean> qualityTaskBeans = qualityTaskListBeanFordList.getData().getReportList();
            // Null or empty report lists add nothing. Duplicate reports across files are kept, in
            // the order readFile returned the files.
            if (!CollectionUtils.isEmpty(qualityTaskBeans)){
                qualityTaskBeansRaw.addAll(qualityTaskBeans);
            }
        }
        return qualityTaskListBean;
    }

    /**
     * 初始化质量任务列表的数据，防止null 造成空指针
     *
     * @param qualityTaskListBean
     */
    private static void initQualityTaskListBean(QualityTaskListBean qualityTaskListBean) {
        // Only null parts are replaced, so any data already present is kept.
        if (null == qualityTaskListBean.getData()) {
            qualityTaskListBean.setData(new QualityTaskListBean.DataBean());
        }
        if (null == qualityTaskListBean.getData().getTaskStatusCountDto()) {
            qualityTaskListBean.getData().setTaskStatusCountDto(new TaskStatusCountBean());
        }
        if (null == qualityTaskListBean.getData().getReportList()) {
            qualityTaskListBean.getData().setReportList(new ArrayList<QualityTaskBean>());
        }
    }

    /**
     * 根据传入的目录情况，进行文件的删除
     *
     * @param cacheDir
     */
    public static void clearCacheData(String cacheDir) {
        // Deletion is given only the directory, with no file name, unlike deleteCacheData.
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(cacheDir)});
    }

    /**
     * 删除传入目录中的指定文件
     *
     * @param cacheDir
     * @param fileName
     */
    public static void deleteCacheData(String cacheDir, String fileName) {
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(cacheDir)}, fileName);
    }
}
