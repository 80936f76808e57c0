/*
 * Sends a list of offline elevator work orders to the server one after another. For each order,
 * attachments that are local file paths are uploaded first and the returned paths are written back
 * into the order. The create-job request is then sent. On success the order is removed from the
 * caller's list through the iterator, deleted from local storage and recorded in
 * mOfflineJobBeanDelList. A failed create request saves the order again and moves on. After the
 * last item the listener receives the deleted list. Missing network or a failed upload ends the
 * whole run and saves the current order; with showMsg a dialog appears, and an EV_CREATE_JOB_FAIL
 * event is posted once it is dismissed.
 */
package com.calsalia.property.business.offline.webrequest;

import android.content.Context;

import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.elevetor.webrequest.EvCreateJobService;
import com.calsalia.property.framwork.service.QdBaseService;
import com.calsalia.property.framwork.utils.StringUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 离线电梯创建工单
 */
public class EvOfflineCreateJobRequest extends QdBaseService {

    private CreateLiftFixOrderBean mCurrentFixOrderBean;
    private OfflineJobBean mCurrentOffLineJobBean;
    /**
     * Controls the progress dialog, the success toast and the failure dialog; the failure event is
     * only posted through that dialog.
     */
    private boolean showMsg;
    private onDeleteCallBackListener mOnDeleteCallBackListener;

    public interface onDeleteCallBackListener {
        void onDeleteCallBack(List<OfflineJobBean> list);
    }

    /**
     * The caller's list; successful orders are removed from it directly, so the caller sees it
     * shrink.
     */
    private List<OfflineJobBean> mOfflineJobBeanList;
    /**
     * Orders deleted during the current run, handed to the listener when the run finishes.
     */
    private List<OfflineJobBean> mOfflineJobBeanDelList = new ArrayList<>();
    /**
     * Cursor shared by the asynchronous upload and request callbacks; each callback advances it by
     * calling nextOrderSubmit.
     */
    private Iterator<OfflineJobBean> orderIterator;


    public EvOfflineCreateJobRequest(Context context, List<OfflineJobBean> offlineJobBeanList, boolean showMsg, onDeleteCallBackListener onDeleteCallBackListener) {
        super(context);
        mOfflineJobBeanList = offlineJobBeanList;
        this.showMsg = showMsg;
        mOnDeleteCallBackListener = onDeleteCallBackListener;
    }

    public void commit() {
        if (showMsg) dialogOn();
        // Clears deletions left over from an earlier commit, so the listener only sees this run.
        if (!CollectionUtils.isEmpty(mOfflineJobBeanDelList)) {
            mOfflineJobBeanDelList.clear();
        }
        if (mOfflineJobBeanList != null) {
            orderIterator = mOfflineJobBeanList.iterator();
            nextOrderSubmit();
        }
    }

    private void nextOrderSubmit() {
        if (orderIterator.hasNext()) {
            mCurrentOffLineJobBean = orderIterator.next();
            mCurrentFixOrderBean = mCurrentOffLineJobBean.getEvOfflineJobBean().getFixOrderBean();
            initEvCreateOrder();
        } else {
            // Reached after the last item, whether or not each create request succeeded; the
            // listener receives only the orders that were deleted.
            sendCommitResult(true, true, Util.getString(R.string.pc_create_order_success_toast));
        }
    }


    /**
     * 上传图片
     */
    private void uploadImgs(List<String> imgLists) {
        // Without network the whole run stops here; orders not yet reached stay in the list
        // untouched.
        if (!NetWorkUtils.isNetOK(mContext)) {
            sendCommitResult(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
            return;
        }
        LFUploadManager.getInstance().upload1MImg(imgLists, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> imgPaths) {
                initUploadImgsResponse(imgPaths);
            }

            @Override
            public void onFailureCallBack(String msg) {
                sendCommitResult(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
            }
        });
    }

    /**
     * 上传图片结果
     */
    private void initUploadImgsResponse(List<String> imgPaths) {
        if (imgPaths == null || imgPaths.isEmpty()) {
            dialogOff();
            return;
        }

        if (!CollectionUtils.isEmpty(mCurrentFixOrderBean.attachCreateList)) {
            // Paths are assigned by index. initEvCreateOrder left only the uploaded entries, in
            // the same order. Example: attachments [/a.jpg, /b.jpg] and results [r1, r2] give
            // /a.jpg→r1 and /b.jpg→r2. If the counts differ, the local paths are kept.
            if (mCurrentFixOrderBean.attachCreateList.size() == imgPaths.size()) {
                for (int i = 0, size = mCurrentFixOrderBean.attachCreateList.size(); i < size; i++) {
                    mCurrentFixOrderBean.attachCreateList.get(i).adjunctUrl = imgPaths.get(i);
                }
            }
        }

        getCreateJobRequest();
    }

    /**
     * 预处理绑定数据（图片）
     */
    private void initEvCreateOrder() {
        List<CreateLiftFixOrderBean.AttachListEntity> list = mCurrentFixOrderBean.attachCreateList;
        // Ensures the order has an attachment list, so the filtering below always has a list to
        // work on.
        if (list == null) {
            mCurrentFixOrderBean.attachCreateList = new ArrayList<>();
            list = mCurrentFixOrderBean.attachCreateList;
        }
        List<String> imgPathList = new ArrayList<>();
        List<CreateLiftFixOrderBean.AttachListEntity> imgCreateList = new ArrayList<>();
        // Collects the entries whose adjunctUrl is a local path rather than a URL; entries holding
        // a URL, or neither, are not collected.
        for (int i = 0; i < list.size(); i++) {
            if (i < 0 || i >= list.size()) {
                return;
            }
            CreateLiftFixOrderBean.AttachListEntity entity = list.get(i);
            String path = entity.adjunctUrl;
            if (!StringUtils.isUrl(path)) {
                if (StringUtils.isPath(path)) {
                    imgPathList.add(path);
                    imgCreateList.add(entity);
                }
            }
        }

        // Replaces the attachments with only the local-path entries, keeping their positions
        // aligned with imgPathList for the index mapping after upload.
        if (!CollectionUtils.isEmpty(mCurrentFixOrderBean.attachCreateList)) {
            mCurrentFixOrderBean.attachCreateList.clear();
            mCurrentFixOrderBean.attachCreateList.addAll(imgCreateList);
        }

        // With no local images to upload, the create request is sent straight away.
        if (imgPathList.isEmpty()) {
            getCreateJobRequest();
        } else {
            uploadImgs(imgPathList);
        }
    }

    /**
     * 离线电梯创建工单
     */
    public void getCreateJobRequest() {
        if (!NetWorkUtils.isNetOK(mContext)) {
            sendCommitResult(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
            return;
        }
        EvCreateJobService.getInstance().getEvCreateJob(mCurrentFixOrderBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
            }

            @Override
            public void onLoadingCallBack(long current, long count, boolean isUpLoading) {
                super.onLoadingCallBack(current, count, isUpLoading);
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                // Removes the current order from the caller's list through the iterator; this must
                // happen before nextOrderSubmit calls next().
                orderIterator.remove();
                deleteData();
                nextOrderSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException e, String content) {
                super.onFailureCallBack(e, content);
                // A failed request saves the order again and continues with the next one; the
                // order stays in the list.
                OfflineJobService.getInstance().saveOfflineJob(mCurrentOffLineJobBean);
                nextOrderSubmit();
            }
        });
    }

    /**
     * 删除数据
     */
    private void deleteData() {
        // The elevator delete also removes the fault parts stored under this order's job id.
        OfflineJobService.getInstance().deleteEvOverJobData(mCurrentOffLineJobBean);
        mOfflineJobBeanDelList.add(mCurrentOffLineJobBean);
    }


    /**
     * 请求创建工单结果
     *
     * @param isSuccess
     * @param isDelete
     * @param msg
     */
    private void sendCommitResult(boolean isSuccess, boolean isDelete, String msg) {
        if (showMsg) dialogOff();
        if (isSuccess) {
            if (showMsg)
                ToastUtil.show(mContext, msg);
            postSuccessEvent(isDelete);
        } else {
            // On failure the current order is saved again so it remains cached for a later run.
            OfflineJobService.getInstance().saveOfflineJob(mCurrentOffLineJobBean);
            if (showMsg) {
                // The failure event is posted only after the user dismisses this dialog; when
                // showMsg is false, no event is posted.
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
     * 离线电梯创建工单成功
     */
    private void postSuccessEvent(boolean isDelete) {
        // Receives every order deleted in this run; the list is empty if none succeeded.
        if (mOnDeleteCallBackListener != null)
            mOnDeleteCallBackListener.onDeleteCallBack(mOfflineJobBeanDelList);
    }

    /**
     * 离线电梯创建工单失败
     */
    private void postFailureEvent() {
        EventAction<OfflineJobBean> eventAction = new EventAction<OfflineJobBean>(EventType.EV_CREATE_JOB_FAIL);
        eventAction.data1 = mCurrentOffLineJobBean;
        EventBus.getDefault().post(eventAction);
    }

    public void setOnDeleteCallBackListener(onDeleteCallBackListener onDeleteCallBackListener) {
        this.mOnDeleteCallBackListener = onDeleteCallBackListener;
    }
}
