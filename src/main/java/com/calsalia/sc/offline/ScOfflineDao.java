/*
 * Keeps offline inspection work as one JSON file per task code in the "sc" offline directory. Each
 * file holds a QmTaskManageBean with two maps keyed by task point id: one holds a single point
 * record per id, the other holds a list of problem reports per id. Most mutating methods follow
 * the same cycle: read and parse the file by task code, change one map, serialize with fastjson,
 * and rewrite the file under the same task code. saveOffline copies attached images into the
 * offline image directory before storing their new paths. A task file is removed by
 * deleteOfflineTaskByTaskCode, or by removeOfflinePointFinish once both maps are empty.
 */
package com.calsalia.sc.offline;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.sc.utils.ScFileUtils;
import com.selvevio.plugin.common.library.constants.OfflinePathConstant;
import com.selvevio.plugin.common.library.offline.bean.BaseOfflineRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.ScReportRequestBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 人工巡检脱机上报工作
 */

public class ScOfflineDao {

    /**
     * 增加或修改离线任务
     */
    public static boolean saveOffline(BaseOfflineRequestBean baseOfflineRequestBean) {
        String offlineDir = FileUtils.getOfflinePath("sc");
        if (baseOfflineRequestBean == null) {
            return false;
        }
        // A null result means no file exists yet for this task code; the getTaskManageBean
        // overloads then build a fresh bean instead of merging into this one.
        QmTaskManageBean qmTaskManageBean = getOfflineTaskByTaskCode(baseOfflineRequestBean.getTaskCode());
        if (baseOfflineRequestBean instanceof ScReportRequestBean) {
            ScReportRequestBean scProblemRequestBean = (ScReportRequestBean) baseOfflineRequestBean;
            //问题上报必须带图片
            if (scProblemRequestBean == null || CollectionUtils.isEmpty(scProblemRequestBean.getImgList())) {
                return false;
            }
            //移动图片
            List<String> imgList = moveImages(scProblemRequestBean.getImgList());
            // The save is refused only when no image at all could be copied. A partial failure
            // still proceeds with the copied subset: for three paths where one copy fails, the
            // stored list has two entries.
            if (imgList == null || imgList.size() == 0) {
                return false;
            }
            // The caller's request bean is changed in place, so it now points at the copies in the
            // offline image directory rather than the original files.
            scProblemRequestBean.setImgList(imgList);
            qmTaskManageBean = getTaskManageBean(baseOfflineRequestBean, qmTaskManageBean, scProblemRequestBean);
        } else if (baseOfflineRequestBean instanceof PointRequestBean) {//离线巡检项生成
            PointRequestBean pointRequestBean = (PointRequestBean) baseOfflineRequestBean;
            if (pointRequestBean == null) {
                return false;
            }
            //如果图片不为空则移动图片
            if (!CollectionUtils.isEmpty(pointRequestBean.getImgList())) {
                List<String> imgList = moveImages(pointRequestBean.getImgList());
                if (imgList == null || imgList.size() == 0) {
                    return false;
                }
                pointRequestBean.setImgList(imgList);
            }
            qmTaskManageBean = getTaskManageBean(baseOfflineRequestBean, qmTaskManageBean, pointRequestBean);
        }
        // When the request is neither subtype, this still holds whatever was read from disk. An
        // existing file is then rewritten unchanged, while a missing one makes the save fail.
        if (qmTaskManageBean == null) {
            return false;
        }
        String content = JSON.toJSONString(qmTaskManageBean);
        // The task code is the file name, so this overwrites any earlier file for the same task.
        return ScFileUtils.writeFile(new String[]{offlineDir}, qmTaskManageBean.getTaskCode(), content);
    }

    /**
     * Problem reports accumulate rather than replace: each save appends to the list under its task
     * point id, so saving the same report twice stores it twice.
     */
    private static QmTaskManageBean getTaskManageBean(BaseOfflineRequestBean baseOfflineRequestBean,
                                                      QmTaskManageBean qmTaskManageBean,
                                                      ScReportRequestBean scProblemRequestBean) {
        if (qmTaskManageBean == null) {
            qmTaskManageBean = getScTaskManageBean(baseOfflineRequestBean);
            HashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanHashMap = new HashMap<>();
            ArrayList<ScReportRequestBean> scproblemRequestBeans = new ArrayList<>();
            scproblemRequestBeans.add(scProblemRequestBean);
            // A new task gets its first map entry even when the task point id is null or empty,
            // because this branch performs no emptiness check.
            scproblemRequestBeanHashMap.put(scProblemRequestBean.getTaskPointId(), scproblemRequestBeans);
            qmTaskManageBean.setScproblemRequestBeanMap(scproblemRequestBeanHashMap);
        } else {
            HashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanHashMap
                    = qmTaskManageBean.getScproblemRequestBeanMap();
            ArrayList<ScReportRequestBean> scproblemRequestBeans = null;
            if (scproblemRequestBeanHashMap == null) {
                scproblemRequestBeanHashMap = new HashMap<>();
            } else if (scproblemRequestBeanHashMap.containsKey(scProblemRequestBean.getTaskPointId())) {
                scproblemRequestBeans = scproblemRequestBeanHashMap.get(scProblemRequestBean.getTaskPointId());
            }
            if (scproblemRequestBeans == null) {
                scproblemRequestBeans = new ArrayList<>();
            }
            scproblemRequestBeans.add(scProblemRequestBean);
            // When the point id is empty, the appended report persists only if a list already
            // existed under that key, since it is the same list instance. Otherwise the new list
            // is never put into the map and the report is not saved.
            if (!TextUtils.isEmpty(scProblemRequestBean.getTaskPointId()))
                scproblemRequestBeanHashMap.put(scProblemRequestBean.getTaskPointId(), scproblemRequestBeans);
            qmTaskManageBean.setScproblemRequestBeanMap(scproblemRequestBeanHashMap);
        }
        // Marks the task as carrying this module's offline data each time either overload stores
        // something.
        qmTaskManageBean.setSC(true);
        return qmTaskManageBean;
    }

    /**
     * Point records replace rather than accumulate: the map holds one record per task point id,
     * and the last save wins.
     */
    private static QmTaskManageBean getTaskManageBean(BaseOfflineRequestBean baseOfflineRequestBean,
                                                      QmTaskManageBean qmTaskManageBean,
                                                      PointRequestBean pointRequestBean) {
        if (qmTaskManageBean == null) {
            qmTaskManageBean = getScTaskManageBean(baseOfflineRequestBean);
            HashMap<String, PointRequestBean> scpointRequestBeanHashMap = new HashMap<>();
            scpointRequestBeanHashMap.put(pointRequestBean.getTaskPointId(), pointRequestBean);
            qmTaskManageBean.setScpointRequestBeanHashMap(scpointRequestBeanHashMap);
        } else {
            HashMap<String, PointRequestBean> scpointRequestBeanHashMap
                    = qmTaskManageBean.getScpointRequestBeanHashMap();
            if (scpointRequestBeanHashMap == null) {
                scpointRequestBeanHashMap = new HashMap<>();
            } else if (scpointRequestBeanHashMap.containsKey(pointRequestBean.getTaskPointId())) {
                // Removing before putting has the same effect as a plain put, because put on a
                // HashMap replaces the value for an existing key.
                scpointRequestBeanHashMap.remove(pointRequestBean.getTaskPointId());
            }
            scpointRequestBeanHashMap.put(pointRequestBean.getTaskPointId(), pointRequestBean);
            qmTaskManageBean.setScpointRequestBeanHashMap(scpointRequestBeanHashMap);
        }
        qmTaskManageBean.setSC(true);
        return qmTaskManageBean;
    }

    /**
     * Seeds a new task bean with only the task code and the task description, which is stored as
     * the memo; the caller fills in the maps.
     */
    private static QmTaskManageBean getScTaskManageBean(BaseOfflineRequestBean baseOfflineRequestBean) {
        QmTaskManageBean qmTaskManageBean = new QmTaskManageBean();
        qmTaskManageBean.setTaskCode(baseOfflineRequestBean.getTaskCode());
        qmTaskManageBean.setTaskMemo(baseOfflineRequestBean.getTaskDesc());
        return qmTaskManageBean;
    }

    /**
     * Returns false for an empty code; otherwise returns whatever the file deletion reports.
     */
    public static boolean deleteOfflineTaskByTaskCode(String taskCode) {
        String offlineDir = FileUtils.getOfflinePath("sc");
        if (TextUtils.isEmpty(taskCode)) {
            return false;
        }
        return ScFileUtils.deleteFile(new String[]{offlineDir}, taskCode);
    }

    /**
     * Unlike removeOfflineBean, this removes a single matching problem report rather than the
     * whole list for the point. It never deletes the task file, even when both maps end up empty.
     */
    public static void deleteOffline(BaseOfflineRequestBean baseOfflineRequestBean) {
        if (baseOfflineRequestBean == null) {
            return;
        }
        QmTaskManageBean qmTaskManageBean = getOfflineTaskByTaskCode(baseOfflineRequestBean.getTaskCode());
        if (qmTaskManageBean == null) {
            return;
        }
        if (baseOfflineRequestBean instanceof ScReportRequestBean) {
            ScReportRequestBean scProblemRequestBean = (ScReportRequestBean) baseOfflineRequestBean;
            HashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanHashMap = qmTaskManageBean.getScproblemRequestBeanMap();
            // The containsKey check is the precondition deleteProblemBean relies on, since it
            // reads the list for the key without a null check on the map lookup.
            if (scproblemRequestBeanHashMap != null && scproblemRequestBeanHashMap.containsKey(scProblemRequestBean.getTaskPointId())) {
                //存在，从当前检查项的列表中删除
                deleteProblemBean(scProblemRequestBean, scproblemRequestBeanHashMap, scProblemRequestBean.getTaskPointId());
            }
            qmTaskManageBean.setScproblemRequestBeanMap(scproblemRequestBeanHashMap);
        } else if (baseOfflineRequestBean instanceof PointRequestBean) {
            PointRequestBean pointRequestBean = (PointRequestBean) baseOfflineRequestBean;
            HashMap<String, PointRequestBean> scpointRequestBeanHashMap = qmTaskManageBean.getScpointRequestBeanHashMap();
            if (scpointRequestBeanHashMap != null && scpointRequestBeanHashMap.containsKey(pointRequestBean.getTaskPointId())) {
                //存在，移除
                scpointRequestBeanHashMap.remove(pointRequestBean.getTaskPointId());
            }
            qmTaskManageBean.setScpointRequestBeanHashMap(scpointRequestBeanHashMap);
        }
        // The file is rewritten even when nothing matched and the maps are unchanged.
        String content = JSON.toJSONString(qmTaskManageBean);
        ScFileUtils.writeFile(new String[]{FileUtils.getOfflinePath("sc")}, qmTaskManageBean.getTaskCode(), content);
    }

    /**
     * Removes only the first report that equals the request according to
     * ScReportRequestBean.equals. Because the stored beans are parsed from JSON, they are separate
     * instances, so matching depends entirely on that equals method.
     */
    private static void deleteProblemBean(ScReportRequestBean scProblemRequestBean,
                                          HashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanHashMap,
                                          String taskItemId) {
        ArrayList<ScReportRequestBean> scproblemRequestBeans = scproblemRequestBeanHashMap.get(taskItemId);
        int index = scproblemRequestBeans.indexOf(scProblemRequestBean);
        if (index < 0) {
            return;
        }
        scproblemRequestBeans.remove(index);
    }


    public static QmTaskManageBean getOfflineTaskByTaskCode(String taskCode) {
        String offlineDir = FileUtils.getOfflinePath("sc");
        // An empty or missing file yields null rather than an empty task bean.
        String qmTaskManageBeanJson = ScFileUtils.readFile(new String[]{offlineDir}, taskCode);
        if (TextUtils.isEmpty(qmTaskManageBeanJson)) {
            return null;
        }
        QmTaskManageBean taskManageBean = JSON.parseObject(qmTaskManageBeanJson, QmTaskManageBean.class);
        return taskManageBean;
    }

    /**
     * Returns null, not an empty list, when the directory yields no content, so callers must check
     * for both null and empty.
     */
    public static List<QmTaskManageBean> getOfflineTaskList() {
        List<QmTaskManageBean> qmTaskManageBeanList = new ArrayList<>();
        String offlineDir = FileUtils.getOfflinePath("sc");
        List<String> jsons = ScFileUtils.readFile(new String[]{offlineDir});
        if (CollectionUtils.isEmpty(jsons)) {
            return null;
        }
        for (int itemIndex = 0; itemIndex < jsons.size(); itemIndex++) {
            if (TextUtils.isEmpty(jsons.get(itemIndex))) {
                continue;
            }
            QmTaskManageBean qmTaskManageBean = JSON.parseObject(jsons.get(itemIndex), QmTaskManageBean.class);
            // Entries that fail to parse into a bean, or that carry no task code, are dropped
            // because they could not be addressed by code later.
            if (qmTaskManageBean != null && !TextUtils.isEmpty(qmTaskManageBean.getTaskCode())) {
                qmTaskManageBeanList.add(qmTaskManageBean);
            }
        }
        return qmTaskManageBeanList;
    }

    /**
     * Applies to every stored task, not just one: the point with this id is removed from each task
     * that has it.
     */
    public static void removeOfflinePointFinish(String taskItemId) {
        String offlineDir = FileUtils.getOfflinePath("sc");
        List<QmTaskManageBean> qmTaskManageBeanList = getOfflineTaskList();
        if (CollectionUtils.isEmpty(qmTaskManageBeanList)) {
            return;
        }
        for (QmTaskManageBean qmTaskManageBean : qmTaskManageBeanList) {
            if (qmTaskManageBean == null) {
                continue;
            }
            HashMap<String, PointRequestBean> scpointRequestBeanHashMap = qmTaskManageBean.getScpointRequestBeanHashMap();
            HashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanHashMap = qmTaskManageBean.getScproblemRequestBeanMap();
            // The fresh map created for a null point map is never set on the bean, so
            // serialization still writes the original null.
            if (scpointRequestBeanHashMap == null) {
                scpointRequestBeanHashMap = new HashMap<>();
            } else if (scpointRequestBeanHashMap.containsKey(taskItemId)) {
                //存在，移除
                scpointRequestBeanHashMap.remove(taskItemId);
            }
            // Emptiness is judged by the number of keys, not by list contents. A problem map like
            // {p1: []} still has size 1, so that task file is kept. Tasks that never contained the
            // id are rewritten as well.
            if (scpointRequestBeanHashMap.size() > 0 || (scproblemRequestBeanHashMap != null && scproblemRequestBeanHashMap.size() > 0)) {
                //包含了任务的巡检项，则写入文件
                String content = JSON.toJSONString(qmTaskManageBean);
                ScFileUtils.writeFile(new String[]{offlineDir}, qmTaskManageBean.getTaskCode(), content);
            } else {
                //不存在，移除
                deleteOfflineTaskByTaskCode(qmTaskManageBean.getTaskCode());
            }
        }

    }

    /**
     * Returns false for an empty code. Returns true when no task file exists, or when both maps
     * are null or empty.
     */
    public static boolean isNeedDeleteOfflineTask(String taskCode) {
        if (TextUtils.isEmpty(taskCode)) {
            return false;
        }
        QmTaskManageBean qmTaskManageBean = getOfflineTaskByTaskCode(taskCode);
        if (qmTaskManageBean == null) {
            //不存在，则直接返回
            return true;
        }
        HashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanHashMap = qmTaskManageBean.getScproblemRequestBeanMap();
        HashMap<String, PointRequestBean> scpointRequestBeanHashMap = qmTaskManageBean.getScpointRequestBeanHashMap();
        // Counts keys only: a point id whose problem list is empty still makes the task count as
        // having data.
        if (scpointRequestBeanHashMap != null && scpointRequestBeanHashMap.size() > 0) {
            //任务中有巡检项的数据
            return false;
        } else if (scproblemRequestBeanHashMap != null && scproblemRequestBeanHashMap.size() > 0) {
            //任务中有巡检问题的数据
            return false;
        }
        return true;
    }

    /**
     * Replaces the stored image list of one record with imgList. Nothing happens when imgList is
     * empty, so an update can never clear images.
     */
    public static void updateOfflineBean(BaseOfflineRequestBean baseOfflineRequestBean, List<String> imgList) {
        if (baseOfflineRequestBean == null) {
            return;
        }
        if (CollectionUtils.isEmpty(imgList)) {
            return;
        }
        String offlineDir = FileUtils.getOfflinePath("sc");
        QmTaskManageBean qmTaskManageBean = getOfflineTaskByTaskCode(baseOfflineRequestBean.getTaskCode());
        if (qmTaskManageBean == null) {
            return;
        }
        HashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanHashMap = qmTaskManageBean.getScproblemRequestBeanMap();
        HashMap<String, PointRequestBean> scpointRequestBeanHashMap = qmTaskManageBean.getScpointRequestBeanHashMap();
        if (baseOfflineRequestBean instanceof ScReportRequestBean) {
            ScReportRequestBean scProblemRequestBean = (ScReportRequestBean) baseOfflineRequestBean;
            List<String> oldImgList = scProblemRequestBean.getImgList();
            if (CollectionUtils.isEmpty(oldImgList)) {
                return;
            }
            // Problem reports are identified by their first image path, because several reports
            // can share one task point id.
            String oldImg = oldImgList.get(0);
            if (scproblemRequestBeanHashMap != null && scProblemRequestBean != null
                    && scproblemRequestBeanHashMap.containsKey(scProblemRequestBean.getTaskPointId())) {
                ArrayList<ScReportRequestBean> scproblemRequestBeans = scproblemRequestBeanHashMap.get(scProblemRequestBean.getTaskPointId());
                if (!CollectionUtils.isEmpty(scproblemRequestBeans)) {
                    for (ScReportRequestBean temp : scproblemRequestBeans) {
                        List<String> tempImgList = temp.getImgList();
                        if (CollectionUtils.isEmpty(tempImgList)) {
                            continue;
                        }
                        String tempImg = tempImgList.get(0);
                        if (TextUtils.isEmpty(oldImg)) {
                            continue;
                        }
                        // For a request with images [a.jpg, b.jpg] and stored reports whose first
                        // images are x.jpg and a.jpg, only the second report gets the new list.
                        // The loop stops at that first match.
                        if (oldImg.equals(tempImg)) {
                            temp.setImgList(imgList);
                            break;
                        }
                    }
                    scproblemRequestBeanHashMap.put(scProblemRequestBean.getTaskPointId(), scproblemRequestBeans);
                }
            }
        } else if (baseOfflineRequestBean instanceof PointRequestBean) {
            PointRequestBean pointRequestBean = (PointRequestBean) baseOfflineRequestBean;
            if (scpointRequestBeanHashMap != null && scpointRequestBeanHashMap.containsKey(pointRequestBean.getTaskPointId())) {
                PointRequestBean temp = scpointRequestBeanHashMap.get(pointRequestBean.getTaskPointId());
                if (temp != null) {
                    // Point records need no image matching, because the map keeps only one record
                    // per task point id.
                    temp.setImgList(imgList);
                }
                scpointRequestBeanHashMap.put(pointRequestBean.getTaskPointId(), temp);
            }
        }
        qmTaskManageBean.setScproblemRequestBeanMap(scproblemRequestBeanHashMap);
        qmTaskManageBean.setScpointRequestBeanHashMap(scpointRequestBeanHashMap);
        String content = JSON.toJSONString(qmTaskManageBean);
        // Once the guards pass, the file is rewritten even if no stored record matched the
        // request.
        ScFileUtils.writeFile(new String[]{offlineDir}, qmTaskManageBean.getTaskCode(), content);
    }

    /**
     * Unlike deleteOffline, this drops the whole problem list for the task point id, not one
     * report. The task file is rewritten and never deleted here.
     */
    public static void removeOfflineBean(BaseOfflineRequestBean baseOfflineRequestBean) {
        if (baseOfflineRequestBean == null) {
            return;
        }
        String offlineDir = FileUtils.getOfflinePath("sc");
        QmTaskManageBean qmTaskManageBean = getOfflineTaskByTaskCode(baseOfflineRequestBean.getTaskCode());
        if (qmTaskManageBean == null) {
            return;
        }
        HashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanHashMap = qmTaskManageBean.getScproblemRequestBeanMap();
        HashMap<String, PointRequestBean> scpointRequestBeanHashMap = qmTaskManageBean.getScpointRequestBeanHashMap();
        if (baseOfflineRequestBean instanceof ScReportRequestBean) {
            ScReportRequestBean scProblemRequestBean = (ScReportRequestBean) baseOfflineRequestBean;
            if (scproblemRequestBeanHashMap != null && scProblemRequestBean != null
                    && scproblemRequestBeanHashMap.containsKey(scProblemRequestBean.getTaskPointId())) {
                scproblemRequestBeanHashMap.remove(scProblemRequestBean.getTaskPointId());
            }
        } else if (baseOfflineRequestBean instanceof PointRequestBean) {
            PointRequestBean pointRequestBean = (PointRequestBean) baseOfflineRequestBean;
            if (scpointRequestBeanHashMap != null && pointRequestBean != null && scpointRequestBeanHashMap.containsKey(pointRequestBean.getTaskPointId())) {
                scpointRequestBeanHashMap.remove(pointRequestBean.getTaskPointId());
            }
        }
        qmTaskManageBean.setScproblemRequestBeanMap(scproblemRequestBeanHashMap);
        qmTaskManageBean.setScpointRequestBeanHashMap(scpointRequestBeanHashMap);
        String content = JSON.toJSONString(qmTaskManageBean);
        ScFileUtils.writeFile(new String[]{offlineDir}, qmTaskManageBean.getTaskCode(), content);
    }

    private static List<String> moveImages(List<String> imageList) {
        // The destination is the base directory's absolute path joined with the offline path for
        // the image constant. Every copied image lands in this one flat directory.
        String scImageDir = FileUtils.getBaseFile().getAbsolutePath() + File.separator
                + FileUtils.getOfflinePath(OfflinePathConstant.OFFLINE_DIR_SC_IMAGE);
        List<String> newImageList = new ArrayList<>();
        // Returns an empty list, never null, so saveOffline's size check covers both empty input
        // and copy failures.
        if (CollectionUtils.isEmpty(imageList) || TextUtils.isEmpty(scImageDir)) {
            return newImageList;
        }
        for (String path : imageList) {
            // Entries that StringUtils.isPath rejects are skipped silently and do not appear in
            // the result.
            if (!StringUtils.isPath(path)) {
                continue;
            }
            boolean resutl = ScFileUtils.copyFileToDir(path, scImageDir);
            if (resutl) {
                // The new path is built from the text after the last "/". For example,
                // "/storage/x/IMG_1.jpg" becomes scImageDir + "/IMG_1.jpg". Two sources with the
                // same file name therefore map to the same destination path.
                newImageList.add(scImageDir + File.separator + path.substring(path.lastIndexOf("/") + 1));
            }
        }
        return newImageList;
    }
}
