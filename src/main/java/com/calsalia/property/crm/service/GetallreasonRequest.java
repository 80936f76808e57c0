/*
 * Decides whether the cached work-order reason types must be downloaded again, asks the user,
 * downloads them, and then passes control to UpdataTimeRequest.judgeUpdata. judgeUpdata goes by
 * the age of the stored update timestamp. judgeUpdataByDay goes by whether the last successful
 * download happened on today's date. Either may ask the server through checkUpdate, and each
 * branch of both posts CRM_JOB_FRAGMENT_SHOW, possibly again after a download ends. Both markers
 * live in DefaultSpUtils under keys prefixed by the current user id or login phone, so each
 * account keeps its own.
 */
package com.calsalia.property.crm.service;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.property.business.getreasonlist.webrequest.GetReasonService;
import com.calsalia.property.business.selectcommunity.webrequest.SelectCommunityService;
import com.calsalia.property.cache.dao.ResonDao;
import com.calsalia.property.framwork.utils.CrmUserUtils;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class GetallreasonRequest {
    /**
     * Key suffix for the day string written by saveReasonDataSuccessTime; the full key also
     * carries the getOfflinePath prefix.
     */
    public static final String CRM_REASON_TYPE_TIME = "crmUpdateAllReasonDayTime";
    private   Context context;
    /**
     * Counts failed downloads for this instance. Nothing resets it, so once it reaches 4, any
     * later failure on the same instance goes straight to the toast.
     */
    private   int GetReasonServiceNum =0;

    public GetallreasonRequest(Context context) {
        this.context = context;
    }
    public void judgeUpdata(){
        //通过时间来判断是否需要检查更新
        long curTime = TimeUtils.getTimeTamp();
        //1.如果没有存过所有工单选项类型 直接更新工单选项类型;2.如果存过；首先判断更新时间有没有,没有就弹框更新，有的话判断时间，大于24小时去判断可否更新，小于24小时，取服务器时间，取工单类型列表;否则提示更新
        if (CollectionUtils.isEmpty(ResonDao.getOfflineResonBean()) || TextUtils.isEmpty(getUpdateTime())) {
            //弹框更新
             EventAction eventAction = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
             EventBus.getDefault().post(eventAction);
            updataDialog();
        }else if ((curTime - Long.parseLong(getUpdateTime())) >= (long) (1000*60*60*24)){
            checkUpdate();
        }else {
             EventAction eventAction = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
             EventBus.getDefault().post(eventAction);
            // The reasons are recent enough, so the flow moves straight on to the update-time
            // check.
            new UpdataTimeRequest(context).judgeUpdata();
        }

    }

    /**
     * Same decision, keyed by calendar day. With no recorded success day, it prompts when any
     * cached piece is missing and otherwise asks the server. With a recorded day, it asks the
     * server only when that day is not today.
     */
    public void judgeUpdataByDay() {
        if (TextUtils.isEmpty(getReasonDataSuccessTime())) {
            if (CollectionUtils.isEmpty(ResonDao.getOfflineResonBean())
                    ||  ResonDao.getOfflineResonDataBean() == null
                    || TextUtils.isEmpty(getUpdateTime())) {
                EventAction eventAction = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
                EventBus.getDefault().post(eventAction);
                updataDialog();
            } else {
                checkUpdate();
            }
        } else {
            if (isGetReasonDataEnable()) {
                checkUpdate();
            }else {
               EventAction needRefreshData = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
               EventBus.getDefault().post(needRefreshData);
                new UpdataTimeRequest(context).judgeUpdata();
            }
        }
    }

    private  void checkUpdate(){
        // The stored timestamp is formatted as a "yyyy-MM-dd HH:mm:ss" string and sent, so the
        // server compares against the last download time.
        final String time = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", getUpdateTime());
        SelectCommunityService.getInstance().whetherGetCheckUpdate(time, new HttpRequestAbstractCallBack() {
            // Left empty, so this background check shows no loading indicator.
            @Override
            public void onStartCallBack() {
            }
            @Override
            public void onSuccessCallBack(String result) {
                // The update prompt shows only when the reply's data.isUpdate says the reason
                // types changed since the stored time.
                super.onSuccessCallBack(result);
               EventAction eventAction = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
               EventBus.getDefault().post(eventAction);
                com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(result).getJSONObject("data");
                // getBooleanValue gives false when isUpdate is absent, so a reply without the flag
                // counts as no update.
                if (data != null && data.getBooleanValue("isUpdate")) {
                    updataDialog();
                } else {
                    new UpdataTimeRequest(context).judgeUpdata();
                }
            }
            @Override
            public void onFailureCallBack(HttpException exception, String result) {
                // A failed check still moves on to the update-time request, so a network error
                // here does not stop the flow; only the failure text is shown.
                ToastUtil.show(context,result);
              EventAction eventAction = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
              EventBus.getDefault().post(eventAction);
                new UpdataTimeRequest(context).judgeUpdata();
            }

        });
    }
    /**
     * 弹框更新
     */
    private   void updataDialog() {
        // %S prints its argument in upper case, which leaves "0.95M" unchanged; the size is fixed
        // text, not measured. Only the positive button starts the download.
        DialogUtil.showAlert(context, String.format("工单原因类型有更新，需要更新后才能使用，本次下载大约%S","0.95M"),
                new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        getReasonData();
                    }
                }, "更新");
    }
    /**
     * Downloads the reason data. On success it records both markers and moves on; on failure it
     * retries at once, with no delay, until the counter stops it.
     */
    private   void getReasonData() {
        //1.从网络获取 2.用最新的时间存入本地
        GetReasonService.getInstance().getReasonDataByUrl(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }
            @Override
            public void onSuccessCallBack(String result) {
                // The timestamp feeds judgeUpdata's one-day test, and the date string written next
                // feeds judgeUpdataByDay's same-day test.
                saveUpdateTime(String.valueOf(TimeUtils.getTimeTamp()));
                saveReasonDataSuccessTime();
                ToastUtil.show(context,"更新成功");
              EventAction eventAction = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
              EventBus.getDefault().post(eventAction);
                new UpdataTimeRequest(context).judgeUpdata();
            }
            @Override
            public void onFailureCallBack(HttpException exception, String result) {
                // Failures one to three raise the counter to 1, 2 and 3 and retry; the fourth
                // raises it to 4 and falls through to the toast.
                GetReasonServiceNum++;
                //请求4次后如果依然失败，就可以弹Toast提醒，错误信息
                if (GetReasonServiceNum < 4) {
                    getReasonData();
                } else {
                    ToastUtil.show(context,result);
                EventAction eventAction = new EventAction(EventType.CRM_JOB_FRAGMENT_SHOW);
                EventBus.getDefault().post(eventAction);
                new UpdataTimeRequest(context).judgeUpdata();
                }
            }

        });

    }

    /**
     * 返回本地存储键的用户前缀
     */
    public static String getOfflinePath() {
        // The CRM user id is preferred, then the login phone. When both are empty it returns null,
        // and the callers' string concatenation then builds keys that start with "null", such as
        // "nullgetAllReasonTime".
        String userId = CrmUserUtils.getQdUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = CrmUserUtils.getLoginPhone();
            if (TextUtils.isEmpty(userId)) {
                userId = null;
            }
        }
        return userId;
    }

    /**
     * 存储工单选项类型更新时间
     */
    public static void saveUpdateTime(String updateTime) {
        // Stored as a string; getUpdateTime hands it back unchanged, and judgeUpdata parses it
        // with Long.parseLong.
        DefaultSpUtils.getInstance().putString(getOfflinePath() + "getAllReasonTime", updateTime);
    }

    /**
     * 获取工单选项类型更新时间
     */
    public static String getUpdateTime() {
        return DefaultSpUtils.getInstance().getString(getOfflinePath() + "getAllReasonTime");
    }


    public static void saveReasonDataSuccessTime() {

        String dateTime = "yyyy-MM-dd";
        // A day-precision string in the device's default time zone and locale, so two writes on
        // the same local day store the same value.
        String currentDateTime = new SimpleDateFormat(dateTime).format(Calendar.getInstance().getTime());

        DefaultSpUtils.getInstance().putString(getOfflinePath() + CRM_REASON_TYPE_TIME, currentDateTime);
    }

    /**
     * 获取更新成功时间
     */
    public static String getReasonDataSuccessTime() {
        return DefaultSpUtils.getInstance().getString(getOfflinePath() + CRM_REASON_TYPE_TIME);
    }

    /**
     * 是否可以更新原因数据
     */
    public static boolean isGetReasonDataEnable() {

        String dateTime = "yyyy-MM-dd";
        String currentDateTime = new SimpleDateFormat(dateTime).format(Calendar.getInstance().getTime());


        String dataSuccessTime = getReasonDataSuccessTime();


        // An empty record and a record equal to today's string both give false; only a record from
        // a different day gives true.
        if (TextUtils.isEmpty(dataSuccessTime)) {
            return false;
        } else {
            if (dataSuccessTime.equals(currentDateTime))
                return false;
        }
        return true;
    }


    public static void removeReasonDataTime() {
        // Clearing the day makes the next judgeUpdataByDay take its no-record branch and inspect
        // the cache again.
        DefaultSpUtils.getInstance().remove(getOfflinePath() + CRM_REASON_TYPE_TIME);
    }

}
