/*
 * Submits a single create-order request, first uploading any pending attachments with upload1MImg
 * and swapping in the returned URLs. commit picks the upload or direct path. An upload failure, an
 * empty URL list or a rejected submit all end in saveDataToCache, which stores the request in
 * FmCreateOrderDao. Each outcome ends in callBack, which deletes the stored copy on success and
 * posts FMJOB_CREATE_CALLBACK, or posts FMJOB_CREATE_FAILURE_CALLBACK carrying the request.
 * mIsOffline and mOneKeySubmit only change which toasts appear.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;

import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.offline.FmOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description:创建工单基类
 */

public class FmCreateOrderService extends QdBaseService {

    private FmCreateOrderRequestBean mRequestBean;
    private Context mContext;
    /**
     * True when the request came from the cache; it only changes the failure toast, as the request
     * is saved again either way.
     */
    private boolean mIsOffline;
    private String from = "";
    /**
     * Suppresses the success and failure toasts; events are still posted.
     */
    private boolean mOneKeySubmit = false;

    public FmCreateOrderService(Context context, FmCreateOrderRequestBean bean, boolean isOffLine, String from) {
        super(context);
        this.mContext = context;
        this.mRequestBean = bean;
        mIsOffline = isOffLine;
        this.from = from;
    }

    /**
     * Same as the other constructor but also sets mOneKeySubmit, which the first one leaves false.
     */
    public FmCreateOrderService(Context context, FmCreateOrderRequestBean bean, boolean isOffLine, String from, boolean oneKeySubmit) {
        super(context);
        this.mContext = context;
        this.mRequestBean = bean;
        mIsOffline = isOffLine;
        this.from = from;
        mOneKeySubmit = oneKeySubmit;
    }

    public void commit() {
        // A null request returns with no dialog, no save and no event.
        if (mRequestBean == null) {
            return;
        }
        ArrayList<String> uploadList = UploadFileUtils.checkAttachList(mRequestBean.getAttachCreateList());
        // The dialog opens before either path, and every path closes it through dialogOff.
        dialogOn();
        if (uploadList == null || uploadList.isEmpty()) {
            createOrder();
        } else {
            uploadImgs(uploadList);
        }
    }

    private void uploadImgs(ArrayList<String> imgPath) {
        // Uses upload1MImg, whereas the batch uploaders in this package use upload300KImg.
        LFUploadManager.getInstance().upload1MImg(imgPath, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(List<String> httpUrlList) {
                // An empty URL list ends like an upload failure: the order is cached.
                if (httpUrlList == null || httpUrlList.isEmpty()) {
                    dialogOff();
                    saveDataToCache();
                    return;
                }
                UploadFileUtils.replaceAttachListWithLocation(mRequestBean.getAttachCreateList(), httpUrlList);
                createOrder();
            }

            @Override
            public void onFailureCallBack(String error) {
                dialogOff();
                saveDataToCache();
            }
        });
    }

    /**
     * onStartCallBack reopens the progress dialog for the network call; success and failure both
     * close it before reporting.
     */
    private void createOrder() {
        FmOfflineRequest.sumitOrder(mRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String callBackResult) {
                dialogOff();
                if (!mOneKeySubmit) {//一键进单时不弹出提示
                    showToast(StringUtils.getString(R.string.pc_create_order_success_toast));
                }
                callBack(true);
            }

            @Override
            public void onFailureCallBack(HttpException error, String failMsg) {
                dialogOff();
                saveDataToCache();
            }
        });
    }

    /**
     * The request is saved whatever its source. isSaveSuccess only gates the toast for a request
     * that did not come from the cache. For example, with mIsOffline false and a failed save, no
     * toast appears, but the failure event is still posted.
     */
    private void saveDataToCache() {
        boolean isSaveSuccess = FmCreateOrderDao.getInstance().saveFmCreateJob(mRequestBean);
        if (mIsOffline) {//来源是缓存，缓存再存，直接提示失败
            if (!mOneKeySubmit) {//如果不是一键进单，则提示
                showToast("创建报事失败请重试");
            }
        } else {//提交失败，保存
            if (isSaveSuccess) {
                if (!mOneKeySubmit) {//如果不是一键进单，则提示
                    showToast(R.string.pc_promptmsg_offlinejob);
                }
            }
        }

        callBack(false);
    }

    /**
     * On success the cached copy is deleted as well, so a request resubmitted from the cache does
     * not stay there.
     */
    private void callBack(boolean creatorSuccess) {
        dialogOff();
        if (creatorSuccess) {
            FmCreateOrderDao.getInstance().deleteFmCreateJobData(mRequestBean);
            EventAction<Object> eventAction = new EventAction<>(EventType.FMJOB_CREATE_CALLBACK);
            EventBus.getDefault().post(eventAction);
        } else {
            EventAction<Object> eventAction = new EventAction<>(EventType.FMJOB_CREATE_FAILURE_CALLBACK);
            eventAction.data1 = mRequestBean;
            EventBus.getDefault().post(eventAction);
        }
    }
}
