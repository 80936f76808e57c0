/*
 * Every change is a read-modify-write of one task file. A save reads the task for the bean's task
 * code or starts a new one, puts the bean into the matching map and writes the whole task back as
 * JSON. A delete reads the task, takes the bean out, then rewrites the file or removes it when the
 * four quality maps are empty. Standard completions and point passes replace by key, focus
 * problems replace an equal entry, and problem records always append.
 */
package com.selvevio.plugin.common.library.offline.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.offline.bean.BaseOfflineRequestBean;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 新品质离线任务: each task is one JSON file (QmTaskManageBean) named by its task code in the
 * "qm" directory, beside the quality login file loginnewquality, which is no task.
 */
public class NewQualityOfflineManageDao {

    /**
     * This file lives in the same folder as the task files, so the listing has to skip it by name.
     */
    private static final String LOGIN_FILE = "loginnewquality";

    private static String offlineDir() {
        return FileUtils.getOfflinePath("qm");
    }

    /**
     * Returns null when no task of that code is stored.
     */
    public static QmTaskManageBean getOfflineTask(String taskCode) {
        if (TextUtils.isEmpty(taskCode)) {
            return null;
        }
        // The folder is passed as a one-element path array, and the task code is the file name.
        String json = FileUtils.readFile(new String[]{offlineDir()}, taskCode);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, QmTaskManageBean.class);
    }

    /**
     * Every stored task, in no fixed order.
     */
    public static List<QmTaskManageBean> getOfflineTaskList() {
        List<QmTaskManageBean> list = new ArrayList<>();
        List<String> names = FileUtils.readFileName(new String[]{offlineDir()});
        for (String taskCode : names) {
            // The check ignores case, so a file named LoginNewQuality is skipped too. Beans
            // without a task code are also left out, since nothing could save or delete them again
            // by code.
            if (LOGIN_FILE.equalsIgnoreCase(taskCode)) {
                continue;
            }
            QmTaskManageBean bean = getOfflineTask(taskCode);
            if (bean != null && !TextUtils.isEmpty(bean.getTaskCode())) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Callers check the task code first. A new task takes its memo from the bean, while an
     * existing task keeps its stored memo.
     */
    private static QmTaskManageBean getOrCreate(BaseOfflineRequestBean bean) {
        QmTaskManageBean task = getOfflineTask(bean.getTaskCode());
        if (task == null) {
            task = new QmTaskManageBean();
            task.setTaskCode(bean.getTaskCode());
            task.setTaskMemo(bean.getTaskDesc());
        }
        return task;
    }

    private static boolean save(QmTaskManageBean task) {
        return FileUtils.writeFile(new String[]{offlineDir()}, task.getTaskCode(), JSON.toJSONString(task));
    }

    /**
     * Writes the task back, or removes its file when nothing is left in it.
     */
    private static boolean saveOrDelete(QmTaskManageBean task) {
        // Example: deleting the last point pass of task T1, whose other three maps are null or
        // empty, removes file T1 instead of writing an empty task.
        if (CollectionUtils.isEmpty(task.getStandardBeanMap())
                && CollectionUtils.isEmpty(task.getFocusBeanMap())
                && CollectionUtils.isEmpty(task.getProblemRequestBeanMap())
                && CollectionUtils.isEmpty(task.getPointQualifyRequestBeanMap())) {
            return deleteOffline(task);
        }
        return save(task);
    }

    /**
     * 保存标准完成: replaces an earlier completion of the same standard item.
     */
    public static boolean saveOffline(StandardCompleteRequestBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getTaskCode()) || TextUtils.isEmpty(bean.getTaskItemId())) {
            return false;
        }
        QmTaskManageBean task = getOrCreate(bean);
        HashMap<String, StandardCompleteRequestBean> map = task.getStandardBeanMap();
        if (map == null) {
            map = new HashMap<>();
        }
        // Example: saving item I1 of task T1 twice keeps one entry, the later bean. If file T1
        // does not exist yet, a task T1 is created with map {I1: bean}.
        map.put(bean.getTaskItemId(), bean);
        task.setStandardBeanMap(map);
        return save(task);
    }

    /**
     * 保存重点关注问题: appended to the problems of its focus item; the task becomes a focus task
     * (configType 1).
     */
    public static boolean saveOffline(FocusProblemRequestBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getTaskCode()) || TextUtils.isEmpty(bean.getId())) {
            return false;
        }
        QmTaskManageBean task = getOrCreate(bean);
        HashMap<String, ArrayList<FocusProblemRequestBean>> map = task.getFocusBeanMap();
        if (map == null) {
            map = new HashMap<>();
        }
        ArrayList<FocusProblemRequestBean> list = map.get(bean.getId());
        if (list == null) {
            list = new ArrayList<>();
        }
        // Removes an earlier entry equal to this bean, by its equals, then appends the bean. A
        // re-saved problem therefore moves to the end of its list instead of appearing twice.
        list.remove(bean);
        list.add(bean);
        map.put(bean.getId(), list);
        task.setFocusBeanMap(map);
        // Set on every focus save and never cleared here, even when later deletes empty the focus
        // map.
        task.setConfigType(1);
        return save(task);
    }

    /**
     * 保存问题记录: appended to the problems of its standard item.
     */
    public static boolean saveOffline(ProblemRequestBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getTaskCode()) || TextUtils.isEmpty(bean.getTaskItemId())) {
            return false;
        }
        QmTaskManageBean task = getOrCreate(bean);
        HashMap<String, ArrayList<ProblemRequestBean>> map = task.getProblemRequestBeanMap();
        if (map == null) {
            map = new HashMap<>();
        }
        ArrayList<ProblemRequestBean> list = map.get(bean.getTaskItemId());
        if (list == null) {
            list = new ArrayList<>();
        }
        // There is no duplicate check: saving the same problem twice under item I1 leaves two
        // entries in its list.
        list.add(bean);
        map.put(bean.getTaskItemId(), list);
        task.setProblemRequestBeanMap(map);
        return save(task);
    }

    /**
     * 保存点位合格: replaces an earlier pass of the same point.
     */
    public static boolean saveOffline(PointQualifyRequestBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getTaskCode()) || TextUtils.isEmpty(bean.getTaskPointId())) {
            return false;
        }
        QmTaskManageBean task = getOrCreate(bean);
        HashMap<String, PointQualifyRequestBean> map = task.getPointQualifyRequestBeanMap();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(bean.getTaskPointId(), bean);
        task.setPointQualifyRequestBeanMap(map);
        return save(task);
    }

    public static boolean deleteOffline(PointQualifyRequestBean bean) {
        if (bean == null) {
            return false;
        }
        // An empty or unknown task code finds no task, so nothing changes and false is returned.
        QmTaskManageBean task = getOfflineTask(bean.getTaskCode());
        if (task == null || task.getPointQualifyRequestBeanMap() == null) {
            return false;
        }
        task.getPointQualifyRequestBeanMap().remove(bean.getTaskPointId());
        return saveOrDelete(task);
    }

    public static boolean deleteOffline(QmTaskManageBean task) {
        if (task == null || TextUtils.isEmpty(task.getTaskCode())) {
            return false;
        }
        // Removes the whole task file, whatever its maps hold.
        return FileUtils.deleteFile(new String[]{offlineDir()}, task.getTaskCode());
    }

    public static boolean deleteOffline(StandardCompleteRequestBean bean) {
        if (bean == null) {
            return false;
        }
        QmTaskManageBean task = getOfflineTask(bean.getTaskCode());
        if (task == null || task.getStandardBeanMap() == null) {
            return false;
        }
        task.getStandardBeanMap().remove(bean.getTaskItemId());
        return saveOrDelete(task);
    }

    public static boolean deleteOffline(FocusProblemRequestBean bean) {
        if (bean == null) {
            return false;
        }
        QmTaskManageBean task = getOfflineTask(bean.getTaskCode());
        if (task == null || task.getFocusBeanMap() == null) {
            return false;
        }
        // The bean's own id is not used here. The bean is removed from every focus list, and any
        // list left empty or null is dropped through the iterator, which avoids a
        // ConcurrentModificationException during the removal.
        Iterator<Map.Entry<String, ArrayList<FocusProblemRequestBean>>> iterator = task.getFocusBeanMap().entrySet().iterator();
        while (iterator.hasNext()) {
            ArrayList<FocusProblemRequestBean> list = iterator.next().getValue();
            if (list != null) {
                list.remove(bean);
            }
            if (CollectionUtils.isEmpty(list)) {
                iterator.remove();
            }
        }
        // If the removal empties the focus map and the other quality maps are empty too, the task
        // file is removed.
        return saveOrDelete(task);
    }
}
