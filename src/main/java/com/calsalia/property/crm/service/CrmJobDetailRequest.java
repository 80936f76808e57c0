/*
 * Loads the owner-evaluation tags for a work order, lets the user pick one in a dialog, and posts
 * the choice back to the server. getEvaluateOwnerData records a tracking point and requests the
 * tags. initEvaluateOwnerResponse parses the reply and builds the dialog, whose callback calls
 * evaluateOwner with the job id it was built with. The dialog lives in a field and is reused until
 * dismissDialog drops it. Each request shows the base service's loading indicator when it starts
 * and hides it when it ends.
 */
package com.calsalia.property.crm.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.jobdetail.bean.OwerTab;
import com.calsalia.property.business.jobdetail.webrequest.JobDetailService;
import com.calsalia.property.crm.widget.dialog.CrmEvaluateOwnerDialog;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.service.QdBaseService;
import com.calsalia.property.framwork.widget.dialog.OnDialogCallbackListener;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrmJobDetailRequest extends QdBaseService {
    private Context mContext;
    /**
     * Built on the first reply that has code 0 and at least one tag, and kept across calls; only
     * dismissDialog sets it back to null.
     */
    private CrmEvaluateOwnerDialog evaluateOwnerDialog;

    public CrmJobDetailRequest(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public void getEvaluateOwnerData(final String jobid) {
        // The tracking call is made before the request, so it is recorded even when the request
        // later fails.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_SET_JOB_Tab_PJ, "工单详情-获取评价业主标签",
                ReportBusinessType.CRM.name());
        JobDetailService.getInstance().getEveOwerTab(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                dialogOff();
                initEvaluateOwnerResponse(jobid, result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String result) {
                super.onFailureCallBack(e, result);
                dialogOff();
                // On a transport failure the raw failure text becomes the toast, not the generic
                // http_failure message.
                showToast(result);
            }
        });
    }


    /**
     * Parsing stops with a toast at the first problem: a non-zero code, an empty tag list, or
     * malformed JSON caught below. Only a reply with code 0 and at least one tag reaches the
     * dialog.
     */
    private void initEvaluateOwnerResponse(final String jobId, final String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The whole reply goes to BeanUtils.handleQdpCode before the code check, so that
            // handling also runs for failure replies.
            new BeanUtils(mContext).handleQdpCode(jsonObject);
            if (jsonObject.getInt("code") != 0) {
                showToast(R.string.http_failure);
                return;
            }

            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray list = dataObject.getJSONArray("list");
            // fastjson maps the data.list array straight onto the tag bean class. A missing "data"
            // or "list" key throws JSONException, which the catch at the end turns into the
            // generic failure toast.
            List<OwerTab.DataEntity.ListEntity> evaluates = JSON.parseArray(list.toString(), OwerTab.DataEntity.ListEntity.class);
            if (evaluates == null || evaluates.isEmpty()) {
                showToast("业主标签为空，无法评价");
                return;
            }

            // Built only while the field is null; the tag list and the job id inside the callback
            // are the ones passed at that moment.
            if (evaluateOwnerDialog == null) {
                evaluateOwnerDialog = new CrmEvaluateOwnerDialog(mContext, evaluates, new OnDialogCallbackListener() {
                    @Override
                    public void onCrmEvaluateOwnerCallback(String data) {
                        evaluateOwner(jobId, data);
                    }
                });
            }
            // The isShowing check keeps a repeated load from calling show on a dialog that is
            // already on screen.
            if (evaluateOwnerDialog != null && !evaluateOwnerDialog.isShowing()) {
                evaluateOwnerDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast(R.string.http_failure);
        }
    }


    /**
     * Submits the chosen tag for the job. On code 0 it closes the dialog and tells other screens
     * to refresh; on any other code it only shows a toast.
     */
    private void evaluateOwner(String jobid, String tag) {
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_SET_JOB_Tab, "工单详情-评价业主",
                ReportBusinessType.CRM.name());
        JobDetailService.getInstance().evaluateOwner(jobid, tag, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                super.onSuccessCallBack(response);
                dialogOff();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    new BeanUtils(mContext).handleQdpCode(jsonObject);
                    // On success the dialog is dismissed but kept in the field. Two events then go
                    // out: CRM_REFRESH_LIST with data1 set to 1 on the default EventBus, and
                    // CRM_EVALUATE_OWNER through EventBusManager.
                    if (jsonObject.getInt("code") == 0) {
                        if (evaluateOwnerDialog != null && evaluateOwnerDialog.isShowing()) {
                            evaluateOwnerDialog.dismiss();
                        }
                        showToast("评价成功");
                        EventAction eventAction = new EventAction(EventType.CRM_REFRESH_LIST);
                        eventAction.data1 = 1;
                        EventBus.getDefault().post(eventAction);
                        EventBusManager.getInstance().post(new EventAction(EventType.CRM_EVALUATE_OWNER));
                    } else {
                        showToast("评价失败");
                    }
                } catch (JSONException e) {
                    // Unlike the tag load, a parse error here is not logged and is only shown as
                    // the generic failure toast.
                    showToast(R.string.http_failure);
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String result) {
                // A transport failure hides the loader and shows the raw failure text. Nothing
                // dismisses the dialog here, so it stays open for another try.
                dialogOff();
                showToast(result);
            }
        });


    }

    /**
     * Dismisses and forgets the dialog, so the next successful tag load builds a fresh one with
     * the new list and job id.
     */
    public void dismissDialog() {
        if (evaluateOwnerDialog != null) {
            evaluateOwnerDialog.dismiss();
            evaluateOwnerDialog = null;
        }
    }

}
