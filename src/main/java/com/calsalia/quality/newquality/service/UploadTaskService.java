/*
 * Pushes offline quality-task data to the server for the tasks that the server reports as overdue,
 * once per start intent. queryOverdueTask fetches that task list, then nextTaskManageBeanSubmit
 * walks it and loads each task's offline record by task code. Records with configType 1 send their
 * focus problems; others send problems, then points, then standards, each through its own iterator
 * field, with local images uploaded first through uploadImgs or uploadFocusImgs. Each request's
 * callback calls the next step, so the chain runs one request at a time, and the iterator fields
 * plus mCurrentChildBean carry the position between callbacks. Tasks sent in full are deleted
 * locally, and their ids are posted together by taskClose at the end.
 */
package com.calsalia.quality.newquality.service;

import android.app.IntentService;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.newquality.bean.QualityOverdueBean;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.BaseOfflineRequestBean;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.EnumModuleUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description : 在线状态下,上传离线任务
 */

public class UploadTaskService extends IntentService {

    public static final String SERVICE_NAME = "UploadTaskService";

    /**
     * IntentService requires a no-argument constructor; the name passed to super is used for its
     * worker thread.
     */
    public UploadTaskService() {
        super(SERVICE_NAME);
    }

    private Iterator<QualityOverdueBean.TaskList> taskListIterator;
    /**
     * The bean being sent at the moment. uploadImgs reads its runtime type to choose which record
     * request follows the image upload, so every caller sets it before calling uploadImgs.
     */
    private BaseOfflineRequestBean mCurrentChildBean;

    private QmTaskManageBean nextTaskManageBean;
    /**
     * Outer iterator over the problem groups and inner iterator over the current group. When the
     * inner one runs out, nextProblemSubmit falls back to nextProblemArraySubmit, which moves the
     * outer one.
     */
    private Iterator<Map.Entry<String, ArrayList<ProblemRequestBean>>> problemMapIterator;
    private Iterator<ProblemRequestBean> problemIterator;

    private Iterator<Map.Entry<String, PointQualifyRequestBean>> pointIterator;
    private Iterator<Map.Entry<String, StandardCompleteRequestBean>> standardIterator;
    private Iterator<TaskItemFocusDtoList> focusIterator;

    /**
     * The same two-level walk as the problem iterators, over the focus-problem groups of a
     * configType 1 task.
     */
    private Iterator<Map.Entry<String, ArrayList<FocusProblemRequestBean>>> focusProblemMapIterator;
    private Iterator<FocusProblemRequestBean> focusProblemIterator;
    /**
     * Task ids that taskClose reports: tasks with no offline record, and tasks whose parts were
     * all sent. It is only ever appended to.
     */
    private ArrayList<String> submitTaskIdList = new ArrayList<>();
    /**
     * Server task id of the task being processed. It is kept apart from the task code, which is
     * what finds the offline record.
     */
    private String currentTaskTaskId;

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only starts the chain; the rest of the work continues from the request callbacks.
        queryOverdueTask();
    }

    private void queryOverdueTask() {
        QualityRequest.queryTaskOverdue(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                QualityOverdueBean overdueBean = JSON.parseObject(result, QualityOverdueBean.class);
                // If the response has no data or the task list is empty, nothing more happens. A
                // failed query is ignored too, so taskClose is not reached in either case.
                if (overdueBean != null && overdueBean.getData() != null && !CollectionUtils.isEmpty(overdueBean.getData().getTaskList())) {
                    List<QualityOverdueBean.TaskList> taskList = overdueBean.getData().getTaskList();
                    //设置当前模块
                    EnumModuleUtils.getInstance().setModuleValue(5);
                    taskListIterator = taskList.iterator();
                    nextTaskManageBeanSubmit();
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
            }
        });

    }

    /**
     * 上传所有任务
     */
    private void nextTaskManageBeanSubmit() {
        if (taskListIterator.hasNext()) {
            QualityOverdueBean.TaskList next = taskListIterator.next();
            currentTaskTaskId = next.getTaskId();
            // Local data are looked up by task code. A task with no local record is still listed
            // for closing and then skipped.
            nextTaskManageBean = NewQualityOfflineManageDao.getOfflineTask(next.getTaskCode());
            if (nextTaskManageBean == null) {
                submitTaskIdList.add(currentTaskTaskId);
                nextTaskManageBeanSubmit();
                return;
            }
            LogUtil.d("要上传的任务 nextTaskManageBeanSubmit: "+nextTaskManageBean.getTaskCode()+"-----"+nextTaskManageBean.getTaskMemo());
            // With configType 1 only the focus-problem map is sent. Any other value sends the
            // problem map, then points, then standards.
            if (nextTaskManageBean.getConfigType() == 1) {
                HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeanMap = nextTaskManageBean.getFocusBeanMap();
                if (focusBeanMap != null) {
                    focusProblemMapIterator = focusBeanMap.entrySet().iterator();
                    nextFocusProblemArraySubmit();
                } else {
                    submitTaskIdList.add(currentTaskTaskId);
                    NewQualityOfflineManageDao.deleteOffline(nextTaskManageBean);
                    nextTaskManageBeanSubmit();
                }
            } else {
                HashMap<String, ArrayList<ProblemRequestBean>> problemBeanMap = nextTaskManageBean.getProblemRequestBeanMap();
                if (problemBeanMap != null) {
                    problemMapIterator = problemBeanMap.entrySet().iterator();
                    nextProblemArraySubmit();
                } else {
                    // A null map skips straight to points, and submitPoint and submitStandard fall
                    // through the same way, so a task with no data at all still ends up deleted
                    // and listed.
                    submitPoint();
                }
            }
        } else {
            taskClose();
        }
    }

    private void taskClose() {
        // No request is made when nothing is to be closed, and the close request's result is
        // ignored either way.
        if (submitTaskIdList.isEmpty()) {
            return;
        }
        QualityRequest.taskCloseOrFinish(submitTaskIdList, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
            }
        });
    }

    private void nextFocusProblemArraySubmit() {
        if (focusProblemMapIterator.hasNext()) {
            Map.Entry<String, ArrayList<FocusProblemRequestBean>> next = focusProblemMapIterator.next();
            ArrayList<FocusProblemRequestBean> focusRequestBeans = next.getValue();
            focusProblemIterator = focusRequestBeans.iterator();
            nextFocusProblemSubmit();
        } else {
            // Every focus problem in every group was sent, so the task is listed for closing and
            // its offline record deleted.
            submitTaskIdList.add(currentTaskTaskId);
            NewQualityOfflineManageDao.deleteOffline(nextTaskManageBean);
            nextTaskManageBeanSubmit();
        }
    }

    private void nextFocusProblemSubmit() {
        if (focusProblemIterator.hasNext()) {
            FocusProblemRequestBean requestBean = focusProblemIterator.next();
            mCurrentChildBean = requestBean;
            ArrayList<String> filePaths = UploadFileUtils.checkAttach(requestBean.getAttachDtos());
            if (filePaths == null || filePaths.isEmpty()) {
                focusProblemUpload(requestBean);
            } else {
                uploadImgs(filePaths);
            }
        } else {
            nextFocusProblemArraySubmit();
        }
    }

    private void focusProblemUpload(FocusProblemRequestBean requestBean) {
        NewQualityOfflineRequest.submitFocusRecord(requestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                nextFocusProblemSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                // Error code 506 deletes the local record but does not list the task id. Any
                // failure abandons the rest of this task and moves on to the next one.
                if (exception != null && exception.getErrorCode() == 506) {
                    NewQualityOfflineManageDao.deleteOffline(nextTaskManageBean);
                }
                nextTaskManageBeanSubmit();
            }
        });
    }

    private void submitPoint() {
        HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap = nextTaskManageBean.getPointQualifyRequestBeanMap();
        if (pointQualifyRequestBeanMap != null) {
            pointIterator = pointQualifyRequestBeanMap.entrySet().iterator();
            nextPointSubmit();
        } else {
            submitStandard();
        }
    }

    private void submitStandard() {
        HashMap<String, StandardCompleteRequestBean> standardBeanMap = nextTaskManageBean.getStandardBeanMap();
        if (standardBeanMap != null) {
            standardIterator = standardBeanMap.entrySet().iterator();
            nextStandardSubmit();
        } else {
            submitTaskIdList.add(currentTaskTaskId);
            NewQualityOfflineManageDao.deleteOffline(nextTaskManageBean);
            nextTaskManageBeanSubmit();
        }
    }

    private void nextProblemArraySubmit() {
        if (problemMapIterator.hasNext()) {
            Map.Entry<String, ArrayList<ProblemRequestBean>> next = problemMapIterator.next();
            ArrayList<ProblemRequestBean> problemRequestBeans = next.getValue();
            problemIterator = problemRequestBeans.iterator();
            nextProblemSubmit();
        } else {
            submitPoint();
        }
    }

    private void nextProblemSubmit() {
        if (problemIterator.hasNext()) {
            ProblemRequestBean requestBean = problemIterator.next();
            mCurrentChildBean = requestBean;
            ArrayList<String> filePaths = UploadFileUtils.checkAttach(requestBean.getAttachDtos());
            if (filePaths == null || filePaths.isEmpty()) {
                problemUpload(requestBean);
            } else {
                uploadImgs(filePaths);
            }
        } else {
            nextProblemArraySubmit();
        }
    }

    private void problemUpload(ProblemRequestBean requestBean) {
        // Reports a tracking event for the offline problem submit before the request is sent.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_SUBMIT_PROBLEM_RECORD, "离线-任务-提交-问题记录", ReportBusinessType.OFFLINE.name());
        NewQualityOfflineRequest.sumitRecord(requestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                nextProblemSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                // A failed problem leaves the task's offline record in place and unlisted, then
                // moves to the next task. Parts of the task that succeeded earlier have already
                // been sent.
                nextTaskManageBeanSubmit();
            }
        });
    }

    private void nextPointSubmit() {
        if (pointIterator.hasNext()) {
            Map.Entry<String, PointQualifyRequestBean> next = pointIterator.next();
            PointQualifyRequestBean value = next.getValue();
            mCurrentChildBean = value;
            ArrayList<String> filePaths = UploadFileUtils.checkAttach(value.getAttachDtos());
            if (filePaths == null || filePaths.isEmpty()) {
                // A point with no local images is sent directly; otherwise uploadImgs routes back
                // to pointUpload through the type of mCurrentChildBean.
                pointUpload(value);
            } else {
                uploadImgs(filePaths);
            }
        } else {
            submitStandard();
        }
    }

    private void pointUpload(PointQualifyRequestBean requestBean) {
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_TASK_POINT_QUALIFY, "离线-任务-提交-点位合格", ReportBusinessType.OFFLINE.name());
        NewQualityOfflineRequest.pointQualify(requestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                nextPointSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                nextTaskManageBeanSubmit();
            }
        });
    }

    private void nextStandardSubmit() {
        if (standardIterator.hasNext()) {
            Map.Entry<String, StandardCompleteRequestBean> next = standardIterator.next();
            StandardCompleteRequestBean completeRequestBean = next.getValue();
            mCurrentChildBean = completeRequestBean;
            // 先检测是否需要上传图片, 否则直接上传
            ArrayList<String> filePaths = UploadFileUtils.checkAttach(completeRequestBean.getAttachDtos());
            if (filePaths == null || filePaths.isEmpty()) {
                // The focus items are checked only once the standard's own images need no upload.
                // Items with images get them uploaded one item at a time before the standard
                // itself is sent.
                List<TaskItemFocusDtoList> itemFocusBeans = completeRequestBean.getTaskItemFocusDtoList();
                if (CollectionUtils.isEmpty(itemFocusBeans)) {
                    standardUpload(completeRequestBean);
                } else {
                    focusIterator = itemFocusBeans.iterator();
                    nextUploadFocus(completeRequestBean);
                }
            } else {
                uploadImgs(filePaths);
            }
        } else {
            // All standards are sent; this is the normal end of a task that is not configType 1.
            submitTaskIdList.add(currentTaskTaskId);
            NewQualityOfflineManageDao.deleteOffline(nextTaskManageBean);
            nextTaskManageBeanSubmit();
        }
    }

    private void nextUploadFocus(final StandardCompleteRequestBean completeRequestBean) {
        if (focusIterator.hasNext()) {
            final TaskItemFocusDtoList itemFocusBean = focusIterator.next();
            final ArrayList<String> filePaths = UploadFileUtils.checkAttach(itemFocusBean.getAttachBeanList());
            // Items with no local images are passed over here; their attachments are still merged
            // into the standard in standardUpload.
            if (filePaths == null || filePaths.isEmpty()) {
                nextUploadFocus(completeRequestBean);
            } else {
                uploadFocusImgs(completeRequestBean, itemFocusBean, filePaths);
            }
        } else {
            // Every focus item that had local images now has uploaded locations, so the standard
            // can be sent with them merged.
            standardUpload(completeRequestBean);
        }
    }

    private void standardUpload(StandardCompleteRequestBean requestBean) {
        List<AttachBean> attachDtos = requestBean.getAttachDtos();
        List<TaskItemFocusDtoList> taskItemFocusDtoList = requestBean.getTaskItemFocusDtoList();
        // Attachments of the focus items are moved into the standard's own list and cleared on the
        // items, so the server gets them once, on the standard. A null standard list is created for
        // them.
        if (taskItemFocusDtoList != null) {
            Iterator<TaskItemFocusDtoList> itemFocusBeanIterator = taskItemFocusDtoList.iterator();
            while (itemFocusBeanIterator.hasNext()) {
                TaskItemFocusDtoList next = itemFocusBeanIterator.next();
                ArrayList<AttachBean> itemFocusAttachs = next.getAttachBeanList();
                if (itemFocusAttachs != null) {
                    next.setAttachBeanList(null);
                    if (attachDtos == null) {
                        attachDtos = new ArrayList<>();
                    }
                    attachDtos.addAll(itemFocusAttachs);
                }
            }
            requestBean.setAttachDtos(attachDtos);
        }

        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_TASK_STANDARD_COMPLETE, "离线-任务-提交-标准完成", ReportBusinessType.OFFLINE.name());
        NewQualityOfflineRequest.standardComplete(requestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                // Success continues with the next standard; nextStandardSubmit ends the task once
                // none remain.
                nextStandardSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                nextTaskManageBeanSubmit();
            }
        });
    }

    private void uploadFocusImgs(final StandardCompleteRequestBean completeRequestBean, final TaskItemFocusDtoList itemFocusBean, final ArrayList<String> filePaths) {

        LFUploadManager.getInstance().upload300KImg(filePaths, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> list) {
                // An empty list of locations is treated like a failure and abandons the current
                // task.
                if (list != null && !list.isEmpty()) {
                    UploadFileUtils.replaceImgWithLocation(itemFocusBean.getAttachBeanList(), list);
                    nextUploadFocus(completeRequestBean);
                } else {
                    nextTaskManageBeanSubmit();
                }
            }

            @Override
            public void onFailureCallBack(String msg) {
                nextTaskManageBeanSubmit();
            }
        });
    }


    private void uploadImgs(ArrayList<String> filePaths) {
        LFUploadManager.getInstance().upload300KImg(filePaths, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> list) {
                // The type of the current bean picks the matching record request. The
                // StandardCompleteRequestBean branch repeats the focus-item step of
                // nextStandardSubmit, because the standard's own images are now uploaded.
                if (mCurrentChildBean instanceof ProblemRequestBean) {
                    ProblemRequestBean requestBean = (ProblemRequestBean) mCurrentChildBean;
                    UploadFileUtils.replaceImgWithLocation(requestBean.getAttachDtos(), list);
                    problemUpload(requestBean);
                } else if (mCurrentChildBean instanceof PointQualifyRequestBean) {
                    PointQualifyRequestBean requestBean = (PointQualifyRequestBean) mCurrentChildBean;
                    UploadFileUtils.replaceImgWithLocation(requestBean.getAttachDtos(), list);
                    pointUpload(requestBean);
                } else if (mCurrentChildBean instanceof StandardCompleteRequestBean) {
                    final StandardCompleteRequestBean completeRequestBean = (StandardCompleteRequestBean) mCurrentChildBean;
                    UploadFileUtils.replaceImgWithLocation(completeRequestBean.getAttachDtos(), list);
                    List<TaskItemFocusDtoList> itemFocusBeans = completeRequestBean.getTaskItemFocusDtoList();
                    if (CollectionUtils.isEmpty(itemFocusBeans)) {
                        standardUpload(completeRequestBean);
                    } else {
                        focusIterator = itemFocusBeans.iterator();
                        nextUploadFocus(completeRequestBean);
                    }
                } else if (mCurrentChildBean instanceof FocusProblemRequestBean) {
                    final FocusProblemRequestBean requestBean = (FocusProblemRequestBean) mCurrentChildBean;
                    UploadFileUtils.replaceImgWithLocation(requestBean.getAttachDtos(), list);
                    focusProblemUpload(requestBean);
                }
            }

            @Override
            public void onFailureCallBack(String msg) {
                // Any image failure abandons the current task, whatever type of bean was being
                // sent.
                nextTaskManageBeanSubmit();
            }
        });
    }

}
