/*
 * Submits a "standard complete" request online, or stores it offline when offline mode is set, the
 * network is down, or an upload fails. submit() opens a progress dialog and checks whether this
 * task item is already in the task's offline file; if so, it offers to submit that offline data
 * instead. Otherwise it uploads top-level images, then each focus item's images one at a time
 * through the shared focusIterator, and finally merges attachments and posts the request. All of
 * these paths close the dialog, and all but the existing-offline path post an EventBus event.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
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
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 标准管理-标准完成填报-离线
 */
public class NewQualityStandardCompleteOfflineUpload extends QdBaseService {
    /**
     * The request being submitted. It is changed in place: uploaded image locations replace local
     * paths, and focus attachments are merged into the top-level list.
     */
    private StandardCompleteRequestBean mNewRequestBean;
    private boolean mIsOffline;
    /**
     * Set to true only when the task's offline file already holds this task item id. Nothing in
     * the shown code sets it back to false.
     */
    private boolean mIsOfflineTaskItemId;
    /**
     * The offline task parsed from file. It is handed to NewQualityOfflineManageUpload if the user
     * confirms the alert.
     */
    private QmTaskManageBean mOffineRequestBean;


    private String planEndTime;
    private String taskName;

    public NewQualityStandardCompleteOfflineUpload(Context context, StandardCompleteRequestBean newRequestBean, boolean isOffline, String planEndTime, String taskName) {
        super(context);
        this.mIsOffline = isOffline;
        this.mNewRequestBean = newRequestBean;
        this.planEndTime = planEndTime;
        this.taskName = taskName;
    }

    public void submit() {
        // Every branch below ends in dialogOff, either directly, through saveOffline, or in the
        // HTTP callbacks, so the dialog opened here is always closed.
        dialogOn();
        if (mIsOffline) {
            // false selects the "offline save" toast. No network check or upload is attempted.
            saveOffline(false);
        } else {
            if (!NetWorkUtils.isNetOK(mContext)) {
                // Passing true selects the online-save toast text, even though the data is only
                // stored locally. The return skips the upload chain.
                saveOffline(true);
                return;
            }
            //是不是已经离线同一个taskItemID
            String dayStr = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm")}, mNewRequestBean.getTaskCode());
            // The offline file for the whole task is named by task code under the "qm" path. An
            // empty read means nothing is saved for this task.
            if (!TextUtils.isEmpty(dayStr)) {
                mOffineRequestBean = JSON.parseObject(dayStr, QmTaskManageBean.class);
                // A file with a null standard map leaves the flag false, so the normal upload
                // continues.
                if (mOffineRequestBean.getStandardBeanMap() != null && mOffineRequestBean.getStandardBeanMap().containsKey(mNewRequestBean.getTaskItemId())) {
                    mIsOfflineTaskItemId = true;
                }
            }
            // Nothing is uploaded on this path. Confirming the alert submits the stored offline
            // task instead of the current request, and no event is posted here.
            if (mIsOfflineTaskItemId) {
                dialogOff();
                DialogUtil.showAlert(mContext, com.selvevio.plugin.common.library.widget.jazzyviewpager.Util.getString(R.string.pc_online_standard_save_exist),
                        new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                //提交离线数据
                                NewQualityOfflineManageUpload manageUpload = new NewQualityOfflineManageUpload(mContext, mOffineRequestBean, 3);
                                manageUpload.submitProblem();
                            }
                        }, "提交离线数据");
                return;
            }

            //图片上传
            ArrayList<String> imgUrls = UploadFileUtils.checkAttach(mNewRequestBean.getAttachDtos());
            // checkAttach yields the attachment paths that still need uploading. A null or empty
            // result skips straight to the focus items.
            if (imgUrls != null && !imgUrls.isEmpty()) {
                uploadImgs(imgUrls);
            } else {
                List<TaskItemFocusDtoList> itemFocusBeans = mNewRequestBean.getTaskItemFocusDtoList();
                if (CollectionUtils.isEmpty(itemFocusBeans)) {
                    standardUpload();
                } else {
                    // The iterator lives in a field because the walk resumes from asynchronous
                    // upload callbacks, not from a loop.
                    focusIterator = itemFocusBeans.iterator();
                    nextUploadFocus(mNewRequestBean);
                }
            }
        }
    }

    /**
     * Shared cursor over the focus items. It must be assigned, in submit or uploadImgs, before
     * nextUploadFocus runs.
     */
    private Iterator<TaskItemFocusDtoList> focusIterator;

    /**
     * Walks the focus items one at a time. Items without pending images recurse immediately, while
     * items with images resume from their upload callback. Once the iterator is exhausted,
     * standardUpload runs. Example with three items where only the second has images: the first is
     * skipped, the second uploads and its callback re-enters, the third is skipped, then
     * standardUpload runs.
     */
    private void nextUploadFocus(StandardCompleteRequestBean completeRequestBean) {
        if (!focusIterator.hasNext()) {
            standardUpload();
        } else {
            TaskItemFocusDtoList itemFocusDtoList = focusIterator.next();
            ArrayList<String> imgUrls = UploadFileUtils.checkAttach(itemFocusDtoList.getAttachBeanList());
            if (imgUrls != null && !imgUrls.isEmpty()) {
                uploadFocusImgs(completeRequestBean, itemFocusDtoList, imgUrls);
            } else {
                nextUploadFocus(completeRequestBean);
            }
        }
    }

    /**
     * Persists the request through the DAO. Both success toasts post a success event with
     * isRequest false, so stored data is kept. A failed save posts the failure event.
     */
    private void saveOffline(boolean isSubmited) {
        boolean result = NewQualityOfflineManageDao.saveOffline(mNewRequestBean);
        dialogOff();
        if (result) {
            if (isSubmited) {
                ToastUtil.show(mContext, com.selvevio.plugin.common.library.utils.StringUtils.getString(R.string.pc_online_save_success));
                postSuccessEvent(false);
            } else {
                ToastUtil.show(mContext, com.selvevio.plugin.common.library.utils.StringUtils.getString(R.string.pc_offline_save_success));
                postSuccessEvent(false);
            }
        } else {
            ToastUtil.show(mContext, com.selvevio.plugin.common.library.utils.StringUtils.getString(R.string.pc_offline_complete_save_failure));
            postFailureEvent();
        }
    }

    private void standardUpload() {
        // Focus attachments are moved into the top-level list and cleared on each focus item, so
        // the request carries every attachment in one list. A null top-level list is created for
        // them.
        List<AttachBean> attachBeans = mNewRequestBean.getAttachDtos();

        List<TaskItemFocusDtoList> focusBeans = mNewRequestBean.getTaskItemFocusDtoList();
        // setAttachDtos is called only when a focus list exists. Example: two top-level
        // attachments plus focus items holding 1 and 3 give a top-level list of 6, and both focus
        // lists become null. A later fallback to saveOffline stores this merged form.
        if (focusBeans != null) {
            for (TaskItemFocusDtoList focusBean : focusBeans) {
                ArrayList<AttachBean> tempBeans = focusBean.getAttachBeanList();
                if (tempBeans != null) {
                    focusBean.setAttachBeanList(null);
                    if (attachBeans == null) {
                        attachBeans = new ArrayList<>();
                    }
                    attachBeans.addAll(tempBeans);
                }
            }
            mNewRequestBean.setAttachDtos(attachBeans);
        }
        //埋点
        LuacUtils.ins().doBuryPointRequest(
                GlobleConstant.NewQuality.URL_TASK_STANDARD_COMPLETE,
                "标准完成-在线提交",
                ReportBusinessType.NewQM.name());
        NewQualityOfflineRequest.standardComplete(mNewRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String text) {
                dialogOff();
                showToast("标准已成功提交");
                // true removes both the temporary-storage copy and the DAO offline entry, since
                // the server now has the data.
                postSuccessEvent(true);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String error) {
                // Server errors 501 to 505 are final: the message is shown and the failure event
                // removes the offline entry. Any other error, including a null exception, falls
                // back to saving offline.
                if (exception != null
                        && (exception.getErrorCode() == 501
                        || exception.getErrorCode() == 502
                        || exception.getErrorCode() == 505
                        || exception.getErrorCode() == 504
                        || exception.getErrorCode() == 503)) {
                    dialogOff();
                    ToastUtil.show(mContext, exception.getErrorMsg());
                    postFailureEvent();
                } else {
                    saveOffline(true);
                }
            }
        });
    }

    /**
     * Uploads one focus item's images. The returned locations replace the local paths in that
     * item's attachment list, and the walk continues. An empty result or a failure ends the walk
     * and saves offline.
     */
    private void uploadFocusImgs(final StandardCompleteRequestBean completeRequestBean, final TaskItemFocusDtoList itemFocusBean, ArrayList<String> imgUrls) {
        LFUploadManager.getInstance().upload300KImg(imgUrls, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> imgUrls) {
                if (imgUrls != null && !imgUrls.isEmpty()) {
                    UploadFileUtils.replaceImgWithLocation(itemFocusBean.getAttachBeanList(), imgUrls);
                    nextUploadFocus(completeRequestBean);
                } else {
                    saveOffline(true);
                }
            }

            @Override
            public void onFailureCallBack(String error) {
                saveOffline(true);
            }
        });
    }

    /**
     * Uploads the top-level images. On success it rewrites their locations and then starts the
     * focus walk with a fresh iterator, or submits directly when there are no focus items.
     */
    private void uploadImgs(ArrayList<String> imgUrls) {
        LFUploadManager.getInstance().upload300KImg(imgUrls, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> imgUrls) {
                if (imgUrls != null && !imgUrls.isEmpty()) {
                    UploadFileUtils.replaceImgWithLocation(mNewRequestBean.getAttachDtos(), imgUrls);
                    List<TaskItemFocusDtoList> itemFocusBeans = mNewRequestBean.getTaskItemFocusDtoList();
                    if (CollectionUtils.isEmpty(itemFocusBeans)) {
                        standardUpload();
                        return;
                    }
                    focusIterator = itemFocusBeans.iterator();
                    nextUploadFocus(mNewRequestBean);
                } else {
                    saveOffline(true);
                }
            }

            @Override
            public void onFailureCallBack(String error) {
                saveOffline(true);
            }
        });
    }

    /**
     * isRequest is true only after a successful HTTP submit. Only then are the local copies
     * deleted. The event is posted in both cases.
     */
    private void postSuccessEvent(boolean isRequest) {
        if (isRequest) {
            NewQualityStandardDetailsTemporaryStorage.deleteCompleteOffline(mNewRequestBean);
            NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);
        }
        EventAction<StandardCompleteRequestBean> action = new EventAction<>(EventType.QUALITY_STANDARD_OVER);
        EventBus.getDefault().post(action);
    }

    /**
     * Removes the DAO offline entry before signalling the offline-failure event.
     */
    private void postFailureEvent() {
        NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);
        EventAction<StandardCompleteRequestBean> action = new EventAction<>(EventType.QUALITY_STANDARD_OVER_OFFLINE);
        EventBus.getDefault().post(action);
    }
}
