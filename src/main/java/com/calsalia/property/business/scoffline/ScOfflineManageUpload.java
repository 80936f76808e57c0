/*
 * Submits one stored offline task to the server as a chain of asynchronous requests: all problem
 * reports, point by point, and then all point records, one request at a time. The iterator fields
 * and mCurrentChildBean carry the position between callbacks, so each success callback starts the
 * next item and a failure ends the chain. A record whose first image is not a url first has its
 * images uploaded through uploadImgs, whose callback stores the new urls and then submits that
 * record. Submitted records are removed from storage through ScOfflineDao; when the task is left
 * empty it is deleted, and EventBus events report the outcome.
 */
package com.calsalia.property.business.scoffline;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.BaseOfflineRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.ScReportRequestBean;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ScOfflineManageUpload extends QdBaseService {
    /**
     * The in-memory task being submitted. Its maps are iterated here, while storage edits go
     * through ScOfflineDao on a separately re-read copy.
     */
    private QmTaskManageBean mCurrentRequestBean;
    private Iterator<Map.Entry<String, ArrayList<ScReportRequestBean>>> problemMapIterator;
    private Iterator<Map.Entry<String, PointRequestBean>> pointIterator;
    /**
     * Walks the problem list of the current point entry; problemUpload reads it to tell when that
     * point's last problem has been sent.
     */
    private Iterator<ScReportRequestBean> problemIterator;
    /**
     * The record now in progress, kept so the image upload callback knows which record to update
     * and submit.
     */
    private BaseOfflineRequestBean mCurrentChildBean;
    /**
     * When true, success and failure toasts are suppressed; events are still posted.
     */
    private boolean mOneKeySubmit = false;

    public ScOfflineManageUpload(Context context, QmTaskManageBean requestBean) {
        super(context);
        mCurrentRequestBean = requestBean;
    }

    public ScOfflineManageUpload(Context context, QmTaskManageBean requestBean, boolean isOneKeySubmit) {
        super(context);
        mCurrentRequestBean = requestBean;
        mOneKeySubmit = isOneKeySubmit;
    }

    /**
     * Entry point of a run. Problems go first, and submitPoint only starts after the problem
     * iterators run out. With no network the run ends at once through postFailureEvent, which may
     * still delete an already empty task.
     */
    public void submitProblem() {

        if (!NetWorkUtils.isNetOK(mContext)) {
            postFailureEvent("网络无连接，请检查网络");
            return;
        }

        dialogOn();
        HashMap<String, ArrayList<ScReportRequestBean>> problemMap = mCurrentRequestBean.getScproblemRequestBeanMap();
        if (problemMap != null) {
            problemMapIterator = problemMap.entrySet().iterator();
            nextProblemArraySubmit();
        } else {
            submitPoint();
        }

    }

    /**
     * With no point map, the run ends here as a success.
     */
    private void submitPoint() {
        HashMap<String, PointRequestBean> pointMap = mCurrentRequestBean.getScpointRequestBeanHashMap();
        if (pointMap != null) {
            pointIterator = pointMap.entrySet().iterator();
            nextPointSubmit();
        } else {
            dialogOff();
            postSuccessEvent();
            String toastStr = StringUtils.getString(R.string.pc_online_submit_success);
            showSuccessDialog(toastStr);
        }
    }

    /**
     * Takes the next task point's problem list; after the last point, it moves on to the point
     * records.
     */
    private void nextProblemArraySubmit() {
        if (problemMapIterator.hasNext()) {
            Map.Entry<String, ArrayList<ScReportRequestBean>> entry = problemMapIterator.next();
            ArrayList<ScReportRequestBean> requestBeanArrayList = entry.getValue();
            problemIterator = requestBeanArrayList.iterator();
            nextProblemSubmit();
        } else {
            submitPoint();
        }

    }

    /**
     * Submits the next problem of the current point, or returns to nextProblemArraySubmit when
     * that list is done.
     */
    private void nextProblemSubmit() {
        if (problemIterator.hasNext()) {
            final ScReportRequestBean requestBean = problemIterator.next();
            mCurrentChildBean = requestBean;
            ArrayList<String> list = (ArrayList<String>) requestBean.getImgList();
            if (CollectionUtils.isEmpty(list)) {
                problemUpload(requestBean);
            } else {
                String imgKey = list.get(0);
                // images already holding a url were uploaded before; local paths are uploaded first
                if (!TextUtils.isEmpty(imgKey) && imgKey.contains("http")) {
                    problemUpload(requestBean);
                } else {
                    uploadImgs(list);
                }
            }

        } else {
            nextProblemArraySubmit();
        }
    }

    /**
     * Sends one problem report; success continues the chain and a failure stops it.
     */
    private void problemUpload(final ScReportRequestBean problemRequestBean) {
        ScOfflineService.sumitProblem(problemRequestBean, new HttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String data) {
                // Only the request for the last problem of a point removes storage, because
                // removeOfflineBean drops the whole point entry, including problems not yet sent.
                // For a point with problems [A, B], success for A leaves storage as is and success
                // for B removes both.
                if (problemIterator != null && !problemIterator.hasNext()) {
                    ScOfflineDao.removeOfflineBean(problemRequestBean);
                }
                nextProblemSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException e, String data) {
                // Error code 415 also removes the stored point entry before the run ends, so that
                // record is not offered again; other codes keep it stored. Without an exception
                // object, the run ends with the failure alert and no event.
                if (e != null) {
                    int errorCode = e.getErrorCode();
                    if (errorCode != 415) {
                        postFailureEvent(e.getErrorMsg());
                    } else {
                        ScOfflineDao.removeOfflineBean(problemRequestBean);
                        postFailureEvent(e.getErrorMsg());
                    }
                } else {
                    dialogOff();
                    showFailureDialog();
                }
            }

            @Override
            public void onCacheCallBack(String cacheData) {

            }

            @Override
            public void onLoadingCallBack(long count, long current, boolean isUploading) {

            }
        });
    }


    /**
     * Uses the same image test as for problems: a record whose first image contains "http" is sent
     * as is, and otherwise its local files are uploaded first. After the last point, the run ends
     * as a success.
     */
    private void nextPointSubmit() {
        if (pointIterator.hasNext()) {
            Map.Entry<String, PointRequestBean> entry = pointIterator.next();
            final PointRequestBean pointRequestBean = entry.getValue();
            mCurrentChildBean = pointRequestBean;

            ArrayList<String> list = (ArrayList<String>) pointRequestBean.getImgList();
            if (CollectionUtils.isEmpty(list)) {
                pointUpload(pointRequestBean);
            } else {
                String imgKey = list.get(0);
                if (!TextUtils.isEmpty(imgKey) && imgKey.contains("http")) {
                    pointUpload(pointRequestBean);
                } else {
                    uploadImgs(list);
                }
            }

        } else {
            dialogOff();
            postSuccessEvent();
            String toastStr = StringUtils.getString(R.string.pc_online_submit_success);
            showSuccessDialog(toastStr);
        }
    }

    private void pointUpload(final PointRequestBean pointQualifyRequestBean) {
        // Logs a tracking record for the point submission before the request is sent.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_TASK_POINT_QUALIFY, "离线-任务-提交-点位合格", ReportBusinessType.OFFLINE.name());
        ScOfflineService.sumitPoint(pointQualifyRequestBean, new HttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String data) {
                // Each point id holds one record, so storage can be cleared for it on every
                // success.
                ScOfflineDao.removeOfflineBean(pointQualifyRequestBean);
                nextPointSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException e, String data) {
                if (e != null) {
                    int errorCode = e.getErrorCode();
                    if (errorCode != 415) {
                        postFailureEvent(e.getErrorMsg());
                    } else {
                        ScOfflineDao.removeOfflineBean(pointQualifyRequestBean);
                        postFailureEvent(e.getErrorMsg());
                    }
                } else {
                    dialogOff();
                    showFailureDialog();
                }
            }

            @Override
            public void onCacheCallBack(String cacheData) {

            }

            @Override
            public void onLoadingCallBack(long count, long current, boolean isUploading) {

            }
        });
    }

    private void showFailureDialog() {
        String tip = StringUtils.getString(R.string.pc_offline_submit_failure);
        DialogUtil.showAlert(mContext, tip, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The toast is skipped for one-key submits; the completion event is posted either way.
     */
    private void showSuccessDialog(String toastStr) {
        if (!mOneKeySubmit)
            showToast(toastStr);
        postSuccessEvent();
    }

    private void showFailDialog(String errorTip) {
        DialogUtil.showAlert(mContext, errorTip, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                dialog.dismiss();
                postSuccessEvent();
            }
        });
    }

    /**
     * Uploads the current record's local images. The result is routed by the runtime type of
     * mCurrentChildBean, not by the list passed in.
     */
    private void uploadImgs(ArrayList<String> list) {
        LFUploadManager.getInstance().upload300KImg(list, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> imgList) {
                if (imgList != null && !imgList.isEmpty()) {
                    if (mCurrentChildBean instanceof ScReportRequestBean) {
                        ScReportRequestBean currentRequestBean = (ScReportRequestBean) mCurrentChildBean;
                        // Storage is updated before setImgList because updateOfflineBean matches
                        // the stored problem by this bean's first image, which must still be the
                        // old local path.
                        ScOfflineDao.updateOfflineBean(currentRequestBean, imgList);
                        currentRequestBean.setImgList(imgList);
                        problemUpload(currentRequestBean);
                    } else if (mCurrentChildBean instanceof PointRequestBean) {
                        PointRequestBean currentRequestBean = (PointRequestBean) mCurrentChildBean;
                        // Storing the urls means a later run, after a failed point submission,
                        // skips the image upload.
                        ScOfflineDao.updateOfflineBean(currentRequestBean, imgList);
                        currentRequestBean.setImgList(imgList);
                        pointUpload(currentRequestBean);
                    }
                } else {
                    // An empty url list ends the run as a failure, and the item stays stored.
                    postFailureEvent("");
                }
            }

            @Override
            public void onFailureCallBack(String data) {
                // Image upload failure ends the run, and the record keeps its local paths in
                // storage.
                dialogOff();
                postFailureEvent("");
            }
        });
    }

    /**
     * Deletes the stored task first if no record is left, then posts QUALITY_TASK_OVER_OFFLINE
     * even when records remain.
     */
    private void postSuccessEvent() {
        if (mCurrentRequestBean != null && ScOfflineDao.isNeedDeleteOfflineTask(mCurrentRequestBean.getTaskCode())) {
            ScOfflineDao.deleteOfflineTaskByTaskCode(mCurrentRequestBean.getTaskCode());
        }
        final EventAction eventAction = new EventAction(EventType.QUALITY_TASK_OVER_OFFLINE);
        EventBus.getDefault().post(eventAction);
    }

    /**
     * Ends a run after an error. An empty task is deleted and reported with
     * QUALITY_TASK_OVER_OFFLINE; otherwise QUALITY_STANDARD_RECORD_OFFLINE is posted.
     */
    private void postFailureEvent(String tips) {
        dialogOff();
        if (!TextUtils.isEmpty(tips) && !mOneKeySubmit)
            showToast(tips);

        if (mCurrentRequestBean != null && ScOfflineDao.isNeedDeleteOfflineTask(mCurrentRequestBean.getTaskCode())) {
            ScOfflineDao.deleteOfflineTaskByTaskCode(mCurrentRequestBean.getTaskCode());
            final EventAction eventAction = new EventAction(EventType.QUALITY_TASK_OVER_OFFLINE);
            EventBus.getDefault().post(eventAction);
        } else {
            final EventAction eventAction = new EventAction(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
            EventBus.getDefault().post(eventAction);
        }
    }
}
