/*
 * Runs work-order detail requests through FmRequest and routes the results to a listener supplied
 * by the screen. Each request shows a dialog on start and hides it on finish or failure. Grab,
 * change-reason, detail and equipment-lookup failures show the server message as a toast, while a
 * meter-reading failure only closes the dialog. Grab and change-reason requests reload the detail
 * on success by calling getJobDetailData, so the listener receives fresh detail. jobDoAndReply
 * chooses between uploading now and saving offline based on network status. getEquipFacility
 * matches a scanned code against the returned equipment list, then the facility list.
 */
package com.calsalia.fm.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.business.offline.FmOfflineJobService;
import com.calsalia.fm.request.FmRequest;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FmJobDetailService extends QdBaseService {

    /**
     * Null when built with the context-only constructor; the detail and meter callbacks check for
     * null, the equipment and facility matches do not.
     */
    private OnFmJobDetailGetDataListener mListener;

    /**
     * Callbacks to the owning screen: the detail and meter callbacks deliver the raw JSON string,
     * the select callbacks the first matched item.
     */
    public interface OnFmJobDetailGetDataListener {
        void onJobDetailSuccess(String result);

        void onSelectEquip(FmEquipFacilityBean.EquipmentListBean equipmentBean);

        void onSelectFacility(FacilityListBean facilityListBean);

        void onMeterOrderDataSuccess(String result);
    }

    public FmJobDetailService(Context context, OnFmJobDetailGetDataListener listener) {
        super(context);
        mListener = listener;
    }

    public FmJobDetailService(Context context) {
        super(context);
    }

    /**
     * Both the network result and the cached result go to onJobDetailSuccess, so the listener
     * cannot tell them apart.
     */
    public void getJobDetailData(final String orderId) {
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_GET_ORDER_DETAIL, "工单详情", ReportBusinessType.NewFM.name());
        FmRequest.getOrderDetail(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                if (mListener != null) {
                    mListener.onJobDetailSuccess(result);
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String result) {
                dialogOff();
                showToast(result);
            }

            @Override
            public void onCacheCallBack(String result) {
                dialogOff();
                if (mListener != null) {
                    mListener.onJobDetailSuccess(result);
                }
            }
        });
    }

    public void grabOrder(final String orderId) {
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_GRAB_FM_ORDER, "工单详情-抢单", ReportBusinessType.NewFM.name());
        FmRequest.grabOrder(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            // The dialog stays open here because the follow-up getJobDetailData shows it again and
            // closes it when the detail arrives.
            @Override
            public void onSuccessCallBack(String result) {
                showToast("抢单成功");
                getJobDetailData(orderId);
            }

            @Override
            public void onFailureCallBack(HttpException e, String result) {
                dialogOff();
                showToast(result);
            }
        });
    }

    /**
     * Sends the new reason detail id, then reloads the order detail so the screen reflects the
     * change.
     */
    public void changeOrderTypeDetailId(final String orderId, String detailId) {
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_CHANGE_ORDER_TYPE_DETAIL_ID, "更改原因细类", ReportBusinessType.NewFM.name());
        FmRequest.changeOrderTypeDetailId(orderId, detailId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                showToast("修改原因细类成功");
                getJobDetailData(orderId);
            }

            @Override
            public void onFailureCallBack(HttpException e, String result) {
                dialogOff();
                showToast(result);
            }
        });
    }

    /**
     * handleType selects the offline event: 1 posts JOB_SETDO_OFFLINE_CALLBACK, 2 posts
     * JOB_REPLY_OFFLINE_CALLBACK, and any other value posts nothing. When online, the job goes
     * straight to FmOfflineOrderUploadService with false as its third argument.
     */
    public void jobDoAndReply(final OfflineJobBean offlineJobBean, final int handleType) {
        NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
            @Override
            public void netStatus(boolean online) {

                if (online) {
                    new FmOfflineOrderUploadService(mContext, offlineJobBean, false, handleType).commit();
                } else {
                    // The toast appears only when the save succeeds, but the event below is posted
                    // either way.
                    if (FmOfflineJobService.getInstance().saveOfflineJob(offlineJobBean)) {
                        showToast(R.string.pc_promptmsg_offlinejob);
                    }
                    if (handleType == 1) {
                        EventAction action = new EventAction(EventType.JOB_SETDO_OFFLINE_CALLBACK);
                        EventBus.getDefault().post(action);
                    } else if (handleType == 2) {
                        EventAction action = new EventAction(EventType.JOB_REPLY_OFFLINE_CALLBACK);
                        EventBus.getDefault().post(action);
                    }
                }
            }
        });
    }

    public void getEquipFacility(String code, final String equipCode) {

        FmRequest.getEquipFacility(code, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            // The dialog is left open here; initEquipDataResponse closes it on the parse-failure
            // and no-match paths.
            @Override
            public void onSuccessCallBack(String result) {
                initEquipDataResponse(equipCode, result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                showToast(msg);
            }
        });
    }

    /**
     * Searches equipment first. equipCode matches when it is a substring of an equipment code: for
     * example, 12 matches EQ-0123. The first match wins, and the facility list is searched only if
     * no equipment matches.
     */
    private void initEquipDataResponse(String equipCode, String result) {
        FmEquipFacilityBean facilityBean = JSON.parseObject(result, FmEquipFacilityBean.class);
        if (facilityBean == null) {
            showToast("获取设施设备数据失败！");
            dialogOff();
            return;
        }
        ArrayList<FmEquipFacilityBean.EquipmentListBean> equipmentList = facilityBean.getEquipmentList();
        int equipSize = equipmentList.size();
        for (int i = 0; i < equipSize; i++) {
            FmEquipFacilityBean.EquipmentListBean equipmentListBean = equipmentList.get(i);
            if (equipmentListBean.getEquipmentCode().contains(equipCode)) {
                // mListener is used without a null check, so this path needs the constructor that
                // takes a listener.
                mListener.onSelectEquip(equipmentListBean);
                return;
            }
        }
        ArrayList<FacilityListBean> facilityList = facilityBean.getFacilityList();
        int facilitySize = facilityList.size();
        for (int i = 0; i < facilitySize; i++) {
            FacilityListBean facilityListBean = facilityList.get(i);
            if (facilityListBean.getFacilityCode().contains(equipCode)) {
                mListener.onSelectFacility(facilityListBean);
                return;
            }
        }
        showToast("没有查询到对应的设施/设备");
        dialogOff();
    }

    /**
     * On failure the listener gets no call and no toast is shown.
     */
    public void getMeterOrderData(String orderId, int handleId) {
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_GET_METER_ORDER_DATA, "获取抄表读数信息", ReportBusinessType.NewFM.name());
        FmRequest.getMeterOrderData(orderId, handleId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                if (mListener != null) {
                    mListener.onMeterOrderDataSuccess(result);
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String result) {
                dialogOff();
            }
        });
    }
}
