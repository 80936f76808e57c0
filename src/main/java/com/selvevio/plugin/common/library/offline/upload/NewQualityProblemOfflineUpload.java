package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * description:问题记录提交（巡检项下的问题），失败时离线保存
 */
public class NewQualityProblemOfflineUpload extends QdBaseService {

    private final boolean mIsOffline;
    private final ProblemRequestBean mNewRequestBean;
    private final String planEndTime;
    private final String taskName;

    public NewQualityProblemOfflineUpload(Context context, ProblemRequestBean requestBean, boolean isOffline, String planEndTime, String taskName) {
        super(context);
        mIsOffline = isOffline;
        mNewRequestBean = requestBean;
        this.planEndTime = planEndTime;
        this.taskName = taskName;
    }

    /**
     * An offline record is only saved locally; an online one is sent (pictures first) and falls
     * back to local saving when there is no network or the request fails. An overdue task is not
     * sent.
     */
    public void submit() {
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
            ArrayList<String> uploadList = UploadFileUtils.checkAttach(mNewRequestBean.getAttachDtos());
            if (uploadList.isEmpty()) {
                problemRecord();
            } else {
                uploadImgs(uploadList);
            }
        }
    }

    private void saveOffline(boolean isOnline) {
        if (NewQualityOfflineManageDao.saveOffline(mNewRequestBean)) {
            NewQualityStandardDetailsTemporaryStorage.deleteQMQuestionOffline(mNewRequestBean);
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

    private void problemRecord() {
        NewQualityOfflineRequest.sumitRecord(mNewRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String callBackResult) {
                NewQualityStandardDetailsTemporaryStorage.deleteQMQuestionOffline(mNewRequestBean);
                showDialog(true, StringUtils.getString(R.string.pc_online_submit_success));
            }

            @Override
            public void onFailureCallBack(HttpException error, String failMsg) {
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
                UploadFileUtils.replaceImgWithLocation(mNewRequestBean.getAttachDtos(), httpUrlList);
                problemRecord();
            }

            @Override
            public void onFailureCallBack(String error) {
                saveOffline(true);
            }
        });
    }

    private void postSuccessEvent() {
        EventAction<Object> action = new EventAction<>(EventType.QUALITY_STANDARD_RECORD);
        action.data1 = mNewRequestBean.getTaskItemId();
        EventBus.getDefault().post(action);
    }

    private void postFailureEvent() {
        EventBus.getDefault().post(new EventAction<>(EventType.QUALITY_STANDARD_RECORD_OFFLINE));
    }
}
