/*
 * Uploads one stored offline quality task to the server as a chain of asynchronous requests: first
 * all problem records group by group, then point-qualified entries, then standard completions. Any
 * local attachment images are uploaded before each of these requests. Every network callback
 * starts the next step, so the position in the chain lives in the iterator fields and in
 * mCurrentChildBean; uploadImgs reads that field to decide which request to send once the images
 * are in. A failure stops the chain and posts a failure event. Reaching the end, or a 501 to 505
 * answer, deletes the task through the DAO and posts a success event chosen by tag. submitProblem
 * is the only public entry point.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;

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
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.BaseOfflineRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述:新质量离线-上传管理类
 */
public class NewQualityOfflineManageUpload extends QdBaseService {
    //当前需要上传的主bean
    private QmTaskManageBean mCurrentRequestBean;
    //当前正在上传的子bean
    private BaseOfflineRequestBean mCurrentChildBean;
    //点位合格的iterator
    private Iterator<Map.Entry<String, PointQualifyRequestBean>> pointIterator;
    //问题记录的Iterator
    private Iterator<ProblemRequestBean> problemIterator;
    /**
     * Walks the groups of problem records, and problemIterator then walks the list inside one
     * group, so neither iterator may be replaced while a group's requests are in flight; one
     * upload chain per instance at a time.
     */
    private Iterator<Map.Entry<String, ArrayList<ProblemRequestBean>>> problemMapIterator;
    //重点关注的iterator
    private Iterator<TaskItemFocusDtoList> focusIterator;
    //标准完成的iterator
    private Iterator<Map.Entry<String, StandardCompleteRequestBean>> standardIterator;

    //是否是一键提交
    private boolean mOneKeySubmit = false;
    /**
     * These three values equal the tag values that postSuccessEvent and postFailureEvent test, but
     * those methods compare tag with literal numbers.
     */
    public static final int PIONT_PASS = 1;
    public static final int PROBLEM_REWORD = 2;
    public static final int STANDARD_FINISH = 3;

    /**
     * Selects the event types posted at the end of the chain. The two constructors without a tag
     * argument leave it at 0, which takes the final else branch in both event methods.
     */
    private int tag;

    /**
     * 方法描述：构造函数，传入需要外部的参数
     */
    public NewQualityOfflineManageUpload(Context context, QmTaskManageBean offlineTask) {
        // Leaves tag at 0 and one-key mode off, so prompts are shown and the task-level events are
        // posted.
        super(context);
        mCurrentRequestBean = offlineTask;

    }

    /**
     * With tag 1 or 3 the same event types are posted; with 2 the record events; any other value
     * behaves like the default of 0.
     */
    public NewQualityOfflineManageUpload(Context context, QmTaskManageBean offlineTask, int tag) {
        super(context);
        mCurrentRequestBean = offlineTask;
        this.tag = tag;

    }

    /**
     * In one-key mode the chain runs the same way, but every prompt is skipped except the toast
     * for a 501 to 505 answer to a standard completion, so the result is reported only through
     * events; tag stays 0.
     */
    public NewQualityOfflineManageUpload(Context context, QmTaskManageBean offlineTask, boolean oneKeySubmit) {
        super(context);
        mCurrentRequestBean = offlineTask;
        this.mOneKeySubmit = oneKeySubmit;
    }

    /**
     * 方法描述：先提交问题记录
     */
    public void submitProblem() {
        // Without a network the chain never starts: no dialog is opened, nothing is deleted, and
        // only the failure event reports it.
        if (!NetWorkUtils.isNetOK(mContext)) {
            if (!mOneKeySubmit) {
                ToastUtil.show(mContext, StringUtils.getString(R.string.pc_network_none));
            }
            postFailureEvent();
            return;
        }
        // The progress dialog opened here stays up across the chain; each failure path and the
        // final success path close it with dialogOff.
        dialogOn();
        // A null map skips straight to points, and an empty map ends up there too because
        // nextProblemArraySubmit finds no entry. Example: groups {A: [p1], B: [p2, p3]}, one point
        // q and one standard s send p1, p2, p3 (or p2, p3, p1, since HashMap order is not fixed),
        // then q, then s, then the success toast.
        HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap = mCurrentRequestBean.getProblemRequestBeanMap();
        if (problemRequestBeanMap != null) {
            problemMapIterator = problemRequestBeanMap.entrySet().iterator();
            nextProblemArraySubmit();
        } else {
            // 无问题记录，继续向下提交点位合格
            submitPoint();
        }
    }

    /**
     * 提交点位合格
     */
    private void submitPoint() {
        // Same pattern as the problem map: null or empty moves on to the standard completions.
        HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap = mCurrentRequestBean.getPointQualifyRequestBeanMap();
        if (pointQualifyRequestBeanMap != null) {
            pointIterator = pointQualifyRequestBeanMap.entrySet().iterator();
            nextPointSubmit();
        } else {
            // 无点位合格
            submitStandard();
        }
    }

    /**
     * 向下提交标准完成
     */
    private void submitStandard() {
        // With no standard map the task is complete here, so the success path deletes the offline
        // task and posts the success event.
        HashMap<String, StandardCompleteRequestBean> standardBeanMap = mCurrentRequestBean.getStandardBeanMap();
        if (standardBeanMap != null) {
            standardIterator = standardBeanMap.entrySet().iterator();
            nextStandardSubmit();
        } else {
            // 无标准完成
            dialogOff();
            showSuccessDialog(StringUtils.getString(R.string.pc_online_submit_success));

        }
    }

    /**
     * 依次处理每一组问题记录
     * 如果iterator执行完成后，提交下一步
     */
    private void nextProblemArraySubmit() {
        if (problemMapIterator.hasNext()) {
            ArrayList<ProblemRequestBean> problemArray = problemMapIterator.next().getValue();
            // Each map value must be a non-null list; an empty list moves straight on to the next
            // group.
            problemIterator = problemArray.iterator();
            nextProblemSubmit();
        } else {
            submitPoint();
        }
    }

    /**
     * 方法描述： 继续提交下一个问题记录
     * 循环数据
     * 检查附件，提交
     * 如果没有问题，继续向下提交
     */
    private void nextProblemSubmit() {
        if (problemIterator.hasNext()) {
            final ProblemRequestBean problemBean = problemIterator.next();
            // Set before any image upload so that uploadImgs, on success, resumes with
            // problemUpload for this same bean.
            mCurrentChildBean = problemBean;
            // checkAttach yields the local image paths that still need uploading; when it gives
            // none the record is sent as it is.
            ArrayList<String> localImgs = UploadFileUtils.checkAttach(problemBean.getAttachDtos());
            if (localImgs == null || localImgs.isEmpty()) {
                //没有需要上传的图片
                problemUpload(problemBean);
            } else {
                //有需要上传的图片，先上传图片
                uploadImgs(localImgs);
            }

        } else {
            //本数组的问题全部都上传完毕，继续上传下一套数组
            nextProblemArraySubmit();
        }
    }

    /**
     * 单条问题记录提交
     *
     * @param problemRequestBean
     */
    private void problemUpload(final ProblemRequestBean problemRequestBean) {
        // Records go one at a time: the next one is only started from the success callback of the
        // previous request.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_SUBMIT_PROBLEM_RECORD,"离线-任务-提交-问题记录", ReportBusinessType.OFFLINE.name());
        NewQualityOfflineRequest.sumitRecord(problemRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String responseInfo) {
                // A record is removed from temporary storage only after the server accepts it, so
                // records not yet accepted are not removed here.
                NewQualityStandardDetailsTemporaryStorage.deleteQMQuestionOffline(problemRequestBean);
                nextProblemSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException error, String responseString) {
                dialogOff();
                // For codes 501 to 505 the server message is shown in a dialog, and the success
                // event (which deletes the offline task) is posted only when that dialog is
                // dismissed. In one-key mode that dialog is not shown and the success event is
                // posted at once.
                if (error != null && (error.getErrorCode() == 501 || error.getErrorCode() == 502 || error.getErrorCode() == 505
                        || error.getErrorCode() == 504 || error.getErrorCode() == 503)) {
                    if (!mOneKeySubmit) {
                        showFailDialog(error.getErrorMsg());
                    } else {
                        postSuccessEvent();
                    }
                } else {
                    // Any other error, including a null one, ends the chain without deleting the
                    // offline task.
                    if (!mOneKeySubmit) {
                        showFailureDialog();
                    }
                    postFailureEvent();
                }
            }
        });
    }

    /**
     * 递归 点位合格
     */
    private void nextPointSubmit() {
        if (pointIterator.hasNext()) {
            final PointQualifyRequestBean pointBean = pointIterator.next().getValue();
            // Recorded so that uploadImgs resumes with pointUpload for this bean after its images
            // are uploaded.
            mCurrentChildBean = pointBean;
            ArrayList<String> localImgs = UploadFileUtils.checkAttach(pointBean.getAttachDtos());
            if (localImgs == null || localImgs.isEmpty()) {
                //没有需要上传的图片
                pointUpload(pointBean);
            } else {
                //有需要上传的图片，先上传图片
                uploadImgs(localImgs);
            }
        } else {
            //继续向下提交标准完成
            submitStandard();
        }
    }

    /**
     * 单条点位合格上传
     *
     * @param pointRequestBean
     */
    private void pointUpload(final PointQualifyRequestBean pointRequestBean) {
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_TASK_POINT_QUALIFY,"离线-任务-提交-点位合格", ReportBusinessType.OFFLINE.name());
        NewQualityOfflineRequest.pointQualify(pointRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                // The dialog is reopened at each request start. problemUpload leaves its start
                // callback empty and relies on the dialog opened in submitProblem.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String responseInfo) {
                // After a point is accepted nothing is removed from temporary storage; the chain
                // moves straight on to the next point.
                nextPointSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException error, String responseString) {
                dialogOff();
                // Every point failure, whatever its error code, ends the chain as a failure.
                if (!mOneKeySubmit) {
                    showFailureDialog();
                }
                postFailureEvent();
            }
        });
    }

    /**
     * 递归 标准完成
     */
    private void nextStandardSubmit() {
        if (standardIterator.hasNext()) {
            final StandardCompleteRequestBean completeRequestBean = standardIterator.next().getValue();
            // Recorded so that uploadImgs resumes this standard, including its focus items, after
            // its own images are uploaded.
            mCurrentChildBean = completeRequestBean;
            final List<AttachBean> attachBeans = completeRequestBean.getAttachDtos();
            ArrayList<String> localImgs = UploadFileUtils.checkAttach(attachBeans);
            if (localImgs == null || localImgs.isEmpty()) {
                //没有需要上传的图片
                List<TaskItemFocusDtoList> taskItemFocusDtoList = completeRequestBean.getTaskItemFocusDtoList();
                // Focus items are checked here only when the standard's own attachments need no
                // upload; otherwise uploadImgs runs the same check once its images are in.
                if (CollectionUtils.isEmpty(taskItemFocusDtoList)) {
                    standardUpload(completeRequestBean);
                } else {
                    // focusIterator is a field, so the loop can resume from uploadFocusImgs'
                    // callback at the next focus item.
                    focusIterator = taskItemFocusDtoList.iterator();
                    nextUploadFocus(completeRequestBean);
                }
            } else {
                //有需要上传的图片，先上传图片
                uploadImgs(localImgs);
            }
        } else {
            //标准完成提交到最后一条
            dialogOff();
            // Last standard accepted: the whole task is done, so the success path deletes it and
            // posts the success event.
            showSuccessDialog(StringUtils.getString(R.string.pc_online_submit_success));

        }
    }

    /**
     * 重点关注递归上传图片
     *
     * @param completeRequestBean
     */
    private void nextUploadFocus(final StandardCompleteRequestBean completeRequestBean) {
        // Items without local images recurse synchronously with no network call; every focus item
        // is handled before standardUpload runs.
        if (focusIterator.hasNext()) {
            final TaskItemFocusDtoList itemFocusBean = focusIterator.next();
            ArrayList<String> localFocusImgs = UploadFileUtils.checkAttach(itemFocusBean.getAttachBeanList());
            if (localFocusImgs == null || localFocusImgs.isEmpty()) {
                //没有需要上传的图片，继续下一条重点关注
                nextUploadFocus(completeRequestBean);
            } else {
                //有需要上传的图片，先上传图片
                uploadFocusImgs(completeRequestBean, itemFocusBean, localFocusImgs);
            }
        } else {
            //重点关注循环遍历完成，继续上传标准完成
            standardUpload(completeRequestBean);
        }
    }

    /**
     * 上传标准完成
     *
     * @param completeRequestBean
     */
    private void standardUpload(final StandardCompleteRequestBean completeRequestBean) {
        //将重点关注的附件合并到标准完成的附件中一起提交
        List<AttachBean> attachDtos = completeRequestBean.getAttachDtos();
        List<TaskItemFocusDtoList> taskItemFocusDtoList = completeRequestBean.getTaskItemFocusDtoList();
        // Focus attachments are merged into the standard's own attachment list and then cleared on
        // each focus item, so calling this again for the same bean does not add them twice. If the
        // standard has no attachment list, one is created for them.
        if (taskItemFocusDtoList != null) {
            // Example: own attachments [a] and focus items holding [b] and [c] leave attachDtos as
            // [a, b, c] and both focus lists set to null.
            for (TaskItemFocusDtoList taskItemFocus : taskItemFocusDtoList) {
                ArrayList<AttachBean> attachBeanList = taskItemFocus.getAttachBeanList();
                if (attachBeanList != null) {
                    taskItemFocus.setAttachBeanList(null);
                    if (attachDtos == null) {
                        attachDtos = new ArrayList<>();
                    }
                    attachDtos.addAll(attachBeanList);
                }
            }
            // The bean is only updated when a focus list exists; without one, its own attachment
            // list is sent unchanged.
            completeRequestBean.setAttachDtos(attachDtos);
        }
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_TASK_STANDARD_COMPLETE,"离线-任务-提交-标准完成", ReportBusinessType.OFFLINE.name());
        NewQualityOfflineRequest.standardComplete(completeRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String responseInfo) {
                // Only an accepted standard is removed from temporary storage before the chain
                // moves on.
                NewQualityStandardDetailsTemporaryStorage.deleteCompleteOffline(completeRequestBean);
                nextStandardSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException error, String responseString) {
                dialogOff();
                // Unlike problemUpload, a 501 to 505 answer here shows the server message as a
                // toast in both modes and posts the success event at once, which deletes the whole
                // offline task.
                if (error != null && (error.getErrorCode() == 501 || error.getErrorCode() == 502 || error.getErrorCode() == 505
                        || error.getErrorCode() == 504 || error.getErrorCode() == 503)) {
                    ToastUtil.show(mContext, error.getErrorMsg());
                    postSuccessEvent();
                } else {
                    if (!mOneKeySubmit) {
                        showFailureDialog();
                    }
                    postFailureEvent();
                }
            }
        });
    }

    /**
     * 方法描述：弹出离线提交失败的提示框
     */
    private void showFailureDialog() {
        // The caller posts the failure event right after showing this, so the button only
        // dismisses the dialog.
        DialogUtil.showAlert(mContext, StringUtils.getString(R.string.pc_offline_submit_failure),
                new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 方法描述：提示提交成功并发送成功事件
     */
    private void showSuccessDialog(String message) {
        // In one-key mode only the task deletion and the success event happen, with no toast.
        if (!mOneKeySubmit) {
            showToast(message);
        }
        postSuccessEvent();
    }

    /**
     * 方法描述：补充服务端返回的提交失败
     */
    private void showFailDialog(String errorDesc) {
        DialogUtil.showAlert(mContext, errorDesc,
                new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        dialog.dismiss();
                        postSuccessEvent();
                    }
                });
    }

    /**
     * 重点关注上传照片
     *
     * @param completeRequestBean 标准完成bean
     * @param itemFocusBean       重点关注bean
     * @param localFocusImgs      上传的图片
     */
    private void uploadFocusImgs(final StandardCompleteRequestBean completeRequestBean,
                                 final TaskItemFocusDtoList itemFocusBean, final ArrayList<String> localFocusImgs) {
        // The returned URLs replace the local entries of this focus item only; the standard's own
        // attachments were already handled by uploadImgs or needed no upload.
        LFUploadManager.getInstance().upload300KImg(localFocusImgs, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onSuccessCallBack(List<String> imgUrls) {
                // An empty URL list ends the focus chain as a failure.
                if (imgUrls == null || imgUrls.isEmpty()) {
                    dialogOff();
                    if (!mOneKeySubmit) {
                        showFailureDialog();
                    }
                    postFailureEvent();
                } else {
                    UploadFileUtils.replaceImgWithLocation(itemFocusBean.getAttachBeanList(), imgUrls);
                    // Goes on to the next focus item; after the last one, standardUpload merges
                    // these attachments into the standard's list.
                    nextUploadFocus(completeRequestBean);
                }
            }

            @Override
            public void onFailureCallBack(String failInfo) {
                dialogOff();
                if (!mOneKeySubmit) {
                    showFailureDialog();
                }
                postFailureEvent();
            }

            @Override
            public void onStartCallBack() {

            }
        });
    }

    /**
     * Resumes the chain by the runtime type of mCurrentChildBean, so that field must name the bean
     * whose images are being uploaded.
     */
    private void uploadImgs(ArrayList<String> uplodModels) {
        LFUploadManager.getInstance().upload300KImg(uplodModels, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onSuccessCallBack(List<String> imgUrls) {
                // An empty URL list ends the chain as a failure.
                if (imgUrls == null || imgUrls.isEmpty()) {
                    dialogOff();
                    if (!mOneKeySubmit) {
                        showFailureDialog();
                    }
                    postFailureEvent();
                } else {
                    if (mCurrentChildBean instanceof ProblemRequestBean) {
                        ProblemRequestBean problemRequestBean = (ProblemRequestBean) mCurrentChildBean;
                        // The uploaded URLs take the place of the local paths in the bean's
                        // attachments before the record itself is sent.
                        UploadFileUtils.replaceImgWithLocation(problemRequestBean.getAttachDtos(), imgUrls);
                        problemUpload(problemRequestBean);
                    } else if (mCurrentChildBean instanceof PointQualifyRequestBean) {
                        PointQualifyRequestBean pointQualifyRequestBean = (PointQualifyRequestBean) mCurrentChildBean;
                        UploadFileUtils.replaceImgWithLocation(pointQualifyRequestBean.getAttachDtos(), imgUrls);
                        pointUpload(pointQualifyRequestBean);
                    } else if (mCurrentChildBean instanceof StandardCompleteRequestBean) {
                        StandardCompleteRequestBean completeRequestBean = (StandardCompleteRequestBean) mCurrentChildBean;
                        UploadFileUtils.replaceImgWithLocation(completeRequestBean.getAttachDtos(), imgUrls);
                        List<TaskItemFocusDtoList> taskItemFocusDtoList = completeRequestBean.getTaskItemFocusDtoList();
                        // A standard whose own images were just uploaded still has its focus items
                        // walked, the same as in nextStandardSubmit.
                        if (CollectionUtils.isEmpty(taskItemFocusDtoList)) {
                            standardUpload(completeRequestBean);
                        } else {
                            focusIterator = taskItemFocusDtoList.iterator();
                            nextUploadFocus(completeRequestBean);
                        }
                    }
                }
            }

            @Override
            public void onFailureCallBack(String failInfo) {
                dialogOff();
                if (!mOneKeySubmit) {
                    showFailureDialog();
                }
                postFailureEvent();
            }

            @Override
            public void onStartCallBack() {

            }
        });
    }

    /**
     * Deletes the whole offline task before posting, so every success path, including 501 to 505
     * answers, removes it. Tag 1 or 3 posts QUALITY_STANDARD_OVER, tag 2 posts
     * QUALITY_STANDARD_RECORD, and any other value posts QUALITY_TASK_OVER_OFFLINE.
     */
    private void postSuccessEvent() {
        NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
        if (tag == 1){
            //判断是标准离线还是任务离线
            EventAction<EventType> event = new EventAction<>(EventType.QUALITY_STANDARD_OVER);
            EventBus.getDefault().post(event);
        } else if (tag == 2){
            EventAction<EventType> event = new EventAction<>(EventType.QUALITY_STANDARD_RECORD);
            EventBus.getDefault().post(event);
        } else if (tag == 3){
            EventAction<EventType> event = new EventAction<>(EventType.QUALITY_STANDARD_OVER);
            EventBus.getDefault().post(event);
        }else {
            EventAction<EventType> event = new EventAction<>(EventType.QUALITY_TASK_OVER_OFFLINE);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Keeps the offline task. Tag 1 or 3 posts QUALITY_STANDARD_OVER_OFFLINE; every other value,
     * including 0 and 2, posts QUALITY_STANDARD_RECORD_OFFLINE.
     */
    private void postFailureEvent() {
        if (tag == 1){
            //判断是标准离线还是任务离线
            EventAction<EventType> event = new EventAction<>(EventType.QUALITY_STANDARD_OVER_OFFLINE);
            EventBus.getDefault().post(event);
        } else if (tag == 2){
            EventAction<EventType> event = new EventAction<>(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
            EventBus.getDefault().post(event);
        }else if (tag == 3){
            EventAction<EventType> event = new EventAction<>(EventType.QUALITY_STANDARD_OVER_OFFLINE);
            EventBus.getDefault().post(event);
        } else {
            EventAction<EventType> event = new EventAction<>(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
            EventBus.getDefault().post(event);
        }
    }
}
