/*
 * Builds and posts four bill requests for one room and person: the bill list, a bill H5 link, the
 * SMS text, and the SMS send. Each method copies fields from an IntentBillBean into a map and
 * wraps that map with CommonParamsWrapper.assembleBodyRequestParams. It then posts the result as
 * the single "body" parameter through EasyHttp. The caller's callback is passed straight to the
 * request, so the caller receives results and errors directly. The methods share no fields and can
 * be called in any order.
 */
package com.taldabex.paylevyfee.dao;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.paylevyfee.bean.BillListResponse;
import com.taldabex.paylevyfee.bean.GetH5UrlResponse;
import com.taldabex.paylevyfee.bean.GetMsgContentResponse;
import com.taldabex.paylevyfee.bean.IntentBillBean;
import com.taldabex.paylevyfee.bean.LevyFeesBaseResponse;
import com.taldabex.paylevyfee.utils.CommonParamsWrapper;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.CallBack;
import com.selvevio.sdk.http.callback.SimpleCallBack;

import java.util.HashMap;
import java.util.Map;

public class LevyFeesGetBillListDao extends QdBaseService {
    public LevyFeesGetBillListDao(Context context) {
        super(context);
    }

    /**
     *  查询二级子项详情列表
     */
    public void getBillList(IntentBillBean intentBillBean, SimpleCallBack<BillListResponse> callBack) {
        // A null bean sends nothing, and the callback is never invoked, so a caller waiting on it
        // gets no result and no error.
        if (intentBillBean != null) {
            String url = "/taldabex-hk/task/oasBill/queryBillListByPersonIdAndRoomId";
            Map<String,Object> map = new HashMap<>();
            map.put("roomId",intentBillBean.getRoomId());
            map.put("personId",intentBillBean.getPersonId());
            // The pay status goes under the "isCancel" key as text built by string concatenation,
            // so a status of 1 is sent as "1".
            map.put("isCancel",""+intentBillBean.getPayStatus());
            // The map is not posted as separate form fields; the wrapper's output travels as one
            // "body" parameter.
            EasyHttp.post(url).params("body", CommonParamsWrapper.assembleBodyRequestParams(map)).execute(callBack);
        }
    }

    /**
     * 获取账单H5链接
     */
    public void getBillH5Url(IntentBillBean intentBillBean, CallBack<GetH5UrlResponse> callBack) {
        if (intentBillBean != null) {
            String url = "/taldabex-hk/task/oasBill/getBillH5Url";
            Map<String,Object> map = new HashMap<>();
            map.put("roomId",intentBillBean.getRoomId());
            map.put("personId",intentBillBean.getPersonId());
            map.put("roomName",intentBillBean.getRoomName());
            map.put("personName",intentBillBean.getPersonName());
            // Bill ids are put in the map exactly as the bean returns them, with no joining or
            // conversion here.
            map.put("billIds",intentBillBean.getBillIds());
            EasyHttp.post(url).params("body", CommonParamsWrapper.assembleBodyRequestParams(map)).execute(callBack);
        }
    }

    /**
     * 获取短信内容
     */
    public void getMsgContent(IntentBillBean intentBillBean, CallBack<GetMsgContentResponse> callBack) {
        if (intentBillBean != null) {
            String url = "/taldabex-hk/task/oasBill/getOasBillSMSSendMessage";
            Map<String,Object> map = new HashMap<>();
            map.put("regionId",intentBillBean.getRegionId());
            map.put("regionName",intentBillBean.getRegionName());
            map.put("personId",intentBillBean.getPersonId());
            map.put("roomId",intentBillBean.getRoomId());
            map.put("roomName",intentBillBean.getRoomName());
            map.put("personName",intentBillBean.getPersonName());
            map.put("billIds",intentBillBean.getBillIds());
            map.put("roomSign",intentBillBean.getRoomSign());
            map.put("feeInterval",intentBillBean.getFeeInterval());
            map.put("feeName",intentBillBean.getFeeName());
            // The debt amount is sent as its toString text rather than as the object itself.
            map.put("debtAmount",intentBillBean.getDebtAmount().toString());
            EasyHttp.post(url).params("body", CommonParamsWrapper.assembleBodyRequestParams(map)).execute(callBack);
        }
    }

    /**
     * 发送短信
     */
    public void sendMsg(IntentBillBean intentBillBean, String message, CallBack<LevyFeesBaseResponse> callBack) {
        // A null or empty message skips the request, because TextUtils.isEmpty is true for both.
        // The callback is then never called, as with a null bean.
        if (intentBillBean != null && !TextUtils.isEmpty(message)) {
            String url = "/taldabex-hk/task/oasBill/oasBillSendSMS";
            Map<String,Object> map = new HashMap<>();
            map.put("regionId",intentBillBean.getRegionId());
            map.put("mobileNo",intentBillBean.getMobileNo());
            map.put("personId",intentBillBean.getPersonId());
            map.put("billIds",intentBillBean.getBillIds());
            map.put("roomId",intentBillBean.getRoomId());
            // The message text is sent exactly as the caller passed it, alongside the mobile
            // number and bill ids taken from the bean.
            map.put("message",message);
            EasyHttp.post(url).params("body", CommonParamsWrapper.assembleBodyRequestParams(map)).execute(callBack);
        }
    }


}
