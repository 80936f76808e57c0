/*
 * Uploads a list of saved focus-problem drafts one at a time behind a progress dialog, then
 * reports the outcome. submitProblem checks the network, opens the dialog and starts an iterator
 * over the list. nextProblemSubmit takes each bean; if it has local images, uploadImgs sends them
 * first, and then problemUpload sends the record. Every success or failure callback calls
 * nextProblemSubmit again, so one request runs at a time and the shared iterator and
 * mCurrentChildBean stay in step. When the iterator runs out, the dialog closes, a toast gives the
 * success and failure counts, and the listener receives the beans that were sent.
 */
package com.calsalia.quality.newquality.service;

import android.content.Context;

import com.calsalia.quality.R;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description 上传记录草稿
 */

public class NewQualityDraftRecordUpload extends QdBaseService {

    /**
     * The caller's own list. Each bean that is sent successfully is removed from it through the
     * iterator, so afterwards it holds only the drafts that were not submitted.
     */
    private ArrayList<FocusProblemRequestBean> mRequestBeans;
    private Iterator<FocusProblemRequestBean> problemIterator;
    /**
     * Fixed at construction from the list size, before any removal, so it stays the denominator
     * for progress and for the failure count.
     */
    private int totalCount;
    private FocusProblemRequestBean mCurrentChildBean;
    private ArrayList<FocusProblemRequestBean> mCommitSuccessBeans;
    /**
     * Counts the beans that reached the record request, whether it then succeeded or failed. Beans
     * whose image upload failed never increment it.
     */
    private int count;
    private CommitListener listener;
    private final NumberFormat numberFormat;

    public NewQualityDraftRecordUpload(Context context, ArrayList<FocusProblemRequestBean> requestBeans) {
        super(context);
        this.mRequestBeans = requestBeans;
        totalCount = requestBeans.size();
        mCommitSuccessBeans = new ArrayList<>();
        numberFormat = NumberFormat.getInstance();
        // With no fraction digits, the progress label shows whole percentages.
        numberFormat.setMaximumFractionDigits(0);
    }

    /**
     * 提交问题
     */
    public void submitProblem() {
        // With no network only a toast is shown; the dialog never opens and the listener is not
        // called.
        if (!NetWorkUtils.isNetOK(mContext)) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_draft_recode_upload_error));
            return;
        }
        dialogOn();
        mProgress.setLabel(String.format(Util.getString(R.string.qm_draft_recode_upload_progress), "0"));
        problemIterator = mRequestBeans.iterator();
        nextProblemSubmit();
    }

    private void nextProblemSubmit() {
        if (problemIterator.hasNext()) {
            FocusProblemRequestBean requestBean = problemIterator.next();
            mCurrentChildBean = requestBean;
            ArrayList<String> filePaths = UploadFileUtils.checkAttach(requestBean.getAttachDtos());
            if (filePaths == null || filePaths.isEmpty()) {
                problemUpload(requestBean);
            } else {
                uploadImgs(filePaths);
            }
        } else {
            dialogOff();
            // Failures are derived as totalCount minus successes, so 5 drafts with 3 sent show 3
            // and 2. An empty list comes straight here with 0 and 0, and the listener gets an
            // empty list.
            ToastUtil.show(mContext, String.format(Util.getString(R.string.qm_draft_recode_upload_over_msg), mCommitSuccessBeans.size(), totalCount - mCommitSuccessBeans.size()));
            if (listener != null) {
                listener.onCommitSuccess(mCommitSuccessBeans);
            }
        }
    }

    private void uploadImgs(ArrayList<String> filePaths) {
        LFUploadManager.getInstance().upload300KImg(filePaths, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> list) {
                UploadFileUtils.replaceImgWithLocation(mCurrentChildBean.getAttachDtos(), list);
                problemUpload(mCurrentChildBean);
            }

            @Override
            public void onFailureCallBack(String msg) {
                // A failed image upload skips this draft: it is not counted toward progress and
                // stays in the caller's list.
                nextProblemSubmit();
            }
        });
    }

    private void problemUpload(FocusProblemRequestBean requestBean) {
        // The count is incremented before the division. With 3 drafts, the first call gives
        // 1/3*100 = 33.3, shown as 33, and the second gives 66.7, shown as 67.
        float percent = (float) ++count / totalCount * 100;
        String progressStr = numberFormat.format(percent);
        mProgress.setLabel(String.format(Util.getString(R.string.qm_draft_recode_upload_progress), progressStr));
        NewQualityOfflineRequest.submitFocusRecord(requestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                mCommitSuccessBeans.add(mCurrentChildBean);
                // Removes the current element from mRequestBeans. This works because this
                // iterator's last next() returned the bean just sent and the list is not changed
                // in between.
                problemIterator.remove();
                nextProblemSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                nextProblemSubmit();
            }
        });
    }

    public void setCommitListener(CommitListener listener) {
        this.listener = listener;
    }

    public interface CommitListener {
        void onCommitSuccess(ArrayList<FocusProblemRequestBean> requestBeans);
    }
}
