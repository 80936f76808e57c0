/*
 * Uploads a quality task's stored offline focus problems to the server one at a time, then reports
 * a single outcome. submitProblem checks the network and walks the task's map of problem lists
 * through two iterator fields. nextProblemArraySubmit moves to the next list, and
 * nextProblemSubmit sends the next problem, uploading its unsent images first. Each server success
 * callback advances the chain, and any failure stops it. Every exit reaches showDialog, which
 * closes the progress dialog and either calls the CommitListener or shows a toast and posts an
 * EventBus event. Calling submitProblem again while a chain is running would reset the shared
 * iterators.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;

import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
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

public class NewQualityOfflineFocusManageUpload extends QdBaseService {
    /**
     * The problem now being sent; the image-upload callback reads it rather than a parameter, so
     * it must stay unchanged until that callback runs.
     */
    private FocusProblemRequestBean mCurrentChildBean;
    private QmTaskManageBean mCurrentRequestBean;
    private CommitListener listener;
    /**
     * When true, showDialog skips the toast; the outcome still reaches the listener or the posted
     * event.
     */
    private boolean mOneKeySubmit = false;

    public NewQualityOfflineFocusManageUpload(Context context, QmTaskManageBean currentRequestBean) {
        super(context);
        this.mCurrentRequestBean = currentRequestBean;
    }

    public NewQualityOfflineFocusManageUpload(Context context, QmTaskManageBean mCurrentRequestBean, boolean mOneKeySubmit) {
        super(context);
        this.mCurrentRequestBean = mCurrentRequestBean;
        this.mOneKeySubmit = mOneKeySubmit;
    }

    /**
     * 提交问题
     * 先遍历出问题段，将段内的问题遍历出来，提交
     */
    public void submitProblem() {
        // The dialog opens before any check because every path below, including the offline and
        // empty cases, ends in showDialog, which closes it.
        dialogOn();
//        把数据post到服务器
        if (!NetWorkUtils.isNetOK(mContext)) {
            // In one-key mode there is no toast when offline; showDialog still reports the outcome.
            if (mOneKeySubmit) {
                showDialog(false, StringUtils.getString(R.string.pc_network_none));
                return;
            }
            showDialog(false, StringUtils.getString(R.string.pc_network_none));
            return;
        }
        HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeanMap = mCurrentRequestBean.getFocusBeanMap();
        if (focusBeanMap != null) {
            // Progress is kept in fields because each step continues from an asynchronous callback
            // rather than a loop; an empty map reports success at once.
            problemMapIterator = focusBeanMap.entrySet().iterator();

            nextProblemArraySubmit();
        } else {
            // No problems to send, handled like an empty map.
            showDialog(true, StringUtils.getString(R.string.pc_online_submit_success));
        }
    }

    private Iterator<FocusProblemRequestBean> problemIterator;
    private Iterator<Map.Entry<String, ArrayList<FocusProblemRequestBean>>> problemMapIterator;

    private void nextProblemArraySubmit() {
        if (problemMapIterator.hasNext()) {
            // An empty list yields an iterator with no elements, so nextProblemSubmit falls
            // straight back here for the next entry.
            ArrayList<FocusProblemRequestBean> array = problemMapIterator.next().getValue();
            problemIterator = array.iterator();
            nextProblemSubmit();
        } else {
            //问题上报完毕，开始处理任务
            showDialog(true, StringUtils.getString(R.string.pc_online_submit_success));
        }
    }

    /**
     * 提交当前问题
     */
    private void nextProblemSubmit() {
        if (problemIterator.hasNext()) {
            // 如果有下一个问题
            FocusProblemRequestBean focusProblemRequestBean = problemIterator.next();
            mCurrentChildBean = focusProblemRequestBean;
            //需要检查问题是否有附件，有的话，先上传
            ArrayList<String> unUploadImgs = UploadFileUtils.checkAttach(focusProblemRequestBean.getAttachDtos());
            if (unUploadImgs != null && !unUploadImgs.isEmpty()) {
                uploadImgs(unUploadImgs);
            } else {
                problemUpload(focusProblemRequestBean);
            }
        } else {
            //当前段内问题已经提交了
            nextProblemArraySubmit();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImgs(ArrayList<String> unUploadImgs) {
        LFUploadManager.getInstance().upload300KImg(unUploadImgs, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onSuccessCallBack(List<String> netImgURLs) {
                // The returned URLs are written into the problem's attachments before it is
                // submitted, so the record carries them.
                UploadFileUtils.replaceImgWithLocation(mCurrentChildBean.getAttachDtos(), netImgURLs);
                problemUpload(mCurrentChildBean);
            }

            @Override
            public void onFailureCallBack(String message) {
                // An image failure ends the whole submission; problems not yet sent stay in
                // offline storage.
                showDialog(false, StringUtils.getString(R.string.pc_offline_submit_failure));
            }

            @Override
            public void onStartCallBack() {

            }
        });
    }

    /**
     * 上传问题
     */
    private void problemUpload(final FocusProblemRequestBean problemRequestBean) {
        NewQualityOfflineRequest.submitFocusRecord(problemRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                // Each accepted problem is deleted from storage right away, so a later failure
                // leaves only unsent problems.
                NewQualityOfflineManageDao.deleteOffline(problemRequestBean);
                nextProblemSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException e, String message) {
                // Codes 501 to 505 end as a failure with the server's message, 506 ends as a
                // success and skips the remaining problems, and 555 deletes the whole task record,
                // then ends as a success. For example, code 503 gives showDialog(false, its
                // message). A null exception or any other code gives the generic failure text.
                if (e != null && (e.getErrorCode() == 501 || e.getErrorCode() == 502 || e.getErrorCode() == 505 || e.getErrorCode() == 504 || e.getErrorCode() == 503)) {
                    showDialog(false, e.getErrorMsg());
                } else if (e != null && e.getErrorCode() == 506) {
                    showDialog(true, e.getErrorMsg());
                } else if (e != null && e.getErrorCode() == 555) {
                    NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
                    showDialog(true, e.getErrorMsg());
                } else {
                    showDialog(false, StringUtils.getString(R.string.pc_offline_submit_failure));
                }
            }
        });
    }

    /**
     * 结束提交：有监听则回调，否则提示并发送事件
     */
    private void showDialog(boolean success, String message) {
        dialogOff();
        // A registered listener replaces the toast and the events. On success, the task record is
        // deleted before onCommitSuccess is called.
        if (listener != null) {
            //接口回调
            if (success) {
                NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
                listener.onCommitSuccess();
            } else {
                listener.onCommitFailure();
            }
        } else {
            //默认弹出Toast
            if (!mOneKeySubmit) {
                ToastUtil.show(mContext, message);
            }
            if (success) {
                postSuccessEvent();
            } else {
                postFailureEvent();
            }
        }
    }

    /**
     * 成功处理
     */
    private void postSuccessEvent() {
//        更新界面
        NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
        // This path also deletes the task record before posting the task-over event, as the
        // listener path does.
        EventAction eventAction = new EventAction(EventType.QUALITY_TASK_OVER_OFFLINE);
        EventBus.getDefault().post(eventAction);
    }

    /**
     * 失败处理
     */
    private void postFailureEvent() {
//        更新界面
        EventAction eventAction = new EventAction(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
        // Failure keeps the task record, so it can be submitted again later.
        EventBus.getDefault().post(eventAction);
    }


    /**
     * Receives the single final outcome of a submission in place of the toast and EventBus events.
     */
    public interface CommitListener {
        void onCommitSuccess();

        void onCommitFailure();
    }

    /**
     * showDialog reads this only when the chain ends, so it must be set by then; leaving it null
     * keeps the toast and event behaviour.
     */
    public void setCommitListener(CommitListener listener) {
        this.listener = listener;
    }
}
