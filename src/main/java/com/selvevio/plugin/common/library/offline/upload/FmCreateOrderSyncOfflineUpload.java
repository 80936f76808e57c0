/*
 * Submits a list of cached create-order requests one by one, uploading each one's pending
 * attachments first. Each accepted order is removed from the caller's list, deleted from
 * FmCreateOrderDao and collected in mOfflineJobBeanDelList. A rejected order is saved back, and
 * the loop moves on. When the iterator runs out, success is reported and the collected list goes
 * to onDeleteCallBackListener instead of an EventBus event. No network or a failed attachment
 * upload ends the run early through the failure path.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;

import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.FmOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 同步 离线 基类
 */

public class FmCreateOrderSyncOfflineUpload extends QdBaseService {

    /**
     * The caller's list; orderIterator.remove() edits it in place, so it must support
     * Iterator.remove, and afterwards it holds only orders not accepted.
     */
    private List<FmCreateOrderRequestBean> mRequestBeans;
    private FmCreateOrderRequestBean mCurrentChildBean;
    private Iterator<FmCreateOrderRequestBean> orderIterator;
    /**
     * Every order accepted during this run, handed to the listener when iteration ends.
     */
    private List<FmCreateOrderRequestBean> mOfflineJobBeanDelList = new ArrayList<>();//待删除缓存集合

    private boolean showMsg;

    /**
     * May be null, in which case a finished run reports to no one.
     */
    private onDeleteCallBackListener mOnDeleteCallBackListener;

    public FmCreateOrderSyncOfflineUpload(Context mContext, List<FmCreateOrderRequestBean> bean, boolean showMsg) {
        super(mContext);
        this.mRequestBeans = bean;
        this.showMsg = showMsg;
    }

    public FmCreateOrderSyncOfflineUpload(Context mContext, List<FmCreateOrderRequestBean> beans, boolean showMsg, onDeleteCallBackListener listener) {
        super(mContext);
        this.mRequestBeans = beans;
        this.showMsg = showMsg;
        mOnDeleteCallBackListener = listener;
    }

    public void commit() {
        if (showMsg) {
            dialogOn();
        }
        if (!NetWorkUtils.isNetOK(mContext)) {//没有网络直接本地保存
            sendCommitResult(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
            return;
        }

        // A null list returns here with no result reported and no event posted.
        if (mRequestBeans == null) {
            return;
        }
        orderIterator = mRequestBeans.iterator();
        nextOrderSubmit();

    }

    /**
     * Reaching the end always reports success, even if some orders were rejected, because each
     * rejected order was already saved on its own in createOrder.
     */
    private void nextOrderSubmit() {
        if (orderIterator.hasNext()) {
            FmCreateOrderRequestBean createBean = orderIterator.next();
            mCurrentChildBean = createBean;
            ArrayList<String> uploadList = UploadFileUtils.checkAttachList(createBean.getAttachCreateList());
            if (uploadList == null || uploadList.isEmpty()) {
                createOrder(createBean);
            } else {
                uploadImgs(uploadList);
            }
        } else {
            sendCommitResult(true, true, Util.getString(R.string.pc_create_order_success_toast));
        }
    }

    /**
     * A failed upload stops the loop; untried orders stay in the list and are not submitted in
     * this run.
     */
    private void uploadImgs(ArrayList<String> imgPath) {
        LFUploadManager.getInstance().upload300KImg(imgPath, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(List<String> httpUrlList) {
                UploadFileUtils.replaceAttachListWithLocation(mCurrentChildBean.getAttachCreateList(), httpUrlList);
                createOrder(mCurrentChildBean);
            }

            @Override
            public void onFailureCallBack(String error) {
                sendCommitResult(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
            }
        });
    }

    /**
     * deleteData must run before nextOrderSubmit, since next() replaces mCurrentChildBean, which
     * deleteData reads; remove() must come before the next next() call for the same reason.
     */
    private void createOrder(FmCreateOrderRequestBean bean) {
        FmOfflineRequest.sumitOrder(bean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String callBackResult) {
                orderIterator.remove();
                deleteData();//成功直接删除，失败才保存
                nextOrderSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException error, String failMsg) {
                // The rejected order is saved back to the cache before the loop advances and
                // replaces mCurrentChildBean.
                FmCreateOrderDao.getInstance().saveFmCreateJob(mCurrentChildBean);
                nextOrderSubmit();
            }
        });
    }

    private void deleteData() {
        FmCreateOrderDao.getInstance().deleteFmCreateJobData(mCurrentChildBean);
        mOfflineJobBeanDelList.add(mCurrentChildBean);
    }


    /**
     * On failure only mCurrentChildBean, the order in flight when the run stopped, is saved.
     */
    private void sendCommitResult(boolean isSuccess, boolean deleteCache, String msg) {
        if (showMsg) {
            dialogOff();
        }
        if (isSuccess) {
            if (showMsg) {
                ToastUtil.show(mContext, msg);
            }
            postSuccessEvent(deleteCache);
        } else {
            FmCreateOrderDao.getInstance().saveFmCreateJob(mCurrentChildBean);
            if (showMsg) {
                DialogUtil.showConfirm(mContext, "提示", msg, "知道了", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        colorDialog.dismiss();
                        postFailureEvent();
                    }
                }, null, null);
            }
        }
    }


    /**
     * Success reaches only the listener, with the orders accepted in this run.
     */
    private void postSuccessEvent(boolean deleteCache) {
        if (mOnDeleteCallBackListener != null) {
            mOnDeleteCallBackListener.onDeleteCallBack(mOfflineJobBeanDelList);
        }
    }

    private void postFailureEvent() {
        EventAction<Object> eventAction = new EventAction<>(EventType.FMJOB_CREATE_FAILURE_CALLBACK);
        // Carries just the single order that was in flight, not the whole list.
        eventAction.data1 = mCurrentChildBean;
        EventBus.getDefault().post(eventAction);
    }

    /**
     * Replaces any listener given to the constructor; it must be set before the run ends to
     * receive the result.
     */
    public void setOnDeleteCallBackListener(onDeleteCallBackListener listener) {
        this.mOnDeleteCallBackListener = listener;
    }

    public interface onDeleteCallBackListener {
        void onDeleteCallBack(List<FmCreateOrderRequestBean> list);
    }
}
