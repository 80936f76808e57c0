/*
 * Uploads one FM work order job to the server as a chain of asynchronous steps, whether the job
 * was saved offline or is being submitted live. Pending replies go first, one at a time, then the
 * handle (execute) request, then either a normal finish or a plan-order finish. Each step first
 * uploads its local audio or photo files through LFUploadManager and writes the returned URLs back
 * into the matching attachment beans; only then does it send its request through FmRequest, and
 * each success callback starts the next step. The request beans, the traversal iterators and the
 * current plan-order items are kept in fields because every step resumes from a callback. commit()
 * must be called first: it loads those fields and opens the progress dialog that the terminal
 * paths close, and any failure stops the chain in saveDataToCache, which stores or deletes the
 * local job and posts an EventBus event.
 */
package com.calsalia.fm.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.property.newfm.bean.FmFinishOrderSuccessBean;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.property.newfm.bean.FmFinishPlanOrderRequestBean;
import com.calsalia.property.newfm.bean.FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmHandleRequestBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmReplyRequestBean;
import com.calsalia.fm.business.offline.FmOfflineJobService;
import com.calsalia.fm.request.FmRequest;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.offline.upload.FmCreateOrderSyncOfflineUpload;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:    工单处理
 */
public class FmOfflineOrderUploadService extends QdBaseService {
    private boolean mIsOffline;// 是否为离线操作 true:是 false：不是
    private OfflineJobBean mOfflineJobBean;// 作业的Bean
    /**
     * Read only when a step fails while online: 1 posts the handle-offline event, 2 the
     * reply-offline event, and any other value the finish-offline event.
     */
    private int mHandleType;// 操作类型 1：执行  2：回复  3：完成


    /**
     * Consumed from the front: replyJob always sends element 0 and removes it only after the
     * server accepts it, so after a failure the list still starts with the reply that failed.
     */
    private  List<FmReplyRequestBean> mReplyBeans; // 回复数据源
    private FmHandleRequestBean mFmHandleRequestBean; // 处理数据源
    private FmFinishRequestBean mFmFinishRequestBean; // 完成数据源


    /**
     * Set by nextInspectionItemAttach before a type 4 upload and read back in
     * initUploadImgsResponse, because the upload callback has no other way to know which
     * inspection item its URLs belong to.
     */
    private FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean mCurrentInspectionItem;//当前巡检项数据源
    /**
     * Set by nextFmPlanOrderItem; only its inspection list is used, to build
     * inspectionItemIterator.
     */
    private FmPlanOrderItemReqDtoListBean mCurrentOrderItem;//当前项数据源

    /**
     * 无计划工单-项目-计划工单完成使用
     */
    private Iterator<FmPlanOrderItemReqDtoListBean> orderItemIterator;
    /**
     * 无计划工单-项目-计划工单完成使用
     */
    private Iterator<FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean> inspectionItemIterator;

    private FmFinishPlanOrderRequestBean mFmFinishPlanOrderRequestBean;//无计划工单-项目-计划工单完成 对象

    private boolean isHasAbnarmalCreateJobData;

    private  List<FmCreateOrderRequestBean> mDelFmFmCreateOrderRequestBeans;

    /**
     * The container taken from mOfflineJobBean in commit; its four parts are copied into the
     * fields above.
     */
    private FmOfflineOrderRequestBean fmOfflineOrderRequestBean;

    /**
     * Used for the network check before each upload and passed to the create-order sync after a
     * plan-order finish.
     */
    private Context mContext;

    /**
     * isOffline picks the buried-point label, the business type and how failures are reported;
     * handleType matters only on the online failure path (see mHandleType).
     */
    public FmOfflineOrderUploadService(Context context, OfflineJobBean offlineJobBean, boolean isOffline, int handleType) {
        super(context);
        this.mContext = context;
        this.mOfflineJobBean = offlineJobBean;
        this.mIsOffline = isOffline;
        this.mHandleType = handleType;
    }

    /**
     * 入口
     */
    public void commit(){
        // A job without an id or without a request container is dropped silently, before the
        // dialog is opened, so no dialogOff is needed on these returns.
        if (mOfflineJobBean==null||TextUtils.isEmpty(mOfflineJobBean.getJobid())){
            return;
        }
        // Any of the four parts may be null; the branch below picks the first step for which data
        // is present.
        fmOfflineOrderRequestBean = mOfflineJobBean.getFmOfflineOrderRequestBean();
        if (fmOfflineOrderRequestBean==null)return;
        mReplyBeans = fmOfflineOrderRequestBean.getFmReplyRequestBeans();
        mFmHandleRequestBean = fmOfflineOrderRequestBean.getFmHandleRequestBean();
        mFmFinishRequestBean = fmOfflineOrderRequestBean.getFmFinishRequestBean();
        mFmFinishPlanOrderRequestBean = fmOfflineOrderRequestBean.getFmFinishPlanOrderRequestBean();

        // The dialog stays open across all asynchronous steps; each terminal success or failure
        // path closes it with dialogOff.
        dialogOn();
        // Order of the chain: replies, then handling, then finishing; later steps are reached from
        // the success callbacks of earlier ones, not from here.
        if (mReplyBeans !=null && !mReplyBeans.isEmpty()){
                initReplyJob();
        }else if (mFmHandleRequestBean !=null){
            initHandleJob();
        }else {
            initOverJob();
        }
    }

    /**
     * 回复处理
     */
    private void initReplyJob() {
        // Reached again after each accepted reply (through replyJobCallBack); once the list is
        // drained, the chain moves on to the handle step if a handle bean exists, otherwise to the
        // finish step.
        if (mReplyBeans.isEmpty()){
            if (mFmHandleRequestBean !=null){
                initHandleJob();
            }else {
                initOverJob();
            }
            return;
        }
        // Only the first pending reply is processed; the others wait until this one has been
        // accepted.
        FmReplyRequestBean bean = mReplyBeans.get(0);
        List<FmReplyRequestBean.AttachReplyListBean> attachReplyList = bean.getAttachReplyList();
        List<FmReplyRequestBean.AttachReplyListBean> tempList = new ArrayList<>();
        String soundUrl = bean.getSoundUrl();
        List<String> imgList = new ArrayList<>();
        // Keeps only attachments whose URL is a local file path and collects those paths for
        // upload. For example, attachments [local a.jpg, remote URL, local b.jpg] leave imgList =
        // [a.jpg, b.jpg] and an attachment list holding the same two entries.
        if (!CollectionUtils.isEmpty(attachReplyList)){
            for (FmReplyRequestBean.AttachReplyListBean replyBean : attachReplyList) {
                if (StringUtils.isPath(replyBean.getAdjunctUrl())){
                    imgList.add(replyBean.getAdjunctUrl());//图片筛选
                    tempList.add(replyBean);
                }
            }
        }
        // The list is rebuilt from tempList so its entries line up index for index with imgList;
        // initUploadImgsResponse depends on this when it assigns the uploaded URLs by position.
        // tempList holds its own references, so clearing the list first does not lose the kept
        // entries.
        if (!CollectionUtils.isEmpty(attachReplyList)){
            attachReplyList.clear();
            bean.getAttachReplyList().clear();
            bean.getAttachReplyList().addAll(tempList);
        }
        // A sound URL that is already a remote URL, or is not a local path, is treated as absent
        // here, so no audio upload happens and the value in the bean is left as it is.
        if (StringUtils.isUrl(soundUrl)||!StringUtils.isPath(soundUrl))soundUrl=null;
        // Audio goes first, then photos, then the reply request; each stage is skipped when it has
        // nothing to upload.
        if (!TextUtils.isEmpty(soundUrl)){
            upLoadRecord(soundUrl,imgList);//上传录音
        }else if (!imgList.isEmpty()){
            uploadImgs(imgList,1);//上传回复照片
        }else {
            replyJob();//进行回复
        }
    }

    /**
     * 上传录音
     * @param soundUrl
     * @param imgList
     */
    private void upLoadRecord(String soundUrl,List<String> imgList) {
        // Without a network the upload is not attempted; the job is saved offline and the chain
        // ends.
        if (!NetWorkUtils.isNetOK(mContext)){
            dialogOff();
            saveDataToCache(true);
            return;
        }
        LFUploadManager.getInstance().uploadAudio(soundUrl, new LFUploadManager.LFUploadAudioCallBack() {
            @Override
            public void onSuccessCallBack(String url) {
                // The uploaded audio URL replaces the local path on the reply that is about to be
                // sent; the photo list is passed along so this callback can continue with photos
                // or with the reply.
                mReplyBeans.get(0).setSoundUrl(url);
                if (imgList.isEmpty()){
                    replyJob();//进行回复
                }else {
                    uploadImgs(imgList,1);//上传回复照片
                }
            }

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onFailureCallBack(String msg) {
                dialogOff();
                saveDataToCache(true);
            }
        });

    }

    /**
     * 进行回复
     */
    private void replyJob() {
        // The report label and business type differ between offline resubmission and the detail
        // screen; the buried-point call goes out before the request itself.
        String fmOrderNewReply = mIsOffline ? "离线-工单-回复" : "工单详情-回复";
        ReportBusinessType bussinessType = mIsOffline ? ReportBusinessType.OFFLINE : ReportBusinessType.NewFM;
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_REPLY_FM_ORDER, fmOrderNewReply, bussinessType.name());
        FmRequest.replyFmOrder(mReplyBeans.get(0), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String responseInfo) {

                // Removing the reply only on success keeps a failed reply at the head of the list;
                // replyJobCallBack then decides whether more work remains.
                mReplyBeans.remove(0);
                replyJobCallBack();

            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                // A null exception falls back to the plain save; otherwise the server message and
                // code decide how the failure is reported (see the three-argument
                // saveDataToCache).
                if (e != null) {
                    saveDataToCache(true, e.getErrorMsg(), e.getErrorCode());
                } else {
                    saveDataToCache(true);
                }
            }
        });
    }


    /**
     * 进入处理
     */
    private  void initHandleJob(){
        // Same filtering as for replies: only local-path attachments are kept and uploaded, and
        // type 2 routes the returned URLs back to the handle bean.
        List<FmHandleRequestBean.AttachHandleListBean> attachHandleList = mFmHandleRequestBean.getAttachHandleList();
        List<String> imgList = new ArrayList<>();
        List<FmHandleRequestBean.AttachHandleListBean> tempList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(attachHandleList)){
            for (FmHandleRequestBean.AttachHandleListBean handle: attachHandleList) {
                if (StringUtils.isPath(handle.getAdjunctUrl())){
                    imgList.add(handle.getAdjunctUrl());//图片筛选
                    tempList.add(handle);
                }
            }
        }
        if (!CollectionUtils.isEmpty(attachHandleList)){
            attachHandleList.clear();
            mFmHandleRequestBean.getAttachHandleList().clear();
            mFmHandleRequestBean.getAttachHandleList().addAll(tempList);
        }
        // With no local photos, the handle request is sent at once.
        if (imgList.isEmpty()){
            handleOrder();
        }else {
            uploadImgs(imgList,2);
        }
    }

    /**
     * 处理工单
     */
    private void handleOrder() {
        String fmOrderNewDo = mIsOffline ? "离线-工单-执行" : "工单详情-执行";
        ReportBusinessType bussinessType = mIsOffline ? ReportBusinessType.OFFLINE : ReportBusinessType.NewFM;
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_HANDLE_FM_ORDER, fmOrderNewDo, bussinessType.name());
        FmRequest.handleFmOrder(mFmHandleRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String responseInfo) {
                // setDoJobCallBack either ends the chain here or continues with the finish step
                // when a finish bean is present.
                setDoJobCallBack();
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                if (e != null) {
                    saveDataToCache(true, e.getErrorMsg(), e.getErrorCode());
                } else {
                    saveDataToCache(true);
                }
            }
        });
    }


    /**
     * 完成
     */
    private void initOverJob(){
        // A normal finish bean takes precedence over a plan-order finish bean; with neither, the
        // job is reported finished without any request.
        if (mFmFinishRequestBean!=null){
            //普通工单
            List<FmFinishRequestBean.AttachFinishListBean> attachFinishList = mFmFinishRequestBean.getAttachFinishList();
            // An empty or missing attachment list goes straight to the finish request.
            if (CollectionUtils.isEmpty(attachFinishList)){
                completeJob();
            }else {
                List<String> imgList = new ArrayList<>();
                List<FmFinishRequestBean.AttachFinishListBean> tempList = new ArrayList<>();
                for (FmFinishRequestBean.AttachFinishListBean finish:attachFinishList) {
                    if (StringUtils.isPath(finish.getAdjunctUrl())){
                        imgList.add(finish.getAdjunctUrl());//图片筛选
                        tempList.add(finish);
                    }
                }
                if (!CollectionUtils.isEmpty(attachFinishList)){
                    attachFinishList.clear();
                    mFmFinishRequestBean.getAttachFinishList().clear();
                    mFmFinishRequestBean.getAttachFinishList().addAll(tempList);
                }
                // If none of the attachments is a local path, nothing is uploaded and the finish
                // request is sent directly.
                if (CollectionUtils.isEmpty(imgList)){
                    completeJob();
                }else {
                    uploadImgs(imgList,3);
                }
            }
        }else if (mFmFinishPlanOrderRequestBean != null && !CollectionUtils.isEmpty(mFmFinishPlanOrderRequestBean.getFmPlanOrderItemReqDtoList())){
            //无计划工单
            processPlanOrderComplete();
        }else{
            // With no finish work to send, the job is deleted locally and OVER_JOB is posted
            // through the normal success end.
            overJobCallBack();
        }
    }


    /**
     * 进入计划工单完成逻辑
     */
    private void processPlanOrderComplete() {
        //遍历所有工程项 该项下所有巡检项下的所有附件
        orderItemIterator = mFmFinishPlanOrderRequestBean.getFmPlanOrderItemReqDtoList().iterator();
        // Traversal is driven by callbacks: each item's inspection entries are visited one at a
        // time, and an upload for one entry resumes the walk from initUploadImgsResponse, which is
        // why the iterators live in fields.
        nextFmPlanOrderItem();
    }
    
    /**
     * 遍历工程项
     */
    private void nextFmPlanOrderItem(){
        // Items that are null or have no inspection entries are skipped by recursing to the next
        // item; when no items remain, the plan-order finish request is sent. With items A (2
        // entries), B (empty) and C (1 entry), the order is A1, A2, C1, then completePlanOrder.
        if (orderItemIterator.hasNext()){
            mCurrentOrderItem = orderItemIterator.next();
            if (mCurrentOrderItem == null || CollectionUtils.isEmpty(mCurrentOrderItem.getFmInspectionItemReqDtoList())){
                nextFmPlanOrderItem();//再进行下一项判断
                return;
            }
            //巡检项list遍历
            inspectionItemIterator = mCurrentOrderItem.getFmInspectionItemReqDtoList().iterator();
            nextInspectionItemAttach();
        }else{
            completePlanOrder();
        }
    }
    
    /**
     * 上传巡检项下的附件集合
     */
    private void nextInspectionItemAttach(){
        // Each entry's attachments are filtered to local paths. An entry with photos starts a type
        // 4 upload and waits for its callback; an entry without photos moves on synchronously.
        if(inspectionItemIterator.hasNext()){
             mCurrentInspectionItem = inspectionItemIterator.next();
            if (mCurrentInspectionItem != null && !CollectionUtils.isEmpty(mCurrentInspectionItem.getInspectionItemAttachDtoList())){
                List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> inspectionItemAttachDtoList = mCurrentInspectionItem.getInspectionItemAttachDtoList();
                List<String> imgList = new ArrayList<>();
                List<FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> tempList = new ArrayList<>();
                for (FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean inspectionItemAttach:inspectionItemAttachDtoList) {
                    if (StringUtils.isPath(inspectionItemAttach.getAdjunctUrl())){
                        imgList.add(inspectionItemAttach.getAdjunctUrl());//图片筛选
                        tempList.add(inspectionItemAttach);
                    }
                }
                // Rebuilding the list keeps it aligned with imgList for the position-based URL
                // assignment in case 4.
                if (!CollectionUtils.isEmpty(mCurrentInspectionItem.getInspectionItemAttachDtoList())){
                    mCurrentInspectionItem.getInspectionItemAttachDtoList().clear();
                    mCurrentInspectionItem.getInspectionItemAttachDtoList().addAll(tempList);
                }
                if (!CollectionUtils.isEmpty(imgList)) {
                    uploadImgs(imgList, 4);
                }else {
                    nextInspectionItemAttach();
                }
            }else {
                nextInspectionItemAttach();
            }
        }else{
            //上传下一项
            nextFmPlanOrderItem();
        }
    }

    /**
     * 无计划工单-项目-计划工单完成
     */
    private void completePlanOrder() {
         // Sent once the traversal has passed every plan-order item, so the uploaded URLs are
         // already written into the inspection attachments.
         String fmPlanOrderComplete = mIsOffline ? "离线-工单-计划工单完成" : "工单详情-计划工单完成";
        ReportBusinessType bussinessType = mIsOffline ? ReportBusinessType.OFFLINE : ReportBusinessType.NewFM;
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_FINISH_FM_PLAN_ORDER, fmPlanOrderComplete, bussinessType.name());
        FmRequest.finishFmPlanOrder(mFmFinishPlanOrderRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String info) {
                // Without an order id there is nothing to match the stored create-order data
                // against, so the job is closed right away.
                if(TextUtils.isEmpty(mFmFinishPlanOrderRequestBean.getOrderId())){
                    overJobCallBack();
                    return;
                }
                // Locally stored create-order requests whose fmPlanOrderId equals this order id
                // are synced through FmCreateOrderSyncOfflineUpload before the job is reported
                // finished. overJobCallBack runs from its delete callback, or at once when nothing
                // matches.
                List<FmCreateOrderRequestBean> fmCreateJobDatas = FmCreateOrderDao.getInstance().getFmCreateJobDatas();
                if (CollectionUtils.isEmpty(fmCreateJobDatas)){
                    overJobCallBack();
                }else {
                    isHasAbnarmalCreateJobData=true;
                    ArrayList<FmCreateOrderRequestBean> fmCreateOrderRequestBeans = new ArrayList<>();
                    for (FmCreateOrderRequestBean orderRequestBean : fmCreateJobDatas) {
                        // getOrderId cannot be empty here after the check above, which is why
                        // equals is called on it rather than on the stored id.
                        if (!TextUtils.isEmpty(orderRequestBean.getFmPlanOrderId())
                                && mFmFinishPlanOrderRequestBean.getOrderId().equals(orderRequestBean.getFmPlanOrderId())){
                           fmCreateOrderRequestBeans.add(orderRequestBean);
                        }
                    }
                    if (!CollectionUtils.isEmpty(fmCreateOrderRequestBeans)) {
                        new FmCreateOrderSyncOfflineUpload(mContext, fmCreateOrderRequestBeans, false, new FmCreateOrderSyncOfflineUpload.onDeleteCallBackListener() {
                            @Override
                            public void onDeleteCallBack(List<FmCreateOrderRequestBean> fmCreateOrderRequestBeans) {
                                mDelFmFmCreateOrderRequestBeans=fmCreateOrderRequestBeans;
                                overJobCallBack();
                            }
                        }).commit();
                    }else {
                        overJobCallBack();
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                if (e != null) {
                    saveDataToCache(true, e.getErrorMsg(), e.getErrorCode());
                } else {
                    saveDataToCache(true);
                }
            }
        });
    }


    /**
     * 完成工单
     */
    private void completeJob() {
        mFmFinishRequestBean.getOrderCategory();
        String fmOrderNewDo = mIsOffline ? "离线-工单-完成" : "工单详情-完成";
        ReportBusinessType bussinessType = mIsOffline ? ReportBusinessType.OFFLINE : ReportBusinessType.NewFM;
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_FINISH_FM_ORDER, fmOrderNewDo, bussinessType.name());
        FmRequest.finishFmOrder(mFmFinishRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String responseInfo) {
                // The response body is parsed as JSON. A code of 0 with a non-empty toast shows
                // the server's text; any other result falls back to overJobCallBack with the
                // default success message. Both paths delete the local job and post OVER_JOB.
                FmFinishOrderSuccessBean jsonBean = JSON.parseObject(responseInfo, FmFinishOrderSuccessBean.class);
                if (jsonBean != null && jsonBean.getCode()==0 && !TextUtils.isEmpty(jsonBean.getToast())) {
                    dialogOff();
                    showToast(jsonBean.getToast());
                    FmOfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
                    EventAction em = new EventAction(EventType.OVER_JOB);
                    EventBus.getDefault().post(em);
                }else {
                    overJobCallBack();
                }
            }
            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();

                // With error code 511, the message and code are shown, the local job is deleted
                // and OVER_JOB is posted, and nothing is saved offline; other codes go through the
                // three-argument save.
                if (e == null) {
                    saveDataToCache(true);
                } else {
                    //清除该条离线
                    if (e.getErrorCode()==511){
                        showToast(msg + "-" + e.getErrorCode());
                        if (mIsOffline){
                            FmOfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
                        }else {
                            FmOfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
                        }
                        EventAction em = new EventAction(EventType.OVER_JOB);
                        EventBus.getDefault().post(em);
                        return;
                    }
                    saveDataToCache(true, e.getErrorMsg(), e.getErrorCode());
                }
            }
        });
    }

    /**
     * 上传工单处理、回复、完成照片
     *
     * @param imgList 本地图片路径
     * @param type    1:回复  2：执行  3：完成  4：巡检项
     */
    private void uploadImgs(List<String> imgList, int type) {
        // Shared by all four steps; type tells initUploadImgsResponse which bean receives the URLs
        // and which request follows.
        if (!NetWorkUtils.isNetOK(mContext)){
            dialogOff();
            saveDataToCache(true);
            return;
        }
        // The whole list is uploaded in one call, and the returned URL list is matched to the
        // attachments by position in initUploadImgsResponse.
        LFUploadManager.getInstance().upload1MImg(imgList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onSuccessCallBack(List<String> data) {
                initUploadImgsResponse(data,type);
            }

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onFailureCallBack(String msg) {
                // Any upload failure ends the chain here and saves the job offline.
                dialogOff();
                saveDataToCache(true);
            }
        });
    }

    /**
     * 初始化回复、执行、完成集合中图片拍照对象的信息
     *
     * @param data 上传后的图片地址
     * @param type 1:回复  2：执行  3：完成  4：巡检项
     */
    private void initUploadImgsResponse(List<String> data, int type) {
        // An empty result closes the dialog, stops the chain and saves the job offline.
        if (CollectionUtils.isEmpty(data)){
            dialogOff();
            saveDataToCache(true);
            return;
        }
        // Each case writes URL i into attachment i and marks it as adjunct type 1, then sends the
        // request of its step. URLs are written only when both lists have the same size: 3
        // attachments and 3 URLs update all three, while 3 attachments and 2 URLs update none, and
        // the request is sent either way.
        switch (type){
            case 1:
                // mReplyBeans.get(0) is still the reply being sent, because it is removed only
                // after replyJob succeeds.
                List<FmReplyRequestBean.AttachReplyListBean> attachReplyList = mReplyBeans.get(0).getAttachReplyList();
                if (!CollectionUtils.isEmpty(attachReplyList)&&attachReplyList.size()==data.size()){
                    for (int i = 0, size = attachReplyList.size(); i < size; i++) {
                        FmReplyRequestBean.AttachReplyListBean bean = attachReplyList.get(i);
                        bean.setAdjunctType(1);
                        bean.setAdjunctUrl(data.get(i));
                        bean.setLocation(bean.getLocation());
                        bean.setLocationTime(bean.getLocationTime());
                    }
                }
                replyJob();
                break;
            case 2:
                List<FmHandleRequestBean.AttachHandleListBean> attachHandleList = mFmHandleRequestBean.getAttachHandleList();
                if (!CollectionUtils.isEmpty(attachHandleList)&&attachHandleList.size()==data.size()){
                    for (int i = 0,size=attachHandleList.size(); i <size ; i++) {
                        FmHandleRequestBean.AttachHandleListBean bean = attachHandleList.get(i);
                        bean.setAdjunctType(1);
                        bean.setAdjunctUrl(data.get(i));
                        bean.setLocation(bean.getLocation());
                        bean.setLocationTime(bean.getLocationTime());
                    }
                }
                handleOrder();
                break;
            case 3:
                List<FmFinishRequestBean.AttachFinishListBean> attachFinishList = mFmFinishRequestBean.getAttachFinishList();
                if (!CollectionUtils.isEmpty(attachFinishList)&&attachFinishList.size()==data.size()){
                    for (int i = 0,size=attachFinishList.size(); i <size ; i++) {
                        FmFinishRequestBean.AttachFinishListBean bean = attachFinishList.get(i);
                        bean.setAdjunctType(1);
                        bean.setAdjunctUrl(data.get(i));
                        bean.setLocation(bean.getLocation());
                        bean.setLocationTime(bean.getLocationTime());
                    }
                }
                completeJob();
                break;
            case 4:
                // mCurrentInspectionItem is the entry whose photos were just uploaded; after its
                // URLs are written, the traversal continues with nextInspectionItemAttach.
                List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> inspectionItemAttachDtoList = mCurrentInspectionItem.getInspectionItemAttachDtoList();
                if (!CollectionUtils.isEmpty(inspectionItemAttachDtoList)&&inspectionItemAttachDtoList.size()==data.size()){
                    for (int i = 0,size=inspectionItemAttachDtoList.size(); i <size ; i++) {
                        FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean bean = inspectionItemAttachDtoList.get(i);
                        bean.setAdjunctType(1);
                        bean.setAdjunctUrl(data.get(i));
                        bean.setCreateUserId(bean.getCreateUserId());
                        bean.setOrderId(bean.getOrderId());
                        bean.setPlanOrderItemId(bean.getPlanOrderItemId());
                        bean.setLocation(bean.getLocation());
                        bean.setLocationTime(bean.getLocationTime());
                    }
                }
                nextInspectionItemAttach();
                break;
        }
    }


    /**
     * 保存到离线
     *
     * @param showPromatMsg
     */
    private void saveDataToCache(boolean showPromatMsg) {
        // In offline mode, the no-network message is shown, the offline-finish event is posted and
        // the job is saved again. In online mode, the job is saved, and only if that succeeds is
        // the optional message shown and the event chosen by mHandleType posted.
        if (mIsOffline) {
            showToast(R.string.http_failure_isnotnetok);
            overJobCacheCallBack();
            FmOfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean);
        } else {
            if (FmOfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean)) {//上传失败，加入离线
                if (showPromatMsg)//有的上传里面有离线保存提示框，这里不需要掉。
                    showToast(R.string.pc_promptmsg_offlinejob);
                if (mHandleType==1){
                   handleJobCacheCallBack();
                }else if(mHandleType==2){
                    replyJobCacheCallBack();
                }else {
                    overJobCacheCallBack();
                }
            }
        }
    }

    /**
     * 保存到离线
     *
     * @param showPromatMsg
     * @param errorCode
     */
    private void saveDataToCache(boolean showPromatMsg, String msg, int errorCode) {
        // Error 201203 has its own handling in both modes: offline, it deletes the local job
        // through overJobCacheCallBackJobCompleted; online, it deletes the local copy if one is
        // found and shows the server message. Neither branch saves the job.
        if (mIsOffline) {
            if (errorCode==201203){
                overJobCacheCallBackJobCompleted(showPromatMsg, msg, errorCode);
            }else {
                // Offline, other codes show the message and code joined by a dash, for example
                // "timeout-500", then post the offline-finish event and save the job again.
                showToast(msg + "-" + errorCode);
                overJobCacheCallBack();
                FmOfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean);
            }
        } else {
            if (errorCode==201203){
                // The local copy is looked up by job id and job type before it is deleted.
                OfflineJobBean offlineJobBean = FmOfflineJobService.getInstance().getOfflineJobBean(mOfflineJobBean.getJobid(), mOfflineJobBean.getJobtype());
                if (offlineJobBean!=null){//在离线查找到就进行删除
                    FmOfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
                }
                if (!TextUtils.isEmpty(msg))showToast(msg);
            }else if(errorCode == 201204){
                // Splits a message shaped like text!&&userId&&. For "A已执行!&&42&&", indexOf("!&&")
                // is 4 so startIndex is 7, lastIndexOf("&&") is 9, userId is "42" and errMsg is
                // "A已执行". If the message contains 已执行 and userId differs from the handle bean's
                // user id, the text is shown and the method returns without posting any event.
                if (msg.contains("&&")){
                    String contain=msg;
                    int startIndex = contain.indexOf("!&&")+3;
                    int endIndex = contain.lastIndexOf("&&");
                    int second = contain.indexOf("!");
                    String userId = contain.substring(startIndex, endIndex);
                    String errMsg = contain.substring(0, second);
                    if (contain.contains("已执行")){
                        if (!mFmHandleRequestBean.getUserId().equals(userId)){
                            dialogOff();;
                            showToast(errMsg + "-" + errorCode);
                            return;
                        }
                    }
                }else{
                    if (!TextUtils.isEmpty(msg))showToast(msg);
                }
            }
            else if (FmOfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean)) {//上传失败，加入离线
                if (showPromatMsg) {
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    } else {
                        showToast(R.string.pc_promptmsg_offlinejob);
                    }
                }
            }

            // Unlike the one-argument overload, this dispatch runs whether or not the save
            // succeeded. It also runs after the 201203 branch, and after a 201204 message that did
            // not return early, neither of which saves.
            if (mHandleType==1){
                handleJobCacheCallBack();
            }else if(mHandleType==2){
                replyJobCacheCallBack();
            }else {
                overJobCacheCallBack();
            }
        }
    }



    /**
     * 工单完成，删除离线数据
     */
    private void overJobCacheCallBackJobCompleted(boolean showPromatMsg, String msg, int errorCode) {
        // Unlike overJobCacheCallBack, this variant also deletes the local job, shows the message
        // and sets data1 to true on the event.
        dialogOff();
        FmOfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
        showToast(msg);
        EventAction em = new EventAction(EventType.JOB_OVER_OFFLINE_CALLBACK);
        em.data1 = true;
        EventBus.getDefault().post(em);
    }

    /**
     * 工单完成提示
     */
    private void overJobCallBack(){
        // Success end of the finish step: default message, local job deleted, OVER_JOB posted.
        dialogOff();
        showToast(StringUtils.getString(R.string.fm_order_finish_submit_success));
        FmOfflineJobService.getInstance().deleteNewFmOverJobData(mOfflineJobBean);
            EventAction em = new EventAction(EventType.OVER_JOB);
            EventBus.getDefault().post(em);
    }
    /**
     * 通知离线完成界面
     */
    private void overJobCacheCallBack(){
        // Only closes the dialog and posts the event; saving or deleting the job is left to the
        // caller.
        dialogOff();
        EventAction em = new EventAction(EventType.JOB_OVER_OFFLINE_CALLBACK);
        EventBus.getDefault().post(em);
    }


    /**
     *处理  分发给对应的界面进行更新
     */
    private void setDoJobCallBack() {
        // After a successful handle request, the chain ends only when there is no finish or
        // plan-order work. The local execute data is then removed and the job is handed to
        // listeners in data1.
        if (mFmFinishRequestBean==null&&mFmFinishPlanOrderRequestBean==null){
            dialogOff();
            FmOfflineJobService.getInstance().deleteNewFmDoJobData(mOfflineJobBean);
            EventAction em = new EventAction(EventType.JOB_SETDO_CALLBACK);
            em.data1 = mOfflineJobBean;
            EventBus.getDefault().post(em);
        }else {
            initOverJob();
        }

    }
    /**
     * 处理  分发给离线界面对应的界面进行更新
     */
    private void handleJobCacheCallBack(){
        // Posted after a failed step when online and mHandleType is 1.
        dialogOff();
        EventAction em = new EventAction(EventType.JOB_SETDO_OFFLINE_CALLBACK);
        EventBus.getDefault().post(em);
    }

    /**
     * 回复/在线 分发给对应的界面进行更新
     */
    private void replyJobCallBack() {
        // The chain ends only when no replies remain and there is no handle, finish or plan-order
        // bean; otherwise initReplyJob either sends the next reply or moves on to the later steps.
        // The success toast appears only when online.
        if (mReplyBeans.isEmpty()&&mFmHandleRequestBean==null&&mFmFinishRequestBean==null&&mFmFinishPlanOrderRequestBean==null){
            dialogOff();
            if (!mIsOffline) {
                showToast(StringUtils.getString(R.string.fm_order_reply_submit_success));
            }
            FmOfflineJobService.getInstance().deleteNewFmDoJobData(mOfflineJobBean);
            EventAction em = new EventAction(EventType.JOB_REPLY_CALLBACK);
            em.data1 = mOfflineJobBean;
            EventBus.getDefault().post(em);
        }else {
            initReplyJob();
        }
    }

    /**
     * 回复/离线 分发给离线界面对应的界面进行更新
     */
    private void replyJobCacheCallBack() {
        // Posted after a failed step when online and mHandleType is 2.
        dialogOff();
        EventAction em = new EventAction(EventType.JOB_REPLY_OFFLINE_CALLBACK);
        EventBus.getDefault().post(em);
    }

}
