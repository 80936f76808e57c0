/*
 * Submits a job transfer. submit splits the job's detail beans into image and text lists, uploads
 * the image paths first when there are any, and then sends the transfer through
 * JobTransmitRequest. The parameter bean and the two lists are shared with the upload callback, so
 * submit must fill them before that callback runs. Each failure path closes the progress dialog,
 * shows a message and posts TRANSMIT_CALLBACK. An HTTP success caches the transferee, acts on the
 * response code and posts a list refresh.
 */
package com.calsalia.property.business.jobtransmit.webrequest;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.calsalia.property.R;
import com.calsalia.property.business.jobtransmit.bean.CrmTransmitJobParamBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.crm.dao.CrmOffLineJobDao;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.service.QdBaseService;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CrmJobTransService extends QdBaseService {

    /**
     * The transfer parameters: its job details are replaced after an image upload, and its ids
     * feed the worker cache and the offline cleanup on success.
     */
    private CrmTransmitJobParamBean mParamBean;
    /**
     * Filled by submit and read in the upload callback, which writes the uploaded locations back
     * into these beans.
     */
    private List<AccessBean> photoAccessBeans;
    /**
     * Non-image details are kept unchanged and placed ahead of the images in the rebuilt detail
     * list.
     */
    private List<AccessBean> textAccessBeans;


    public CrmJobTransService(Context context, CrmTransmitJobParamBean paramBean) {
        super(context);
        mParamBean = paramBean;
    }

    public void submit() {
        // With no parameters the call ends at once: TRANSMIT_CALLBACK is posted and no dialog is
        // shown.
        if (mParamBean == null) {
            EventAction event = new EventAction(EventType.TRANSMIT_CALLBACK);
            EventBus.getDefault().post(event);
            return;
        }
        // From here on, every ending path turns the dialog off again: upload failure, request
        // failure and request success.
        dialogOn();
        List<AccessBean> jobDetails = mParamBean.getJobdetails();
        if (jobDetails != null && !jobDetails.isEmpty()) {
            photoAccessBeans = new ArrayList<>();
            textAccessBeans = new ArrayList<>();
            for (AccessBean jobDetail : jobDetails) {
                if (jobDetail.isImg()) {
                    photoAccessBeans.add(jobDetail);
                } else {
                    textAccessBeans.add(jobDetail);
                }
            }
            // For example, three details with two images give two photo beans. If checkAccessBean
            // returns no paths, the request is sent unchanged; otherwise the returned paths are
            // uploaded first.
            List<String> stringDtoList = UploadFileUtils.checkAccessBean(photoAccessBeans);
            if (stringDtoList.isEmpty()) {
                jobTrans();
            } else {
                uploadImg(stringDtoList);
            }
        } else {
            jobTrans();
        }
    }

    private void uploadImg(List<String> paths) {
        LFUploadManager.getInstance().upload1MImg(paths, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onSuccessCallBack(List<String> locationArr) {
                List<AccessBean> accessBeans = new ArrayList<>();
                // The photo beans are added after this call, so whatever it writes into them is
                // what gets sent.
                UploadFileUtils.replaceAccessBeanWithLocation(photoAccessBeans, locationArr);
                accessBeans.addAll(textAccessBeans);
                accessBeans.addAll(photoAccessBeans);
                // The sent details are always ordered text first, then photos, whatever their
                // original order.
                mParamBean.setJobdetails(accessBeans);
                jobTrans();
            }

            @Override
            public void onFailureCallBack(String error) {
                // A failed upload stops the submission; the transfer request is never sent.
                dialogOff();
                showToast(error);
                EventAction event = new EventAction(EventType.TRANSMIT_CALLBACK);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onStartCallBack() {

            }
        });
    }


    private void jobTrans() {
        String bizName = ReportBusinessType.CRM.name();
        // The tracking call tags the event with the CRM business type name and runs before each
        // request is sent.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_JOB_TRAN_SMIT, "转发-提交转发", bizName);
        new JobTransmitRequest().getTransmitInfo(mParamBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onFailureCallBack(HttpException failureException, String errorMsg) {
                dialogOff();
                Toast toast = Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT);
                // Request failures show the error centred on screen, unlike the default toast
                // position used by showToast elsewhere.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                EventAction event = new EventAction(EventType.TRANSMIT_CALLBACK);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                if (mParamBean != null) {
                    CrmOffLineJobDao crmOffLineJobDao = new CrmOffLineJobDao();
                    // The transferee is cached before the body is parsed, so it is saved even when
                    // the server code reports a failure.
                    crmOffLineJobDao.saveWorkerCache(mParamBean.getTransmitpid(), mParamBean.getTransmitpname(), 2);
                }
                initResponse(response);
                //发送EVENT 通知刷新列表
                EventAction event = new EventAction(EventType.CRM_REFRESH_LIST);
                event.data1 = 5;
                EventBus.getDefault().post(event);
            }

        });
    }


    /**
     * Code 0 shows success, deletes this job's offline copy for the current CRM user and posts
     * TRANSMIT_DELECT_JOBDETAIL. Code 1 shows data.message and posts TRANSMIT_CALLBACK. Any other
     * code shows the generic failure text and posts TRANSMIT_CALLBACK.
     */
    private void initResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            int status = object.getInt("code");// 0:成功，  1：失败，其它，暂无
            if (status == 0) {
                showToast("转发成功");
                OfflineJobBean offlineJobBean = new OfflineJobBean();
                offlineJobBean.setJobid(mParamBean.getJobid());
                offlineJobBean.setTouserid(UserUtils.getInstance().getCrmUserId());
                OfflineJobService.getInstance().deleteCrmOverJobData(offlineJobBean);
                EventAction event = new EventAction(EventType.TRANSMIT_DELECT_JOBDETAIL);
                EventBus.getDefault().post(event);
            } else if (status == 1) {
                JSONObject data = object.getJSONObject("data");
                showToast(data.getString("message"));
                EventAction event = new EventAction(EventType.TRANSMIT_CALLBACK);
                EventBus.getDefault().post(event);
            } else {
                showToast(R.string.http_failure);
                EventAction event = new EventAction(EventType.TRANSMIT_CALLBACK);
                EventBus.getDefault().post(event);
            }
        } catch (JSONException e) {
            // A malformed body or a missing code field is only logged: no toast and no callback
            // event come from this method.
            e.printStackTrace();
        }
    }

}
