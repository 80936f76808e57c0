/*
 * Uploads a list of cached offline elevator jobs one after another, sending each job's pending
 * stages to the server and deleting the job locally once its last stage succeeds. commit takes the
 * job at index num, loads its stage beans into the m* fields and starts the first stage present:
 * create order, replies, set-do, check items, then repair or maintain completion. A stage first
 * uploads any local images or audio through LFUploadManager and writes the returned URLs back by
 * position into its bean, then sends its request; the success handler routes to the next stage.
 * Every step runs inside the previous step's callback, so the shared fields describe one job at a
 * time. When a job finishes, doNextRoundCheck advances num, and after the last job it closes the
 * dialog and posts FM_SYNC_UPLOAD_SUCCESS; many network or upload failures instead save the job
 * back to the offline cache and stop the run.
 */
package com.calsalia.property.business.offline.webrequest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.elevetor.bean.EvCheckItemRequestBean;
import com.calsalia.property.elevetor.bean.EvJobOverMaintainRequestBean;
import com.calsalia.property.elevetor.bean.EvJobOverRepairRequestBean;
import com.calsalia.property.elevetor.bean.HandleOrderEntity;
import com.calsalia.property.elevetor.bean.OrderLiftInspectionItemVo;
import com.calsalia.property.elevetor.bean.OrderReplyEntity;
import com.calsalia.property.elevetor.cache.DaoUtils;
import com.calsalia.property.elevetor.webrequest.EvCreateJobService;
import com.calsalia.property.elevetor.webrequest.EvJobDetailRequest;
import com.calsalia.property.elevetor.webrequest.EvJobOverService;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.service.QdBaseService;
import com.calsalia.property.framwork.utils.StringUtils;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EvOfflineJobSyncRequest extends QdBaseService {
    /**
     * Only chooses which label is reported through LuacUtils.doBuryPointRequest and whether
     * saveDataToCache posts EV_SYNC_OFFLINE_CALLBACK; the requests themselves are the same either
     * way.
     */
    private boolean mIsOffline;
    /**
     * Zero-based index into mOfflineList of the job being synced; commit reads it and only
     * doNextRoundCheck advances it.
     */
    private int num;// 标识循环次数
    /**
     * Captured from the list size in the constructor and compared with num in doNextRoundCheck, so
     * later changes to the list's size are not seen.
     */
    private int allCount;// 数据总量
    private OfflineJobBean mOfflineJobBean;// 完整离线数据bean对象
    private EvOfflineJobBean mEvOfflineJobBean;// 离线数据bean对象
    private List<OfflineJobBean> mOfflineList;// 待同步工单列表数据
    /**
     * Treated as a queue: the head reply is the one uploaded and sent, and it is removed on a
     * successful response or when it has neither text nor audio.
     */
    private List<OrderReplyEntity> mReplyBeans;// 回复bean
    private HandleOrderEntity mJobSetDoBean;// 执行bean（电梯）
    private EvJobOverMaintainRequestBean mJobOverMaintainBean;// 保养离线bean（电梯）
    private EvJobOverRepairRequestBean mJobOverRepairBean;// 维修离线bean
    private EvCheckItemRequestBean mEvCheckItemRequestBean;// 检查单列表bean

    private CreateLiftFixOrderBean mFixOrderBean;// 离线同步创建电梯报修工单

    /**
     * Inspection item whose images are in flight; case 8 of initUploadImgsResponse writes the
     * returned URLs into this item, so it must not change between uploadImgs and that callback.
     */
    private OrderLiftInspectionItemVo mCurrentCheckItem;
    /**
     * Collects every path passed to uploadImgs, across all jobs of the run.
     */
    private List<String> mUploadPhotos;
    /**
     * Created by initCheckItem over liftInspectionItemVoList and advanced by
     * nextInspectionItemAttach; each check-item upload callback resumes from it.
     */
    private Iterator<OrderLiftInspectionItemVo> itemVoIterator;
    /**
     * Copied together with adjunctTypeName onto each entry that receives an uploaded URL in cases
     * 1, 2, 3, 4 and 7 of initUploadImgsResponse.
     */
    private int orderReviewId;
    private int adjunctType;// 图片类型
    private String adjunctTypeName;// 图片类型名称

    /**
     * 初始化
     *
     * @param context
     */
    public EvOfflineJobSyncRequest(Context context, List<OfflineJobBean> list, boolean isOffline, int replyId) {
        // Nothing is sent until commit is called. commit reads mOfflineList.get(num) with num
        // starting at 0 and no bounds check, so the list must hold at least one job.
        super(context);
        mOfflineList = list;
        mIsOffline = isOffline;
        num = 0;
        allCount = list.size();
        mUploadPhotos = new ArrayList<>();
    }

    /***********************************
     * 初始化工作--------------------------------------开始
     ********************************/
    public void commit() {
        // num indexes mOfflineList. A job with no id or no EvOfflineJobBean is skipped and the
        // run moves on through doNextRoundCheck.
        mOfflineJobBean = mOfflineList.get(num);
        if (mOfflineJobBean == null || TextUtils.isEmpty(mOfflineJobBean.getJobid())) {
            doNextRoundCheck();
            return;
        }
        // 获取相应的bean类
        mEvOfflineJobBean = mOfflineJobBean.getEvOfflineJobBean();
        if (mEvOfflineJobBean == null) {
            doNextRoundCheck();
            return;
        }

        // Every stage bean is loaded up front; the branches below and the later callbacks test
        // these fields for null to choose the next stage, so they must always belong to the job at
        // index num.
        mFixOrderBean = mEvOfflineJobBean.getFixOrderBean();
        mReplyBeans = mEvOfflineJobBean.getOrderReplyEntity();
        mJobSetDoBean = mEvOfflineJobBean.getEvJobSetDoRequestBean();
        mEvCheckItemRequestBean = mEvOfflineJobBean.getEvCheckItem();
        mJobOverMaintainBean = mEvOfflineJobBean.getMaintainBean();
        mJobOverRepairBean = mEvOfflineJobBean.getRepairBean();

        // 按创建、回复、执行、检查项、完成的顺序同步
        if (mFixOrderBean != null) {
            // A job that carries a create-order bean is finished once that request succeeds:
            // EvCreateJobOrdercallBack deletes it and moves to the next job without looking at its
            // reply, set-do, check-item or completion beans.
            initEvCreateOrder();
        } else if (mReplyBeans != null && !mReplyBeans.isEmpty()) {
            initReplyJob();
        } else if (mJobSetDoBean != null) {
            initSetDoJob();
        } else if (mEvCheckItemRequestBean != null && !CollectionUtils.isEmpty(mEvCheckItemRequestBean.liftInspectionItemVoList)) {
            initCheckItem();
        } else {
            initOverJob();
        }
    }

    /**
     * 进行下一轮检查
     */
    private void doNextRoundCheck() {
        // Example with allCount 3: jobs at num 0 and 1 advance and call commit again, and at num 2
        // the test 2 < 2 fails, so the dialog closes and the success event is posted. Advancing is
        // a direct call, so each next commit runs inside the previous job's callback.
        if (num < allCount - 1) {
            num++;
            commit();
        } else {
            dialogOff();
            // 全部同步完成后通知列表
            EventAction event = new EventAction<>(EventType.FM_SYNC_UPLOAD_SUCCESS);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 进度百分比
     */
    private void setDialogPercent() {
        // Shows progress as (num + 1) / allCount with no decimals: with num 1 and allCount 4 the
        // ratio is 0.5, formatted as 50, giving the label 已上传50%. mProgress is inherited from the
        // base class.
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 不保留小数
        numberFormat.setMaximumFractionDigits(0);
        float num1 = (float) (num + 1);
        float num2 = (float) allCount;
        float result1 = num1 / num2;
        String result = numberFormat.format(result1 * 100);
        Log.i("result", "num1和num2的百分比为:" + result + "%");
        mProgress.setLabel("已上传" + result + "%");
    }

    /**
     * 创建电梯工单上传操作
     */
    private void initEvCreateOrder() {
        // A null attachment list is replaced by an empty list stored on the bean, so the later
        // write-back and the request see a list rather than null.
        List<CreateLiftFixOrderBean.AttachListEntity> attachListEntities = mFixOrderBean.attachCreateList;
        if (attachListEntities == null) {
            attachListEntities = new ArrayList<>();
            mFixOrderBean.attachCreateList = attachListEntities;
        }
        List<String> paths = new ArrayList<>();
        List<CreateLiftFixOrderBean.AttachListEntity> tempAttachListEntities = new ArrayList<>();
        // Collects local paths that are not URLs, in their original order, so case 9 can replace
        // them with the returned URLs in that order. Entries that are already URLs stay in
        // attachCreateList.
        for (int i = 0; i < attachListEntities.size(); ++i) {
            // 有可能正好最后一个删除了
            if (i < 0 || i >= attachListEntities.size()) {
                continue;
            }
            CreateLiftFixOrderBean.AttachListEntity tempEntity = attachListEntities.get(i);
            // Entries that StringUtils.isUrl accepts were uploaded before and are kept as they
            // are; entries that are neither URL nor path are dropped from attachCreateList.
            if (StringUtils.isUrl(tempEntity.adjunctUrl)) {
                tempAttachListEntities.add(tempEntity);
                continue;
            }
            if (!StringUtils.isPath(tempEntity.adjunctUrl)) {
                continue;
            }
            // Local paths are kept among the entries in their original position, so case 9 can
            // find them again by the same isUrl test.
            paths.add(tempEntity.adjunctUrl);
            tempAttachListEntities.add(tempEntity);
        }
        if (!CollectionUtils.isEmpty(mFixOrderBean.attachCreateList)) {
            mFixOrderBean.attachCreateList.clear();
            mFixOrderBean.attachCreateList.addAll(tempAttachListEntities);
        }
        // With no local files the create request goes out at once; otherwise case 9 of
        // initUploadImgsResponse sends it after the upload.
        if (paths.isEmpty()) {
            getCreateJobRequest();
        } else {
            uploadImgs(paths, ImgType.EV_CREATE_ORDER);
        }
    }

    /***********************************
     * 初始化工作--------------------------------------结束
     ********************************/


    /**
     * 回复工单上传操作（电梯）
     */
    private void initReplyJob() {
        // Reached from commit and again after each reply succeeds; once the queue is empty it
        // continues in the same stage order commit uses, ending in initOverJob, which deletes the
        // job and advances when no completion bean exists.
        if (mReplyBeans.isEmpty()) {
            if (mJobSetDoBean != null) {
                initSetDoJob();
            } else if (mEvCheckItemRequestBean != null && !CollectionUtils.isEmpty(mEvCheckItemRequestBean.liftInspectionItemVoList)) {
                initCheckItem();
            } else {
                initOverJob();
            }
        } else {
            // Only the head reply is handled per pass; the next one starts after this one is
            // removed.
            OrderReplyEntity entity = mReplyBeans.get(0);
            String content = entity.orderReviewMemo;
            String record = entity.soundUrl;
            // 如果回复内容和录音文件都不存在就直接返回
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(record)) {
                // A blank reply is dropped and the method calls itself on the new head, so a run
                // of blank replies is skipped in one pass.
                mReplyBeans.remove(entity);
                initReplyJob();
                return;
            }
            String recordPath = entity.soundUrl;
            List<String> paths = new ArrayList<>();
            List<AttachEntity> attachEntities = entity.attachReplyList;
            List<AttachEntity> tempAttachEntities = new ArrayList<>();
            // Keeps only attachments whose file still exists on disk, so attachReplyList
            // afterwards lines up one to one with paths; case 7 relies on that to map URLs by
            // position.
            for (AttachEntity attach : attachEntities) {
                String path = attach.adjunctUrl;
                if (TextUtils.isEmpty(path)) continue;
                if (!new File(path).exists()) {
                    continue;
                }
                paths.add(path);
                tempAttachEntities.add(attach);
            }
            if (!CollectionUtils.isEmpty(entity.attachReplyList)) {
                entity.attachReplyList.clear();
                entity.attachReplyList.addAll(tempAttachEntities);
            }
            // Audio goes first: upLoadRecord stores the returned URL on the head reply and only
            // then uploads images or sends the reply.
            if (!TextUtils.isEmpty(recordPath)) {
                // 上传录音，录音不为空
                upLoadRecord(recordPath, paths);
            } else {
                // 录音为空，上传图片
                if (!paths.isEmpty()) {
                    uploadImgs(paths, ImgType.REPLY);
                } else {
                    replyJob();
                }
            }
        }
    }

    private void initCheckItem() {
        // The iterator walks items in list order; nextInspectionItemAttach advances it until an
        // item needs an upload or the list ends.
        itemVoIterator = mEvCheckItemRequestBean.liftInspectionItemVoList.iterator();
        nextInspectionItemAttach();
    }

    /**
     * 处理录音
     * @param path
     */
    private void upLoadRecord(String path, final List<String> imgPaths) {
        // Without a network the job is saved back to the cache and the run stops here, before any
        // upload.
        if (!NetWorkUtils.isNetOK(mContext)) {
            dialogOff();
            // 保存数据
            saveDataToCache();
            return;
        }
        LFUploadManager.getInstance().uploadAudio(path, new LFUploadManager.LFUploadAudioCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onFailureCallBack(String failureMllage) {
                dialogOff();
                // 保存数据
                saveDataToCache();
            }

            @Override
            public void onSuccessCallBack(String recordUrl) {
                // Replaces the head reply's local audio path with the uploaded URL before the
                // reply is sent.
                mReplyBeans.get(0).soundUrl = recordUrl;
                // 录音上传成功，上传图片文件
                if (imgPaths.isEmpty()) {
                    replyJob();
                } else {
                    uploadImgs(imgPaths, ImgType.REPLY);
                }
            }
        });
    }

    private void replyJob() {
        // mIsOffline only selects the event label reported through doBuryPointRequest; the reply
        // sent is the same.
        if (mIsOffline) {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_ORDER_REPLY, "离线-工单-回复", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_ORDER_REPLY, "工单详情-回复", ReportBusinessType.ELEV.name());
        }
        // Always sends the head of mReplyBeans; initReplyResponse removes it on code 0.
        EvJobDetailRequest.getInstance().orderReply(mReplyBeans.get(0), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String response) {
                initReplyResponse(response);
            }

            @Override
            public void onFailureCallBack(HttpException emsg, String errorMessage) {
                // A failed request only closes the dialog: the job is not saved again and the run
                // does not advance.
                super.onFailureCallBack(emsg, errorMessage);
                dialogOff();
            }
        });
    }

    private void initReplyResponse(String response) {
        try {
            JSONObject result = new JSONObject(response);
            int code = result.getInt("code");
            // Only code 0 counts as success here; any other code or an unparsable body closes the
            // dialog with a toast and ends the run without saving.
            switch (code) {
                case 0:
                    mReplyBeans.remove(0);
                    replyJobCallBack();
                    break;
                default:
                    dialogOff();
                    showToast(R.string.http_failure);
                    break;
            }
        } catch (JSONException e) {
            dialogOff();
            showToast(R.string.http_failure);
        }
    }

    /**
     * 执行工单上传操作（电梯）
     */
    private void initSetDoJob() {
        // Unlike the create stage, an entry is kept when StringUtils.isPath or isUrl accepts it
        // and dropped otherwise, so attachHandleList holds uploaded URLs and local paths in their
        // original order.
        List<AttachEntity> attachEntities = mJobSetDoBean.attachHandleList;
        if (attachEntities == null) {
            attachEntities = new ArrayList<>();
            mJobSetDoBean.attachHandleList = attachEntities;
        }
        List<String> paths = new ArrayList<>();
        List<AttachEntity> tempAttachEntities = new ArrayList<>();
        for (int i = 0; i < attachEntities.size(); ++i) {
            AttachEntity tempEntity = attachEntities.get(i);
            if (StringUtils.isPath(tempEntity.adjunctUrl)) {
                paths.add(tempEntity.adjunctUrl);
                tempAttachEntities.add(tempEntity);
            } else if (StringUtils.isUrl(tempEntity.adjunctUrl)) {
                tempAttachEntities.add(tempEntity);
            }
        }
        if (!CollectionUtils.isEmpty(mJobSetDoBean.attachHandleList)) {
            mJobSetDoBean.attachHandleList.clear();
            mJobSetDoBean.attachHandleList.addAll(tempAttachEntities);
        }
        // Without local paths the set-do request goes straight out; otherwise case 1 sends it
        // after the upload.
        if (paths.isEmpty()) {
            setDoJob();
        } else {
            uploadImgs(paths, ImgType.HANDLE);
        }
    }

    private void setDoJob() {
        if (mIsOffline) {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_HANDLE_ORDER, "离线-工单-执行", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_HANDLE_ORDER, "工单详情-执行", ReportBusinessType.ELEV.name());
        }
        // A failed request closes the dialog, saves the job back to the cache and stops the run.
        EvJobDetailRequest.getInstance().getEvJobDetailZx(mJobSetDoBean,
                new HttpRequestAbstractCallBack() {

                    @Override
                    public void onStartCallBack() {

                    }

                    @Override
                    public void onFailureCallBack(HttpException emsg, String errorMessage) {
                        dialogOff();
                        saveDataToCache();
                    }

                    @Override
                    public void onSuccessCallBack(String response) {
                        initSetDoJobResponse(response);
                    }
                });
    }

    private void initSetDoJobResponse(String response) {
        try {
            JSONObject result = new JSONObject(response);
            int code = result.getInt("code");
            // The dialog is closed before the code is checked, so it is off even when the job
            // continues. Codes 0 and 1 both count as success and lead to setDoJobCallBack.
            dialogOff();
            switch (code) {
                case 0:
                    setDoJobCallBack();
                    break;
                case 1:
                    setDoJobCallBack();
                    break;
                default:
                    showToast(R.string.http_failure);
                    break;
            }
        } catch (JSONException e) {
            dialogOff();
            showToast(R.string.http_failure);
        }
    }

    /**
     * Handles a response the same way as initSetDoJobResponse, continuing through setDoJobCallBack
     * on code 0 or 1.
     */
    private void initCheckItemResponse(String response) {
        try {
            JSONObject result = new JSONObject(response);
            int code = result.getInt("code");
            dialogOff();
            switch (code) {
                case 0:
                    setDoJobCallBack();
                    break;
                case 1:
                    setDoJobCallBack();
                    break;
                default:
                    showToast(R.string.http_failure);
                    break;
            }
        } catch (JSONException e) {
            dialogOff();
            showToast(R.string.http_failure);
        }
    }

    /**
     * 初始化离线工单完成
     */
    private void initOverJob() {
        // 进行维修保养的操作
        if (mJobOverRepairBean != null) {
            initRepairJobOver();
        } else if (mJobOverMaintainBean != null) {
            initMaintainJobOver();
        } else {
            overJobCallBack();
        }
    }

    /**
     * 初始化离线维修工单完成
     */
    private void initRepairJobOver() {
        // Walks the list backwards, so oldPartPicList and paths both end up reversed and still
        // match by position for case 2. Only entries accepted by StringUtils.isPath survive.
        // Example: [a path, b URL, c path] gives paths [c, a] and list [c, a].
        List<AttachEntity> attachFinishList = mJobOverRepairBean.oldPartPicList;
        if (attachFinishList == null) {
            attachFinishList = new ArrayList<>();
            mJobOverRepairBean.oldPartPicList = attachFinishList;
        }
        List<AttachEntity> temporyAttachEntites = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        int size = attachFinishList.size() - 1;
        for (int i = size; i > -1; --i) {
            AttachEntity tempEntity = attachFinishList.get(i);
            if (StringUtils.isPath(tempEntity.adjunctUrl)) {
                paths.add(tempEntity.adjunctUrl);
                temporyAttachEntites.add(tempEntity);
            }
        }
        // attachFinishList refers to the same list object as oldPartPicList, so the list is
        // emptied and refilled with the kept entries.
        if (!CollectionUtils.isEmpty(attachFinishList)) {
            attachFinishList.clear();
            mJobOverRepairBean.oldPartPicList.clear();
            mJobOverRepairBean.oldPartPicList.addAll(temporyAttachEntites);
        }
        if (paths.isEmpty()) {
            whetherUploadRepairNewPhotos();
        } else {
            uploadImgs(paths, ImgType.OLD_PART);
        }
    }

    /**
     * 是否上传维修工单新件图片
     */
    private void whetherUploadRepairNewPhotos() {
        // Same filtering as initRepairJobOver, applied to newPartPicList: reversed order, only
        // local paths kept, and case 3 maps URLs back by position.
        List<AttachEntity> attachFinishList = mJobOverRepairBean.newPartPicList;
        if (attachFinishList == null) {
            attachFinishList = new ArrayList<>();
            mJobOverRepairBean.newPartPicList = attachFinishList;
        }
        List<AttachEntity> temporyAttachEntites = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        int size = attachFinishList.size() - 1;
        for (int i = size; i > -1; --i) {
            AttachEntity tempEntity = attachFinishList.get(i);
            if (StringUtils.isPath(tempEntity.adjunctUrl)) {
                paths.add(tempEntity.adjunctUrl);
                temporyAttachEntites.add(tempEntity);
            }
        }
        if (!CollectionUtils.isEmpty(attachFinishList)) {
            attachFinishList.clear();
            mJobOverRepairBean.newPartPicList.clear();
            mJobOverRepairBean.newPartPicList.addAll(temporyAttachEntites);
        }
        if (paths.isEmpty()) {
            whetherUploadRepairQrImg();
        } else {
            uploadImgs(paths, ImgType.NEW_PART);
        }
    }

    private void whetherUploadRepairQrImg() {
        int id = mJobOverRepairBean.targetId;
        List<AttachEntity> attachEntities = mJobOverRepairBean.equipPicList;
        // Only the first equipment picture is looked at; an empty or non-local path empties
        // equipPicList and the repair is completed without an upload.
        if (attachEntities != null && !attachEntities.isEmpty()) {
            String path = attachEntities.get(0).adjunctUrl;
            if (TextUtils.isEmpty(path)) {
                // 二维码图片路径为空，直接返回
                mJobOverRepairBean.equipPicList.clear();
                completeRepairJob();
                return;
            }
            if (StringUtils.NotPath(path)) {
                mJobOverRepairBean.equipPicList.clear();
                // 二维码图片路径不是本地路径，直接返回
                completeRepairJob();
                return;
            }
            List<String> paths = new ArrayList<>();
            paths.add(path);
            // One path is uploaded as OVER_TAKE_PHOTO; case 4 writes the URL back only if
            // equipPicList then holds exactly one entry.
            uploadImgs(paths, ImgType.OVER_TAKE_PHOTO);
        } else {
            completeRepairJob();
        }
    }

    /**
     * 完成维修工单
     */
    private void completeRepairJob() {
        // Rebuilt when a source list holds pictures or no list exists yet; a bean cached after a
        // failed send has empty source lists and keeps its merged pictures. New-part, old-part and
        // equipment pictures are merged
        // in that order. The three source lists are then set to null, so only attachFinishList
        // holds the pictures when the bean is sent.
        List<AttachEntity> attach13 = mJobOverRepairBean.newPartPicList;
        List<AttachEntity> attachEntities = mJobOverRepairBean.oldPartPicList;
        List<AttachEntity> attachListEntity = mJobOverRepairBean.equipPicList;
        if (mJobOverRepairBean.attachFinishList == null || !CollectionUtils.isEmpty(attach13)
                || !CollectionUtils.isEmpty(attachEntities) || !CollectionUtils.isEmpty(attachListEntity)) {
            mJobOverRepairBean.attachFinishList = new ArrayList<>();
        }
        if (attach13 != null) {
            mJobOverRepairBean.attachFinishList.addAll(attach13);
        }
        if (attachEntities != null) {
            mJobOverRepairBean.attachFinishList.addAll(attachEntities);
        }
        if (attachListEntity != null) {
            mJobOverRepairBean.attachFinishList.addAll(attachListEntity);
        }
        mJobOverRepairBean.newPartPicList = null;
        mJobOverRepairBean.oldPartPicList = null;
        mJobOverRepairBean.equipPicList = null;

        // The label reported depends on mIsOffline; the request sent is the same.
        if (mIsOffline) {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_FINISH_ORDER, "离线-工单-维修工单完成", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_FINISH_ORDER, "工单详情-维修工单完成", ReportBusinessType.ELEV.name());
        }
        EvJobOverService.getInstance().evRepairJobOver(mJobOverRepairBean,
                new HttpRequestAbstractCallBack() {

                    @Override
                    public void onStartCallBack() {

                    }

                    @Override
                    public void onFailureCallBack(HttpException emsg, String errorMessage) {
                        dialogOff();
                        // 保存数据
                        saveDataToCache();
                    }


                    @Override
                    public void onSuccessCallBack(String response) {
                        initRepairJobOverResponse(response);
                    }
                });
    }

    private void initRepairJobOverResponse(String response) {
        try {
            JSONObject result = new JSONObject(response);
            int code = result.getInt("code");
            // Codes 0 and 1 finish the job through overJobCallBack, which deletes it and moves on;
            // other codes close the dialog with a toast and stop without saving.
            switch (code) {
                case 0:
                    overJobCallBack();
                    break;
                case 1:
                    overJobCallBack();
                    break;
                default:
                    dialogOff();
                    showToast(R.string.http_failure);
                    break;
            }
        } catch (JSONException e) {
            dialogOff();
            showToast(R.string.http_failure);
        }
    }

    /**
     * 初始化离线保养完成
     */
    private void initMaintainJobOver() {
        // Paths are collected but attachFinishList is not filtered, so replaceImg in case 6 writes
        // URLs back only when every entry was a local path and the counts match; with a mix of
        // URLs and paths the entries keep their local paths.
        List<AttachEntity> attachEntities = mJobOverMaintainBean.attachFinishList;
        List<String> paths = new ArrayList<>();
        if (!CollectionUtils.isEmpty(attachEntities)) {
            int size = attachEntities.size() - 1;
            for (int i = 0; i <= size; ++i) {
                AttachEntity tempEntity = attachEntities.get(i);
                if (StringUtils.isPath(tempEntity.adjunctUrl)) {
                    paths.add(tempEntity.adjunctUrl);
                }
            }
        }
        if (paths.isEmpty()) {
            completeMaintainJob();
        } else {
            uploadImgs(paths, ImgType.OVER_CARE);
        }
    }

    private void completeMaintainJob() {
        if (mIsOffline) {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_FINISH_ORDER, "离线-工单-保养工单完成", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_FINISH_ORDER, "工单详情-保养工单完成", ReportBusinessType.ELEV.name());
        }
        // A failed send saves the job to the cache and stops; a response is parsed by
        // initMaintainJobOverResponse.
        EvJobOverService.getInstance().evMaintainJobOver(mJobOverMaintainBean,
                new HttpRequestAbstractCallBack() {

                    @Override
                    public void onStartCallBack() {

                    }

                    @Override
                    public void onFailureCallBack(HttpException emsg, String errorMessage) {
                        dialogOff();
                        // 保存数据
                        saveDataToCache();
                    }


                    @Override
                    public void onSuccessCallBack(String response) {
                        initMaintainJobOverResponse(response);
                    }
                });
    }

    private void initMaintainJobOverResponse(String response) {
        try {
            JSONObject result = new JSONObject(response);
            int code = result.getInt("code");
            // Same codes as repair: 0 and 1 end the job through overJobCallBack, others stop the
            // run with a toast.
            switch (code) {
                case 0:
                    overJobCallBack();
                    break;
                case 1:
                    overJobCallBack();
                    break;
                default:
                    dialogOff();
                    showToast(R.string.http_failure);
                    break;
            }
        } catch (JSONException e) {
            dialogOff();
            showToast(R.string.http_failure);
        }
    }

    /***********************************
     * 上传图片操作--------------------------------------开始
     ********************************/
    private void uploadImgs(List<String> paths, final int type) {
        // Every image upload passes this check: without a network the job is saved back to the
        // cache and the run stops.
        if (!NetWorkUtils.isNetOK(mContext)) {
            dialogOff();
            // 保存数据
            saveDataToCache();
            return;
        }
        mUploadPhotos.addAll(paths);
        // type picks the branch in initUploadImgsResponse that writes back the URLs and continues
        // the job; an upload failure saves the job and stops.
        LFUploadManager.getInstance().upload1MImg(paths,
                new LFUploadManager.LFUploadImgCallBack() {

                    @Override
                    public void onSuccessCallBack(List<String> urls) {
                        initUploadImgsResponse(urls, type);
                    }

                    @Override
                    public void onStartCallBack() {
                    }

                    @Override
                    public void onFailureCallBack(String failureMllage) {
                        dialogOff();
                        // 保存数据
                        saveDataToCache();
                    }
                });
    }

    /**
     * Maps an ImgType to the numeric adjunctType stored on each uploaded entry, for example HANDLE
     * (1) gives 3 and REPLY (7) gives 2; a type without a mapping gives -1.
     */
    private int getAdjunctType(int type) {
        if (type == ImgType.HANDLE) {
            return 3;
        } else if (type == ImgType.OLD_PART) {
            return 6;
        } else if (type == ImgType.NEW_PART) {
            return 7;
        } else if (type == ImgType.OVER_TAKE_PHOTO) {
            return 5;
        } else if (type == ImgType.CARE_TAKE_PHOTO) {
            return 8;
        } else if (type == ImgType.OVER_CARE) {
            return 9;
        } else if (type == ImgType.REPLY) {
            return 2;
        } else if (type == ImgType.CHECK_ITEM) {
            return 10;
        } else {
            return -1;
        }
    }

    private void initUploadImgsResponse(List<String> imgUrls, int type) {
        // A null or empty URL list ends the run with the dialog closed, without saving the job or
        // advancing.
        if (imgUrls == null || imgUrls.isEmpty()) {
            dialogOff();
            return;
        }
        // Case labels are the ImgType values written out as literals, so changing an ImgType
        // constant needs the matching label changed too.
        switch (type) {
            case 1:// 上传电梯执行图片
                // URLs are written back by position to the entries that still hold local paths, in
                // upload order. When the counts differ, the entries keep their local
                // paths and the request is still sent.
                List<AttachEntity> handleLocalList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(mJobSetDoBean.attachHandleList)) {
                    for (AttachEntity handleEntity : mJobSetDoBean.attachHandleList) {
                        if (StringUtils.isPath(handleEntity.adjunctUrl)) {
                            handleLocalList.add(handleEntity);
                        }
                    }
                }
                if (handleLocalList.size() == imgUrls.size()) {
                    int size = handleLocalList.size();
                    for (int i = 0; i < size; ++i) {
                        AttachEntity tempEntity = handleLocalList.get(i);
                        tempEntity.adjunctType = getAdjunctType(type);
                        tempEntity.adjunctTypeName = adjunctTypeName;
                        tempEntity.adjunctUrl = imgUrls.get(i);
                        tempEntity.orderReviewId = orderReviewId;
                    }
                }
                setDoJob();
                break;
            case 2:// 上传旧件图片（电梯）
                // Positional write-back: the i-th URL belongs to the i-th entry because
                // initRepairJobOver uploaded paths in the order it stored oldPartPicList. With a
                // count mismatch nothing is replaced and the flow still continues.
                if (!CollectionUtils.isEmpty(mJobOverRepairBean.oldPartPicList) && mJobOverRepairBean.oldPartPicList.size() == imgUrls.size()) {
                    int size = mJobOverRepairBean.oldPartPicList.size();
                    for (int i = 0; i < size; ++i) {
                        AttachEntity tempEntity = mJobOverRepairBean.oldPartPicList.get(i);
                        tempEntity.adjunctType = getAdjunctType(type);
                        tempEntity.adjunctTypeName = adjunctTypeName;
                        tempEntity.adjunctUrl = imgUrls.get(i);
                        tempEntity.orderReviewId = orderReviewId;
                    }
                }
                whetherUploadRepairNewPhotos();
                break;
            case 3:// 上传新件图片（电梯）
                // Same positional write-back for newPartPicList, followed by the equipment picture
                // step.
                if (!CollectionUtils.isEmpty(mJobOverRepairBean.newPartPicList) && mJobOverRepairBean.newPartPicList.size() == imgUrls.size()) {
                    int size = mJobOverRepairBean.newPartPicList.size();
                    for (int i = 0; i < size; ++i) {
                        AttachEntity tempEntity = mJobOverRepairBean.newPartPicList.get(i);
                        tempEntity.adjunctType = getAdjunctType(type);
                        tempEntity.adjunctTypeName = adjunctTypeName;
                        tempEntity.adjunctUrl = imgUrls.get(i);
                        tempEntity.orderReviewId = orderReviewId;
                    }
                }
                whetherUploadRepairQrImg();
                break;
            case 4:// 上传设备照片（电梯）
                // Write-back needs equipPicList to hold as many entries as URLs returned, which
                // for the single uploaded picture means one.
                if (!CollectionUtils.isEmpty(mJobOverRepairBean.equipPicList) && mJobOverRepairBean.equipPicList.size() == imgUrls.size()) {
                    int size = mJobOverRepairBean.equipPicList.size();
                    for (int i = 0; i < size; ++i) {
                        AttachEntity tempEntity = mJobOverRepairBean.equipPicList.get(i);
                        tempEntity.adjunctType = getAdjunctType(type);
                        tempEntity.adjunctTypeName =
                                adjunctTypeName;
                        tempEntity.adjunctUrl = imgUrls.get(i);
                        tempEntity.orderReviewId = orderReviewId;
                    }
                }
                completeRepairJob();
                break;
            case 6:// 上传保养工单图片（电梯）
                // replaceImg changes nothing unless attachFinishList and imgUrls have the same
                // size; the maintain request is sent either way.
                replaceImg(mJobOverMaintainBean.attachFinishList, imgUrls);
                completeMaintainJob();
                break;
            case 7:// 上传回复工单图片
                // Mapping by position works because initReplyJob trimmed attachReplyList to the
                // uploaded files in order.
                List<AttachEntity> attachReplyList = mReplyBeans.get(0).attachReplyList;
                if (!CollectionUtils.isEmpty(attachReplyList) && attachReplyList.size() == imgUrls.size()) {
                    int size = attachReplyList.size();
                    for (int i = 0; i < size; ++i) {
                        AttachEntity tempEntity = attachReplyList.get(i);
                        tempEntity.adjunctType = getAdjunctType(type);
                        tempEntity.adjunctTypeName = adjunctTypeName;
                        tempEntity.adjunctUrl = imgUrls.get(i);
                        tempEntity.orderReviewId = orderReviewId;
                    }
                }
                replyJob();
                break;
            case 8:// 上传检查项图片
                StringBuilder urls = new StringBuilder();
                // Joins the URLs with commas into itemContent, for example [u1, u2, u3] becomes
                // u1,u2,u3.
                for (int i = 0; i < imgUrls.size(); i++) {
                    if (i == 0) {
                        urls.append(imgUrls.get(0));
                    } else {
                        urls.append("," + imgUrls.get(i));
                    }
                }

                mCurrentCheckItem.setItemContent(urls.toString());

                ArrayList<AttachBean> imageAttchList = mCurrentCheckItem.imageAttchList;
                // Each URL is added to imageList with the location and location time of the
                // AttachBean at the same index; this relies on nextInspectionItemAttach having
                // trimmed imageAttchList to the uploaded paths.
                if (!CollectionUtils.isEmpty(imageAttchList) && imageAttchList.size() == imgUrls.size()) {
                    int size = imageAttchList.size();
                    for (int i = 0; i < size; ++i) {
                        AttachBean tempEntity = imageAttchList.get(i);
                        OrderLiftInspectionItemVo.AttachEntity attachEntity = new OrderLiftInspectionItemVo.AttachEntity();
                        attachEntity.setAdjunctUrl(imgUrls.get(i));
                        attachEntity.setLocation(tempEntity.getLocation());
                        attachEntity.setLocationTime(tempEntity.getLocationTime());
                        mCurrentCheckItem.imageList.add(attachEntity);
                    }
                }
                // Resumes the iterator, so the next item with local images is uploaded or, when
                // none remain, the check items are committed.
                nextInspectionItemAttach();
                break;
            case 9:// 上传创建电梯工单照片
                List<CreateLiftFixOrderBean.AttachListEntity> createLocalList = new ArrayList<>();
                // After the filtering in initEvCreateOrder, the entries StringUtils.isUrl rejects
                // are the local paths just uploaded, in upload order.
                if (!CollectionUtils.isEmpty(mFixOrderBean.attachCreateList)) {
                    for (CreateLiftFixOrderBean.AttachListEntity createEntity : mFixOrderBean.attachCreateList) {
                        if (!StringUtils.isUrl(createEntity.adjunctUrl)) {
                            createLocalList.add(createEntity);
                        }
                    }
                }
                if (createLocalList.size() == imgUrls.size()) {
                    int size = createLocalList.size();
                    for (int i = 0; i < size; ++i) {
                        CreateLiftFixOrderBean.AttachListEntity tempEntity = createLocalList.get(i);
                        tempEntity.adjunctUrl = imgUrls.get(i);
                    }
                }
                getCreateJobRequest();
                break;
            default:
                break;
        }
    }

    /***********************************
     * 上传图片操作--------------------------------------结束
     ********************************/
    private void replaceImg(List<AttachEntity> oldList, List<String> imgPaths) {
        // Positional replacement that does nothing when the sizes differ; oldList must not be
        // null.
        if (oldList.size() == imgPaths.size()) {
            int size = oldList.size();
            for (int i = 0; i < size; ++i) {
                AttachEntity tempEntity = oldList.get(i);
                tempEntity.adjunctUrl = imgPaths.get(i);
            }
        }
    }

    /**
     * Values travel through uploadImgs back into initUploadImgsResponse as the switch key and are
     * mapped to an adjunctType by getAdjunctType.
     */
    static class ImgType {
        public static int HANDLE = 1;// 执行图片
        public static int OLD_PART = 2;// 旧件照片（电梯）
        public static int NEW_PART = 3;// 新件照片（电梯）
        public static int OVER_TAKE_PHOTO = 4;// 设备照片（电梯）
        public static int CARE_TAKE_PHOTO = 5;
        public static int OVER_CARE = 6;// 保养完成（电梯）
        public static int REPLY = 7;// 回复图片
        public static int CHECK_ITEM = 8;// 检查项图片
        public static int EV_CREATE_ORDER = 9;// 创建电梯工单的图片
    }

    private void saveDataToCache() {
        // Writes the whole current mOfflineJobBean back to the offline store in whatever state the
        // sync has reached; the run stops, since nothing here calls doNextRoundCheck. The event is
        // posted only for offline syncs.
        OfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean);
        dialogOff();
        if (mIsOffline) {
            EventAction event = new EventAction<>(EventType.EV_SYNC_OFFLINE_CALLBACK);
            EventBus.getDefault().post(event);
        }
    }

    private void overJobCallBack() {
        // Called after a job's final stage succeeds: the job is deleted locally before the next
        // one starts.
        deleteData();
        doNextRoundCheck();
    }

    /**
     * Closes the dialog and posts JOB_OVER_OFFLINE_CALLBACK; it neither deletes the job nor
     * advances num.
     */
    private void overJobCacheCallBack() {
        dialogOff();
        EventAction event = new EventAction<>(EventType.JOB_OVER_OFFLINE_CALLBACK);
        EventBus.getDefault().post(event);
    }

    private void setDoJobCallBack() {
        // After set-do succeeds: with no check-item or completion beans the job is done. A
        // check-item bean with an empty list goes to initOverJob, which deletes and advances when
        // no completion bean exists.
        if (mJobOverMaintainBean == null && mJobOverRepairBean == null && mEvCheckItemRequestBean == null) {
            deleteData();
            doNextRoundCheck();
        } else {
            if (mEvCheckItemRequestBean != null && !CollectionUtils.isEmpty(mEvCheckItemRequestBean.liftInspectionItemVoList)) {
                initCheckItem();
            } else {
                initOverJob();
            }
        }
    }

    private void setCheckItemCallBack() {
        // After the check-item update succeeds, the completion beans decide whether the job ends
        // here or goes on to repair or maintain completion.
        if (mJobOverMaintainBean == null && mJobOverRepairBean == null) {
            dialogOff();
            deleteData();
            doNextRoundCheck();
        } else {
            initOverJob();
        }
    }

    private void setDoJobCacheCallBack() {
        // Closes the dialog and posts JOB_SETDO_OFFLINE_CALLBACK without touching the stored job
        // or num.
        dialogOff();
        EventAction event = new EventAction<>(EventType.JOB_SETDO_OFFLINE_CALLBACK);
        EventBus.getDefault().post(event);
    }

    private void replyJobCallBack() {
        // With no replies left and no set-do, check-item or completion data, the job is finished. Otherwise
        // initReplyJob sends the next reply or, with none left, routes to the next stage.
        if (mReplyBeans.isEmpty() && mJobSetDoBean == null && mEvCheckItemRequestBean == null
                && mJobOverMaintainBean == null && mJobOverRepairBean == null) {
            deleteData();
            doNextRoundCheck();
        } else {
            initReplyJob();
        }
    }

    private void replyJobCacheCallBack() {
        // Closes the dialog and posts JOB_REPLY_OFFLINE_CALLBACK without touching the stored job
        // or num.
        dialogOff();
        // 通知父界面，关闭弹出层
        EventAction event = new EventAction<>(EventType.JOB_REPLY_OFFLINE_CALLBACK);
        EventBus.getDefault().post(event);
    }

    private void replyEvCheckitemCacheCallBack() {
        // Closes the dialog and posts EV_CHECK_ITEM_SUBMIT_CALLBACK without touching the stored
        // job or num.
        dialogOff();
        // 通知父界面，关闭弹出层
        EventAction event = new EventAction<>(EventType.EV_CHECK_ITEM_SUBMIT_CALLBACK);
        EventBus.getDefault().post(event);
    }

    /**
     * 上传巡检图片
     */
    private void nextInspectionItemAttach() {
        // Each skipped item calls this method again, so the call depth grows with the number of
        // items skipped in a row.
        if (itemVoIterator.hasNext()) {
            mCurrentCheckItem = itemVoIterator.next();
            if (mCurrentCheckItem == null || CollectionUtils.isEmpty(mCurrentCheckItem.imageAttchList)) {
                nextInspectionItemAttach();
            } else {
                List<AttachBean> imageAttchList = mCurrentCheckItem.imageAttchList;

                List<String> paths = new ArrayList<>();
                List<AttachBean> tempAttachEntities = new ArrayList<>();
                for (AttachBean attach : imageAttchList) {
                    String path = attach.getUrl();
                    // Uses the plugin library's StringUtils, written out in full because the
                    // imported StringUtils is the app's own class.
                    if (com.selvevio.plugin.common.library.utils.StringUtils.isPath(path)) {
                        paths.add(path);
                        tempAttachEntities.add(attach);
                    }
                }
                // 只保留本地路径的图片
                if (!CollectionUtils.isEmpty(mCurrentCheckItem.imageAttchList)) {
                    mCurrentCheckItem.imageAttchList.clear();
                    mCurrentCheckItem.imageAttchList.addAll(tempAttachEntities);
                }
                if (!CollectionUtils.isEmpty(paths)) {
                    uploadImgs(paths, ImgType.CHECK_ITEM);
                } else {
                    nextInspectionItemAttach();
                }
            }
        } else {
            // Reached once every item's images are uploaded or skipped; the update request then
            // carries the rewritten items.
            commitEvCheckItem();
        }
    }

    /**
     * 删除离线数据
     */
    private void deleteData() {
        // Removes the job from the offline store through OfflineJobService; called only after a
        // job's last stage succeeds.
        OfflineJobService.getInstance().deleteEvOverJobData(mOfflineJobBean);
    }

    /**
     * 上传检查项请求（电梯）
     */
    private void commitEvCheckItem() {
        // Without a network the job goes back to the cache and the run stops.
        if (!NetworkUtil.isNetworkAvaliable(mContext)) {
            // 保存离线数据
            saveDataToCache();
            return;
        }
        EvJobOverService.getInstance().updateLiftInspection(mEvCheckItemRequestBean,
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        super.onStartCallBack();
                    }

                    @Override
                    public void onLoadingCallBack(long total, long loadingPercent, boolean isUploading) {
                        super.onLoadingCallBack(total, loadingPercent, isUploading);
                    }

                    @Override
                    public void onSuccessCallBack(String response) {
                        // Any success callback counts, since the response body is not parsed.
                        // DaoUtils.deleteCacheData is called with the check-item key and the order
                        // id before the job moves on.
                        DaoUtils.deleteCacheData("crm/ev/check_item", mEvCheckItemRequestBean.getOrderId());
                        setCheckItemCallBack();
                    }

                    @Override
                    public void onFailureCallBack(HttpException emsg, String errorMessage) {
                        // The dialog is closed inside saveDataToCache, which also stops the run.
                        saveDataToCache();
                    }

                    @Override
                    public void onCacheCallBack(String response) {
                        super.onCacheCallBack(response);
                    }
                });
    }

    /**
     * 创建电梯工单
     */
    public void getCreateJobRequest() {
        // Sends mFixOrderBean, which commit must already have set; without a network the job is
        // saved back and the run stops.
        if (!NetworkUtil.isNetworkAvaliable(mContext)) {
            // 保存离线数据
            saveDataToCache();
            return;
        }

        EvCreateJobService.getInstance().getEvCreateJob(mFixOrderBean,
                new HttpRequestAbstractCallBack() {

                    @Override
                    public void onStartCallBack() {
                        super.onStartCallBack();
                    }

                    @Override
                    public void onLoadingCallBack(long total,
                                                  long loadingPercent, boolean isUploading) {
                        super.onLoadingCallBack(total, loadingPercent, isUploading);
                    }

                    @Override
                    public void onSuccessCallBack(String response) {
                        super.onSuccessCallBack(response);
                        initCreateJobOrderResponse(response);
                    }

                    @Override
                    public void onFailureCallBack(HttpException emsg, String errorMessage) {
                        // A failure shows the server's message, then saves the job back to the
                        // cache and stops the run.
                        super.onFailureCallBack(emsg, errorMessage);
                        dialogOff();
                        showToast(errorMessage);
                        saveDataToCache();
                    }
                });
    }

    /**
     * 解析创建电梯工单回调
     *
     * @param response
     */
    private void initCreateJobOrderResponse(String response) {
        try {
            JSONObject result = new JSONObject(response.toString());
            int code = result.getInt("code");
            // Only code 0 succeeds; any other code, or a body that fails to parse, saves the job
            // back to the cache. The dialog is closed at the end in every case.
            switch (code) {
                case 0:
                    showToast("电梯创建报事成功");
                    EvCreateJobOrdercallBack(true);
                    break;
                default:
                    showToast(R.string.http_failure);
                    saveDataToCache();
                    break;
            }
        } catch (Exception e) {
            showToast(R.string.http_failure);
            saveDataToCache();
        }
        dialogOff();
    }

    /**
     * 成功、失败回调
     *
     * @param success
     */
    private void EvCreateJobOrdercallBack(boolean success) {
        // In this file the method is only called with true, which deletes the job and advances;
        // the false branch posts EV_CREATE_JOB_FAIL carrying mFixOrderBean.
        dialogOff();
        if (success) {
            deleteData();
            doNextRoundCheck();
        } else {
            EventAction event = new EventAction<>(EventType.EV_CREATE_JOB_FAIL);
            event.data1 = mFixOrderBean;
            // 通知创建电梯工单失败
            EventBus.getDefault().post(event);
        }
    }
}
