/*
 * Submits a create-work-order request for a report and reacts to the reply on screen. submit
 * proceeds only when the bean exists and carries a non-empty report id. createJob then calls
 * CreateJobService, showing a progress dialog while the request runs. On success the reply's code
 * decides the toast. Codes 0, 501 and 502 all post a CRM_CREATE_JOB event on EventBus so listeners
 * can react, while other codes and parse errors only show a retry message.
 */
package com.calsalia.property.business.createjob.webrequest;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.property.business.createjob.bean.CrmCreateJobParamBean;
import com.calsalia.property.framwork.service.QdBaseService;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 创建工单
 *
 */
public class CrmCreateJobRequest extends QdBaseService {
    /**
     * Bean supplied at construction; it is read by submit and passed as is to CreateJobService.
     */
    private CrmCreateJobParamBean mParamBean;

    public CrmCreateJobRequest(Context context,CrmCreateJobParamBean paramBean) {
        super(context);
        mParamBean = paramBean;
    }

    public void submit() {

        // Otherwise nothing happens at all: no request, no dialog and no toast.
        if (mParamBean != null && !TextUtils.isEmpty(mParamBean.getReportId())) {
            createJob();
        }
    }

    private void createJob() {
        new CreateJobService().getCreateJob(mParamBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                try {
                    JSONObject str_json = new JSONObject(response);
                    // The whole reply passes through BeanUtils.handleQdpCode before the switch, so
                    // it sees failing codes as well as code 0.
                    new BeanUtils(mContext).handleQdpCode(str_json);
                    int code = str_json.getInt("code");
                    switch (code) {
                        case 0:
                            showToast("工单创建成功");
                            EventAction action = new EventAction(EventType.CRM_CREATE_JOB);
                            EventBus.getDefault().post(action);
                            break;
                        // For 501 and 502 the text comes from data.message; if that object or key
                        // is missing, the JSON call throws and the catch shows the generic retry
                        // toast instead.
                        case 501:
                        case 502:
                            showToast(str_json.getJSONObject("data").getString("message"));
                            EventAction unJobaction = new EventAction(EventType.CRM_CREATE_JOB);
                            EventBus.getDefault().post(unJobaction);
                            break;
                        default:
                            showToast("工单创建失败请重试");
                            break;
                    }

                } catch (Exception e) {
                    // Reached for any JSON error, including a reply without a "code" field.
                    showToast("工单创建失败请重试");
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String err) {
                // The framework's error text is shown as is before the dialog is closed.
                showToast(err);
                dialogOff();
            }
        });
    }
}
