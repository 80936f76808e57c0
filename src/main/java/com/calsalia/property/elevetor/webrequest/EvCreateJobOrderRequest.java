/*
 * Submits one elevator work order held in a CreateLiftFixOrderBean. commit keeps only attachments
 * that point at local files and uploads those images when there are any. It then writes the
 * returned URLs back into the bean and calls the create endpoint through EvCreateJobService. With
 * no network, or when the upload fails, the bean is saved to the local cache instead. Each outcome
 * ends in callBack, which hides the dialog and posts a success or failure event carrying the bean.
 */
package com.calsalia.property.elevetor.webrequest;

import android.content.Context;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.framwork.service.QdBaseService;
import com.calsalia.property.framwork.utils.StringUtils;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 创建电梯工单:上传图片并调接口
 */
public class EvCreateJobOrderRequest extends QdBaseService {

    /**
     * Only picks the toast text when the order falls back to the cache.
     */
    private boolean mIsOffline = false;
    /**
     * The order being submitted. Its attachment list, URLs and btnEnable flag are changed in
     * place, and this same object is posted in the result event.
     */
    private CreateLiftFixOrderBean mFixOrderBean;

    public EvCreateJobOrderRequest(Context context, CreateLiftFixOrderBean bean, boolean isOffline) {
        super(context);
        mIsOffline = isOffline;
        mFixOrderBean = bean;
    }

    public void commit() {
        // With no bean nothing happens: no dialog, no request and no event.
        if (mFixOrderBean == null) {
            return;
        }
        List<CreateLiftFixOrderBean.AttachListEntity> attachCreateList = mFixOrderBean.attachCreateList;
        //获取下图片（附件集合）
        if (attachCreateList == null) {
            // A missing list is replaced with an empty one stored on the bean, so the code below
            // can rely on a non-null list.
            attachCreateList = new ArrayList<>();
            mFixOrderBean.attachCreateList = attachCreateList;
        }
        //获取需要上传的本地图片附件
        List<String> paths = new ArrayList<>();
        List<CreateLiftFixOrderBean.AttachListEntity> newAttachList = new ArrayList<>();
        for (int i = 0; i < attachCreateList.size(); i++) {
            if (i < 0 || i >= attachCreateList.size()) {
                continue;
            }
            CreateLiftFixOrderBean.AttachListEntity attach = attachCreateList.get(i);
            // An attachment is kept only when its adjunctUrl is a local path and not a URL.
            // Attachments that already hold a URL are dropped from the list rebuilt below.
            if (!StringUtils.isUrl(attach.adjunctUrl) && StringUtils.isPath(attach.adjunctUrl)) {
                paths.add(attach.adjunctUrl);
                newAttachList.add(attach);
            }
        }
        if (!CollectionUtils.isEmpty(mFixOrderBean.attachCreateList)) {
            // newAttachList is a separate list, so clearing the bean's list first keeps the chosen
            // entries. The bean's list then holds exactly the attachments whose paths are
            // uploaded, in the same order as paths.
            mFixOrderBean.attachCreateList.clear();
            mFixOrderBean.attachCreateList.addAll(newAttachList);
        }
        dialogOn();
        // With no local images the order is created at once; otherwise creation waits for the
        // upload.
        if (paths.isEmpty()) {
            getCreateJobRequest();
        } else {
            uploadImgs(paths);
        }
    }

    /**
     * Sends the bean as it stands, so every attachment must already carry its final URL.
     */
    public void getCreateJobRequest() {
        EvCreateJobService.getInstance().getEvCreateJob(mFixOrderBean,
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        super.onStartCallBack();
                        dialogOn();
                    }

                    @Override
                    public void onLoadingCallBack(long count, long current, boolean isDownloading) {
                        super.onLoadingCallBack(count, current, isDownloading);
                    }

                    @Override
                    public void onSuccessCallBack(String jsonStr) {
                        super.onSuccessCallBack(jsonStr);
                        try {
                            // Only code 0 counts as success. If the body cannot be parsed, it is
                            // treated as a failure and the failure event is posted.
                            JSONObject jsonObject = new JSONObject(jsonStr.toString());
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                showToast("创建报事成功");
                                callBack(true);
                            } else {
                                showToast(R.string.http_failure);
                                callBack(false);
                            }
                        } catch (Exception e) {
                            showToast(R.string.http_failure);
                            callBack(false);
                        }
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException httpException, String tip) {
                        super.onFailureCallBack(httpException, tip);
                        dialogOff();
                        showToast(tip);
                        callBack(false);
                    }

                    @Override
                    public void onCacheCallBack(String s) {
                        super.onCacheCallBack(s);
                    }
                });
    }

    /**
     * 上传图片文件
     *
     * @param paths
     */
    private void uploadImgs(List<String> paths) {
        // Without a network connection the upload is not tried, and the order goes straight to the
        // cache.
        if (!NetWorkUtils.isNetOK(mContext)) {
            dialogOff();
            saveDataToCache();
            return;
        }
        LFUploadManager.getInstance().upload1MImg(paths, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> urls) {
                if (!CollectionUtils.isEmpty(mFixOrderBean.attachCreateList)) {
                    // URLs are matched to attachments by index, assuming they come back in the
                    // order of paths. If the counts differ, no URL is written and the attachments
                    // keep their local paths, but the order is still created.
                    if (mFixOrderBean.attachCreateList.size() == urls.size()) {
                        for (int i = 0, len = mFixOrderBean.attachCreateList.size(); i < len; i++) {
                            CreateLiftFixOrderBean.AttachListEntity attach = mFixOrderBean.attachCreateList.get(i);
                            attach.adjunctUrl = urls.get(i);
                        }
                    }
                }
                getCreateJobRequest();
            }

            @Override
            public void onFailureCallBack(String s) {
                dialogOff();
                // A failed upload is handled like being offline: the order is cached and the
                // failure event is posted.
                saveDataToCache();
            }
        });
    }

    private void saveDataToCache() {
        mFixOrderBean.btnEnable = true;
        boolean success = EvCreateJobService.getInstance().saveCreateReportDataToCache(mFixOrderBean);
        // In offline mode the retry toast shows whatever the save result. Otherwise the
        // offline-job prompt shows only when saving succeeded, and nothing is shown if it failed.
        // The cached copy is saved with btnEnable set to true, and both paths post the failure
        // event.
        if (mIsOffline) {
            showToast("创建报事失败请重试");
        } else if (success) {
            showToast(R.string.promptmsg_offlinejob);
        }
        callBack(false);
    }

    /**
     * Ends every path by hiding the dialog and posting EV_CREATE_JOB on success or
     * EV_CREATE_JOB_FAIL on failure, with the bean as data1. The success event goes through
     * EventBusManager and the failure event through the default greenrobot EventBus.
     */
    private void callBack(boolean success) {
        dialogOff();
        if (success) {
            EventAction<CreateLiftFixOrderBean> action = new EventAction<>(EventType.EV_CREATE_JOB);
            action.data1 = mFixOrderBean;
            EventBusManager.getInstance().post(action);
        } else {
            EventAction<CreateLiftFixOrderBean> action = new EventAction<>(EventType.EV_CREATE_JOB_FAIL);
            action.data1 = mFixOrderBean;
            EventBus.getDefault().post(action);
        }
    }
}
