/*
 * Uploads a list of locally stored work-order jobs to the server, one job at a time, through a
 * chain of asynchronous steps. Each job runs up to three stages in order: its replies, then its
 * handle step, then its finish step, which is either a normal finish or a plan-order finish walked
 * system by system. In each stage, local audio and image paths are uploaded first, the returned
 * URLs replace the local entries in the request bean, and then the matching request is sent. Every
 * success callback starts the next step, so progress lives in shared fields: the job index, the
 * current request beans and two iterators. Construct the service, then call commit() once;
 * doNextRoundCheck() then moves through the rest of the list, and any failure stops the run.
 */
package com.calsalia.fm.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.property.newfm.bean.FmFinishPlanOrderRequestBean;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmHandleRequestBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmReplyRequestBean;
import com.calsalia.fm.business.offline.FmOfflineJobService;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.widget.dialog.NormalAlertDialog;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新版同步上传数据任务
 */
public class FmOfflinePlanUploadService extends QdBaseService {

    /**
     * Used for network checks and for creating the alert dialog when none was passed in.
     */
    private Context mContext;
    /**
     * Walks the plan order's items (systems). processPlanOrderComplete sets it and
     * nextFmPlanOrderItem advances it; async callbacks resume it, so only one plan-order walk can
     * run at a time.
     */
    private Iterator<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean> orderItemIterator;
    /**
     * Walks the inspection items of mCurrentOrderItem; it is replaced each time an order item that
     * has inspection items is reached.
     */
    private Iterator<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean> inspectionItemIterator;

    private List<OfflineJobBean> mOfflineList;//离线任务数据集合
    private int mHandleType;//离线任务类型
    private boolean mIsOffline;//是否是离线任务
    private OfflineJobBean mOfflineJobBean;

    /**
     * Zero-based index into mOfflineList of the job being uploaded; only doNextRoundCheck
     * increments it.
     */
    private int num;//当前分割任务的序列
    /**
     * Fixed at construction from the list size; the progress label and the end-of-run check both
     * read it.
     */
    private int allCount;//分割的任务量

    /**
     * Request data of the current job; commit reassigns it and the four bean fields below for each
     * job.
     */
    private FmOfflineOrderRequestBean fmOfflineOrderRequestBean;//离线请求任务数据

    /**
     * Pending replies of the current job. They are sent from index 0 and each one is removed after
     * the server accepts it, so the list shrinks as the chain advances.
     */
    private List<FmReplyRequestBean> mReplyBeans;
    private FmHandleRequestBean mFmHandleRequestBean;
    private FmFinishRequestBean mFmFinishRequestBean;
    private FmFinishPlanOrderRequestBean mFmFinishPlanOrderRequestBean;
    /**
     * Current plan item and inspection item; case 4 of initUploadImgsResponse rewrites the
     * attachments of mCurrentInspectionItem after its images are uploaded.
     */
    private FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean mCurrentOrderItem;
    private FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean mCurrentInspectionItem;

    /**
     * May be null; showNormalAlertDialog creates one on first use.
     */
    private NormalAlertDialog normalAlertDialog;


    /**
     * The list must hold at least one entry before commit runs, because commit reads index num
     * directly with get.
     */
    public FmOfflinePlanUploadService(Context context, List<OfflineJobBean> mList, boolean isOffline, int mHandleType, NormalAlertDialog alertDialog) {
        super(context);
        this.mContext = context;
        this.mOfflineList = mList;
        this.num = 0;
        this.allCount = mList.size();
        this.mIsOffline = isOffline;
        this.mHandleType = mHandleType;
        this.normalAlertDialog = alertDialog;
    }

    /**
     * Starts the job at index num and picks its first stage: replies if any are pending, otherwise
     * the handle step if present, otherwise the finish stage. doNextRoundCheck calls it again for
     * each later job.
     */
    public void commit() {
        mOfflineJobBean = mOfflineList.get(num);
        // An unusable first job ends the run here. An unusable later job is skipped and the next
        // one is tried.
        if (mOfflineJobBean == null || TextUtils.isEmpty(mOfflineJobBean.getJobid())) {
            if (num > 0) {
                doNextRoundCheck();
            }
            return;//首先对数据进行健壮性判断
        }
        fmOfflineOrderRequestBean = mOfflineJobBean.getFmOfflineOrderRequestBean();
        if (fmOfflineOrderRequestBean == null) {
            if (num > 0) {
                doNextRoundCheck();
            }
            return;
        }
        mReplyBeans = fmOfflineOrderRequestBean.getFmReplyRequestBeans();
        mFmHandleRequestBean = fmOfflineOrderRequestBean.getFmHandleRequestBean();
        mFmFinishRequestBean = fmOfflineOrderRequestBean.getFmFinishRequestBean();
        mFmFinishPlanOrderRequestBean = fmOfflineOrderRequestBean.getFmFinishPlanOrderRequestBean();

        // The progress dialog opens only for the first job; later jobs reuse it and only update
        // its label.
        if (num == 0) {
            dialogOn();//首次进入弹出progress
        }
        setDialogPercent();
        if (mReplyBeans != null && !mReplyBeans.isEmpty()) {
            initReplyJob();//从回复开始走
        } else {
            if (mFmHandleRequestBean != null) {
                initHandleJob();
            } else {
                initOverJob();//直接回到最后一步走
            }
        }
    }

    /**
     * 回复任务
     */
    private void initReplyJob() {
        // Reached again from replyJobCallBack after each accepted reply; once every reply has been
        // removed, the job moves on to the handle step or the finish stage.
        if (mReplyBeans.isEmpty()) {
            if (mFmHandleRequestBean != null) {
                initHandleJob();
            } else {
                //直接回到最后一步走
                initOverJob();
            }
        } else {
            // Only the head reply is sent per pass; it leaves the list after the server accepts
            // it.
            FmReplyRequestBean bean = mReplyBeans.get(0);
            List<FmReplyRequestBean.AttachReplyListBean> replyListBeans = bean.getAttachReplyList();
            //只保留本地路径的附件，等待上传
            List<FmReplyRequestBean.AttachReplyListBean> replyListBeanSaveToUp = new ArrayList<>();
            String recordPath = bean.getSoundUrl();
            List<String> imgList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(replyListBeans)) {
                for (FmReplyRequestBean.AttachReplyListBean replyListBean : replyListBeans) {
                    // Only attachments whose URL is a local path are kept. Any entry that already
                    // holds a remote URL, or anything else, is removed from the reply.
                    if (StringUtils.isPath(replyListBean.getAdjunctUrl())) {
                        imgList.add(replyListBean.getAdjunctUrl());
                        replyListBeanSaveToUp.add(replyListBean);
                    }
                }
            }
            //组装图片信息，需要把之前的数据清除，而不是在后面增加
            if (!CollectionUtils.isEmpty(replyListBeans)) {
                replyListBeans.clear();
                bean.getAttachReplyList().clear();
                bean.getAttachReplyList().addAll(replyListBeanSaveToUp);
            }

            //开始组装录音，如果录音信息是非Path类型，则recordPath=null;
            if (StringUtils.isUrl(recordPath)) {
                recordPath = null;
            } else {
                if (!StringUtils.isPath(recordPath)) {
                    recordPath = null;
                }
            }
            // Order inside one reply: audio upload, then image upload, then the reply request.
            // Each call is asynchronous and starts the next step from its success callback.
            if (!TextUtils.isEmpty(recordPath)) {//如果录音非空，上传录音，然后请求后续操作
                upLoadRecord(recordPath, imgList);
            } else if (!imgList.isEmpty()) {//如果录音为空，图片不为空
                uploadImgs(imgList, 1);
            } else {
                //如果录音和图片都为空，直接回复
                replyJob();
            }
        }
    }

    //上传录音
    private void upLoadRecord(String recordPath, final List<String> imgList) {
        // Without a network the whole run stops here: the dialog closes and, in offline mode, the
        // job is saved back. doNextRoundCheck is not called, so later jobs are not tried.
        if (!NetWorkUtils.isNetOK(mContext)) {
            dialogOff();
            if (mIsOffline) {
                showToast(R.string.http_failure);
            }
            saveDataToCache(true);
            return;
        }
        LFUploadManager.getInstance().uploadAudio(recordPath,
                new LFUploadManager.LFUploadAudioCallBack() {
                    @Override
                    public void onStartCallBack() {

                    }

                    @Override
                    public void onSuccessCallBack(String audioPath) {
                        // The returned remote audio URL replaces the local path on the head reply,
                        // so the reply request carries it.
                        mReplyBeans.get(0).setSoundUrl(audioPath);
                        if (imgList.isEmpty()) {
                            replyJob();
                        } else {
                            // Type 1 sends the image upload result back into the reply stage.
                            uploadImgs(imgList, 1);
                        }

                    }

                    @Override
                    public void onFailureCallBack(String msg) {
                        dialogOff();
                        if (mIsOffline) {
                            showToast(R.string.http_failure);
                        }
                        saveDataToCache(true);
                    }
                });
    }

    /**
     * 回复任务
     */
    private void replyJob() {
        // An analytics point is recorded with a label that depends on offline or online mode
        // before the request is sent.
        String actionName = mIsOffline ? "离线-工单-回复" : "工单详情-回复";
        String type = (mIsOffline ? ReportBusinessType.OFFLINE : ReportBusinessType.NewFM).name();
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_REPLY_FM_ORDER, actionName, type);
        FmRequest.replyFmOrder(mReplyBeans.get(0), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String response) {
                // Removing the head lets the next initReplyJob pass send the following reply.
                mReplyBeans.remove(0);
                replyJobCallBack();
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String response) {
                dialogOff();
                if (mIsOffline) {
                    // In offline mode, error code 201203 lets the user choose delete or keep;
                    // isOver false means delete removes the job's handle-stage data. Other offline
                    // failures save the job back. Online failures only close the dialog.
                    if (httpException != null && httpException.getErrorCode() == 201203) {
                        showNormalAlertDialog(response, false);
                    } else {
                        showToast(R.string.http_failure);
                        saveDataToCache(true);
                    }
                }
            }
        });
    }

    //处理任务
    private void initHandleJob() {
        // Handle attachments are filtered the same way as reply attachments, and their images
        // upload under type 2.
        List<FmHandleRequestBean.AttachHandleListBean> handleListBeanList = mFmHandleRequestBean.getAttachHandleList();
        List<String> handleImgList = new ArrayList<>();
        List<FmHandleRequestBean.AttachHandleListBean> saveHandleToUpList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(handleListBeanList)) {
            for (FmHandleRequestBean.AttachHandleListBean handleListBean : handleListBeanList) {
                if (StringUtils.isPath(handleListBean.getAdjunctUrl())) {
                    handleImgList.add(handleListBean.getAdjunctUrl());
                    saveHandleToUpList.add(handleListBean);
                }
            }
        }
        if (!CollectionUtils.isEmpty(handleListBeanList)) {
            handleListBeanList.clear();
            mFmHandleRequestBean.getAttachHandleList().clear();
            mFmHandleRequestBean.getAttachHandleList().addAll(saveHandleToUpList);
        }
        if (handleImgList.isEmpty()) {
            handleOrder();
        } else {
            uploadImgs(handleImgList, 2);
        }
    }

    //执行任务
    private void handleOrder() {
        String actionName = mIsOffline ? "离线-工单-执行" : "工单详情-执行";
        String type = (mIsOffline ? ReportBusinessType.OFFLINE : ReportBusinessType.NewFM).name();
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_HANDLE_FM_ORDER, actionName, type);
        // On success, setDoJobCallBack decides whether a finish stage follows or the job is done.
        FmRequest.handleFmOrder(mFmHandleRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String response) {
                setDoJobCallBack();
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String response) {
                dialogOff();
                if (mIsOffline) {
                    if (httpException != null && httpException.getErrorCode() == 201203) {
                        showNormalAlertDialog(response, false);
                    } else {
                        showToast(R.string.http_failure);
                        saveDataToCache(true);
                    }
                }
            }
        });
    }

    //完成任务
    private void initOverJob() {
        // A normal finish is used whenever its bean is present, even if a plan-order finish bean
        // is also set.
        if (mFmFinishRequestBean != null) {//普通工单完成
            List<FmFinishRequestBean.AttachFinishListBean> finishListBeans = mFmFinishRequestBean.getAttachFinishList();
            // With no attachments the finish request is sent at once.
            if (CollectionUtils.isEmpty(finishListBeans)) {//图片为空，直接完成
                completeJob();
            } else {//图片不为空，判断图片是否需要上传
                List<String> finishImgList = new ArrayList<>();
                List<FmFinishRequestBean.AttachFinishListBean> saveFinishlToUpList = new ArrayList<>();
                for (FmFinishRequestBean.AttachFinishListBean finishListBean : finishListBeans) {
                    if (StringUtils.isPath(finishListBean.getAdjunctUrl())) {
                        finishImgList.add(finishListBean.getAdjunctUrl());
                        saveFinishlToUpList.add(finishListBean);
                    }
                }
                if (!CollectionUtils.isEmpty(finishListBeans)) {
                    finishListBeans.clear();
                    mFmFinishRequestBean.getAttachFinishList().clear();
                    mFmFinishRequestBean.getAttachFinishList().addAll(saveFinishlToUpList);
                }

                // If every attachment already held a remote URL, the list is now empty and the job
                // is finished with no attachments.
                if (CollectionUtils.isEmpty(finishImgList)) {//图片为空
                    completeJob();
                } else {
                    uploadImgs(finishImgList, 3);
                }
            }

        } else if (mFmFinishPlanOrderRequestBean != null && !CollectionUtils.isEmpty(mFmFinishPlanOrderRequestBean.getFmPlanOrderItemReqDtoList())) { //计划工单完成

            // Reached only when the plan order has at least one item.
            processPlanOrderComplete();

        } else {
            // Nothing to finish: the job is deleted from the store as finished and the run
            // advances.
            overJobCallBack();
        }
    }

    /**
     * Two iterators drive a walk: for each order item, each inspection item uploads its local
     * images (type 4), and that upload's success resumes nextInspectionItemAttach. When all items
     * are done, completePlanOrder sends the whole bean in one request.
     */
    private void processPlanOrderComplete() {
        orderItemIterator = mFmFinishPlanOrderRequestBean.getFmPlanOrderItemReqDtoList().iterator();
        nextFmPlanOrderItem();//处理计划工单的每个系统
    }

    /**
     * Null order items and items with no inspection items are skipped; each skip calls this method
     * again directly, so many skipped items in a row deepen the call stack.
     */
    private void nextFmPlanOrderItem() {
        if (orderItemIterator.hasNext()) {
            mCurrentOrderItem = orderItemIterator.next();
            if ((mCurrentOrderItem != null
                    && !CollectionUtils.isEmpty(mCurrentOrderItem.getFmInspectionItemReqDtoList()))) {
                //处理有提交的巡检信息
                inspectionItemIterator = mCurrentOrderItem.getFmInspectionItemReqDtoList().iterator();
                nextInspectionItemAttach();
            } else {
                nextFmPlanOrderItem();//接着处理下一个
            }
        } else {
            //全部处理完了，提交系统的信息
            completePlanOrder();
        }
    }

    /**
     * After the last inspection item of the current order item, control returns to
     * nextFmPlanOrderItem for the next system.
     */
    private void nextInspectionItemAttach() {
        if (inspectionItemIterator.hasNext()) {
            mCurrentInspectionItem = inspectionItemIterator.next();
            if ((mCurrentInspectionItem != null
                    && !CollectionUtils.isEmpty(mCurrentInspectionItem.getInspectionItemAttachDtoList()))) {
                //处理有提交的巡检信息
                List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> attachList = mCurrentInspectionItem.getInspectionItemAttachDtoList();
                List<String> tempImgList = new ArrayList<>();
                List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> tempAttachs = new ArrayList<>();
                for (FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean attach : attachList) {
                    if (StringUtils.isPath(attach.getAdjunctUrl())) {
                        tempImgList.add(attach.getAdjunctUrl());
                        tempAttachs.add(attach);
                    }
                }
                // The attachment list is cut down to its local-path entries. For example, three
                // attachments with two local paths leave two entries, and both images upload
                // together.
                if (!CollectionUtils.isEmpty(mCurrentInspectionItem.getInspectionItemAttachDtoList())) {
                    mCurrentInspectionItem.getInspectionItemAttachDtoList().clear();
                    mCurrentInspectionItem.getInspectionItemAttachDtoList().addAll(tempAttachs);
                }
                // When no local images remain, the walk continues synchronously with the next
                // inspection item.
                if (!CollectionUtils.isEmpty(tempImgList)) {
                    //不为空，去上传并请求服务器
                    uploadImgs(tempImgList, 4);
                } else {
                    nextInspectionItemAttach();//空的话就处理下一个
                }
            } else {
                nextInspectionItemAttach();//接着处理下一个
            }
        } else {
            //当前系统的巡检项处理完了，处理下一个系统
            nextFmPlanOrderItem();
        }

    }

    //提交系统信息
    private void completePlanOrder() {
        // One request carries every system and inspection item of the plan order, with all
        // uploaded URLs already in place.
        String actionName = mIsOffline ? "离线-工单-计划工单完成" : "工单详情-计划工单完成";
        String type = (mIsOffline ? ReportBusinessType.OFFLINE : ReportBusinessType.NewFM).name();
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_FINISH_FM_PLAN_ORDER, actionName, type);
        FmRequest.finishFmPlanOrder(mFmFinishPlanOrderRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String response) {
                overJobCallBack();
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String errorMsg) {
                dialogOff();
                if (mIsOffline) {
                    if (httpException != null && httpException.getErrorCode() == 201203) {
                        // isOver true means the delete choice removes the job's finished-stage
                        // data.
                        showNormalAlertDialog(errorMsg, true);
                    } else {
                        showToast(R.string.http_failure);
                        saveDataToCache(true);
                    }
                }
            }
        });
    }

    //完成工单
    private void completeJob() {
        String actionName = mIsOffline ? "离线-工单-完成" : "工单详情-完成";
        String type = (mIsOffline ? ReportBusinessType.OFFLINE : ReportBusinessType.NewFM).name();
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_FINISH_FM_ORDER, actionName, type);
        FmRequest.finishFmOrder(mFmFinishRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String response) {
                overJobCallBack();
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String errorMsg) {
                dialogOff();
                // A null exception is treated like a network failure: a toast in offline mode and
                // the job saved back. Any other error apart from 201203 in offline mode shows the
                // server message in both modes, and saving only acts in offline mode.
                if (httpException == null) {
                    if (mIsOffline) {
                        showToast(R.string.http_failure);
                    }
                    saveDataToCache(true);
                } else {
                    if (mIsOffline && httpException.getErrorCode() == 201203) {
                        showNormalAlertDialog(errorMsg, true);
                    } else {
                        showToast(errorMsg);
                        saveDataToCache(false);
                    }
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param paths 图片集合
     * @param type  类型
     */
    private void uploadImgs(List<String> paths, final int type) {
        // Same network gate as the audio upload: without a network the run stops and the job is
        // saved back in offline mode.
        if (!NetWorkUtils.isNetOK(mContext)) {
            dialogOff();
            if (mIsOffline) {
                showToast(R.string.http_failure);
            }
            saveDataToCache(true);
            return;
        }
        LFUploadManager.getInstance().upload1MImg(paths,
                new LFUploadManager.LFUploadImgCallBack() {
                    @Override
                    public void onStartCallBack() {

                    }

                    @Override
                    public void onSuccessCallBack(List<String> imgs) {
                        // The type given by the caller chooses which stage continues after the
                        // upload.
                        initUploadImgsResponse(imgs, type);
                    }

                    @Override
                    public void onFailureCallBack(String msg) {
                        dialogOff();
                        if (mIsOffline) {
                            showToast(R.string.http_failure);
                        }
                        saveDataToCache(true);
                    }
                });

    }

    /**
     * An empty upload result closes the dialog and ends the run without saving the job or moving
     * to the next one.
     */
    private void initUploadImgsResponse(List<String> imgPath, int type) {
        if (CollectionUtils.isEmpty(imgPath)) {
            dialogOff();
            return;
        }
        switch (type) {
            // Type codes: 1 reply, 2 handle, 3 normal finish, 4 plan inspection item. Cases 1 to 3
            // rebuild the attachment list with adjunct type 1 and one entry for each returned URL.
            case 1:
                //img合成
                List<FmReplyRequestBean.AttachReplyListBean> replyListBeans =
                        mReplyBeans.get(0).getAttachReplyList();
                // The list still holds the local-path entries that were uploaded, so it is cleared
                // and refilled with the remote URLs before the reply is sent.
                if (!CollectionUtils.isEmpty(replyListBeans)) {
                    replyListBeans.clear();
                    for (String path : imgPath) {
                        FmReplyRequestBean.AttachReplyListBean replyListBean =
                                new FmReplyRequestBean.AttachReplyListBean();
                        replyListBean.setAdjunctType(1);
                        replyListBean.setAdjunctUrl(path);
                        replyListBeans.add(replyListBean);
                    }
                    mReplyBeans.get(0).setAttachReplyList(replyListBeans);
                }
                replyJob();
                break;
            case 2:
                List<FmHandleRequestBean.AttachHandleListBean> attachHandleListBeans =
                        mFmHandleRequestBean.getAttachHandleList();
                if (!CollectionUtils.isEmpty(attachHandleListBeans)) {
                    attachHandleListBeans.clear();
                    for (String path : imgPath) {
                        FmHandleRequestBean.AttachHandleListBean attachHandleListBean =
                                new FmHandleRequestBean.AttachHandleListBean();
                        attachHandleListBean.setAdjunctType(1);
                        attachHandleListBean.setAdjunctUrl(path);
                        attachHandleListBeans.add(attachHandleListBean);
                    }
                    mFmHandleRequestBean.setAttachHandleList(attachHandleListBeans);
                }
                handleOrder();
                break;
            case 3:
                List<FmFinishRequestBean.AttachFinishListBean> attachFinishListBeans =
                        mFmFinishRequestBean.getAttachFinishList();
                if (!CollectionUtils.isEmpty(attachFinishListBeans)) {
                    attachFinishListBeans.clear();
                    for (String path : imgPath) {
                        FmFinishRequestBean.AttachFinishListBean attachFinishListBean =
                                new FmFinishRequestBean.AttachFinishListBean();
                        attachFinishListBean.setAdjunctType(1);
                        attachFinishListBean.setAdjunctUrl(path);
                        attachFinishListBeans.add(attachFinishListBean);
                    }
                    mFmFinishRequestBean.setAttachFinishList(attachFinishListBeans);
                }
                completeJob();
                break;
            case 4:
                List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> attachItems = mCurrentInspectionItem.getInspectionItemAttachDtoList();
                if (!CollectionUtils.isEmpty(attachItems)) {
                    // Each new entry takes the creator, order and plan item ids of the first local
                    // entry; other fields of the original entries are not carried over.
                    FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean copyItem = attachItems.get(0);//使用空信息进行的copy
                    attachItems.clear();
                    for (String path : imgPath) {
                       FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean item = new FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean();
                        item.setAdjunctUrl(path);
                        item.setCreateUserId(copyItem.getCreateUserId());
                        item.setOrderId(copyItem.getOrderId());
                        item.setPlanOrderItemId(copyItem.getPlanOrderItemId());
                        attachItems.add(item);
                    }
                    mCurrentInspectionItem.setInspectionItemAttachDtoList(attachItems);
                }
                //继续处理下一个巡检项
                nextInspectionItemAttach();
                break;
        }

    }

    /**
     * Only offline mode saves the job and posts JOB_OVER_OFFLINE_CALLBACK; in online mode nothing
     * is stored and no event is posted.
     */
    private void saveDataToCache(boolean isSuccess) {
        if (mIsOffline) {
            overJobCacheCallBack();
            FmOfflineJobService.getInstance()
                    .saveOfflineJob(mOfflineJobBean);
        }
    }

    //正常完成工单的接口回调
    private void overJobCallBack() {
        // The job leaves the store only after its last stage succeeds; the run then moves to the
        // next job.
        FmOfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
        doNextRoundCheck();
    }

    //完成工单后本地缓存数据回调
    private void overJobCacheCallBack() {
        dialogOff();
        // Closes the dialog and tells listeners that the run stopped with the current job either
        // kept or resolved.
        EventAction eventAction = new EventAction<>(EventType.JOB_OVER_OFFLINE_CALLBACK);
        EventBus.getDefault().post(eventAction);
    }

    //正常的执行操作的接口回调
    private void setDoJobCallBack() {
        // After a successful handle step, a job with no finish stage is deleted as handled and the
        // run advances; otherwise the finish stage starts.
        if (mFmFinishRequestBean == null && mFmFinishPlanOrderRequestBean == null) {
            FmOfflineJobService.getInstance().deleteNewFmDoJobData(mOfflineJobBean);
            //回调，继续上传下一步
            doNextRoundCheck();
        } else {
            //存在需要完成的工单，继续请求下一步
            initOverJob();
        }

    }

    //缓存中执行操作的回调
    private void handleJobCacheCallBack() {
        // Closes the dialog and posts JOB_SETDO_OFFLINE_CALLBACK.
        dialogOff();
        EventAction eventAction = new EventAction<>(EventType.JOB_SETDO_OFFLINE_CALLBACK);
        EventBus.getDefault().post(eventAction);
    }

    //结束缓存回复操作接口的回调
    private void replyJobCallBack() {
        // A job is done after its replies only if it has no replies left and no handle or finish
        // stage; the success toast shows only in online mode.
        if (mReplyBeans.isEmpty() && mFmHandleRequestBean == null && mFmFinishRequestBean == null && mFmFinishPlanOrderRequestBean == null) {
            if (!mIsOffline) {
                showToast(StringUtils.getString(R.string.fm_order_reply_submit_success));
            }
            FmOfflineJobService.getInstance().deleteNewFmDoJobData(mOfflineJobBean);
            //回调，继续上传下一步
            doNextRoundCheck();
        } else {
            // Either more replies remain, or initReplyJob finds the list empty and moves to the
            // handle or finish stage.
            initReplyJob();//从回复开始进行，继续走
        }
    }

    //完成缓存中回复操作请求后的回调
    private void replyJobCacheCallBack() {
        dialogOff();
        // Closes the dialog and posts JOB_REPLY_OFFLINE_CALLBACK.
        EventAction eventAction = new EventAction<>(EventType.JOB_REPLY_OFFLINE_CALLBACK);
        EventBus.getDefault().post(eventAction);
    }

    private void setDialogPercent() {
        // 创建一个数值格式化对象
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置精确到小数点后0位
        numberFormat.setMaximumFractionDigits(0);
        // The percentage counts the current job as uploaded and is rounded to whole numbers: num 1
        // of allCount 4 gives 2/4*100 = 50, and num 0 of 3 gives 33.
        String result = numberFormat.format((float) (num + 1) / (float) allCount * 100);
        // result即为num1和num2的百分比
        Log.i("result", "num1和num2的百分比为:" + result + "%");
        mProgress.setLabel("已上传" + result + "%");
    }

    /**
     * 下一轮的轮询
     */
    private void doNextRoundCheck() {
        // The run ends after the last index; for example, with allCount 3 the run ends when num
        // reaches 2, and the success event is posted.
        if (num < allCount - 1) {
            num++;
            commit();
        } else {
            dialogOff();
            EventAction action = new EventAction<>(EventType.FM_SYNC_UPLOAD_SUCCESS);
            EventBus.getDefault().post(action);
        }
    }



    /**
     * Left button (删除) deletes the job's stored data, finished-stage or handle-stage data
     * depending on isOver. Right button (保留) saves the job back. Both post
     * JOB_OVER_OFFLINE_CALLBACK and dismiss, and neither goes on to the next job.
     */
    private void showNormalAlertDialog(String content, final boolean isOver) {
        if (normalAlertDialog == null) {
            normalAlertDialog = new NormalAlertDialog(mContext);
        }
        if (!normalAlertDialog.isShowing()) {
            normalAlertDialog.show();
        }
        normalAlertDialog.setLeft("删除");
        normalAlertDialog.setRight("保留");
        normalAlertDialog.setInfo(content);
        normalAlertDialog.setCanceledOnTouchOutside(false);
        // Listeners are attached only when the dialog exposes the buttons; without them the dialog
        // offers no choice.
        if (normalAlertDialog.getLeft() != null) {
            normalAlertDialog.getLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOver) {
                        FmOfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
                    } else {
                        FmOfflineJobService.getInstance().deleteNewFmDoJobData(mOfflineJobBean);
                    }
                    overJobCacheCallBack();
                    normalAlertDialog.dismiss();
                }
            });
        }
        if (normalAlertDialog.getRight() != null) {
            normalAlertDialog.getRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FmOfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean);
                    overJobCacheCallBack();
                    normalAlertDialog.dismiss();
                }
            });
        }
    }
}
