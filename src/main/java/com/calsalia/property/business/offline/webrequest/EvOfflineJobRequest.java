/*
 * Sends one stored elevator work order to the server as a chain of asynchronous steps: create
 * order, replies, execute, inspection items, then a repair or maintenance finish. commit starts at
 * the first stage that has data, and each success callback moves on to the next stage; a
 * successful order creation ends the chain on its own. Before a request is sent, local files are
 * uploaded through LFUploadManager, and the returned URLs are written back by position into the
 * request bean. Request and upload failures go to saveDataToCache. That method stores the
 * OfflineJobBean through OfflineJobService and posts an EventBus event chosen by mHandleType and
 * mIsOffline. The sub-beans copied out in commit, the head-first mReplyBeans queue and
 * itemVoIterator carry state between callbacks, so one instance serves one pass of one job.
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
import com.calsalia.property.elevetor.utils.ElevUserUtils;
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
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses mContext, dialogOn, dialogOff and showToast inherited from QdBaseService. One instance
 * holds the state of a single submission chain across its asynchronous callbacks.
 */
public class EvOfflineJobRequest extends QdBaseService {
    /**
     * initCheckItem sets this from the inspection request's orderId. After the inspections are
     * accepted, commitEvCheckItem compares it with the orderId of stored create-order jobs to pick
     * the ones that belong to this order.
     */
    public String mOrderId;

    /**
     * Each inspection item's abnormal create-job bean is added here as nextInspectionItemAttach
     * visits the item. initCheckItem clears it, so visiting the items again does not add
     * duplicates.
     */
    private List<OfflineJobBean> mAbnormalOfflineJobList;
    /**
     * commitEvCheckItem sets this to true once any stored type-9 job exists after the inspections
     * are accepted. It gates whether the deleted-job list is attached to check-item events.
     */
    private boolean isHasAbnarmalCreateJobData;//完成工单的时候，电梯检查项中有异常生成工单
    /**
     * Walks the inspection items one at a time, because each item's picture upload finishes in a
     * callback before the next item is taken.
     */
    private Iterator<OrderLiftInspectionItemVo> itemVoIterator;
    private List<String> mOrderAbnarmalList;
    /**
     * The inspection item whose pictures are being uploaded right now. Upload case 8 appends the
     * returned URLs to this item's imageList.
     */
    private OrderLiftInspectionItemVo mCurrentCheckItem;
    private int orderReviewId;
    private String adjunctTypeName;
    private int adjunctType;
    /**
     * Filled from EvOfflineCreateJobRequest's delete callback. It travels as data2 on check-item
     * events when isHasAbnarmalCreateJobData is true.
     */
    private List<OfflineJobBean> mOfflineJobBeanAbnalmalDelList;
    /**
     * Gathers every local path handed to uploadImgs during the chain, across all stages.
     */
    private List<String> mUploadPhotos;
    /**
     * When true, every toast in the class is suppressed. Only the five-argument constructor sets
     * it.
     */
    private boolean mOneKeySubmit = false;
    private CreateLiftFixOrderBean mFixOrderBean;
    private EvOfflineJobBean mEvOfflineJobBean;
    private EvCheckItemRequestBean mEvCheckItemRequestBean;
    private OfflineJobBean mOfflineJobBean;
    private EvJobOverRepairRequestBean mJobOverRepairBean;
    private EvJobOverMaintainRequestBean mJobOverMaintainBean;
    private List<OrderReplyEntity> mReplyBeans;
    private HandleOrderEntity mJobSetDoBean;
    /**
     * Picks the analytics label ("offline" or "detail page") for each request. It also decides
     * which branch saveDataToCache takes: store and post the offline events, or save with a
     * prompt.
     */
    private boolean mIsOffline;
    /**
     * saveDataToCache compares this with 1, 2, 4 and ImgType.EV_CREATE_ORDER (9) to choose which
     * cache event to post. Any other value posts JOB_OVER_OFFLINE_CALLBACK.
     */
    private int mHandleType;

    /**
     * Same as the five-argument constructor with one-key submit off, so toasts are shown.
     */
    public EvOfflineJobRequest(Context context, OfflineJobBean offlineJobBean, boolean isOffline, int handleType) {
        super(context);
        mOfflineJobBean = offlineJobBean;
        mIsOffline = isOffline;
        mHandleType = handleType;
        mUploadPhotos = new ArrayList<>();
    }

    public EvOfflineJobRequest(Context context, OfflineJobBean offlineJobBean, boolean isOffline, int handleType, boolean oneKeySubmit) {
        super(context);
        mOfflineJobBean = offlineJobBean;
        mIsOffline = isOffline;
        mHandleType = handleType;
        mUploadPhotos = new ArrayList<>();
        mOneKeySubmit = oneKeySubmit;
    }

    /**
     * Returns without showing the dialog when there is no bean, the job id is empty or the bean
     * has no EvOfflineJobBean. Otherwise it copies the sub-beans into fields and starts the first
     * stage in the order create, reply, execute, check items, finish. The later stages are reached
     * from success callbacks, not from here.
     */
    public void commit() {
        if (mOfflineJobBean == null || TextUtils.isEmpty(mOfflineJobBean.getJobid())) {
            return;
        }
        mEvOfflineJobBean = mOfflineJobBean.getEvOfflineJobBean();
        if (mEvOfflineJobBean == null) {
            return;
        }
        mFixOrderBean = mEvOfflineJobBean.getFixOrderBean();//创建工单
        mReplyBeans = mEvOfflineJobBean.getOrderReplyEntity();
        mJobSetDoBean = mEvOfflineJobBean.getEvJobSetDoRequestBean();
        mEvCheckItemRequestBean = mEvOfflineJobBean.getEvCheckItem();
        mJobOverMaintainBean = mEvOfflineJobBean.getMaintainBean();
        mJobOverRepairBean = mEvOfflineJobBean.getRepairBean();
        // Shown once for the whole chain. Each path that ends the chain, whether it succeeds or
        // fails, calls dialogOff.
        dialogOn();
        if (mFixOrderBean != null) {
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
     * 将file下的url收集起来，走上传
     */
    private void initEvCreateOrder() {
        // Entries whose adjunctUrl is a local path and not a URL are kept first, in the same order
        // as ur, which case 9 relies on when writing URLs back by position. Entries already
        // holding a URL follow them.
        List<CreateLiftFixOrderBean.AttachListEntity> attachCreateList = mFixOrderBean.attachCreateList;
        // Sets an empty list on the bean when it is null, so the rebuild below and case 9 never
        // meet a null list.
        if (attachCreateList == null) {
            attachCreateList = new ArrayList<>();
            mFixOrderBean.attachCreateList = attachCreateList;
        }
        List<String> ur = new ArrayList<>();
        List<CreateLiftFixOrderBean.AttachListEntity> attachListNew = new ArrayList<>();
        for (int i = 0; i < attachCreateList.size(); i++) {
            if (i < 0 || i >= attachCreateList.size()){
               break;
            }
            CreateLiftFixOrderBean.AttachListEntity attachListEntity = attachCreateList.get(i);
            String p = attachListEntity.adjunctUrl;
            if (!StringUtils.isUrl(p)) {
                if (StringUtils.isPath(p)) {
                    ur.add(p);
                    // Example: for [U1 url, P1 path, U2 url, P2 path], ur becomes [P1, P2].
                    // attachListNew grows as [U1], then [P1, U1], then [P1, U1, U2], and ends as
                    // [P1, P2, U1, U2]. Entries that are neither a URL nor a path are dropped.
                    attachListNew.add(ur.size() - 1, attachListEntity);
                }
            } else {
                attachListNew.add(attachListEntity);
            }
        }

        // The bean's own list is emptied and refilled rather than replaced, so the bean keeps the
        // same list object. An empty list is left as it is.
        if (!CollectionUtils.isEmpty(mFixOrderBean.attachCreateList)) {
            mFixOrderBean.attachCreateList.clear();
            mFixOrderBean.attachCreateList.addAll(attachListNew);
        }

        dialogOn();
        // With no local pictures the create request goes out at once. Otherwise the upload result
        // comes back as case 9, which calls getCreateJobRequest.
        if (ur.isEmpty()) {
            getCreateJobRequest();
        } else {
            uploadImgs(ur, ImgType.EV_CREATE_ORDER);
        }
    }

    /**
     * 逐条提交回复，回复提交完后继续后续操作
     */
    private void initReplyJob() {
        // replyJobCallBack comes back here after each accepted reply. Once the queue is empty, the
        // chain leaves the reply stage for execute, check items or finish, in the same order
        // commit uses.
        if (mReplyBeans.isEmpty()) {
            if (mJobSetDoBean != null) {
                initSetDoJob();
            } else if (mEvCheckItemRequestBean != null && !CollectionUtils.isEmpty(mEvCheckItemRequestBean.liftInspectionItemVoList)) {
                initCheckItem();
            } else {
                initOverJob();
            }
            return;
        }
        OrderReplyEntity replyEntity = mReplyBeans.get(0);
        String resultContent = replyEntity.orderReviewMemo;
        String recordUrl = replyEntity.soundUrl;


        // A reply with neither text nor a sound file is removed without being sent, and the next
        // one is tried.
        if (TextUtils.isEmpty(resultContent) && TextUtils.isEmpty(recordUrl)) {
            mReplyBeans.remove(replyEntity);
            initReplyJob();
            return;
        }

        recordUrl = replyEntity.soundUrl;
        List<String> imgs = new ArrayList<>();
        List<AttachEntity> replyPic = replyEntity.attachReplyList;
        List<AttachEntity> replyPicNew2 = new ArrayList<>();
        // Only attachments whose path exists as a local file are kept and uploaded. Entries
        // holding a remote URL fail File.exists, so they drop out of the list.
        for (AttachEntity replyPicEntity : replyPic) {
            String polt = replyPicEntity.adjunctUrl;
            if (TextUtils.isEmpty(polt))
                continue;
            if (new File(polt).exists()) {
                imgs.add(polt);
                replyPicNew2.add(replyPicEntity);
            }
        }

        // The kept attachments follow the same order as imgs, which upload case 7 needs when it
        // assigns the returned URLs by index.
        if (!CollectionUtils.isEmpty(replyEntity.attachReplyList)) {
            replyEntity.attachReplyList.clear();
            replyEntity.attachReplyList.addAll(replyPicNew2);
        }

        // The audio is uploaded first when there is one. Its success callback then uploads the
        // images, or sends the reply if there are none.
        if (!TextUtils.isEmpty(recordUrl)) {
            upLoadRecord(recordUrl, imgs);
        } else if (!imgs.isEmpty()) {
            uploadImgs(imgs, ImgType.REPLY);
        } else {
            replyJob();
        }
    }

    /**
     * Resets the abnormal-job list and restarts the iterator from the first item. This lets the
     * 301602 handling in saveDataToCache safely run the whole inspection stage again.
     */
    private void initCheckItem() {
        if (mAbnormalOfflineJobList == null) {
            mAbnormalOfflineJobList = new ArrayList<>();
        } else {
            mAbnormalOfflineJobList.clear();
        }

        mOrderId = mEvCheckItemRequestBean.orderId;
        List<OrderLiftInspectionItemVo> itemVoList = mEvCheckItemRequestBean.liftInspectionItemVoList;
        itemVoIterator = itemVoList.iterator();
        nextInspectionItemAttach();
    }

    private void upLoadRecord(String path, final List<String> imgList) {
        // Without a network connection the dialog is closed and the job is cached with an empty
        // message, which shows the default network toast.
        if (!NetWorkUtils.isNetOK(mContext)) {
            dialogOff();
            saveDataToCache("");
            return;
        }
        LFUploadManager.getInstance().uploadAudio(path, new LFUploadManager.LFUploadAudioCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String filePath) {
                // The reply being processed is always the head of mReplyBeans, so the uploaded
                // audio URL goes there.
                mReplyBeans.get(0).soundUrl = filePath;
                if (imgList.isEmpty()) {
                    replyJob();
                } else {
                    uploadImgs(imgList, ImgType.REPLY);
                }
            }

            @Override
            public void onFailureCallBack(String error) {
                dialogOff();
                saveDataToCache(error);
            }
        });
    }

    private void replyJob() {
        if (mIsOffline) {
            // Records the reply endpoint with an offline or detail-page label before the request
            // is sent.
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_ORDER_REPLY, "离线-工单-回复", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_ORDER_REPLY, "工单详情-回复", ReportBusinessType.ELEV.name());
        }
        // Sends only the head reply. initReplyResponse removes it after code 0, and the rest are
        // sent one by one through replyJobCallBack.
        EvJobDetailRequest.getInstance().orderReply(mReplyBeans.get(0), new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String mesage) {
                initReplyResponse(mesage);
            }

            @Override
            public void onFailureCallBack(HttpException e, String message) {
                super.onFailureCallBack(e, message);
                dialogOff();
                // A failure that carries an HttpException goes through the error-code overload, so
                // server codes such as 201203 and 301602 get their special handling.
                if (e != null) {
                    saveDataToCache(e.getErrorMsg(), e.getErrorCode());
                } else {
                    saveDataToCache(message);
                }
            }
        });
    }

    /**
     * Code 0 removes the sent reply and continues the chain. Any other code, or a body that is not
     * JSON, ends the chain with the dialog closed and a toast, and the job is not cached on this
     * path.
     */
    private void initReplyResponse(String message) {
        try {
            JSONObject object = new JSONObject(message);
            int code = object.getInt("code");
            if (code == 0) {
                mReplyBeans.remove(0);
                replyJobCallBack();
            } else {
                dialogOff();
                if (!mOneKeySubmit) {
                    showToast(R.string.http_failure_isnotnetok);
                }
            }
        } catch (JSONException e) {
            dialogOff();
            if (!mOneKeySubmit) {
                showToast(R.string.http_failure_isnotnetok);
            }
        }


    }

    /**
     * Local-path attachments are moved to the front in imgList order, and URL attachments keep
     * their relative order behind them. Entries that are neither are dropped. For example, [U1,
     * P1] becomes [P1, U1] with imgList [P1].
     */
    private void initSetDoJob() {
        List<AttachEntity> attachHandleList = mJobSetDoBean.attachHandleList;
        if (attachHandleList == null) {
            attachHandleList = new ArrayList<>();
            mJobSetDoBean.attachHandleList = attachHandleList;
        }
        List<String> imgList = new ArrayList<>();
        List<AttachEntity> attachHandleListNew = new ArrayList<>();
        for (int i = 0; i < attachHandleList.size(); i++) {
            AttachEntity pic = attachHandleList.get(i);
            // Local-path attachments are kept first, in the same order as imgList for case 1, and
            // attachments already holding a URL follow them.
            if (StringUtils.isPath(pic.adjunctUrl)) {
                imgList.add(pic.adjunctUrl);
                attachHandleListNew.add(imgList.size() - 1, pic);
            } else if (StringUtils.isUrl(pic.adjunctUrl)) {
                attachHandleListNew.add(pic);
            }
        }

        if (!CollectionUtils.isEmpty(mJobSetDoBean.attachHandleList)) {
            mJobSetDoBean.attachHandleList.clear();
            mJobSetDoBean.attachHandleList.addAll(attachHandleListNew);
        }

        if (imgList.isEmpty()) {
            setDoJob();
        } else {
            uploadImgs(imgList, ImgType.HANDLE);
        }
    }

    private void setDoJob() {
        if (mIsOffline) {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_HANDLE_ORDER, "离线-工单-执行", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_HANDLE_ORDER, "工单详情-执行", ReportBusinessType.ELEV.name());
        }
        EvJobDetailRequest.getInstance().getEvJobDetailZx(mJobSetDoBean, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String qdApiBaseResult) {
                initSetDoJobResponse(qdApiBaseResult);
            }

            @Override
            public void onFailureCallBack(HttpException e, String message) {
                dialogOff();
                if (e != null) {
                    saveDataToCache(e.getErrorMsg(), e.getErrorCode());
                } else {
                    saveDataToCache(message);
                }
            }
        });
    }

    /**
     * Codes 0 and 1 both count as success. The dialog is closed before setDoJobCallBack, which may
     * go on to the inspection or finish stage. Any other code or bad JSON ends the chain with a
     * toast and no caching.
     */
    private void initSetDoJobResponse(String qdApiBaseResult) {
        try {
            JSONObject jsonObject = new JSONObject(qdApiBaseResult);
            int code = jsonObject.getInt("code");
            dialogOff();
            if (code == 0) {
                setDoJobCallBack();
            } else if (code == 1) {
                setDoJobCallBack();
            } else {
                if (!mOneKeySubmit) {
                    showToast(R.string.http_failure_isnotnetok);
                }

            }
        } catch (JSONException e) {
            dialogOff();
            if (!mOneKeySubmit) {
                showToast(R.string.http_failure_isnotnetok);
            }
        }
    }

    private void initCheckItemResponse(String qdApiBaseResult) {
        try {
            JSONObject jsonObject = new JSONObject(qdApiBaseResult);
            int code = jsonObject.getInt("code");
            dialogOff();
            if (code == 0) {
                setDoJobCallBack();
            } else if (code == 1) {
                setDoJobCallBack();
            } else {
                if (!mOneKeySubmit) {
                    showToast(R.string.http_failure_isnotnetok);
                }
            }
        } catch (JSONException e) {
            dialogOff();
            if (!mOneKeySubmit) {
                showToast(R.string.http_failure_isnotnetok);
            }
        }
    }

    /**
     * A repair finish takes precedence over a maintenance finish. With neither, the job is treated
     * as finished: overJobCallBack deletes the stored copy and posts OVER_JOB.
     */
    private void initOverJob() {
        if (mJobOverRepairBean != null) {

            initRepairJobOver();
        } else if (mJobOverMaintainBean != null) {
            initMaintainJobOver();
        } else {
            overJobCallBack();
        }
    }

    private void initRepairJobOver() {
        List<AttachEntity> oldPartPicList = mJobOverRepairBean.oldPartPicList;
        if (oldPartPicList == null) {
            oldPartPicList = new ArrayList<>();
            mJobOverRepairBean.oldPartPicList = oldPartPicList;
        }
        List<String> imgList = new ArrayList<>();
        List<AttachEntity> oldPartPicListNew = new ArrayList<>();
        // Iterates backwards, so imgList and the kept list are both in reverse order but match
        // each other, which is what case 2's index pairing needs. For example, [A, B, C] gives [C,
        // B, A]. Non-path entries such as URLs are dropped.
        for (int i = oldPartPicList.size() - 1; i > -1; i--) {
            AttachEntity pic = oldPartPicList.get(i);
            if (StringUtils.isPath(pic.adjunctUrl)) {
                imgList.add(pic.adjunctUrl);
                oldPartPicListNew.add(pic);
            }
        }

        if (!CollectionUtils.isEmpty(oldPartPicList)) {
            oldPartPicList.clear();
            mJobOverRepairBean.oldPartPicList.clear();
            mJobOverRepairBean.oldPartPicList.addAll(oldPartPicListNew);
        }


        // The repair stage runs in this order: old-part pictures, new-part pictures, one equipment
        // picture, then completeRepairJob. Each upload callback goes on to the next step.
        if (imgList.isEmpty()) {
            whetherUploadRepairNewPhotos();
        } else {
            uploadImgs(imgList, ImgType.OLD_PART);
        }
    }

    private void whetherUploadRepairNewPhotos() {
        List<AttachEntity> newPartPicList = mJobOverRepairBean.newPartPicList;
        if (newPartPicList == null) {
            newPartPicList = new ArrayList<>();
            mJobOverRepairBean.newPartPicList = newPartPicList;
        }

        List<String> imgList = new ArrayList<>();
        List<AttachEntity> newPartPicListNew = new ArrayList<>();
        // Same reversed, path-only rebuild as the old-part list, so its pictures and upload
        // results line up for case 3.
        for (int i = newPartPicList.size() - 1; i > -1; i--) {
            AttachEntity pic = newPartPicList.get(i);
            if (StringUtils.isPath(pic.adjunctUrl)) {
                imgList.add(pic.adjunctUrl);
                newPartPicListNew.add(pic);
            }
        }


        if (!CollectionUtils.isEmpty(newPartPicList)) {
            newPartPicList.clear();
            mJobOverRepairBean.newPartPicList.clear();
            mJobOverRepairBean.newPartPicList.addAll(newPartPicListNew);
        }
        if (imgList.isEmpty()) {
            whetherUploadRepairQrImg();
        } else {
            uploadImgs(imgList, ImgType.NEW_PART);
        }
    }


    /**
     * Only the first equipment picture is looked at. When it is empty or not a local path, the
     * whole list is cleared and the repair finishes without it. Otherwise that single path is
     * uploaded, and case 4 writes the URL back only when the list holds exactly one entry.
     */
    private void whetherUploadRepairQrImg() {
        int orderId = mJobOverRepairBean.targetId;
        List<AttachEntity> equipPicList = mJobOverRepairBean.equipPicList;
        if (equipPicList != null && !equipPicList.isEmpty()) {
            AttachEntity attachEntity = equipPicList.get(0);
            String path = attachEntity.adjunctUrl;
            if (TextUtils.isEmpty(path)) {
                mJobOverRepairBean.equipPicList.clear();
                completeRepairJob();
                return;
            }
            if (StringUtils.NotPath(path)) {
                mJobOverRepairBean.equipPicList.clear();
                completeRepairJob();
                return;
            }

            List<String> imgList = new ArrayList<>();
            imgList.add(path);
            uploadImgs(imgList, ImgType.OVER_TAKE_PHOTO);
        } else {
            completeRepairJob();
        }
    }

    private void completeRepairJob() {
        // attachFinishList is rebuilt from the new-part, old-part and equipment lists, in that
        // order, when one of them holds pictures or no list exists yet; a bean cached after a
        // failed send has empty source lists and keeps its merged pictures. The three source lists
        // are then set to null.
        List<AttachEntity> newPartPicList = mJobOverRepairBean.newPartPicList;
        List<AttachEntity> oldPartPicList = mJobOverRepairBean.oldPartPicList;
        List<AttachEntity> equipPicList = mJobOverRepairBean.equipPicList;
        if (mJobOverRepairBean.attachFinishList == null || !CollectionUtils.isEmpty(newPartPicList)
                || !CollectionUtils.isEmpty(oldPartPicList) || !CollectionUtils.isEmpty(equipPicList)) {
            mJobOverRepairBean.attachFinishList = new ArrayList<>();
        }
        // Example: new [N1], old [O1, O2] and equipment [E] give attachFinishList [N1, O1, O2, E].
        if (newPartPicList != null) {
            mJobOverRepairBean.attachFinishList.addAll(newPartPicList);
        }

        if (oldPartPicList != null) {
            mJobOverRepairBean.attachFinishList.addAll(oldPartPicList);
        }

        if (equipPicList != null) {
            mJobOverRepairBean.attachFinishList.addAll(equipPicList);
        }

        mJobOverRepairBean.newPartPicList = null;
        mJobOverRepairBean.oldPartPicList = null;
        mJobOverRepairBean.equipPicList = null;


        // Records the finish endpoint with a repair label, either offline or from the detail page.
        if (mIsOffline) {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_FINISH_ORDER, "离线-工单-维修工单完成", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_FINISH_ORDER, "工单详情-维修工单完成", ReportBusinessType.ELEV.name());
        }

        // On success initRepairJobOverResponse takes over. On failure the job is cached with the
        // HTTP error code, if there is one.
        EvJobOverService.getInstance().evRepairJobOver(mJobOverRepairBean, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String qdApiBaseResult) {
                initRepairJobOverResponse(qdApiBaseResult);
            }

            @Override
            public void onFailureCallBack(HttpException e, String message) {

                dialogOff();
                if (e != null) {
                    saveDataToCache(e.getErrorMsg(), e.getErrorCode());
                } else {
                    saveDataToCache(message);
                }
            }
        });
    }

    /**
     * Codes 0 and 1 both end the chain through overJobCallBack, which deletes the stored job. Any
     * other code or bad JSON only closes the dialog and shows a toast.
     */
    private void initRepairJobOverResponse(String qdApiBaseResult) {
        try {
            JSONObject jsonObject = new JSONObject(qdApiBaseResult);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                overJobCallBack();
            } else if (code == 1) {
                overJobCallBack();
            } else {
                dialogOff();
                if (!mOneKeySubmit) {
                    showToast(R.string.http_failure_isnotnetok);
                }

            }
        } catch (JSONException e) {
            dialogOff();
            if (!mOneKeySubmit) {
                showToast(R.string.http_failure_isnotnetok);
            }
        }
    }

    /**
     * Unlike the other stages, the list is not rebuilt, so URL entries stay where they are. Only
     * local paths are uploaded, and case 6 writes back only when the counts match. Example: [P1,
     * U1] uploads one file, but since 2 ≠ 1 the local path stays.
     */
    private void initMaintainJobOver() {
        List<AttachEntity> attachFinishList = mJobOverMaintainBean.attachFinishList;
        List<String> imgList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(attachFinishList)) {
            for (int i = 0; i < attachFinishList.size(); i++) {
                AttachEntity pic = attachFinishList.get(i);
                if (StringUtils.isPath(pic.adjunctUrl)) {
                    imgList.add(pic.adjunctUrl);
                }
            }
        }

        if (imgList.isEmpty()) {
            completeMaintainJob();
        } else {
            uploadImgs(imgList, ImgType.OVER_CARE);
        }
    }

    /**
     * Records the maintenance finish endpoint with an offline or detail-page label, then sends the
     * maintenance bean.
     */
    private void completeMaintainJob() {
        if (mIsOffline) {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_FINISH_ORDER, "离线-工单-保养工单完成", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_FINISH_ORDER, "工单详情-保养工单完成", ReportBusinessType.ELEV.name());
        }

        EvJobOverService.getInstance().evMaintainJobOver(mJobOverMaintainBean, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String qdApiBaseResult) {
                initMaintainJobOverResponse(qdApiBaseResult);
            }

            @Override
            public void onFailureCallBack(HttpException e, String message) {
                dialogOff();
                // When offline, with inspections already accepted earlier in this chain and
                // abnormal create jobs found, this event is posted before caching. It reports that
                // the inspections went through even though the finish failed.
                if (mIsOffline && mEvCheckItemRequestBean != null && !CollectionUtils.isEmpty(mEvCheckItemRequestBean.liftInspectionItemVoList) && isHasAbnarmalCreateJobData) {
                    EventAction eventAction = new EventAction(EventType.EV_CHECK_ITEM_SUCESS_NO_OVER_JOB);
                    if (!CollectionUtils.isEmpty(mOfflineJobBeanAbnalmalDelList)) {
                        eventAction.data1 = isHasAbnarmalCreateJobData;
                        eventAction.data2 = mOfflineJobBeanAbnalmalDelList;
                    }
                    EventBus.getDefault().post(eventAction);
                }

                if (e != null) {
                    saveDataToCache(e.getErrorMsg(), e.getErrorCode());
                } else {
                    saveDataToCache(message);
                }
            }
        });
    }

    private void initMaintainJobOverResponse(String qdApiBaseResult) {
        try {
            JSONObject jsonObject = new JSONObject(qdApiBaseResult);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                overJobCallBack();
            } else if (code == 1) {
                overJobCallBack();
            } else {
                dialogOff();
                if (!mOneKeySubmit) {
                    showToast(R.string.http_failure_isnotnetok);
                }
            }
        } catch (JSONException e) {
            dialogOff();
            if (!mOneKeySubmit) {
                showToast(R.string.http_failure_isnotnetok);
            }
        }
    }

    /**
     * Without a network connection it caches with an empty message and stops. Otherwise the paths
     * are uploaded together, and initUploadImgsResponse receives the returned URL list with the
     * type to choose the write-back and the next step.
     */
    private void uploadImgs(final List<String> imgList, final int type) {
        if (!NetWorkUtils.isNetOK(mContext)) {
            dialogOff();
            saveDataToCache("");
            return;
        }

        mUploadPhotos.addAll(imgList);
        LFUploadManager.getInstance().upload300KImg(imgList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> result) {
                initUploadImgsResponse(result, type);
            }

            @Override
            public void onFailureCallBack(String show) {
                dialogOff();
                saveDataToCache(show);
            }
        });
    }

    /**
     * Upload kinds that pick the write-back branch in initUploadImgsResponse. That switch uses the
     * literal numbers 1 to 9, so these values must not change. EV_CREATE_ORDER is also compared
     * with mHandleType, and CARE_TAKE_PHOTO has no case in the switch.
     */
    static class ImgType {
        public static int HANDLE = 1;
        public static int OLD_PART = 2;
        public static int NEW_PART = 3;
        public static int OVER_TAKE_PHOTO = 4;
        public static int CARE_TAKE_PHOTO = 5;
        public static int OVER_CARE = 6;
        public static int REPLY = 7;
        public static int CHECK_ITEM = 8;
        public static int EV_CREATE_ORDER = 9;
    }

    /**
     * Maps an upload kind to the adjunctType number stored on each attachment. For example, HANDLE
     * (1) gives 3 and CHECK_ITEM (8) gives 10. EV_CREATE_ORDER and any value not listed give -1.
     */
    private int getAdjunctType(int type) {
        int adjunctType = -1;
        if (type == ImgType.HANDLE) {
            adjunctType = 3;
        } else if (type == ImgType.OLD_PART) {
            adjunctType = 6;
        } else if (type == ImgType.NEW_PART) {
            adjunctType = 7;
        } else if (type == ImgType.OVER_TAKE_PHOTO) {
            adjunctType = 5;
        } else if (type == ImgType.CARE_TAKE_PHOTO) {
            adjunctType = 8;
        } else if (type == ImgType.OVER_CARE) {
            adjunctType = 9;
        } else if (type == ImgType.REPLY) {
            adjunctType = 2;
        } else if (type == ImgType.CHECK_ITEM) {
            adjunctType = 10;
        }
        return adjunctType;
    }

    /**
     * A null or empty upload result only closes the dialog. The chain stops without caching the
     * job.
     */
    private void initUploadImgsResponse(final List<String> imgList, final int type) {
        if (imgList != null && !imgList.isEmpty()) {
            switch (type) {
                case 1: {
                    if (!CollectionUtils.isEmpty(mJobSetDoBean.attachHandleList)) {
                        // URLs are written back by index to the leading local-path entries when the
                        // list holds at least that many. Otherwise the local paths stay and the
                        // chain continues anyway.
                        if (mJobSetDoBean.attachHandleList.size() >= imgList.size()) {
                            for (int i = 0, size = imgList.size(); i < size; i++) {
                                AttachEntity attachEntity = mJobSetDoBean.attachHandleList.get(i);
                                attachEntity.adjunctType = getAdjunctType(type);
                                attachEntity.adjunctTypeName = adjunctTypeName;
                                attachEntity.adjunctUrl = imgList.get(i);
                                attachEntity.orderReviewId = orderReviewId;
                            }
                        }
                    }
                    setDoJob();
                    break;
                }
                // The URLs are written back only when the upload returned exactly as many as the
                // old-part list holds. Otherwise the local paths stay. Either way, the new-part
                // step comes next.
                case 2: {
                    if (!CollectionUtils.isEmpty(mJobOverRepairBean.oldPartPicList)) {
                        if (mJobOverRepairBean.oldPartPicList.size() == imgList.size()) {
                            for (int i = 0, size = mJobOverRepairBean.oldPartPicList.size(); i < size; i++) {
                                AttachEntity attachEntity = mJobOverRepairBean.oldPartPicList.get(i);
                                attachEntity.adjunctType = getAdjunctType(type);
                                attachEntity.adjunctTypeName = adjunctTypeName;
                                attachEntity.adjunctUrl = imgList.get(i);
                                attachEntity.orderReviewId = orderReviewId;
                            }
                        }
                    }
                    whetherUploadRepairNewPhotos();
                    break;
                }
                // Same exact-count rule for new-part pictures, followed by the equipment-picture
                // step.
                case 3: {
                    if (!CollectionUtils.isEmpty(mJobOverRepairBean.newPartPicList)) {
                        if (mJobOverRepairBean.newPartPicList.size() == imgList.size()) {
                            for (int i = 0, size = mJobOverRepairBean.newPartPicList.size(); i < size; i++) {
                                AttachEntity attachEntity = mJobOverRepairBean.newPartPicList.get(i);
                                attachEntity.adjunctType = getAdjunctType(type);
                                attachEntity.adjunctTypeName = adjunctTypeName;
                                attachEntity.adjunctUrl = imgList.get(i);
                                attachEntity.orderReviewId = orderReviewId;
                            }
                        }
                    }
                    whetherUploadRepairQrImg();
                    break;
                }
                // Writes the equipment picture URL back only when the counts match, then finishes
                // the repair.
                case 4: {
                    if (!CollectionUtils.isEmpty(mJobOverRepairBean.equipPicList)) {
                        if (mJobOverRepairBean.equipPicList.size() == imgList.size()) {
                            for (int i = 0, size = mJobOverRepairBean.equipPicList.size(); i < size; i++) {
                                AttachEntity attachEntity = mJobOverRepairBean.equipPicList.get(i);
                                attachEntity.adjunctType = getAdjunctType(type);
                                attachEntity.adjunctTypeName = adjunctTypeName;
                                attachEntity.adjunctUrl = imgList.get(i);
                                attachEntity.orderReviewId = orderReviewId;
                            }
                        }
                    }
                    completeRepairJob();
                    break;
                }

                // replaceImg applies the maintenance write-back, and the finish request goes out
                // even when the counts differed.
                case 6: {
                    replaceImg(mJobOverMaintainBean.attachFinishList, imgList);
                    completeMaintainJob();
                    break;
                }

                // Fills the head reply's attachments. initReplyResponse removes that reply only
                // after the server accepts it.
                case 7: {
                    List<AttachEntity> replyList = mReplyBeans.get(0).attachReplyList;
                    if (!CollectionUtils.isEmpty(replyList)) {
                        if (replyList.size() == imgList.size()) {
                            for (int i = 0, size = replyList.size(); i < size; i++) {
                                AttachEntity attachEntity = replyList.get(i);
                                attachEntity.adjunctType = getAdjunctType(type);
                                attachEntity.adjunctTypeName = adjunctTypeName;
                                attachEntity.adjunctUrl = imgList.get(i);
                                attachEntity.orderReviewId = orderReviewId;
                            }

                        }
                    }

                    replyJob();
                    break;
                }
                // The local AttachBean list is left unchanged. For each URL a new inspection
                // AttachEntity is appended to imageList, carrying over the location and location
                // time of the matching local picture. Then the next item is visited.
                case 8: {
                    ArrayList<AttachBean> imageList = mCurrentCheckItem.imageAttchList;
                    if (!CollectionUtils.isEmpty(imageList)) {
                        if (imageList.size() == imgList.size()) {
                            for (int i = 0, size = imageList.size(); i < size; i++) {
                                AttachBean attach = imageList.get(i);
                                OrderLiftInspectionItemVo.AttachEntity attagetNe = new OrderLiftInspectionItemVo.AttachEntity();
                                attagetNe.setAdjunctUrl(imgList.get(i));
                                attagetNe.setLocation(attach.getLocation());
                                attagetNe.setLocationTime(attach.getLocationTime());
                                mCurrentCheckItem.imageList.add(attagetNe);
                            }
                        }
                    }
                    nextInspectionItemAttach();
                    break;
                }
                // The create-order list holds its local-path entries first, in upload order, so
                // the first imgList.size() entries get the URLs before the create request is sent.
                case 9: {
                    if (!CollectionUtils.isEmpty(mFixOrderBean.attachCreateList)) {
                        if (mFixOrderBean.attachCreateList.size() >= imgList.size()) {
                            for (int i = 0, size = imgList.size(); i < size; i++) {
                                mFixOrderBean.attachCreateList.get(i).adjunctUrl = imgList.get(i);
                            }
                        }
                    }
                    getCreateJobRequest();
                    break;
                }

            }
        } else {
            dialogOff();
        }
    }

    /**
     * All or nothing: every position is overwritten only when both lists have the same length.
     * Otherwise nothing changes.
     */
    private void replaceImg(final List<AttachEntity> attagetNepList, final List<String> imgList) {
        if (attagetNepList.size() == imgList.size()) {
            for (int i = 0, size = attagetNepList.size(); i < size; i++) {
                attagetNepList.get(i).adjunctUrl = imgList.get(i);
            }
        }
    }


    /**
     * Always closes the dialog. Offline, the bean is stored first, and the error code then decides
     * the outcome: 201203 deletes it as finished; 301602 may resume the chain; other codes post
     * the cache event with a toast. Online, 201203 removes any stored copy, and other codes except
     * 301602 save the bean. The handle type then chooses the event to post.
     */
    private void saveDataToCache(String show, int errorCode) {
        dialogOff();
        if (mIsOffline) {
            OfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean);
            // A create-order job posts EV_CREATE_JOB_FAIL, with a toast showing "message-code" or
            // the default network text.
            if (mHandleType == ImgType.EV_CREATE_ORDER) {
                EvCreateJobOrdercallBack(false);
                if (!TextUtils.isEmpty(show)) {
                    if (!mOneKeySubmit) {
                        showToast(show + "-" + errorCode);
                    }
                } else {
                    if (!mOneKeySubmit) {
                        showToast(R.string.http_failure_isnotnetok);
                    }

                }
            } else {
                // 201203 is handled as "already finished on the server": the stored copy is
                // deleted and the completed-flag event is posted.
                if (errorCode == 201203) {
                    overJobCacheCallBackJobCompleted(show, errorCode);
                } else if (errorCode == 301602) {

                    // The message is split at "&&" into the text to show and a user id. For
                    // example, "done&&42" gives msg "done" and subString "42".
                    String subString = show.substring(show.indexOf("&&") + 2);
                    String msg = show.substring(0, show.indexOf("&&"));
                    Log.d("301602", "=toastMsg=" + show + "=errorCode=" + errorCode);
                    Log.d("handerUserId", "=handerUserId=" + subString + "=当前登录人id=" + ElevUserUtils.getEvUserId());
                    // Only messages that contain this marker are handled. Without it, nothing is
                    // posted and the only effect is the closed dialog.
                    if (show.contains("已执行")) {
                        // When execute is the only remaining stage and the executor is the current
                        // user, the execute step counts as done. When it is another user, the job
                        // stays cached and that user's message is shown.
                        if (mJobSetDoBean != null && mJobOverMaintainBean == null
                                && mJobOverRepairBean == null &&
                                (mEvCheckItemRequestBean == null
                                        || CollectionUtils.isEmpty(mEvCheckItemRequestBean.liftInspectionItemVoList))) {
                            if (ElevUserUtils.getEvUserId().equals(subString)) {
                                Log.d("301602", "====11111====");
                                setDoJobCallBack();
                            } else {
                                if (!mOneKeySubmit) {
                                    showToast(msg + "-" + errorCode);
                                }
                                Log.d("301602", "====22222====");
                                overJobCacheCallBack();
                            }

                        } else if (mEvCheckItemRequestBean != null && !CollectionUtils.isEmpty(mEvCheckItemRequestBean.liftInspectionItemVoList)) {
                            //有检查项
                            if (ElevUserUtils.getEvUserId().equals(subString)) {
                                Log.d("301602", "====33333====");
                                initCheckItem();
                            } else {
                                Log.d("301602", "====44444====");
                                overJobCacheCallBack();
                            }

                        } else {
                            // Otherwise, the current user goes straight to the finish stage.
                            if (ElevUserUtils.getEvUserId().equals(subString)) {
                                Log.d("301602", "====55555====");
                                initOverJob();
                            } else {
                                Log.d("301602", "====66666====");
                                overJobCacheCallBack();
                            }
                        }
                    }
                } else {
                    overJobCacheCallBack();
                    if (!mOneKeySubmit) {
                        if (!TextUtils.isEmpty(show)) {
                            showToast(show + "-" + errorCode);
                        } else {
                            showToast(R.string.http_failure_isnotnetok);
                        }
                    }
                }
            }
        } else {
            if (!mIsOffline) {
                if (errorCode == 201203) {
                    // The online path does not save on 201203. It removes a stored copy if
                    // OfflineJobService finds one with the same id and type.
                    if (OfflineJobService.getInstance().getOfflineJobBean(mOfflineJobBean.getJobid(), mOfflineJobBean.getJobtype()) != null) {
                        deleteData();
                    }
                } else if (errorCode == 301602) {
                    String subString = show.substring(show.indexOf("&&") + 2);
                    String msg = show.substring(0, show.indexOf("&&"));
                    // A 301602 marker message naming another user shows a toast and returns before
                    // any event is posted.
                    if (show.contains("已执行")) {
                        if (!ElevUserUtils.getEvUserId().equals(subString)) {
                            showToast(msg + "-" + errorCode);
                            return;
                        }
                    }
                } else {
                    // The offline-saved prompt is shown only when the save reports success.
                    if (OfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean)) {
                        if (!mOneKeySubmit) {
                            showToast(R.string.promptmsg_offlinejob);
                        }
                    }
                }
            }
            // Online, the event depends on mHandleType: 1 is execute, 2 is reply, 4 is inspection
            // submit, 9 is create failure, and anything else is the finish cache event.
            if (mHandleType == 1) {
                setDoJobCacheCallBack();
            } else if (mHandleType == 2) {
                replyJobCacheCallBack();
            } else if (mHandleType == 4) {
                replyEvCheckitemCacheCallBack();
            } else if (mHandleType == ImgType.EV_CREATE_ORDER) {
                EvCreateJobOrdercallBack(false);
            } else {
                overJobCacheCallBack();
            }
        }
    }

    /**
     * Saves the bean before anything else. Offline, a create job posts the create-failure event,
     * and any other job posts JOB_OVER_OFFLINE_CALLBACK, each with one toast unless one-key submit
     * is on. Online, the prompt and the event by handle type follow only when the save succeeded;
     * a failed save posts nothing.
     */
    private void saveDataToCache(String show) {
        boolean savedSucess = OfflineJobService.getInstance().saveOfflineJob(mOfflineJobBean);
        dialogOff();
        if (mIsOffline) {
            if (mHandleType == ImgType.EV_CREATE_ORDER) {
                EvCreateJobOrdercallBack(false);
                if (!mOneKeySubmit) {
                    if (!TextUtils.isEmpty(show)) {
                        showToast(show);
                    } else {
                        showToast(R.string.http_failure_isnotnetok);
                    }
                }
            } else {
                overJobCacheCallBack();
            }
            if (!mOneKeySubmit && mHandleType != ImgType.EV_CREATE_ORDER) {
                if (!TextUtils.isEmpty(show)) {
                    showToast(show);
                } else {
                    showToast(R.string.http_failure_isnotnetok);
                }
            }
        } else if (savedSucess) {
            if (!mOneKeySubmit) {
                showToast(R.string.promptmsg_offlinejob);
            }
            if (mHandleType == 1) {
                setDoJobCacheCallBack();
            } else if (mHandleType == 2) {
                replyJobCacheCallBack();
            } else if (mHandleType == 4) {
                replyEvCheckitemCacheCallBack();
            } else if (mHandleType == ImgType.EV_CREATE_ORDER) {
                EvCreateJobOrdercallBack(false);
            } else {
                overJobCacheCallBack();
            }
        }
    }

    /**
     * The same event as overJobCacheCallBack, but data1 = true and the stored job is deleted, so
     * listeners can tell a job the server already finished from one that was only cached.
     */
    private void overJobCacheCallBackJobCompleted(String message, int errorCode) {
        dialogOff();
        deleteData();
        if (!mOneKeySubmit) {
            showToast(message);
        }
        EventAction action = new EventAction(EventType.JOB_OVER_OFFLINE_CALLBACK);
        action.data1 = true;
        EventBus.getDefault().post(action);
    }

    /**
     * The successful end of the finish stage. The stored job is deleted and OVER_JOB is always
     * posted. When offline with inspection items, EV_CHECK_ITEM_SUCESS_NO_OVER_JOB is posted
     * first; its data is set only when abnormal create jobs were removed.
     */
    private void overJobCallBack() {
        dialogOff();
        deleteData();
        if (mIsOffline) {
            if (mEvCheckItemRequestBean != null && !CollectionUtils.isEmpty(mEvCheckItemRequestBean.liftInspectionItemVoList)) {
                EventAction eventAction = new EventAction(EventType.EV_CHECK_ITEM_SUCESS_NO_OVER_JOB);
                if (!CollectionUtils.isEmpty(mOfflineJobBeanAbnalmalDelList)) {
                    if (isHasAbnarmalCreateJobData) {
                        eventAction.data1 = isHasAbnarmalCreateJobData;
                        eventAction.data2 = mOfflineJobBeanAbnalmalDelList;
                    }
                }
                EventBus.getDefault().post(eventAction);
            }
        }
        EventAction action = new EventAction(EventType.OVER_JOB);
        EventBus.getDefault().post(action);
    }

    /**
     * The stored job is kept, so it can be submitted again later.
     */
    private void overJobCacheCallBack() {
        dialogOff();
        EventAction action = new EventAction(EventType.JOB_OVER_OFFLINE_CALLBACK);
        EventBus.getDefault().post(action);
    }

    /**
     * Runs after a successful execute step. When an inspection or finish stage remains, the chain
     * goes on, and an inspection bean with an empty item list leads straight to the finish stage.
     * Otherwise the job is deleted and JOB_SETDO_CALLBACK carries the bean.
     */
    private void setDoJobCallBack() {
        if (mJobOverMaintainBean != null || mJobOverRepairBean != null || mEvCheckItemRequestBean != null) {
            if (mEvCheckItemRequestBean != null && !CollectionUtils.isEmpty(mEvCheckItemRequestBean.liftInspectionItemVoList)) {
                initCheckItem();
            } else {
                initOverJob();
            }
        } else {
            dialogOff();
            deleteData();
            EventAction action = new EventAction(EventType.JOB_SETDO_CALLBACK);
            action.data1 = mOfflineJobBean;

            EventBus.getDefault().post(action);
        }
    }

    /**
     * Runs after the server accepts the inspections. It goes on to the finish stage when there is
     * one. Otherwise it deletes the job and posts EV_CHECK_ITEM_SUCESS, with the deleted abnormal
     * jobs attached when there are any.
     */
    private void setCheckItemCallBack() {
        if (mJobOverMaintainBean != null || mJobOverRepairBean != null) {
            initOverJob();
        } else {
            dialogOff();
            deleteData();
            EventAction action = new EventAction(EventType.EV_CHECK_ITEM_SUCESS);
            if (!CollectionUtils.isEmpty(mOfflineJobBeanAbnalmalDelList)) {
                if (isHasAbnarmalCreateJobData) {
                    action.data1 = isHasAbnarmalCreateJobData;
                    action.data2 = mOfflineJobBeanAbnalmalDelList;
                }
            }
            EventBus.getDefault().post(action);
        }
    }

    /**
     * Tells listeners that the execute step was cached, not sent.
     */
    private void setDoJobCacheCallBack() {
        dialogOff();
        EventAction action = new EventAction(EventType.JOB_SETDO_OFFLINE_CALLBACK);
        EventBus.getDefault().post(action);
    }

    private void replyJobCallBack() {
        // More replies or a later execute, check-item or finish stage keep the chain going.
        // Otherwise the stored job is deleted and JOB_REPLY_CALLBACK is posted.
        if (!mReplyBeans.isEmpty() || mJobSetDoBean != null || mJobOverMaintainBean != null || mJobOverRepairBean != null
                || (mEvCheckItemRequestBean != null && !CollectionUtils.isEmpty(mEvCheckItemRequestBean.liftInspectionItemVoList))) {
            initReplyJob();
        } else {
            dialogOff();
            deleteData();
            EventAction action = new EventAction(EventType.JOB_REPLY_CALLBACK);
            action.data1 = mOfflineJobBean;
            EventBus.getDefault().post(action);
        }
    }

    /**
     * Tells listeners that the reply was cached, not sent.
     */
    private void replyJobCacheCallBack() {
        dialogOff();
        EventAction action = new EventAction(EventType.JOB_REPLY_OFFLINE_CALLBACK);
        EventBus.getDefault().post(action);
    }

    /**
     * Tells listeners that the inspection submit was cached, not sent.
     */
    private void replyEvCheckitemCacheCallBack() {
        dialogOff();
        EventAction action = new EventAction(EventType.EV_CHECK_ITEM_SUBMIT_CALLBACK);
        EventBus.getDefault().post(action);
    }


    /**
     * 逐项上传检查项附件，全部完成后提交检查项
     */
    private void nextInspectionItemAttach() {
        if (itemVoIterator.hasNext()) {
            mCurrentCheckItem = itemVoIterator.next();
            // The abnormal create-job bean is collected before the item's pictures are checked, so
            // items without pictures still add theirs.
            if (mCurrentCheckItem.getmAbnornalCreateJobBean() != null) {
                mAbnormalOfflineJobList.add(mCurrentCheckItem.getmAbnornalCreateJobBean());
            }
            if (mCurrentCheckItem != null && !CollectionUtils.isEmpty(mCurrentCheckItem.imageAttchList)) {
                List<AttachBean> imgListLocal = mCurrentCheckItem.imageAttchList;
                List<String> attaList = new ArrayList<>();

                List<AttachBean> attachListNew = new ArrayList<>();
                // Uses the library StringUtils.isPath, not the app one. Only local paths are kept,
                // and entries that are already remote drop out of imageAttchList, so the count
                // matches the upload result in case 8.
                for (AttachBean attachEntity : imgListLocal) {
                    String path = attachEntity.getUrl();
                    if (com.selvevio.plugin.common.library.utils.StringUtils.isPath(path)) {
                        attaList.add(path);
                        attachListNew.add(attachEntity);
                    }
                }

                if (!CollectionUtils.isEmpty(mCurrentCheckItem.imageAttchList)) {
                    mCurrentCheckItem.imageAttchList.clear();
                    mCurrentCheckItem.imageAttchList.addAll(attachListNew);
                }

                if (!CollectionUtils.isEmpty(attaList)) {
                    uploadImgs(attaList, ImgType.CHECK_ITEM);
                } else {
                    // Items with no local picture move on right away. The upload callback is the
                    // only other way to the next item.
                    nextInspectionItemAttach();
                }
            } else {
                nextInspectionItemAttach();
            }
        } else {
            // The iterator is used up, so every item's pictures are handled and the inspection
            // request is sent.
            commitEvCheckItem();
        }
    }

    private void deleteData() {
        // Removes this job's stored copy through OfflineJobService. Each terminal success path
        // calls this.
        OfflineJobService.getInstance().deleteEvOverJobData(mOfflineJobBean);
    }


    /**
     * 当前提交没有网络的时候，直接走缓存
     */
    private void commitEvCheckItem() {
        // Without a network connection it caches with an empty message, which also closes the
        // dialog.
        if (!NetworkUtil.isNetworkAvaliable(mContext)) {
            saveDataToCache("");
            return;
        }

        EvJobOverService.getInstance().updateLiftInspection(mEvCheckItemRequestBean, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isUploading) {
                super.onLoadingCallBack(total, current, isUploading);
            }


            @Override
            public void onCacheCallBack(String qdApiBaseResult) {
                super.onCacheCallBack(qdApiBaseResult);

            }

            @Override
            public void onSuccessCallBack(String qdApiBaseResult) {
                // After the inspections are accepted, the stored create-order jobs (type 9) are
                // checked whenever an abnormal item asked for a job or mOrderId is set. Only jobs
                // whose fix order matches mOrderId are kept, compared as text. For example, with
                // mOrderId "77", stored orders 77 and 80 keep only 77.
                if (doCheckAbnornalItem(mEvCheckItemRequestBean.getLiftInspectionItemVoList()) || !TextUtils.isEmpty(mOrderId)) {
                    List<OfflineJobBean> offlineJobBeanList = OfflineJobService.getInstance().getOfflineJobBeanListByType(9);
                    if (!CollectionUtils.isEmpty(offlineJobBeanList)) {
                        List<OfflineJobBean> offlineJobBeanListNew = new ArrayList<>();
                        // Set as soon as any type-9 job is stored, even if none of them match this
                        // order.
                        isHasAbnarmalCreateJobData = true;
                        Iterator sListIterator = offlineJobBeanList.iterator();
                        while (sListIterator.hasNext()) {
                            OfflineJobBean offlineJobBean = (OfflineJobBean) sListIterator.next();
                            if (offlineJobBean == null || offlineJobBean.getEvOfflineJobBean() == null || offlineJobBean.getEvOfflineJobBean().getFixOrderBean() == null) {
                                sListIterator.remove();
                                continue;
                            }
                            CreateLiftFixOrderBean fixOrderBean = offlineJobBean.getEvOfflineJobBean().getFixOrderBean();
                            if ((TextUtils.isEmpty(fixOrderBean.orderId + ""))) {
                                sListIterator.remove();
                                continue;
                            }
                            if (!(mOrderId + "").equals(fixOrderBean.orderId + "")) {
                                sListIterator.remove();
                                continue;
                            }
                            offlineJobBeanListNew.add(offlineJobBean);
                        }

                        Log.d("offlineJobBeanListNew", "offlineJobBeanListNew===" + offlineJobBeanListNew);
                        if (!CollectionUtils.isEmpty(offlineJobBeanListNew)) {
                            // The matching create jobs are submitted through
                            // EvOfflineCreateJobRequest. This chain goes on only from its delete
                            // callback, and only when that callback's list is not empty.
                            EvOfflineCreateJobRequest createJobRequest = new EvOfflineCreateJobRequest(mContext, offlineJobBeanListNew, false
                                    , new EvOfflineCreateJobRequest.onDeleteCallBackListener() {

                                @Override
                                public void onDeleteCallBack(List<OfflineJobBean> deleteList) {
                                    if (!CollectionUtils.isEmpty(deleteList)) {
                                        if (mOfflineJobBeanAbnalmalDelList == null) {
                                            mOfflineJobBeanAbnalmalDelList = new ArrayList<>();
                                        } else {
                                            if (!CollectionUtils.isEmpty(mOfflineJobBeanAbnalmalDelList)) {
                                                mOfflineJobBeanAbnalmalDelList.clear();
                                            }
                                        }
                                        // Replaces any earlier contents, so the list holds only
                                        // this round's deleted jobs.
                                        mOfflineJobBeanAbnalmalDelList.addAll(deleteList);
                                        setCheckItemCallBack();
                                    }
                                }
                            });
                            createJobRequest.commit();
                        } else {
                            setCheckItemCallBack();
                        }

                    } else {
                        setCheckItemCallBack();
                    }
                } else {
                    setCheckItemCallBack();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // An HttpException routes to the error-code overload, and a plain message goes to
                // the message-only one.
                if (error != null) {
                    saveDataToCache(error.getErrorMsg(), error.getErrorCode());
                } else {
                    saveDataToCache(msg);
                }
            }
        });
    }

    /**
     * Returns true when any item has itemType 5 and its abnormal-create-job flag set. A null or
     * empty list gives false.
     */
    private boolean doCheckAbnornalItem(List<OrderLiftInspectionItemVo> list) {
        boolean isAbornal = false;
        if (!CollectionUtils.isEmpty(list)) {
            for (OrderLiftInspectionItemVo itemVo : list) {
                if (itemVo.getItemType() == 5 && itemVo.isItemAbnornalCreateJob()) {
                    isAbornal = true;
                    break;
                }
            }
        }
        return isAbornal;
    }

    /**
     * Public, so it can be called outside the create stage. Without a network connection it caches
     * with an empty message. Otherwise the dialog is shown again when the request starts.
     */
    public void getCreateJobRequest() {
        if (!NetworkUtil.isNetworkAvaliable(mContext)) {
            saveDataToCache("");
            return;
        }
        EvCreateJobService.getInstance().getEvCreateJob(mFixOrderBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isUploading) {
                super.onLoadingCallBack(total, current, isUploading);
            }

            @Override
            public void onSuccessCallBack(String qdApiBaseResult) {
                super.onSuccessCallBack(qdApiBaseResult);
                // On success initCreateJobOrderResponse reads the code. On failure the job is
                // cached with the message.
                initCreateJobOrderResponse(qdApiBaseResult);
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                // Online, the failure message is shown here. Offline, saveDataToCache shows it.
                dialogOff();
                if (!mOneKeySubmit && !mIsOffline) {
                    showToast(msg);
                }
                saveDataToCache(msg);
            }
        });

    }

    /**
     * Code 0 shows the "created" toast and posts EV_CREATE_JOB. Any other code, or a parse error,
     * caches the job with an empty message. The dialog is closed after either outcome.
     */
    private void initCreateJobOrderResponse(String qdApiBaseResult) {
        try {
            JSONObject jsonObject = new JSONObject(qdApiBaseResult.toString());
            int code = jsonObject.getInt("code");
            if (code == 0) {
                if (!mOneKeySubmit) {
                    showToast("创建成功");
                }
                EvCreateJobOrdercallBack(true);
            } else {
                if (!mOneKeySubmit) {
                    showToast(R.string.http_failure_isnotnetok);
                }
                saveDataToCache("");
            }
        } catch (Exception e) {
            if (!mOneKeySubmit) {
                showToast(R.string.http_failure_isnotnetok);
            }
            saveDataToCache("");
        }
        dialogOff();

    }

    /**
     * On success the stored copy is deleted only when offline, and EV_CREATE_JOB goes out through
     * EventBusManager. On failure EV_CREATE_JOB_FAIL is posted on the default EventBus. Both
     * events carry the OfflineJobBean as data1.
     */
    private void EvCreateJobOrdercallBack(boolean creatSucess) {
        dialogOff();
        if (creatSucess) {
            if (mIsOffline) {
                deleteData();
            }
            EventAction eventAction = new EventAction(EventType.EV_CREATE_JOB);
            eventAction.data1 = mOfflineJobBean;
            EventBusManager.getInstance().post(eventAction);
        } else {
            EventAction eventAction = new EventAction(EventType.EV_CREATE_JOB_FAIL);
            eventAction.data1 = mOfflineJobBean;
            EventBus.getDefault().post(eventAction);

        }
    }
}
