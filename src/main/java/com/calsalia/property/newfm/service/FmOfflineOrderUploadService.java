/*
 * Submits one work-order job to the server in stages, uploading any local audio and image
 * attachments before each request: queued replies first, then the handle step, then either a quick
 * finish or a plan-order finish. commit copies the request beans out of the OfflineJobBean into
 * fields. Each stage then starts the next from an asynchronous success callback, so those fields
 * and the plan-order iterators carry progress between calls. When the last stage succeeds, the
 * stored job data is deleted and an EventBus event is posted. Most upload or request failures go
 * to saveDataToCache, which saves the OfflineJobBean again and posts an offline-callback event
 * instead.
 */
package com.calsalia.property.newfm.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.framwork.service.QdBaseService;
import com.calsalia.property.framwork.utils.StringUtils;
import com.calsalia.property.newfm.bean.FmFinishOrderSuccessBean;
import com.calsalia.property.newfm.bean.FmFinishPlanOrderRequestBean;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.calsalia.property.newfm.bean.FmHandleRequestBean;
import com.calsalia.property.newfm.bean.FmOfflineOrderRequestBean;
import com.calsalia.property.newfm.bean.FmReplyRequestBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.constants.fm.FmConstant;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.offline.upload.FmCreateOrderSyncOfflineUpload;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 工单提交-回复/执行/完成/计划工单完成
 * <p>
 * 提交失败时缓存为离线工单
 */

public class FmOfflineOrderUploadService extends QdBaseService {

    /**
     * Context used for the network checks and handed to the create-order sync upload.
     */
    private Context mContext;
    /**
     * Job being submitted. Its FmOfflineOrderRequestBean supplies the stage beans, and the job
     * itself is what OfflineJobService saves or deletes at the end of a chain.
     */
    private OfflineJobBean mOfflineJobBean;
    /**
     * Selects the offline or detail-screen report name and ReportBusinessType for every request.
     * When true, saveDataToCache posts the finish-cache event whatever mHandleType is.
     */
    private boolean mIsOffline;
    /**
     * After an online failure is cached, 1 posts the handle-cache event, 2 the reply-cache event,
     * and any other value the finish-cache event.
     */
    private int mHandleType;

    /**
     * Pending replies, used as a queue. Index 0 is the reply being prepared and sent, and it is
     * removed only after the server accepts it, so a failure leaves it at the head.
     */
    private List<FmReplyRequestBean> mReplyBeans;
    private FmHandleRequestBean mFmHandleRequestBean;
    private FmFinishRequestBean mFmFinishRequestBean;
    private FmFinishPlanOrderRequestBean mFmFinishPlanOrderRequestBean;
    /**
     * Create-order records that the sync upload reports as deleted after a plan-order finish.
     * overJobCallBack attaches them to the OVER_JOB event as data2.
     */
    private List<FmCreateOrderRequestBean> mDelFmFmCreateOrderRequestBeans;
    // 是否是在线工单完成时一键处理
    private boolean mOneKeySubmit = false;
    /**
     * Plan-order item being walked; it is only used to open its inspection-item iterator.
     */
    private FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean mCurrentOrderItem;
    /**
     * Inspection item whose images are uploading. initUploadImgsResponse case 4 writes the
     * returned URLs into its attachment list.
     */
    private FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean mCurrentInspectionItem;
    /**
     * Cursors kept as fields because each image upload returns in a callback, which must resume
     * the walk at the same plan item and inspection item.
     */
    private Iterator<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean> orderItemIterator;
    private Iterator<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean> inspectionItemIterator;

    private boolean isHasAbnarmalCreateJobData;//是否存在完成计划后的创建异常工单该变量标识完成接口成功后，计划工单关联的创建工单数据离线成功亦为true
    /**
     * Request container read in commit, and read again in the 201204 path before its handle bean
     * is cleared.
     */
    private FmOfflineOrderRequestBean fmOfflineOrderRequestBean;

    /**
     * mOneKeySubmit stays false, so toasts are shown.
     */
    public FmOfflineOrderUploadService(Context context, OfflineJobBean offlineJobBean, boolean isOffline, int handleType) {
        super(context);
        this.mContext = context;
        this.mOfflineJobBean = offlineJobBean;
        this.mIsOffline = isOffline;
        this.mHandleType = handleType;
    }

    /**
     * With isOneKeySubmit true, most toasts are suppressed, while storage changes and events still
     * happen.
     */
    public FmOfflineOrderUploadService(Context context, OfflineJobBean offlineJobBean, boolean isOffline, int handleType, boolean isOneKeySubmit) {
        super(context);
        this.mContext = context;
        this.mOfflineJobBean = offlineJobBean;
        this.mIsOffline = isOffline;
        this.mHandleType = handleType;
        this.mOneKeySubmit = isOneKeySubmit;
    }

    /**
     * Returns without opening the dialog when the job, its id or its request container is missing.
     */
    public void commit() {
        if (mOfflineJobBean == null || TextUtils.isEmpty(mOfflineJobBean.getJobid())) {
            return;
        }

        fmOfflineOrderRequestBean = mOfflineJobBean.getFmOfflineOrderRequestBean();
        if (fmOfflineOrderRequestBean == null) {
            return;
        }

        mReplyBeans = fmOfflineOrderRequestBean.getFmReplyRequestBeans();
        mFmHandleRequestBean = fmOfflineOrderRequestBean.getFmHandleRequestBean();
        mFmFinishRequestBean = fmOfflineOrderRequestBean.getFmFinishRequestBean();
        mFmFinishPlanOrderRequestBean = fmOfflineOrderRequestBean.getFmFinishPlanOrderRequestBean();

        // The dialog opened here is closed by dialogOff on each path that ends the chain.
        dialogOn();
        // Replies go first. With no replies the handle stage runs, and with neither, initOverJob
        // picks between quick finish and plan finish.
        if (mReplyBeans != null && !mReplyBeans.isEmpty()) {
            initReplyJob();
        } else if (mFmHandleRequestBean != null) {
            initHandleJob();
        } else {
            initOverJob();
        }
    }

    /**
     * 处理回复工单请求，只保留本地附件
     */
    private void initReplyJob() {
        //回复已全部提交，继续执行/完成
        if (mReplyBeans.isEmpty()) {
            // Reached again from replyJobCallBack after the last reply is removed, while a handle
            // or finish stage still exists.
            if (mFmHandleRequestBean != null) {
                initHandleJob();
            } else {
                initOverJob();
            }
            return;
        }

        // Only the head reply is prepared; later replies wait until this one is accepted.
        FmReplyRequestBean currentReplyBean = mReplyBeans.get(0);
        List<FmReplyRequestBean.AttachReplyListBean> attachReplyList = currentReplyBean.getAttachReplyList();
        String soundUrl = currentReplyBean.getSoundUrl();

        List<String> imgsUrl = new ArrayList<>();

        List<FmReplyRequestBean.AttachReplyListBean> fetchAttachReplyList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(attachReplyList)) {
            for (FmReplyRequestBean.AttachReplyListBean attachReplyBean : attachReplyList) {
                // Entries whose URL passes StringUtils.isPath are collected both as upload paths
                // and as kept entries, in the same order.
                if (StringUtils.isPath(attachReplyBean.getAdjunctUrl())) {
                    imgsUrl.add(attachReplyBean.getAdjunctUrl());
                    fetchAttachReplyList.add(attachReplyBean);
                }
            }
        }
        // Shrinks the attachment list to the kept entries so that position i lines up with
        // position i of the uploaded URLs. For example, entries [path A, non-path B, path C] leave
        // [A, C], and imgsUrl is also [A, C].
        if (!CollectionUtils.isEmpty(attachReplyList)) {
            attachReplyList.clear();
            mReplyBeans.get(0).getAttachReplyList().clear();
            mReplyBeans.get(0).getAttachReplyList().addAll(fetchAttachReplyList);
        }
        //录音已经上传服务器，则不在上传类容
        String path = null;
        // The sound value counts as pending only when it is not a URL and is a local path;
        // otherwise the audio step is skipped.
        if (!StringUtils.isUrl(soundUrl) && StringUtils.isPath(soundUrl)) {
            path = soundUrl;
        }

        // Order is audio, then images, then the reply request; each step starts the next one from
        // its success callback.
        if (!TextUtils.isEmpty(path)) {
            upLoadRecord(path, imgsUrl);
        } else if (!imgsUrl.isEmpty()) {
            uploadImgs(imgsUrl, 1);
        } else {
            replyJob();
        }
    }

    /**
     * 上传语音
     *
     * @param audioPath 语音路径
     * @param imgList   图片路径集合
     */
    private void upLoadRecord(String audioPath, List<String> imgList) {
        // Without network nothing is sent, and the job is cached at once with an empty message,
        // which in offline mode shows the no-network string.
        if (!NetWorkUtils.isNetOK(mContext)) {
            dialogOff();
            saveDataToCache(true, "");
            return;
        }
        LFUploadManager.getInstance().uploadAudio(audioPath, new LFUploadManager.LFUploadAudioCallBack() {

            @Override
            public void onSuccessCallBack(String data) {
                // Replaces the local audio path on the head reply with the returned value before
                // images or the reply request go out.
                mReplyBeans.get(0).setSoundUrl(data);
                if (imgList.isEmpty())
                    replyJob();
                else
                    uploadImgs(imgList, 1);
            }

            @Override
            public void onFailureCallBack(String msg) {
                dialogOff();
                saveDataToCache(true, msg);
            }

            @Override
            public void onStartCallBack() {

            }
        });
    }

    /**
     * 提交回复FMReplyRequestBean
     */
    private void replyJob() {
        // Each submit method reports this name and type pair with the request URL through
        // LuacUtils before making the call.
        String name = mIsOffline ? "离线-工单-回复" : "工单详情-回复";
        String type = mIsOffline ? ReportBusinessType.OFFLINE.name() : ReportBusinessType.NewFM.name();
        LuacUtils.ins().doBuryPointRequest(FmConstant.URL_REPLY_FM_ORDER, name, type);
        NewFmApiService.getInstance().replyFmOrder(mReplyBeans.get(0), new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String responseStr) {
                // Dropping the head only on success means a cached job resumes with the first
                // reply that was not yet accepted.
                mReplyBeans.remove(0);
                replyJobCallBack();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                dialogOff();
                // With an exception, its code goes to the three-argument saveDataToCache, which
                // handles some server codes specially; otherwise the plain message is cached.
                if (exception != null) {
                    saveDataToCache(true, exception.getErrorMsg(), exception.getErrorCode());
                } else {
                    saveDataToCache(true, errorMsg);
                }
            }

            @Override
            public void onStartCallBack() {

            }
        });
    }

    /**
     * 处理执行工单请求，只保留本地附件
     */
    private void initHandleJob() {
        // Same local-only filtering as for replies. Kept images are uploaded as type 2, and the
        // handle request follows once they return.
        List<FmHandleRequestBean.AttachHandleListBean> attachHandleList = mFmHandleRequestBean.getAttachHandleList();
        List<String> imgsUrl = new ArrayList<>();

        List<FmHandleRequestBean.AttachHandleListBean> fetchAttachHandleList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(attachHandleList)) {
            for (FmHandleRequestBean.AttachHandleListBean attachHandleBean : attachHandleList) {
                if (StringUtils.isPath(attachHandleBean.getAdjunctUrl())) {
                    imgsUrl.add(attachHandleBean.getAdjunctUrl());
                    fetchAttachHandleList.add(attachHandleBean);
                }
            }
        }
        if (!CollectionUtils.isEmpty(attachHandleList)) {
            attachHandleList.clear();
            mFmHandleRequestBean.getAttachHandleList().clear();
            mFmHandleRequestBean.getAttachHandleList().addAll(fetchAttachHandleList);
        }

        if (imgsUrl.isEmpty())
            handleOrder();
        else
            uploadImgs(imgsUrl, 2);
    }

    /**
     * 提交工单执行，FMHandleRequestBean
     */
    private void handleOrder() {
        String name = mIsOffline ? "离线-工单-执行" : "工单详情-执行";
        String type = mIsOffline ? ReportBusinessType.OFFLINE.name() : ReportBusinessType.NewFM.name();
        LuacUtils.ins().doBuryPointRequest(FmConstant.URL_HANDLE_FM_ORDER, name, type);
        NewFmApiService.getInstance().handleFmOrder(mFmHandleRequestBean, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String responseStr) {
                // setDoJobCallBack either ends the chain after the handle step or continues into
                // the finish stage.
                setDoJobCallBack();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                dialogOff();
                if (exception != null) {
                    saveDataToCache(true, exception.getErrorMsg(), exception.getErrorCode());
                } else {
                    saveDataToCache(true, errorMsg);
                }
            }

            @Override
            public void onStartCallBack() {

            }
        });
    }

    /**
     * 初始化快速完成
     */
    private void initOverJob() {
        // A quick-finish bean takes priority over a plan-finish bean when both are set.
        if (mFmFinishRequestBean != null) {
            List<FmFinishRequestBean.AttachFinishListBean> attachFinishList = mFmFinishRequestBean.getAttachFinishList();
            // With no attachments the finish request is sent at once.
            if (CollectionUtils.isEmpty(attachFinishList)) {
                completeJob();
            } else {
                List<String> imgsUrl = new ArrayList<>();
                List<FmFinishRequestBean.AttachFinishListBean> fetchAttachFinishList = new ArrayList<>();
                for (FmFinishRequestBean.AttachFinishListBean attachFinishBean : attachFinishList) {
                    if (StringUtils.isPath(attachFinishBean.getAdjunctUrl())) {
                        imgsUrl.add(attachFinishBean.getAdjunctUrl());
                        fetchAttachFinishList.add(attachFinishBean);
                    }
                }
                if (!CollectionUtils.isEmpty(attachFinishList)) {
                    attachFinishList.clear();
                    mFmFinishRequestBean.getAttachFinishList().clear();
                    mFmFinishRequestBean.getAttachFinishList().addAll(fetchAttachFinishList);
                }

                // If no entry is a local path, the list has just been emptied and the finish is
                // sent without attachments.
                if (CollectionUtils.isEmpty(imgsUrl))
                    completeJob();
                else
                    uploadImgs(imgsUrl, 3);
            }
        } else {
            // With no plan items there is nothing to send, so the job is ended through
            // overJobCallBack, which deletes the stored finish data.
            if (mFmFinishPlanOrderRequestBean == null || CollectionUtils.isEmpty(mFmFinishPlanOrderRequestBean.getFmPlanOrderItemReqDtoList())) {
                overJobCallBack();
            } else {
                processPlanOrderComplete();
            }
        }
    }

    private void processPlanOrderComplete() {
        // Plan items are walked in order. Images for each inspection item are uploaded one item at
        // a time, and one finish request follows the whole walk.
        orderItemIterator = mFmFinishPlanOrderRequestBean.getFmPlanOrderItemReqDtoList().iterator();
        nextFmPlanOrderItem();
    }

    /**
     * Null items and items without inspection items are skipped by a direct recursive call. When
     * the iterator is exhausted, the plan-order finish request is sent.
     */
    private void nextFmPlanOrderItem() {
        if (orderItemIterator.hasNext()) {
            mCurrentOrderItem = orderItemIterator.next();
            if (mCurrentOrderItem == null || CollectionUtils.isEmpty(mCurrentOrderItem.getFmInspectionItemReqDtoList())) {
                nextFmPlanOrderItem();
            } else {
                inspectionItemIterator = mCurrentOrderItem.getFmInspectionItemReqDtoList().iterator();
                nextInspectionItemAttach();
            }
        } else {
            completePlanOrder();
        }
    }

    /**
     * Inspection items without attachments are skipped by recursion. When this item's list ends,
     * control returns to nextFmPlanOrderItem for the next plan item.
     */
    private void nextInspectionItemAttach() {
        if (inspectionItemIterator.hasNext()) {
            mCurrentInspectionItem = inspectionItemIterator.next();
            if (mCurrentInspectionItem == null || CollectionUtils.isEmpty(mCurrentInspectionItem.getInspectionItemAttachDtoList())) {
                nextInspectionItemAttach();
            } else {
                List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> inspectionItemAttachDtoList = mCurrentInspectionItem.getInspectionItemAttachDtoList();
                List<String> imgsUrl = new ArrayList<>();
                List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> fetchList = new ArrayList<>();
                for (FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean inspectionItemAttachDtoListBean : inspectionItemAttachDtoList) {
                    if (StringUtils.isPath(inspectionItemAttachDtoListBean.getAdjunctUrl())) {
                        imgsUrl.add(inspectionItemAttachDtoListBean.getAdjunctUrl());
                        fetchList.add(inspectionItemAttachDtoListBean);
                    }
                }


                // Same rewrite as in the other stages, so URLs returned for upload type 4 line up
                // by index with the kept entries.
                if (!CollectionUtils.isEmpty(inspectionItemAttachDtoList)) {
                    inspectionItemAttachDtoList.clear();
                    mCurrentInspectionItem.getInspectionItemAttachDtoList().clear();
                    mCurrentInspectionItem.getInspectionItemAttachDtoList().addAll(fetchList);
                }
                // Results come back through initUploadImgsResponse case 4, which calls this method
                // again to continue the walk.
                if (!CollectionUtils.isEmpty(imgsUrl)) {
                    uploadImgs(imgsUrl, 4);
                } else {
                    // This item has no local images, so the walk moves straight on.
                    nextInspectionItemAttach();
                }
            }
        } else {
            nextFmPlanOrderItem();
        }
    }

    private void completePlanOrder() {

        String name = mIsOffline ? "离线-工单-计划工单完成" : "工单详情-计划工单完成";
        String type = mIsOffline ? ReportBusinessType.OFFLINE.name() : ReportBusinessType.NewFM.name();
        LuacUtils.ins().doBuryPointRequest(FmConstant.URL_FINISH_FM_PLAN_ORDER, name, type);
        NewFmApiService.getInstance().finishFmPlanOrder(mFmFinishPlanOrderRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String responseStr) {
                // Stored create-order records are matched to this plan order only when it has an
                // order id; otherwise the job ends directly.
                if (!TextUtils.isEmpty(mFmFinishPlanOrderRequestBean.getOrderId())) {
                    FmCreateOrderDao fmCreateOrderDao = FmCreateOrderDao.getInstance();
                    List<FmCreateOrderRequestBean> fmCreateJobDatas = fmCreateOrderDao.getFmCreateJobDatas();
                    if (!CollectionUtils.isEmpty(fmCreateJobDatas)) {

                        // Set as soon as any stored create-order record exists, even if none
                        // matches. overJobCallBack forwards it only together with a non-empty
                        // deleted list.
                        isHasAbnarmalCreateJobData = true;
                        List<FmCreateOrderRequestBean> list = new ArrayList<>();
                        //有关联数据才会添加到结果数据集 防止异常 加入多余数据
                        for (FmCreateOrderRequestBean fmCreateOrderRequestBean : fmCreateJobDatas) {
                            // Example: stored records with plan-order ids "P1", "" and "P2", and
                            // this order's id "P1", keep only the first record.
                            if (!TextUtils.isEmpty(fmCreateOrderRequestBean.getFmPlanOrderId()) && mFmFinishPlanOrderRequestBean.getOrderId().equals(fmCreateOrderRequestBean.getFmPlanOrderId())) {
                                list.add(fmCreateOrderRequestBean);
                            }
                        }

                        if (CollectionUtils.isEmpty(list)) {
                            overJobCallBack();
                        } else {
                            // The matched records are uploaded. The delete callback stores the
                            // records it reports, and only then is the job ended, so OVER_JOB can
                            // carry them.
                            new FmCreateOrderSyncOfflineUpload(mContext, list, false, new FmCreateOrderSyncOfflineUpload.onDeleteCallBackListener() {
                                @Override
                                public void onDeleteCallBack(List<FmCreateOrderRequestBean> delFmCreateOrderRequestBean) {
                                    mDelFmFmCreateOrderRequestBeans = delFmCreateOrderRequestBean;
                                    overJobCallBack();
                                }
                            }).commit();
                        }
                    } else {
                        overJobCallBack();
                    }
                } else {
                    overJobCallBack();
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                dialogOff();
                if (exception != null) {
                    saveDataToCache(true, exception.getErrorMsg(), exception.getErrorCode());
                } else {
                    saveDataToCache(true, errorMsg);
                }
            }

            @Override
            public void onStartCallBack() {

            }
        });
    }

    /**
     * 快速完成工单上传
     */
    private void completeJob() {
        mFmFinishRequestBean.getOrderCategory();
        String name = mIsOffline ? "离线-工单-完成" : "工单详情-完成";
        String type = mIsOffline ? ReportBusinessType.OFFLINE.name() : ReportBusinessType.NewFM.name();
        LuacUtils.ins().doBuryPointRequest(FmConstant.URL_FINISH_FM_ORDER, name, type);
        NewFmApiService.getInstance().finishFmOrder(mFmFinishRequestBean, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String responseStr) {
                // The body is parsed only to read its code and toast text.
                FmFinishOrderSuccessBean fmFinishOrderSuccessBean = JSON.parseObject(responseStr, FmFinishOrderSuccessBean.class);
                // Code 0 with a non-empty toast shows that toast, deletes the stored finish data
                // and posts OVER_JOB without create-order data. Any other body ends through
                // overJobCallBack, which also deletes and posts OVER_JOB.
                if (fmFinishOrderSuccessBean != null && 0 == fmFinishOrderSuccessBean.getCode() && !TextUtils.isEmpty(fmFinishOrderSuccessBean.getToast())) {
                    dialogOff();
                    if (!mOneKeySubmit) {
                        showToast(fmFinishOrderSuccessBean.getToast());
                    }
                    OfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
                    EventAction action = new EventAction<>(EventType.OVER_JOB);
                    EventBus.getDefault().post(action);
                } else {
                    overJobCallBack();
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                dialogOff();
                if (exception == null) {
                    saveDataToCache(true, errorMsg);
                } else if (exception.getErrorCode() == 511) {
                    if (!mOneKeySubmit) {
                        showToast(errorMsg + "-" + exception.getErrorCode());
                    }
                    if (mIsOffline) {
                        OfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
                    } else {
                        OfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
                    }
                    EventAction action = new EventAction<>(EventType.OVER_JOB);
                    EventBus.getDefault().post(action);

                } else {
                    // Any other code goes to the three-argument saveDataToCache.
                    saveDataToCache(true, exception.getErrorMsg(), exception.getErrorCode());

                }
            }

            @Override
            public void onStartCallBack() {

            }
        });
    }

    /**
     * 上传图片
     *
     * @param localPaths 本地图片路径list
     * @param type       区分什么请求 1回复 2执行 3快速完成 4计划工单巡检项
     */
    private void uploadImgs(List<String> localPaths, final int type) {
        // Same network check as the audio upload; without network the job is cached with an empty
        // message.
        if (!NetWorkUtils.isNetOK(mContext)) {
            dialogOff();
            saveDataToCache(true, "");
            return;
        }
        // The returned URL list is handed to initUploadImgsResponse, and type decides which
        // request bean receives it and which call follows.
        LFUploadManager.getInstance().upload300KImg(localPaths, new LFUploadManager.LFUploadImgCallBack() {

            @Override
            public void onSuccessCallBack(List<String> urls) {
                initUploadImgsResponse(urls, type);
            }

            @Override
            public void onFailureCallBack(String msg) {
                dialogOff();
                saveDataToCache(true, msg);
            }

            @Override
            public void onStartCallBack() {

            }
        });
    }

    /**
     * 图片上传结果
     *
     * @param urls 上传成功的图片url
     * @param type 请求类型，同uploadImgs
     */
    private void initUploadImgsResponse(List<String> urls, int type) {
        // An empty result only closes the dialog. Nothing is cached or posted, and the chain stops
        // here.
        if (CollectionUtils.isEmpty(urls)) {
            dialogOff();
            return;
        }
        switch (type) {
            case 1:
                List<FmReplyRequestBean.AttachReplyListBean> attachReplyList = mReplyBeans.get(0).getAttachReplyList();
                // URLs are assigned to entries by index, and each entry gets adjunct type 1. With
                // entries [A, C] and urls [u1, u2], A gets u1 and C gets u2. When the counts
                // differ, no entry is changed and the request still goes out.
                if (!CollectionUtils.isEmpty(attachReplyList) && attachReplyList.size() == urls.size()) {
                    int size = attachReplyList.size();
                    for (int i = 0; i < size; i++) {
                        FmReplyRequestBean.AttachReplyListBean attachReplyListBean = attachReplyList.get(i);
                        attachReplyListBean.setAdjunctType(1);
                        attachReplyListBean.setAdjunctUrl(urls.get(i));
                        attachReplyListBean.setLocation(attachReplyListBean.getLocation());
                        attachReplyListBean.setLocationTime(attachReplyListBean.getLocationTime());
                    }
                }
                replyJob();
                break;
            case 2:
                List<FmHandleRequestBean.AttachHandleListBean> attachHandleList = mFmHandleRequestBean.getAttachHandleList();
                if (!CollectionUtils.isEmpty(attachHandleList) && attachHandleList.size() == urls.size()) {
                    int size = attachHandleList.size();
                    for (int i = 0; i < size; i++) {
                        FmHandleRequestBean.AttachHandleListBean attachHandleListBean = attachHandleList.get(i);
                        attachHandleListBean.setAdjunctType(1);
                        attachHandleListBean.setAdjunctUrl(urls.get(i));
                        attachHandleListBean.setLocation(attachHandleListBean.getLocation());
                        attachHandleListBean.setLocationTime(attachHandleListBean.getLocationTime());
                    }
                }

                // Images for the handle bean are in place, so the handle request is sent.
                handleOrder();
                break;
            case 3:
                List<FmFinishRequestBean.AttachFinishListBean> attachFinishList = mFmFinishRequestBean.getAttachFinishList();
                if (!CollectionUtils.isEmpty(attachFinishList) && attachFinishList.size() == urls.size()) {
                    int size = attachFinishList.size();
                    for (int i = 0; i < size; i++) {
                        FmFinishRequestBean.AttachFinishListBean attachFinishListBean = attachFinishList.get(i);
                        attachFinishListBean.setAdjunctType(1);
                        attachFinishListBean.setAdjunctUrl(urls.get(i));
                        attachFinishListBean.setLocation(attachFinishListBean.getLocation());
                        attachFinishListBean.setLocationTime(attachFinishListBean.getLocationTime());
                    }
                }
                // Images for the quick-finish bean are in place, so the finish request is sent.
                completeJob();
                break;
            case 4:
                List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> inspectionItemAttachDtoList = mCurrentInspectionItem.getInspectionItemAttachDtoList();
                if (!CollectionUtils.isEmpty(inspectionItemAttachDtoList) && inspectionItemAttachDtoList.size() == urls.size()) {
                    int size = inspectionItemAttachDtoList.size();
                    for (int i = 0; i < size; i++) {
                        FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean inspectionItemAttachDtoListBean = inspectionItemAttachDtoList.get(i);
                        inspectionItemAttachDtoListBean.setAdjunctType(1);
                        inspectionItemAttachDtoListBean.setAdjunctUrl(urls.get(i));
                        inspectionItemAttachDtoListBean.setCreateUserId(inspectionItemAttachDtoListBean.getCreateUserId());
                        inspectionItemAttachDtoListBean.setOrderId(inspectionItemAttachDtoListBean.getOrderId());
                        inspectionItemAttachDtoListBean.setPlanOrderItemId(inspectionItemAttachDtoListBean.getPlanOrderItemId());
                        inspectionItemAttachDtoListBean.setLocation(inspectionItemAttachDtoListBean.getLocation());
                        inspectionItemAttachDtoListBean.setLocationTime(inspectionItemAttachDtoListBean.getLocationTime());
                    }
                }
                // Type 4 resumes the walk instead of submitting, because the plan finish request
                // is sent only after every item has been visited.
                nextInspectionItemAttach();
                break;
        }
    }

    /**
     * 数据保存
     *
     * @param showOfflineJobMsg 用于控制上传错误信息是否要显示
     */
    private void saveDataToCache(boolean showOfflineJobMsg, String msg) {
        // Offline resubmission shows the message, or the no-network text when it is empty, unless
        // in one-key mode. It then posts the finish-cache event whatever mHandleType is, and saves
        // the job again.
        if (mIsOffline) {
            if (!mOneKeySubmit) {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    showToast(R.string.http_failure_isnotnetok);
                }
            }
            overJobCacheCallBack();
            OfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean);
        } else {
            // Online, the toast and the cache event depend on saveOfflineJob returning true.
            // showOfflineJobMsg and one-key mode also gate the toast.
            if (OfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean)) {
                if (showOfflineJobMsg && !mOneKeySubmit) {
                    showToast(R.string.promptmsg_offlinejob);
                }
                if (mHandleType == 1) {
                    handleJobCacheCallBack();
                } else if (mHandleType == 2) {
                    replyJobCacheCallBack();
                } else {
                    overJobCacheCallBack();
                }

            }
        }
    }

    /**
     * 数据保存
     *
     * @param showOfflineJobMsg 用于控制上传错误信息是否要显示
     */
    private void saveDataToCache(boolean showOfflineJobMsg, String msg, int code) {
        if (mIsOffline) {
            // Code 201203, the completed-order code named further down, deletes the stored data in
            // offline mode and reports completion through overJobCacheCallBackJobCompleted.
            if (code == 201203) {
                overJobCacheCallBackJobCompleted(showOfflineJobMsg, msg, code);
            } else if (code == 201204) {
                // Example message "X!&&u1&&o9": indexOf("!&&") is 1, so nameStart is 4.
                // lastIndexOf("&&") is 6, which gives uName "u1", fmOrderId "o9" and eletipStr
                // "X".
                if (msg.contains("!&&")) {
                    int nameStart = msg.indexOf("!&&") + 3;
                    int nameEnd = msg.lastIndexOf("&&");
                    String uName = msg.substring(nameStart, nameEnd);
                    String fmOrderId = msg.substring(nameEnd + 2);
                    String eletipStr = msg.substring(0, msg.indexOf("!"));

                    // Within 201204, only messages containing 已执行 are acted on in this branch.
                    if (msg.contains("已执行")) {
                        // For a handle-only job, a matching user id in the message makes the
                        // handle count as accepted through setDoJobCallBack. Otherwise the tip is
                        // shown with the code and the job is cached again.
                        if (mFmHandleRequestBean != null && mFmFinishRequestBean == null && mFmFinishPlanOrderRequestBean == null) {
                            if (mFmHandleRequestBean.getUserId().equals(uName)) {
                                setDoJobCallBack();
                            } else {
                                if (!mOneKeySubmit) {
                                    showToast(eletipStr + "-" + code);
                                }
                                overJobCacheCallBack();
                                OfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean);
                            }

                        } else {
                            // For a job that also has a finish stage, if the same user already
                            // handled it, the handle bean is cleared from the stored request and
                            // the finish stage starts directly.
                            if (mFmHandleRequestBean != null && mFmHandleRequestBean.getUserId().equals(uName)) {
                                fmOfflineOrderRequestBean = mOfflineJobBean.getFmOfflineOrderRequestBean();
                                if (fmOfflineOrderRequestBean == null) {
                                    return;
                                }
                                fmOfflineOrderRequestBean.setFmHandleRequestBean(null);
                                initOverJob();
                            } else {
                                if (!mOneKeySubmit) {
                                    showToast(eletipStr + "-" + code);
                                }
                                overJobCacheCallBack();
                                OfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean);
                            }
                        }
                    }
                } else {
                    // Without the marker, the raw message is shown even in one-key mode, and then
                    // the job is cached.
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                    overJobCacheCallBack();
                    OfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean);
                }
            } else {
                // Any other code in offline mode shows message and code, posts the finish-cache
                // event and saves the job.
                if (!mOneKeySubmit) {
                    showToast(msg + "-" + code);
                }
                overJobCacheCallBack();
                OfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean);
            }
        } else {
            if (!mIsOffline) {
                // Online code 201203 deletes the stored copy only if one exists, and posts no
                // event.
                if (code == 201203) {
                    //表示该工单已经完成缓存标志存在则删除
                    if (OfflineJobService.getInstance().getOfflineJobBean(mOfflineJobBean.getJobid(), mOfflineJobBean.getJobtype()) != null) {
                        OfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
                    }
                } else {
                    // Other online codes post the matching cache event even when saving returns
                    // false, unlike the two-argument variant.
                    if (OfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean)) {
                        if (showOfflineJobMsg && !mOneKeySubmit) {
                            showToast(R.string.promptmsg_offlinejob);
                        }
                    }
                    if (mHandleType == 1) {
                        handleJobCacheCallBack();
                    } else if (mHandleType == 2) {
                        replyJobCacheCallBack();
                    } else {
                        overJobCacheCallBack();
                    }
                }
            }
        }
    }


    /**
     * 工单已完成时删除离线数据并回调
     */
    private void overJobCacheCallBackJobCompleted(boolean showOfflineJobMsg, String msg, int code) {
        // Posts JOB_OVER_OFFLINE_CALLBACK with data1 set to true; overJobCacheCallBack posts the
        // same event type without setting data1.
        dialogOff();
        OfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
        if (!mOneKeySubmit) {
            showToast(msg);
        }
        EventAction action = new EventAction<>(EventType.JOB_OVER_OFFLINE_CALLBACK);
        action.data1 = true;
        EventBus.getDefault().post(action);
    }

    /**
     * 工单完成回调处理-完成接口上传成功，并删除离线数据
     */
    private void overJobCallBack() {
        dialogOff();
        // Stored finish data is deleted before OVER_JOB is posted.
        OfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
        EventAction action = new EventAction<>(EventType.OVER_JOB);
        // Create-order data is attached only when the sync upload reported deletions and a stored
        // create-order record was found.
        if (!CollectionUtils.isEmpty(mDelFmFmCreateOrderRequestBeans) && isHasAbnarmalCreateJobData) {
            action.data1 = isHasAbnarmalCreateJobData;
            action.data2 = mDelFmFmCreateOrderRequestBeans;
        }
        EventBus.getDefault().post(action);
    }


    /**
     * 工单完成回调处理-完成接口上传成功，并删除离线数据，同时提示提交成功
     */
    private void overJobCallBack_error_hasComplete() {
        // Same deletion and payload rule as overJobCallBack, plus a success toast unless in
        // one-key mode.
        dialogOff();
        if (!mOneKeySubmit) {
            showToast(com.selvevio.plugin.common.library.utils.StringUtils.getString(R.string.fm_order_finish_submit_success));
        }
        OfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
        EventAction action = new EventAction<>(EventType.OVER_JOB);
        if (!CollectionUtils.isEmpty(mDelFmFmCreateOrderRequestBeans) && isHasAbnarmalCreateJobData) {
            action.data1 = isHasAbnarmalCreateJobData;
            action.data2 = mDelFmFmCreateOrderRequestBeans;

        }
        EventBus.getDefault().post(action);
    }

    /**
     * 工单完成缓存回调处理-完成工单接口上传失败，缓存离线完成工单
     */
    private void overJobCacheCallBack() {
        // Changes no storage; the callers save the job themselves.
        dialogOff();
        EventAction action = new EventAction<>(EventType.JOB_OVER_OFFLINE_CALLBACK);
        EventBus.getDefault().post(action);
    }


    /**
     * 执行处理接口上传成功，没有完成请求时删除离线数据并回调，否则继续完成
     */
    private void setDoJobCallBack() {
        // The chain ends here only when no finish stage remains. The stored handle data is deleted
        // and the job is passed as data1.
        if (mFmFinishRequestBean == null && mFmFinishPlanOrderRequestBean == null) {
            dialogOff();
            OfflineJobService.getInstance().deleteNewFmDoJobData(mOfflineJobBean);
            EventAction action = new EventAction<>(EventType.JOB_SETDO_CALLBACK);
            action.data1 = mOfflineJobBean;
            EventBus.getDefault().post(action);
        } else {
            initOverJob();
        }
    }

    /**
     * 在线执行处理接口上传失败，离线缓存成功
     */
    private void handleJobCacheCallBack() {
        // Reached only from the online cache path, when mHandleType is 1.
        dialogOff();
        EventAction action = new EventAction<>(EventType.JOB_SETDO_OFFLINE_CALLBACK);
        EventBus.getDefault().post(action);
    }

    /**
     * 回复接口上传成功，没有后续请求时删除离线数据并回调，否则继续提交
     */
    private void replyJobCallBack() {
        // While any reply or later stage remains, control returns to initReplyJob, which sends the
        // next reply or moves on.
        if (!mReplyBeans.isEmpty() || mFmHandleRequestBean != null || mFmFinishRequestBean != null || mFmFinishPlanOrderRequestBean != null) {
            initReplyJob();
        } else {
            dialogOff();
            // The success toast is shown only online and outside one-key mode.
            if (!mIsOffline) {
                if (!mOneKeySubmit) {
                    showToast(com.selvevio.plugin.common.library.utils.StringUtils.getString(R.string.fm_order_reply_submit_success));
                }
            }
            // A reply-only job ends with the same deleteNewFmDoJobData call used after the handle
            // stage, and the job is passed as data1.
            OfflineJobService.getInstance().deleteNewFmDoJobData(mOfflineJobBean);
            EventAction action = new EventAction<>(EventType.JOB_REPLY_CALLBACK);
            action.data1 = mOfflineJobBean;
            EventBus.getDefault().post(action);
        }
    }

    /**
     * 在线回复处理接口上传失败，离线缓存成功
     */
    private void replyJobCacheCallBack() {
        dialogOff();
        // Reached only from the online cache path, when mHandleType is 2.
        EventAction action = new EventAction<>(EventType.JOB_REPLY_OFFLINE_CALLBACK);
        EventBus.getDefault().post(action);
    }

}
