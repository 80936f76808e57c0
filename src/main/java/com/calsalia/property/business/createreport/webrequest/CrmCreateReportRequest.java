/*
 * Submits one repair report to the CRM server and falls back to the local cache when it can't.
 * commit shows the dialog and splits the report's detail items into image and text lists held in
 * fields. Images that still need uploading go through LFUploadManager first; on success their
 * uploaded locations replace them before createReport posts through CreateReportService. Success
 * deletes the cached copy and posts CRM_CREATE_REPORT_SUCCESS, while caching posts
 * CRM_CREATE_REPORT_FAIL carrying the bean. A server failure for a non-offline report while the
 * network is up posts CRM_CREATE_REPORT_FAIL_GUISHU without caching.
 */
package com.calsalia.property.business.createreport.webrequest;

import android.content.Context;
import android.util.Log;

import com.calsalia.property.R;
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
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
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SystemUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.utils.customtoast.ToastFactory;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CrmCreateReportRequest extends QdBaseService {
    private CrmCreateReportParamBean mParamsBean;
    /**
     * When true, the report is logged with the OFFLINE business type, and a server failure stores
     * it in the cache instead of posting the GUISHU event.
     */
    private boolean mIsOffline = false; // 是否离线报事工单
    /**
     * 是否是一键提交
     */
    private boolean mOneKeySubmit = false;
    private String reportTitle;

    /**
     * Leaves mOneKeySubmit false, so toasts are shown.
     */
    public CrmCreateReportRequest(Context context, CrmCreateReportParamBean paramsBean, boolean isOffline, String reportTitle) {
        super(context);
        mParamsBean = paramsBean;
        mIsOffline = isOffline;
        this.reportTitle = reportTitle;
    }

    /**
     * @param isOffline 是否离线报事工单
     */
    public CrmCreateReportRequest(Context context,CrmCreateReportParamBean paramsBean,boolean isOffline, String reportTitle, boolean oneKeySubmit) {
        super(context);
        mParamsBean = paramsBean;
        this.mIsOffline = isOffline;
        this.reportTitle = reportTitle;
        this.mOneKeySubmit = oneKeySubmit;
    }

    public void commit() {
        dialogOn();//dialogOn
        List<AccessBean> mData = mParamsBean.getReportDetail();
        // Fresh lists are built on every commit and read later by the upload callback, so commit
        // must run before uploadImgs.
        photoAccessBeans = new ArrayList<>();
        textAccessBeans = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mData)) {
            for (AccessBean accessBean : mData) {
                if (accessBean.isImg()) {
                    photoAccessBeans.add(accessBean);
                } else {
                    textAccessBeans.add(accessBean);
                }
            }
        }
        // Returns the local paths still needing upload; an empty result skips the upload and goes
        // straight to createReport.
        List<String> strings = UploadFileUtils.checkAccessBean(photoAccessBeans);
        //需要上传的文件个数大于0
        if (strings.isEmpty()) {//不需要进行文件上传
            createReport();
        } else {//需要进行文件上传
            uploadImgs(strings);
        }
    }

    private List<AccessBean> photoAccessBeans;
    private List<AccessBean> textAccessBeans;

    private void uploadImgs(List<String> strings) {
        LFUploadManager.getInstance().upload300KImg(strings, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> locations) {
                List<AccessBean> allAccessBeans = new ArrayList<>();
                // Photo beans are updated in place with their uploaded locations. The rebuilt list
                // puts text items first and photos after, so a detail list of text, photo, text is
                // sent as text, text, photo.
                UploadFileUtils.replaceAccessBeanWithLocation(photoAccessBeans, locations);
                allAccessBeans.addAll(textAccessBeans);
                allAccessBeans.addAll(photoAccessBeans);
                mParamsBean.setReportDetail(allAccessBeans);
                createReport();
            }

            @Override
            public void onFailureCallBack(String message) {
                // An upload failure never reaches the server; the report, still holding its local
                // image paths, is cached instead.
                saveDataToCache(message);
            }
        });
    }

    /**
     * 创建保修工单请求
     */
    private void createReport() {
        ReportBusinessType businessType;
        if (mIsOffline) {
            businessType = ReportBusinessType.OFFLINE;
        } else {
            businessType = ReportBusinessType.CRM;
        }
        // Logs a tracking point with the title and the business-type name before the request is
        // sent.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_CREATEREPORT,
                reportTitle, businessType.name());
        CreateReportService.getInstance().commitCreateReport(mParamsBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                try {
                    JSONObject resObj = new JSONObject(response.toString());
                    BeanUtils beanUtils = new BeanUtils(mContext);
                    // If parsing or handleQdpCode throws, callBack(true) is skipped; the report goes
                    // to the local cache and a failure event is posted instead.
                    beanUtils.handleQdpCode(resObj);
                    if (!mOneKeySubmit) {
                        showToast("创建报事成功");
                    }
                    callBack(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    saveDataToCache(e.getMessage());
                }
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String message) {
                // With the network up, the failure came from the server: a non-offline report
                // posts the GUISHU event and is not cached, while an offline one is cached again.
                // With no network, every report is cached.
                if (NetWorkUtils.isNetOK(mContext)) {//网络正常才提示
                    if (!mOneKeySubmit) {
                        showToast(message);
                    }
                    if (!mIsOffline) {
                        EventAction eventAction = new EventAction(EventType.CRM_CREATE_REPORT_FAIL_GUISHU);
                        EventBus.getDefault().post(eventAction);
                    } else {
                        saveDataToCache(message);
                    }
                } else {
                    //本地存储
                    saveDataToCache(message);
                }
                dialogOff();
            }
        });
    }

    private void saveDataToCache(String message) {
        // Set before saving so the cached copy is stored with its submit button enabled.
        mParamsBean.setBtnEnable(true);//按钮可点击
        CreateReportService createReportService = CreateReportService.getInstance();
        boolean isSave = createReportService.saveCreateReportDataToCache(mParamsBean);
        // For offline reports the error toast shows whether or not the save worked. For other
        // reports, the stored-offline prompt shows only when the save returned true.
        if (mIsOffline) {//是离线工单
            if (!mOneKeySubmit) {
                // On Xiaomi devices with the network up, the message goes through ToastFactory for
                // 2000 ms instead of showToast.
                if (SystemUtil.isXiaoMi() && NetWorkUtils.isNetOK(mContext)){//小米手机，网络正常
                    Log.d("isNotificationEnabled","isNotificationEnabled==1=="+isNotificationEnabled);
                    ToastFactory.getInstance(mContext).makeTextShow(mContext.getString(R.string.crm_createorder_error),2000L);
                }else{
                    showToast(R.string.crm_createorder_error);//存储到本地
                }
            }
        } else if (isSave && !mOneKeySubmit) {
            showToast(R.string.promptmsg_offlinejob);//存储到本地
        }
        // Always reports failure, posting CRM_CREATE_REPORT_FAIL with the bean even when the cache
        // write returned false.
        callBack(false);
    }

    /**
     * 创建报事结果回调
     *
     * @param callBackResult 是否成功
     */
    private void callBack(boolean callBackResult) {
        dialogOff();
        if (callBackResult) {
            //删除本地缓存报事工单
            CreateReportService.getInstance().deleteReportData(mParamsBean);
            EventAction eventAction = new EventAction(EventType.CRM_CREATE_REPORT_SUCCESS);
            EventBus.getDefault().post(eventAction);
        } else {
            EventAction eventAction = new EventAction(EventType.CRM_CREATE_REPORT_FAIL);
            // The bean travels in data1 so listeners can tell which report failed.
            eventAction.data1 = mParamsBean;
            EventBus.getDefault().post(eventAction);
        }
    }
}
