/*
 * Submits one inspection-item record to the server and falls back to saving it locally, then
 * reports the outcome with a toast and a success or failure event. Subclasses supply the record's
 * attachments, request, local save and events, and submit() drives the flow. Online, any pictures
 * that still need uploading go first and their returned URLs are written back into the attachments
 * before the record is sent. A failed picture upload, a missing network or most request failures
 * end in saveOffline. Every path after dialogOn ends in showDialog, which closes the progress
 * dialog before the toast and the event.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * description:巡检项下的记录（问题记录、点位合格）提交，失败时离线保存
 */
abstract class NewQualityItemOfflineUpload extends QdBaseService {

    /**
     * When true the record is only saved locally, even if a network is available.
     */
    private final boolean mIsOffline;
    /**
     * Digits-only time compared with TimeUtils.getTimeTamp(); an empty or non-digit value turns
     * the overdue check off.
     */
    private final String planEndTime;
    private final String taskName;

    NewQualityItemOfflineUpload(Context context, boolean isOffline, String planEndTime, String taskName) {
        super(context);
        mIsOffline = isOffline;
        this.planEndTime = planEndTime;
        this.taskName = taskName;
    }

    protected abstract List<AttachBean> getAttachDtos();

    protected abstract boolean saveToOfflineTask();

    protected abstract void send(HttpRequestAbstractCallBack callBack);

    /**
     * The record was kept offline or accepted by the server.
     */
    protected void onKept() {
    }

    protected abstract void postSuccessEvent();

    protected abstract void postFailureEvent();

    /**
     * An offline record is only saved locally; an online one is sent (pictures first) and falls
     * back to local saving when there is no network or the request fails. An overdue task is not
     * sent.
     */
    public void submit() {
        // Example: planEndTime "100" with a current stamp of 101 rejects the submit. The dialog is
        // never opened on this path, so it is not closed either.
        if (!TextUtils.isEmpty(planEndTime) && TextUtils.isDigitsOnly(planEndTime)
                && TimeUtils.getTimeTamp() > Long.parseLong(planEndTime)) {
            ToastUtil.show(mContext, taskName + "任务已逾期，提交失败。");
            postFailureEvent();
            return;
        }
        dialogOn();
        if (mIsOffline) {
            saveOffline(false);
        } else if (!NetWorkUtils.isNetOK(mContext)) {
            saveOffline(true);
        } else {
            // Local paths of attachments that still need uploading; an empty list lets the record
            // go straight to the server.
            ArrayList<String> uploadList = UploadFileUtils.checkAttach(getAttachDtos());
            if (uploadList.isEmpty()) {
                sendRecord();
            } else {
                uploadImgs(uploadList);
            }
        }
    }

    /**
     * isOnline only picks the message: it is true when the record was meant for the server but
     * could not be sent.
     */
    private void saveOffline(boolean isOnline) {
        if (saveToOfflineTask()) {
            // Runs before the toast and the success event, so subclass clean-up is finished when
            // listeners react.
            onKept();
            showDialog(true, StringUtils.getString(isOnline ? R.string.pc_online_save_success : R.string.pc_offline_save_success));
        } else {
            showDialog(false, StringUtils.getString(R.string.pc_offline_save_failure));
        }
    }

    private void showDialog(boolean isSuccess, String msg) {
        dialogOff();
        ToastUtil.show(mContext, msg);
        if (isSuccess) {
            postSuccessEvent();
        } else {
            postFailureEvent();
        }
    }

    private void sendRecord() {
        send(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String callBackResult) {
                onKept();
                showDialog(true, StringUtils.getString(R.string.pc_online_submit_success));
            }

            @Override
            public void onFailureCallBack(HttpException error, String failMsg) {
                // Codes 501 to 505 are reported with the server's message, and the record is not
                // kept. Any other failure, including a null error, saves it locally.
                if (error != null && error.getErrorCode() >= 501 && error.getErrorCode() <= 505) {
                    showDialog(false, error.getErrorMsg());
                } else {
                    saveOffline(true);
                }
            }
        });
    }

    private void uploadImgs(ArrayList<String> imgPath) {
        LFUploadManager.getInstance().upload300KImg(imgPath, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(List<String> httpUrlList) {
                // Writing the URLs into the attachments before sending makes the request carry
                // server locations instead of local paths; getAttachDtos() is read again here.
                UploadFileUtils.replaceImgWithLocation(getAttachDtos(), httpUrlList);
                sendRecord();
            }

            @Override
            public void onFailureCallBack(String error) {
                saveOffline(true);
            }
        });
    }
}
