/*
 * Persists offline inspection tasks as JSON through ScFileUtils and fastjson, keyed by task code
 * under the "sc" offline path. Each method that changes a task reads the whole QmTaskManageBean,
 * edits its problem map (task point id to a list of problem reports) or its point map (task point
 * id to one point record), and writes the whole task back under its task code. The uploader calls
 * updateOfflineBean after images upload and removeOfflineBean after a record is submitted. It then
 * calls isNeedDeleteOfflineTask, and deleteOfflineTaskByTaskCode once both maps are empty.
 */
package com.calsalia.property.business.scoffline;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.offline.bean.BaseOfflineRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.ScReportRequestBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScOfflineDao {
    /**
     * An empty task code returns false without touching storage; otherwise the result is whatever
     * ScFileUtils.deleteFile reports.
     */
    public static boolean deleteOfflineTaskByTaskCode(String taskCode) {
        String filePath = FileUtils.getOfflinePath("sc");
        if (TextUtils.isEmpty(taskCode)) {
            return false;
        }
        return ScFileUtils.deleteFile(new String[]{filePath}, taskCode);
    }

    /**
     * Returns null when nothing is stored for the code or the stored text is empty, so callers
     * treat a missing task and an empty one alike.
     */
    public static QmTaskManageBean getOfflineTaskByTaskCode(String taskCode) {
        String obsFilePath = FileUtils.getOfflinePath("sc");
        String data = ScFileUtils.readFile(new String[]{obsFilePath}, taskCode);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        QmTaskManageBean qmTaskManageBean = JSON.parseObject(data, QmTaskManageBean.class);
        return qmTaskManageBean;
    }

    /**
     * Builds a list of the stored tasks, skipping blank entries and any bean whose task code is
     * empty, and flags each kept bean with setSC(true). It returns null, not an empty list, when
     * the read yields nothing, but an empty list when entries exist and all of them are skipped.
     */
    public static List<QmTaskManageBean> getOfflineTaskList() {

        String dirPath = FileUtils.getOfflinePath("sc");
        List<QmTaskManageBean> offlineTaskList = new ArrayList<>();
        List<String> offlineList = ScFileUtils.readFile(new String[]{dirPath});
        if (CollectionUtils.isEmpty(offlineList)) {
            return null;
        }
        for (int i = 0; i < offlineList.size(); i++) {
            if (TextUtils.isEmpty(offlineList.get(i))) {
                continue;
            }
            QmTaskManageBean bean = JSON.parseObject(offlineList.get(i), QmTaskManageBean.class);
            if (bean != null && !TextUtils.isEmpty(bean.getTaskCode())) {
                bean.setSC(true);
                offlineTaskList.add(bean);
            }
        }
        return offlineTaskList;
    }

    /**
     * Writes uploaded image urls into the stored copy of one record, so a later run sees urls
     * rather than local paths for it. A null bean or an empty url list leaves storage untouched.
     */
    public static void updateOfflineBean(BaseOfflineRequestBean bean, List<String> imgList) {
        if (bean == null || CollectionUtils.isEmpty(imgList)) {
            return;
        }
        String filePath = FileUtils.getOfflinePath("sc");

        // The task is re-read from storage rather than taken from the caller, so edits land on the
        // persisted copy; a task that is already deleted ends the call.
        QmTaskManageBean qmTaskManageBean = getOfflineTaskByTaskCode(bean.getTaskCode());
        if (qmTaskManageBean == null) {
            return;
        }
        HashMap<String, ArrayList<ScReportRequestBean>> problemMap = qmTaskManageBean.getScproblemRequestBeanMap();
        HashMap<String, PointRequestBean> pointMap = qmTaskManageBean.getScpointRequestBeanHashMap();
        if (bean instanceof ScReportRequestBean) {
            ScReportRequestBean reportRequestBean = (ScReportRequestBean) bean;
            List<String> urlList = reportRequestBean.getImgList();
            if (CollectionUtils.isEmpty(urlList)) {
                return;
            }
            // The bean's first image is the match key, so it must still hold the old local path
            // when this runs. For example, a bean with images ["/sd/b.jpg"], and stored problems A
            // ["/sd/a.jpg"] and B ["/sd/b.jpg"] under the same point, gives B the new urls.
            String imgkey = urlList.get(0);

            if (problemMap != null) {
                if (reportRequestBean == null) {
                    return;
                }
                if (problemMap.containsKey(reportRequestBean.getTaskPointId())) {
                    ArrayList<ScReportRequestBean> problemList = problemMap.get(reportRequestBean.getTaskPointId());
                    if (!CollectionUtils.isEmpty(problemList)) {
                        // match the stored problem by its first local image and swap in the uploaded urls
                        for (ScReportRequestBean requestBean : problemList) {
                            List<String> requestList = requestBean.getImgList();
                            if (CollectionUtils.isEmpty(requestList)) {
                                continue;
                            }
                            String newKey = requestList.get(0);
                            if (!TextUtils.isEmpty(imgkey)) {
                                if (imgkey.equals(newKey)) {
                                    requestBean.setImgList(imgList);
                                    break;
                                }
                            }
                        }
                        problemMap.put(reportRequestBean.getTaskPointId(), problemList);
                    }
                }
            }
        } else if (bean instanceof PointRequestBean) {
            PointRequestBean pointRequestBean = (PointRequestBean) bean;
            if (pointMap != null) {
                // Points are matched by task point id alone, since each id holds one point record.
                if (pointMap.containsKey(pointRequestBean.getTaskPointId())) {
                    PointRequestBean requestBean = pointMap.get(pointRequestBean.getTaskPointId());
                    if (requestBean != null) {
                        requestBean.setImgList(imgList);
                    }
                    pointMap.put(pointRequestBean.getTaskPointId(), requestBean);
                }
            }
        }
        // The task is written back even when no record matched, with its contents as they were
        // read.
        qmTaskManageBean.setScproblemRequestBeanMap(problemMap);
        qmTaskManageBean.setScpointRequestBeanHashMap(pointMap);
        String data = JSON.toJSONString(qmTaskManageBean);
        ScFileUtils.writeFile(new String[]{filePath}, qmTaskManageBean.getTaskCode(), data);

    }

    /**
     * True when the task is gone from storage or holds neither points nor problems, meaning
     * nothing is left to submit. An empty task code gives false, so no delete follows.
     */
    public static boolean isNeedDeleteOfflineTask(String taskCode) {
        if (TextUtils.isEmpty(taskCode)) {
            return false;
        }
        QmTaskManageBean qmTaskManageBean = getOfflineTaskByTaskCode(taskCode);
        if (qmTaskManageBean == null) {
            return true;
        }
        HashMap<String, ArrayList<ScReportRequestBean>> problemMap = qmTaskManageBean.getScproblemRequestBeanMap();
        HashMap<String, PointRequestBean> pointMap = qmTaskManageBean.getScpointRequestBeanHashMap();
        if (pointMap != null && pointMap.size() > 0) {
            return false;
        }
        if (problemMap != null && problemMap.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Drops the whole entry for the bean's task point id and rewrites the task. For a problem,
     * this means the full list under that point goes, not just the one report.
     */
    public static void removeOfflineBean(BaseOfflineRequestBean bean) {
        if (bean == null) return;

        String filePath = FileUtils.getOfflinePath("sc");

        QmTaskManageBean qmTaskManageBean = getOfflineTaskByTaskCode(bean.getTaskCode());
        if (qmTaskManageBean == null) {
            return;
        }
        HashMap<String, ArrayList<ScReportRequestBean>> problemMap = qmTaskManageBean.getScproblemRequestBeanMap();
        HashMap<String, PointRequestBean> pointMap = qmTaskManageBean.getScpointRequestBeanHashMap();

        if (bean instanceof ScReportRequestBean) {
            ScReportRequestBean reportRequestBean = (ScReportRequestBean) bean;
            if (problemMap != null) {
                if (reportRequestBean == null) {
                    return;
                }
                if (problemMap.containsKey(reportRequestBean.getTaskPointId())) {
                    problemMap.remove(reportRequestBean.getTaskPointId());
                }
            }
        } else if (bean instanceof PointRequestBean) {
            PointRequestBean pointRequestBean = (PointRequestBean) bean;
            if (pointMap != null) {
                if (pointRequestBean == null) {
                    return;
                }
                if (pointMap.containsKey(pointRequestBean.getTaskPointId())) {
                    pointMap.remove(pointRequestBean.getTaskPointId());
                }
            }
        }
        qmTaskManageBean.setScproblemRequestBeanMap(problemMap);
        qmTaskManageBean.setScpointRequestBeanHashMap(pointMap);
        String data = JSON.toJSONString(qmTaskManageBean);
        ScFileUtils.writeFile(new String[]{filePath}, qmTaskManageBean.getTaskCode(), data);
    }

}
