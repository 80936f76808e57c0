/*
 * Completes a CRM work order: it checks the request, uploads the signature image and then any
 * detail photos, posts the completion, and routes the outcome to EventBus events, toasts or
 * dialogs. Control runs submitCrmJob → whetherUploadSign → uploadImgs(1) → initUploadImgsResponse
 * → whetherUpLoadImg → uploadImgs(2) → initUploadImgsResponse → completeCrmJob. Each upload step
 * is skipped when it has nothing to send. mCrmOverJobRequest is taken from mOverJobRequest once
 * and then changed in place with the signature URL and the uploaded detail list. When there is no
 * network or a request fails, the order goes to the offline job store, and the two
 * saveOverJobDataToCache variants decide which event and toast follow. mOneKeySubmit silences
 * every toast and dialog along the way.
 */
package com.calsalia.property.business.overjob.webrequest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calsalia.property.R;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.business.overjob.bean.CrmJobOverRequestBean;
import com.calsalia.property.crm.activity.JobChargeActivity;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.service.QdBaseService;
import com.calsalia.property.framwork.utils.StringUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CrmJobOverRequest extends QdBaseService {
    /**
     * Order being completed; it is passed whole to OverJobService and to the offline store.
     */
    private OfflineJobBean mOverJobRequest;
    private boolean mIsOffLine = false;
    /**
     * True for batch submission: no toasts or dialogs are shown, but events are still posted.
     */
    private boolean mOneKeySubmit = false;
    /**
     * Bean taken from mOverJobRequest in submitCrmJob; the upload steps write the signature URL
     * and the rebuilt detail list into it.
     */
    private CrmJobOverRequestBean mCrmOverJobRequest;
    /**
     * Filled by whetherUpLoadImg and read again after the asynchronous upload, so these lists have
     * to be fields.
     */
    private List<AccessBean> photoAccessBeans;
    private List<AccessBean> textAccessBeans;
    private int mIfChargeToast;
    /**
     * Read later by callBackOverJob; only the value 1 opens the charge screen.
     */
    private int mIsPayment;

    public CrmJobOverRequest(Context context, OfflineJobBean mOverJobRequest, boolean isoffline, boolean oneKeySubmit) {
        super(context);
        this.mOverJobRequest = mOverJobRequest;
        this.mIsOffLine = isoffline;
        this.mOneKeySubmit = oneKeySubmit;
    }

    /**
     * Leaves mOneKeySubmit false, so toasts and dialogs are shown.
     */
    public CrmJobOverRequest(Context context, OfflineJobBean mOverJobRequest, boolean isoffline) {
        super(context);
        this.mOverJobRequest = mOverJobRequest;
        this.mIsOffLine = isoffline;
    }

    /**
     * Entry point. An invalid order still runs callBackOverJob, so listeners get the over-job and
     * list-refresh events even though nothing was sent.
     */
    public void submitCrmJob() {
        if (mOverJobRequest == null || TextUtils.isEmpty(mOverJobRequest.getJobid())) {
            if (!mOneKeySubmit) {
                showToast("参数错误");
            }
            callBackOverJob();
            return;
        }

        mCrmOverJobRequest = mOverJobRequest.getCrmBean();
        if (mCrmOverJobRequest == null) {
            if (!mOneKeySubmit) {
                showToast("参数错误");
            }
            callBackOverJob();
            return;
        }

        // The progress dialog opens only after both checks pass; each later path ends with
        // dialogOff or leaves it to a callback.
        dialogOn();
        mIfChargeToast = mCrmOverJobRequest.getIfChargeToast(); //是否回弹框
        mIsPayment = mCrmOverJobRequest.getIsPayment(); //是否收费客户

        whetherUploadSign();
    }

    /**
     * Sends the signature first. With no valid signature path and no network, the order is cached
     * straight away. A path whose file is missing is skipped, and the flow goes on to the photos.
     */
    private void whetherUploadSign() {
        String signalpath = mCrmOverJobRequest.getSignalpath();
        if (StringUtils.NotPath(signalpath)) {
            if (!NetWorkUtils.isNetOK(mContext)) {
                saveOverJobDataToCache(null, -1);
            } else {
                whetherUpLoadImg();
            }
        } else {
            List<String> paths = new ArrayList<>();
            File signFile = new File(signalpath);
            if (signFile.exists()) {
                paths.add(signalpath);
            }
            if (paths.isEmpty()) {
                whetherUpLoadImg();
            } else {
                // Type 1 marks the signature upload, so the result handler stores a single URL
                // instead of rebuilding the detail list.
                uploadImgs(1, paths);
            }
        }
    }

    /**
     * Splits the detail items into photos and text. checkAccessBean gives back the local image
     * paths still to upload; with none, the completion is posted at once.
     */
    private void whetherUpLoadImg() {
        List<AccessBean> jobDetails = mCrmOverJobRequest.getJobdetail();
        photoAccessBeans = new ArrayList<>();
        textAccessBeans = new ArrayList<>();
        if (!CollectionUtils.isEmpty(jobDetails)) {
            for (AccessBean accessBean : jobDetails) {
                if (accessBean.isImg()) {
                    photoAccessBeans.add(accessBean);
                } else {
                    textAccessBeans.add(accessBean);
                }
            }
        }
        ArrayList<String> imgPaths = UploadFileUtils.checkAccessBean(photoAccessBeans);
        if (imgPaths.isEmpty()) {
            completeCrmJob();
        } else {
            uploadImgs(2, imgPaths);
        }
    }


    /**
     * Network is checked again here because whetherUpLoadImg reaches this method without its own
     * check. Both this offline case and an upload failure cache the order with error code -1.
     */
    private void uploadImgs(final int imgType, List<String> imgPaths) {
        if (!NetWorkUtils.isNetOK(mContext)) {
            saveOverJobDataToCache(null, -1);
            return;
        }
        LFUploadManager.getInstance().upload1MImg(imgPaths, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> imgUrls) {
                initUploadImgsResponse(imgUrls, imgType);
            }

            @Override
            public void onFailureCallBack(String errorMessage) {
                saveOverJobDataToCache(errorMessage, -1);
            }
        });
    }

    /**
     * An empty URL list returns without going on, so neither the next upload nor the completion is
     * started.
     */
    private void initUploadImgsResponse(List<String> imgUrls, int imgType) {
        if (imgUrls == null || imgUrls.isEmpty()) {
            return;
        }
        if (imgType == 1) {
            mCrmOverJobRequest.setSignalurl(imgUrls.get(0));
            // The local path is cleared once the URL is set, so the bean now carries only the
            // uploaded address.
            mCrmOverJobRequest.setSignalpath(null);
            whetherUpLoadImg();
        } else {
            // The detail list is rebuilt with text items first and then the photos carrying their
            // uploaded URLs, so [photoA, text1, photoB] is sent as [text1, photoA, photoB].
            List<AccessBean> uploadImgs = new ArrayList<>();
            UploadFileUtils.replaceAccessBeanWithLocation(photoAccessBeans, imgUrls);
            uploadImgs.addAll(textAccessBeans);
            uploadImgs.addAll(photoAccessBeans);
            mCrmOverJobRequest.setJobdetail(uploadImgs);
            completeCrmJob();
        }
    }

    /**
     * Reports a bury point for the completion URL, with a page name and module that depend on
     * offline or online mode, and then posts the completion.
     */
    private void completeCrmJob() {
        String jumpPageName;
        if (mIsOffLine) {
            jumpPageName = "离线-工单-完成";
        } else {
            jumpPageName = "完成工单-完成";
        }
        String jumpModule = mIsOffLine ? ReportBusinessType.OFFLINE.name() : ReportBusinessType.CRM.name();
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_SET_JOB_OVER, jumpPageName, jumpModule);

        OverJobService overJobService = new OverJobService();
        overJobService.overJob(mOverJobRequest, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String content) {
                // The response is handled before the progress dialog is closed.
                initOverJobResponse(content);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String content) {
                /**
                 * 一键完成时不弹框
                 */
                if (!mOneKeySubmit && exception != null && exception.getErrorCode() == 501) {
                    DialogUtil.showConfirm(mContext, "没有填写投诉还原和处理措施，是否现在填写？",
                            new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    dialog.dismiss();
                                    /**
                                     * 进入填写回复界面
                                     */
                                    CrmJobIntentBean jobIntentBean = new CrmJobIntentBean();
                                    jobIntentBean.setJobId(mOverJobRequest.getJobid());
                                    jobIntentBean.setJobCode(mOverJobRequest.getJobcode());
                                    jobIntentBean.setReason1Id(mOverJobRequest.getCrmBean().getReason1Id());
                                    jobIntentBean.setBeCommunityId(mOverJobRequest.getCrmBean().getBeCommunityId());
                                    jobIntentBean.setReportName(mOverJobRequest.getCrmBean().getReportName());
                                    // A procMode of 0 is sent to the reply screen as 7; any other
                                    // value is passed through unchanged.
                                    if (mOverJobRequest.getCrmBean().getProcMode() == 0) {
                                        jobIntentBean.setProcMode(7);
                                    } else {
                                        jobIntentBean.setProcMode(mOverJobRequest.getCrmBean().getProcMode());
                                    }

                                    IntentUtil.startCrmReplyActivity(mContext, jobIntentBean);
                                }
                            });
                    dialogOff();
                    doCompleteCallBack();
                } else if (!mOneKeySubmit && exception != null && exception.getErrorCode() == 4100) {
                    DialogUtil.showConfirm(mContext, "提示", exception.getErrorMsg(), "知道了",
                            new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    dialog.dismiss();
                                }
                            }, null, null);
                    dialogOff();
                    doCompleteCallBack();
                } else {
                    if (mOneKeySubmit) {
                        if (exception != null && exception.getErrorCode() == 501) {
                            doCompleteCallBack();
                        } else if (exception != null && exception.getErrorCode() == 4100) {
                            doCompleteCallBack();
                        }
                    }
                    if (exception != null) {
                        saveOverJobDataToCache(exception.getErrorMsg(), exception.getErrorCode());
                    } else {
                        // With no exception, the raw response content is used and the one-argument
                        // variant saves the order.
                        saveOverJobDataToCache(content);
                    }
                }
            }
        });
    }


    //完成工单返回值处理，code=0 表示完成工单成功
    // code=1 表示服务状态不对，提示 data 中的 message
    private void initOverJobResponse(String response) {
        // handleQdpCode sees every parsed response before the switch. Codes 0 and 1 both count as
        // finished. Any other code, or a parse error, only toasts and leaves the order and its
        // offline copy as they are.
        try {
            JSONObject object = new JSONObject(response);
            int code = object.getInt("code");
            new BeanUtils(mContext).handleQdpCode(object);
            switch (code) {
                case 0:
                    callBackOverJob();
                    break;
                case 1: //服务状态不对
                    if (!mOneKeySubmit) {
                        // If "data" or "message" is missing, this throws a JSONException that is
                        // caught below, so callBackOverJob is skipped for that response.
                        String status = object.getJSONObject("data").getString("message");
                        showToast(status);
                    }
                    callBackOverJob();
                    break;
                default:
                    if (!mOneKeySubmit) {
                        showToast(R.string.http_failure);
                    }
                    break;
            }
        } catch (JSONException e) {
            if (!mOneKeySubmit) {
                showToast(R.string.http_failure);
            }
        }
    }

    /**
     * The charge screen opens only for a paying customer whose room is not public (isPayment 1,
     * roomIsPublic 0). The offline copy is then deleted and two events are posted: the finished
     * order, and a list refresh with data1 = 2.
     */
    private void callBackOverJob() {
        Log.d("完成工单弹出信息wangxiaoming", mIsOffLine + "＝bbb=isOFFline==mIfChargeToast＝" + mIfChargeToast);
        if (mIsPayment == 1 && mCrmOverJobRequest.getRoomIsPublic() == 0) { //收费客户且非公区房
            JobChargeActivity.getInstance(mContext, mOverJobRequest.getJobcode());
        }

        OfflineJobService.getInstance().deleteCrmOverJobData(mOverJobRequest);
        EventAction crmOverMsg = new EventAction(EventType.CRM_OVER_JOB);
        crmOverMsg.data1 = mOverJobRequest;
        EventBus.getDefault().post(crmOverMsg);
        //工单列表刷新
        EventAction jobListRefresh = new EventAction(EventType.CRM_REFRESH_LIST);
        jobListRefresh.data1 = 2;
        EventBus.getDefault().post(jobListRefresh);
    }

    //网络请求失败时加入离线工单数据库
    private void saveOverJobDataToCache(String error) {
        boolean isSave = OfflineJobService.getInstance().saveOfflineJob(mOverJobRequest);
        dialogOff();
        if (mIsOffLine) {
            overJobCacheCallBack();
            if (!mOneKeySubmit) {
                showToast(R.string.http_failure_isnotnetok);
            }
        } else {
            if (isSave && !mOneKeySubmit) {
                showToast(R.string.pc_online_save_success);
            }
        }
    }

    /**
     * Called with -1 for no network or a failed upload, and otherwise with the server code. In
     * offline mode a toast such as "timeout--1" joins the message and the code.
     */
    private void saveOverJobDataToCache(String error, int errorCode) {
        dialogOff();
        if (mIsOffLine) {
            OfflineJobService.getInstance().saveOfflineJob(mOverJobRequest);
            // The order was saved just above, so for 100209 the handler deletes it again and shows
            // the server message.
            if (errorCode == 100209) {
                overJobCacheCallBackJobCompleted(error, errorCode);
            } else {
                overJobCacheCallBack();
                if (!TextUtils.isEmpty(error)) {
                    if (!mOneKeySubmit) {
                        showToast(error + "-" + errorCode);
                    }
                } else {
                    if (!mOneKeySubmit) {
                        showToast(R.string.http_failure_isnotnetok);
                    }
                }
            }
        } else {
            if (!mIsOffLine) {
                // Online with 100209: an existing offline copy of this job is removed and no toast
                // is shown. Any other code saves the order for later.
                if (errorCode == 100209) {
                    //存在本地离线数据时将其删除
                    if (OfflineJobService.getInstance().getOfflineJobBean(mOverJobRequest.getJobid(),
                            mOverJobRequest.getJobtype()) != null) {
                        OfflineJobService.getInstance().deleteCrmOverJobData(mOverJobRequest);
                    }
                } else {
                    OfflineJobService.getInstance().saveOfflineJob(mOverJobRequest);
                    if (!mOneKeySubmit) {
                        showToast(R.string.pc_online_save_success);
                    }
                }
            }
        }
    }

    /**
     * Unlike overJobCacheCallBack, this sets data1 to true on the same event type, so listeners
     * can tell this case apart.
     */
    private void overJobCacheCallBackJobCompleted(String errorStr, int errorCode) {
        OfflineJobService.getInstance().deleteCrmOverJobData(mOverJobRequest);
        if (!mOneKeySubmit) {
            showToast(errorStr);
        }

        EventAction offlineMsg = new EventAction(EventType.JOB_OVER_OFFLINE_CALLBACK);
        offlineMsg.data1 = true;
        EventBus.getDefault().post(offlineMsg);
    }


    private void overJobCacheCallBack() {
        EventAction oflineAction = new EventAction(EventType.JOB_OVER_OFFLINE_CALLBACK);
        EventBus.getDefault().post(oflineAction);
    }

    /**
     * A separate event type, posted only after the 501 and 4100 failures.
     */
    private void doCompleteCallBack() {
        EventAction oflineAction = new EventAction(EventType.JOB_OVER_OFFLINE_BTN_CALLBACK);
        EventBus.getDefault().post(oflineAction);
    }

}
