/*
 * Submits the assignment of a job to a chosen worker through GetWorkerService.setJobToDo and
 * handles the result. A progress dialog is shown when the call starts and closed on success or
 * failure. The response's integer "code" picks the outcome: 0 and 1 both notify listeners through
 * EventBus, store the assignee in the offline worker cache and may open the job detail, while any
 * other code or a parse error only shows a failure toast.
 */
package com.calsalia.property.business.getworker.webrequest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.crm.dao.CrmOffLineJobDao;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.framwork.service.QdBaseService;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CrmGetWorkerRequest extends QdBaseService {
    /**
     * These values are set once in the constructor and sent unchanged with every setjobtodo call.
     */
    private String jobId = "", reason2Id ="", assignto = "", assigntoName = "", versionNum = "";
    private boolean isFromDetail = false;   // 为true时分派成功后不打开任务详情
    private CrmJobIntentBean.ReasonType type; //判断故障操作受理，派遣

    public CrmGetWorkerRequest(Context context,String jobId, String reason2Id, String assignto, String assigntoName, String versionNum,CrmJobIntentBean.ReasonType reasonType,boolean isFromDetail) {
        super(context);
        this.jobId = jobId;
        this.reason2Id = reason2Id;
        this.assignto = assignto;
        this.assigntoName = assigntoName;
        this.versionNum = versionNum;
        this.type = reasonType;
        this.isFromDetail = isFromDetail;

    }

    /**
     * Each call sends a new request and shows its own dialog.
     */
    public void setjobtodo(){
        GetWorkerService.getInstance().setJobToDo(jobId, reason2Id, versionNum, assignto, assigntoName, new HttpRequestAbstractCallBack() {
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
                    JSONObject obj = new JSONObject(response);
                    int code = obj.getInt("code");
                    // Code 0 shows the generic success toast and also posts CRM_REFRESH_LIST. Code
                    // 1 shows the server's data.message text and skips that refresh event, though
                    // it still posts GET_SEASON, saves the cache and may jump to the detail.
                    if (code == 0) {
                        showToast(R.string.http_success);

                        EventAction action = new EventAction<>(EventType.GET_SEASON);
                        // The selected reason data and the operation type are passed along so that
                        // GET_SEASON subscribers can act on the same reason.
                        action.data1 = GetReasonDataManager.SelectReasonData;
                        action.data2 = type;
                        EventBus.getDefault().post(action);

                        EventAction action1 = new EventAction<>(EventType.CRM_REFRESH_LIST);
                        action1.data1 = 6;
                        EventBus.getDefault().post(action1);

                        CrmOffLineJobDao jobDao = new CrmOffLineJobDao();
                        // 指派类型的缓存
                        jobDao.saveWorkerCache(assignto, assigntoName, 1);

                        jumpDetailOrNot();

                    } else if (code == 1) {
                        showToast(obj.getJSONObject("data").getString("message"));


                        EventAction action = new EventAction<>(EventType.GET_SEASON);
                        action.data1 = GetReasonDataManager.SelectReasonData;
                        action.data2 = type;
                        EventBus.getDefault().post(action);

                        CrmOffLineJobDao jobDao = new CrmOffLineJobDao();
                        // 指派类型的缓存
                        jobDao.saveWorkerCache(assignto, assigntoName, 1);

                        jumpDetailOrNot();
                    }else {
                        showToast(R.string.http_failure);
                    }

                } catch (JSONException e) {
                    // The dialog has already been closed above, so a malformed body only produces
                    // the toast.
                    showToast(R.string.http_failure);
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                // Shows the error message passed to the failure callback, then closes the dialog
                // that onStartCallBack opened.
                showToast(msg);
                dialogOff();
            }
        });
    }

    //分派单成功之后如果是指派给自己的，则打开任务详情
    private void jumpDetailOrNot(){
        // Opens the job detail only when the request did not come from the detail screen, a
        // current CRM user id is available, and that id equals the assignee.
        if (isFromDetail) {
            //从任务详情点击不用打开自己
        } else {
            if (UserUtils.getInstance() != null && !TextUtils.isEmpty(UserUtils.getInstance().getCrmUserId())){
                Log.d("idTest", "id的值====="+ UserUtils.getInstance().getCrmUserId());
                if (UserUtils.getInstance().getCrmUserId().equals(assignto))
                    IntentUtil.startCrmJobDetailActivity(this.mContext,jobId);
            }
        }
    }
}
