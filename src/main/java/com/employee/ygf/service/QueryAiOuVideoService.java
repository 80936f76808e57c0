/*
 * Checks in the background whether a pending call exists for the logged-in user and, if it has not
 * been answered already, opens the sound receiver screen. onCreate loads the login data once and
 * moves the service to the foreground. onHandleIntent then sends a GET request with the user's id
 * and inspects the reply in its callback, using the Context captured in attachBaseContext to
 * launch the activity.
 */
package com.employee.ygf.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.aliyun.alirct.AliConifg;
import com.aliyun.alirct.bean.MQTTReceiverBean2;
import com.aliyun.alirct.util.AliYunManager;
import com.employee.ygf.common.Constant;
import com.employee.ygf.nModle.okhttp.OkHttpUtils;
import com.employee.ygf.nModle.okhttp.builder.GetBuilder;
import com.employee.ygf.nModle.okhttp.callback.StringCallback;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.utils.CommonUtils;

import java.util.List;

import okhttp3.Call;

public class QueryAiOuVideoService extends IntentService {

    /**
     * Loaded once in onCreate; if it or its userInfo is null, every intent is dropped without a
     * request.
     */
    private LoginSucessBean mLoginBean;
    /**
     * Set in attachBaseContext, which runs before onCreate, so it is available by the time any
     * intent is handled.
     */
    private Context mContext;

    public QueryAiOuVideoService () {
        super("QueryAiOuVideoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(mLoginBean == null || mLoginBean.userInfo == null){
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(Constant.AiOu_URL + "/RtcVideo/GetCallInfo");
        // The id is sent with a wy_ prefix, so a user id of 42 becomes userid=wy_42.
        getBuilder.addParams("userid","wy_"+mLoginBean.userInfo.id);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if(GsonUtils.hasKey(response, "data") && StringUtils.isNotEmpty(GsonUtils.optString(response, "data"))) {
                    String data = GsonUtils.optString(response, "data");
                    MQTTReceiverBean2 bean2 = AliYunManager.getMQTTBean(data, true);
                    //如果已接听，不再分析数据
                    boolean isInReceive = false;
                    // Tokens of calls already answered are read from shared storage under
                    // aioutokenlist; a null or empty list means no call counts as answered.
                    List<String> tokenList = (List<String>) Share.getObject("aioutokenlist");
                    if(tokenList != null && tokenList.size() > 0){
                        for(String token:tokenList){
                            if(StringUtils.isEquals(bean2.token, token)){
                                isInReceive = true;
                                break;
                            }
                        }
                    }
                    if(!isInReceive){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("video_receiver", bean2);
                        // Only a SendTp of exactly "1" opens the receiver screen; an empty or
                        // different SendTp leaves the unanswered call without action.
                        if(!TextUtils.isEmpty(bean2.SendTp) && "1".equals(bean2.SendTp)){
                            CommonUtils.jumpAiOuSoundReceiverActivity(mContext, AliConifg.get().getAiOuSoundNeedData(),bundle);
                        }
                    }
                }
            }

            // A failed request starts no activity and changes nothing.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        mContext = newBase;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLoginBean = CommonUtils.getLoginSuccessBean();
        setNotification();
    }

    private void setNotification() {
        // Below Android O the service is not put in the foreground; from O on it creates the
        // channel and posts an ongoing notification, unless the NotificationManager is
        // unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("AiOuVideoService","AiOuVideoServiceName",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            manager.createNotificationChannel(notificationChannel);
            // The builder's channel id must equal the id of the channel just created, or the
            // notification has no channel to post to.
            Notification notification = new NotificationCompat.Builder(this, "AiOuVideoService")
                    .setAutoCancel(true)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setOngoing(true)
                    .setPriority(3)
                    .build();
            startForeground(101, notification);
        }
    }
}
