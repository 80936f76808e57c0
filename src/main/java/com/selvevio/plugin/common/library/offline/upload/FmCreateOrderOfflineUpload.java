/*
 * Submits a cached batch of create-order requests one at a time, uploading each order's pending
 * attachments before sending it. commit checks the network and starts an iterator over the manage
 * bean's own order list. nextOrderSubmit, uploadImgs and createOrder then chain through async
 * callbacks that share orderIterator and mCurrentChildBean. Accepted orders are removed from that
 * list, so at the end an empty list means full success. Anything left over is saved back with the
 * manage bean, and a failure dialog is shown when showMsg is set.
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
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderManageBean;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderManageDao;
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
 * description: 新增 同步 离线
 */

public class FmCreateOrderOfflineUpload extends QdBaseService {

    private FmCreateOrderManageBean mCurrentRequestBean;
    /**
     * The order currently in flight; the upload callback reads it because the callback does not
     * receive the bean.
     */
    private FmCreateOrderRequestBean mCurrentChildBean;
    /**
     * Iterates the manage bean's own list, so remove() here shrinks the list that is later saved
     * or checked for emptiness.
     */
    private Iterator<FmCreateOrderRequestBean> orderIterator ;

    /**
     * When false, no progress dialog, toast or confirm dialog appears; because postFailureEvent
     * only runs from the dialog button, a failure then posts no event.
     */
    private boolean showMsg;

    public FmCreateOrderOfflineUpload(Context mContext,FmCreateOrderManageBean bean, boolean showMsg) {
        super(mContext);
        this.mCurrentRequestBean = bean;
        this.showMsg = showMsg;
    }

    public void commit(){
        if(showMsg){
            dialogOn();
        }
        // dialogOn runs before this check so that sendCommitResult's dialogOff always has a
        // matching open dialog.
        if (!NetWorkUtils.isNetOK(mContext)) {//没有网络直接本地保存
            sendCommitResult(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
            return;
        }

        ArrayList<FmCreateOrderRequestBean> orderBeanList = mCurrentRequestBean.getOrderBeanList();
        // A null list counts as nothing left to send: success is reported and the cached job is
        // deleted.
        if (orderBeanList == null){
            sendCommitResult(true, true, Util.getString(R.string.pc_create_order_success_toast));
            return;
        }
        orderIterator = orderBeanList.iterator();
        nextOrderSubmit();

    }

    /**
     * Reaching the end of the iterator with every order accepted reports success with deleteCache
     * true, and that deletes the cached job by its job code. Otherwise the remaining orders are saved.
     */
    private void nextOrderSubmit(){
        if(orderIterator.hasNext()){
            FmCreateOrderRequestBean createBean = orderIterator.next();
            mCurrentChildBean = createBean;
            ArrayList<String> uploadList = UploadFileUtils.checkAttachList(createBean.getAttachCreateList());
            if (uploadList == null || uploadList.isEmpty()) {
                createOrder(createBean);
            } else {
                uploadImgs(uploadList);
            }
        }else if (mCurrentRequestBean.getOrderBeanList().isEmpty()) {
            sendCommitResult(true,true,Util.getString(R.string.pc_create_order_success_toast));
        }else {
            sendCommitResult(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
        }
    }

    /**
     * On success the local attachment entries are swapped for the returned URLs before the same
     * order is submitted. A failure ends the whole run, leaving the current and untried orders in
     * the list to be saved.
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
     * remove() must run before nextOrderSubmit calls next() again, because Iterator.remove only
     * drops the element most recently returned. A failed submit just moves on to the next order.
     */
    private void createOrder(FmCreateOrderRequestBean bean) {
        FmOfflineRequest.sumitOrder(bean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String callBackResult) {
                orderIterator.remove();
                nextOrderSubmit();
            }
            @Override
            public void onFailureCallBack(HttpException error, String failMsg) {
                nextOrderSubmit();
            }
        });
    }


    /**
     * On failure the whole manage bean, holding only the orders not yet accepted, is written back
     * to the cache before the dialog is shown.
     */
    private void sendCommitResult(boolean isSuccess,boolean deleteCache,String msg){
        if(showMsg){
            dialogOff();
        }
        if(isSuccess){
            if(showMsg){
                ToastUtil.show(mContext,msg);
            }
            postSuccessEvent(deleteCache);
        }else{
            FmCreateOrderManageDao.saveOrderManageBean(mCurrentRequestBean);
            if(showMsg){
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


    private void postSuccessEvent(boolean deleteCache) {
        if(deleteCache){
            FmCreateOrderManageDao.deleteOrderBeans(mCurrentRequestBean.getJobcode());
        }
        // The success event carries no data; subscribers only learn that the batch finished.
        EventAction<Object> eventAction = new EventAction<>(EventType.FMJOB_CREATE_CALLBACK);
        EventBus.getDefault().post(eventAction);
    }

    private void postFailureEvent() {
        EventAction<Object> eventAction = new EventAction<>(EventType.FMJOB_CREATE_FAILURE_CALLBACK);
        // Subscribers receive the manage bean with its remaining orders.
        eventAction.data1 = mCurrentRequestBean;
        EventBus.getDefault().post(eventAction);
    }
}
