/*
 * Submits a CRM reply as a chain of asynchronous steps, each started from the previous step's
 * success callback. commit sorts the attachments, uploadRecord sends one audio file, nextStep and
 * uploadImgs send the pictures, upLoadSign sends the signature image, and reply posts the job
 * reply through ReplyService. The fields carry state between steps: photoAccessBeans holds
 * pictures taken out of the reply list, recordAccessBean holds the audio item whose path becomes
 * the uploaded location, and mCrmReplyParams holds the sign URL. The progress dialog opened in
 * commit is closed on each failure callback and when the reply request returns, and pictures go
 * back into the reply list when the recording or picture upload fails.
 */
package com.calsalia.property.business.reply.webrequest;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.property.R;
import com.calsalia.property.business.reply.bean.CrmReplyParams;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.service.QdBaseService;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CrmReplyRequest extends QdBaseService {

    /**
     * Reply parameters given by the caller. upLoadSign may fill in their sign URL, and reply sends
     * them.
     */
    private CrmReplyParams mCrmReplyParams;
    /**
     * List returned by getBackcall, edited in place. Pictures are removed from it in commit and
     * added back by uploadImgs or by a failed upload. Recordings, items with empty paths and all
     * other items stay in it.
     */
    private List<AccessBean> mReplyList;
    private List<AccessBean> photoAccessBeans;
    /**
     * The last recording in the list whose file exists, or null when there is none.
     */
    private AccessBean recordAccessBean;
    /**
     * Text passed to the bury-point report, which is sent just before the reply request.
     */
    private String reportStr;

    public CrmReplyRequest(Context context, CrmReplyParams mCrmReplyParams, String reportStr) {
        super(context);
        this.mCrmReplyParams = mCrmReplyParams;
        this.reportStr = reportStr;
        mReplyList = this.mCrmReplyParams.getBackcall();
    }

    /**
     * The network is checked before the dialog opens, so starting offline only shows a toast. The
     * fields are reset on each call, so a repeated commit starts with no recording and an empty
     * picture list.
     */
    public void commit() {
        if (!NetWorkUtils.isNetOK(mContext)) {
            showToast(R.string.http_failure);
            return;
        }
        dialogOn();
        recordAccessBean = null;
        photoAccessBeans = new ArrayList<>();
        // Removing a picture and stepping i back keeps the index on the element that moved into
        // its place. For example, with [imgA, imgB, record], removing imgA at 0 sets i to -1, the
        // loop raises it to 0, and imgB is read next.
        for (int i = 0; i < mReplyList.size() && i >= 0 && i < mReplyList.size(); i++) {
            AccessBean accessBean = mReplyList.get(i);
            if (TextUtils.isEmpty(accessBean.getPath())) {
                continue;
            }
            if (accessBean.isRecord()) {
                String f = accessBean.getPath();
                if (new File(f).exists()) {
                    // A later recording with an existing file replaces an earlier one, so at most
                    // one recording is uploaded. Recordings whose file is missing are skipped.
                    recordAccessBean = mReplyList.get(i);
                }
                continue;
            }
            if (accessBean.isImg()) {
                photoAccessBeans.add(accessBean);
                mReplyList.remove(i);
                i--;
            }
        }
        // The recording goes first, and the pictures only start after its upload succeeds.
        if (recordAccessBean != null) {
            uploadRecord(recordAccessBean.getPath());
        } else {
            nextStep();
        }
    }

    /**
     * Uploads the pictures when checkAccessBean yields any paths for them. Otherwise it goes
     * straight to the signature step.
     */
    private void nextStep() {
        //2图
        ArrayList<String> imgStrings = UploadFileUtils.checkAccessBean(photoAccessBeans);
        if (!imgStrings.isEmpty()) {
            uploadImgs(imgStrings);
        } else {
            upLoadSign();
        }
    }

    /**
     * 上传录音
     *
     * @param recordString 录音路径
     */
    private void uploadRecord(String recordString) {
        // Being offline here ends the chain: the pictures taken out in commit go back into the
        // reply list and the dialog closes.
        if (!NetWorkUtils.isNetOK(mContext)) {
            mReplyList.addAll(photoAccessBeans);
            dialogOff();
            showToast(R.string.http_failure);
            return;
        }
        LFUploadManager.getInstance().uploadAudio(recordString, new LFUploadManager.LFUploadAudioCallBack() {
            @Override
            public void onStartCallBack() {
                //start
            }

            @Override
            public void onSuccessCallBack(String s) {
                //success
                recordAccessBean.setPath(s);
                nextStep();
            }

            @Override
            public void onFailureCallBack(String s) {
                //failure
                mReplyList.addAll(photoAccessBeans);
                dialogOff();
                showToast(s);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param imgString Array
     */
    private void uploadImgs(List<String> imgString) {
        LFUploadManager.getInstance().upload1MImg(imgString, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> list) {
                //success
                UploadFileUtils.replaceAccessBeanWithLocation(photoAccessBeans, list);
                mReplyList.addAll(photoAccessBeans);
                upLoadSign();
            }

            @Override
            public void onFailureCallBack(String s) {
                //failure
                mReplyList.addAll(photoAccessBeans);
                dialogOff();
                showToast(s);
            }
        });
    }

    /**
     * An existing sign URL means the reply goes out at once. Otherwise a local signature file is
     * uploaded if it exists. A missing path or missing file does not stop the reply, which is then
     * sent without a new sign URL.
     */
    private void upLoadSign() {
        if (!TextUtils.isEmpty(mCrmReplyParams.getSignUrl())) {
            reply();
            return;
        }

        String path = mCrmReplyParams.getSignPath();
        if (!TextUtils.isEmpty(path)) {
            List<String> imgStrings = new ArrayList<>();
            if (new File(path).exists()) {
                imgStrings.add(path);
            }
            if (!imgStrings.isEmpty()) {
                LFUploadManager.getInstance().upload1MImg(imgStrings, new LFUploadManager.LFUploadImgCallBack() {

                    @Override
                    public void onStartCallBack() {

                    }

                    @Override
                    public void onSuccessCallBack(List<String> list) {
                        // The sign URL is set only when exactly one location comes back. With any
                        // other count the reply is still sent, without a sign URL.
                        if (list.size() > 0 && list.size() == 1) {
                            String path = list.get(0);
                            mCrmReplyParams.setSignUrl(path);
                        }
                        reply();
                    }

                    @Override
                    public void onFailureCallBack(String s) {
                        // A failed signature upload ends the chain without sending the reply.
                        dialogOff();
                        showToast(s);
                    }
                });
            } else {
                // 签名文件不存在时直接回复
                reply();
            }
        } else {
            reply();
        }
    }

    private void reply() {
        // The report is sent before the request, so it is recorded whether or not the reply
        // succeeds.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_SET_JOB_LY, reportStr, ReportBusinessType.CRM.name());
        new ReplyService().replyJob(mCrmReplyParams, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();

            }

            @Override
            public void onSuccessCallBack(String response) {
                super.onSuccessCallBack(response);
                dialogOff();

                try {
                    //得到json
                    JSONObject jsonObject = new JSONObject(response);
                    BeanUtils beanUtils = new BeanUtils(mContext);
                    // handleQdpCode sees the whole response before the code check below.
                    beanUtils.handleQdpCode(jsonObject);
                    // A code of 0 posts CRM_REPLY_SUCCESS on the event bus. A response without a
                    // numeric "code" throws JSONException and ends in the failure toast.
                    int status = jsonObject.getInt("code");
                    if (status == 0) {
                        //回复成功
                        EventAction eventAction = new EventAction(EventType.CRM_REPLY_SUCCESS);
                        EventBusManager.getInstance().post(eventAction);
                        showToast("回复成功");
                    } else {
                        //回复错误
                        showToast(R.string.http_failure);
                    }
                } catch (JSONException e) {
                    showToast(R.string.http_failure);
                }

            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
                super.onFailureCallBack(e, s);
                // A transport failure closes the dialog and shows the message from the callback.
                dialogOff();
                showToast(s);
            }
        });
    }
}
