/*
 * Uploads one offline task's stored records to the server one request at a time. submitProblem
 * first walks every problem list in the task's problem map, then every point record, and finally
 * deletes the task locally when allowed and posts a completion event. Each step starts the next
 * only from the previous request's callback, so the shared iterators and mCurrentChildBean
 * describe the one record in flight. A record whose images are still local goes through uploadImgs
 * first, and that callback resumes the chain with the returned URLs. An error that is not handled
 * posts a failure event and ends the run, leaving the rest stored.
 */
package com.calsalia.sc.offline;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.sc.httputils.CommonParamsWrapper;
import com.calsalia.sc.service.ScApi;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.BaseOfflineRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.ScReportRequestBean;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述: 管理上传
 */
public class ScOfflineManageUpload extends QdBaseService {

    /**
     * Walks the entries of the problem map. submitProblem sets it, and nextProblemArraySubmit
     * advances it one list at a time.
     */
    private Iterator<Map.Entry<String, ArrayList<ScReportRequestBean>>> problemMapIterator;

    /**
     * Walks the problems of the current list. It is replaced for each map entry, and
     * problemUpload's success callback reads it again to spot the last problem.
     */
    private Iterator<ScReportRequestBean> problemIterator;

    /**
     * Walks the point records. It is set only after every problem list is finished, or when there
     * is no problem map.
     */
    private Iterator<Map.Entry<String, PointRequestBean>> pointIterator;

    /**
     * The task whose maps are uploaded; its task code decides local deletion on success.
     */
    private QmTaskManageBean mCurrentRequestBean;

    /**
     * The record currently being sent. uploadImgs' callback uses its runtime type to choose
     * problemUpload or pointUpload once the images finish.
     */
    private BaseOfflineRequestBean mCurrentChildBean;

    public ScOfflineManageUpload(Context context, QmTaskManageBean requestBean) {
        super(context);
        mCurrentRequestBean = requestBean;
    }

    /**
     * Entry point of a run. Without network it posts the failure event at once, before any
     * iterator is set. A null problem map skips straight to the points.
     */
    public void submitProblem() {
        if (!NetWorkUtils.isNetOK(mContext)) {
            postFailureEvent();
            return;
        }
        HashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanMap =
                mCurrentRequestBean.getScproblemRequestBeanMap();
        if (scproblemRequestBeanMap != null) {
            problemMapIterator = scproblemRequestBeanMap.entrySet().iterator();
            nextProblemArraySubmit();
        } else {
            submitPoint();
        }
    }

    /**
     * Second phase, reached only after the problem phase ends or is skipped. A null point map
     * means nothing is left, so the task counts as done.
     */
    private void submitPoint() {
        HashMap<String, PointRequestBean> scpointRequestBeanHashMap =
                mCurrentRequestBean.getScpointRequestBeanHashMap();
        if (scpointRequestBeanHashMap != null) {
            pointIterator = scpointRequestBeanHashMap.entrySet().iterator();
            nextPointSubmit();
        } else {
            postSuccessEvent();
        }
    }


    /**
     * Moves to the next problem list; when the map is exhausted, control passes to the point
     * phase.
     */
    private void nextProblemArraySubmit() {
        if (problemMapIterator.hasNext()) {
            Map.Entry<String, ArrayList<ScReportRequestBean>> itemEntry = problemMapIterator.next();
            ArrayList<ScReportRequestBean> value = itemEntry.getValue();
            problemIterator = value.iterator();
            nextProblemSubmit();
        } else {
            submitPoint();
        }
    }

    /**
     * Sends the next problem of the current list, or moves to the next list when this one is done.
     * Images count as already uploaded when the first entry is non-empty and contains "http": such
     * a list is posted as is, while a list of local paths is uploaded first. An empty or null
     * image list is posted with no upload.
     */
    private void nextProblemSubmit() {
        if (problemIterator.hasNext()) {
            ScReportRequestBean problemRequestBean = problemIterator.next();
            // Stored before any async call, so uploadImgs knows which bean to finish.
            mCurrentChildBean = problemRequestBean;
            final List<String> imgList = problemRequestBean.getImgList();
            if (!CollectionUtils.isEmpty(imgList)) {
                String imgUrl = imgList.get(0);
                if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("http")) {
                    problemUpload(problemRequestBean);
                } else {
                    uploadImgs(imgList);
                }
            } else {
                problemUpload(problemRequestBean);
            }
        } else {
            nextProblemArraySubmit();
        }
    }

    /**
     * Posts one problem report. The fields go through
     * CommonParamsWrapper.assembleTypeRequestParams under "myParam", together with sourceSystem
     * "1", and fastjson serialises the whole map into a single "body" parameter.
     */
    private void problemUpload(final ScReportRequestBean problemRequestBean) {
        Map<String, Object> params = new HashMap<>();
        String taskId = problemRequestBean.getTaskId();
        params.put("taskId", taskId);// taskId
        params.put("createUserId", problemRequestBean.getCreateUserId());// 当前登陆人id
        params.put("imgList", problemRequestBean.getImgList());// 问题图片id列表
        params.put("problemLabelIdList",
                problemRequestBean.getProblemLabelIdList());// 问题标签id列表
        params.put("taskPointId", problemRequestBean.getTaskPointId());// 检查任务点id
        params.put("problemCreateTime", problemRequestBean.getProblemCreateTime());// 问题上报时间
        params.put("problemTypeId", problemRequestBean.getProblemTypeId());// 问题类型
        params.put("description", problemRequestBean.getDescription());// 问题描述
        params.put("auxiliaryUserList", problemRequestBean.getAuxiliaryUserList());
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("myParam", CommonParamsWrapper.assembleTypeRequestParams(params));
        requestBody.put("sourceSystem", "1");
        EasyHttp.post(ScApi.URL_PROBLEM_SUBMIT).params("body", JSON.toJSONString(requestBody))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // 501 moves on to the next problem but keeps the stored record. Every
                        // other code, or a null exception, ends the run with the failure event.
                        if (e != null) {
                            switch (e.getCode()) {
                                // 数据已存在，认为成功了
                                case 415:
                                    ScOfflineDao.removeOfflineBean(problemRequestBean);
                                    nextProblemSubmit();
                                    break;
                                case 501:
                                    nextProblemSubmit();
                                    break;
                                default:
                                    postFailureEvent();
                                    break;
                            }
                        } else {
                            postFailureEvent();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {

                        // The stored record is removed here only when problemIterator has no more
                        // items, that is, after the last problem of the current list; earlier
                        // problems are not removed on this path.
                        if (problemIterator != null && !problemIterator.hasNext()) {
                            ScOfflineDao.removeOfflineBean(problemRequestBean);
                        }
                        nextProblemSubmit();
                    }
                });
    }

    /**
     * Sends the next point record, choosing between a direct submit and an image upload with the
     * same first-entry "http" test used for problems. When no points remain, the task is reported
     * as finished.
     */
    private void nextPointSubmit() {
        if (pointIterator.hasNext()) {
            Map.Entry<String, PointRequestBean> entry = pointIterator.next();
            PointRequestBean pointQualifyRequestBean = entry.getValue();
            mCurrentChildBean = pointQualifyRequestBean;
            final List<String> imgList = pointQualifyRequestBean.getImgList();
            if (!CollectionUtils.isEmpty(imgList)) {
                String imgUrl = imgList.get(0);
                if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("http")) {
                    pointUpload(pointQualifyRequestBean);
                } else {
                    uploadImgs(imgList);
                }
            } else {
                pointUpload(pointQualifyRequestBean);
            }
        } else {
            postSuccessEvent();
        }
    }

    /**
     * Posts one point record to the point-finish endpoint, wrapping the body the same way as
     * problemUpload. Success and 415 both remove the stored record, 501 moves on and keeps it, and
     * other errors end the run.
     */
    private void pointUpload(final PointRequestBean pointQualifyRequestBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", pointQualifyRequestBean.getTaskId());// taskId
        params.put("signType", pointQualifyRequestBean.getSignType());// 到达离开
        params.put("updateUserId", pointQualifyRequestBean.getUpdateUserId());// 当前登陆人id
        params.put("imgList", pointQualifyRequestBean.getImgList());// 图片id列表
        params.put("taskPointId", pointQualifyRequestBean.getTaskPointId());// 检查任务点id
        params.put("description", pointQualifyRequestBean.getDescription());// 描述
        params.put("arrivalTime", pointQualifyRequestBean.getArrivalTime());// 到达时间
        params.put("finishTime", pointQualifyRequestBean.getFinishTime());// 离开时间
        params.put("auxiliaryUserList", pointQualifyRequestBean.getAuxiliaryUserList());
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("myParam", CommonParamsWrapper.assembleTypeRequestParams(params));
        requestBody.put("sourceSystem", "1");
        EasyHttp.post(ScApi.URL_POINT_FINISH).params("body", JSON.toJSONString(requestBody))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            switch (e.getCode()) {
                                // 数据已存在，认为成功了
                                case 415:
                                    ScOfflineDao.removeOfflineBean(pointQualifyRequestBean);
                                    nextPointSubmit();
                                    break;
                                case 501:
                                    nextPointSubmit();
                                    break;
                                default:
                                    postFailureEvent();
                                    break;
                            }
                        } else {
                            postFailureEvent();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        ScOfflineDao.removeOfflineBean(pointQualifyRequestBean);
                        nextPointSubmit();
                    }
                });
    }

    /**
     * Uploads local images through LFUploadManager.upload300KImg and, on success, resumes the
     * chain for mCurrentChildBean.
     */
    private void uploadImgs(List<String> bitImgPathList) {
        LFUploadManager.getInstance().upload300KImg(bitImgPathList,
                new LFUploadManager.LFUploadImgCallBack() {
                    @Override
                    public void onStartCallBack() {
                    }

                    @Override
                    public void onSuccessCallBack(List<String> imgUrlList) {
                        // An empty result counts as failure, so the record is not sent with an
                        // empty URL list.
                        if (imgUrlList == null || imgUrlList.isEmpty()) {
                            postFailureEvent();
                            return;
                        }
                        // The returned URLs are written to the stored record and to the bean
                        // before the submit, so the request carries them. If the bean is neither
                        // type, no request or event follows.
                        if (mCurrentChildBean instanceof ScReportRequestBean) {
                            ScReportRequestBean problemRequestBean =
                                    (ScReportRequestBean) mCurrentChildBean;
                            ScOfflineDao.updateOfflineBean(problemRequestBean, imgUrlList);
                            problemRequestBean.setImgList(imgUrlList);
                            problemUpload(problemRequestBean);
                        } else if (mCurrentChildBean instanceof PointRequestBean) {
                            PointRequestBean pointQualifyRequestBean =
                                    (PointRequestBean) mCurrentChildBean;
                            ScOfflineDao.updateOfflineBean(pointQualifyRequestBean, imgUrlList);
                            pointQualifyRequestBean.setImgList(imgUrlList);
                            pointUpload(pointQualifyRequestBean);
                        }
                    }

                    @Override
                    public void onFailureCallBack(String failureMsg) {
                        postFailureEvent();
                    }
                });
    }

    /**
     * Called when the point phase ends. Whether the task is deleted depends on
     * ScOfflineDao.isNeedDeleteOfflineTask for this task code; the QUALITY_TASK_OVER_OFFLINE event
     * is posted either way.
     */
    private void postSuccessEvent() {
        //先删除本地数据，检查删除任务项，是否就是自身
        if (mCurrentRequestBean != null && ScOfflineDao.isNeedDeleteOfflineTask(mCurrentRequestBean.getTaskCode())) {
            //就是自身，则直接删除
            ScOfflineDao.deleteOfflineTaskByTaskCode(mCurrentRequestBean.getTaskCode());
        }
        EventAction<Object> action = new EventAction<>(
                EventType.QUALITY_TASK_OVER_OFFLINE);
        EventBus.getDefault().post(action);
    }

    /**
     * Ends a run: no further request is started, and records not yet removed stay stored for a
     * later submitProblem.
     */
    private void postFailureEvent() {
        EventAction<Object> action = new EventAction<>(
                EventType.QUALITY_STANDARD_RECORD_OFFLINE);
        EventBus.getDefault().post(action);
    }
}
