/*
 * Holds process-wide state for the call feature in one lazily created instance from get(): the
 * three activity class names given to init, the current user and login flag, the two callbacks,
 * and whether a call screen is connected. MQTTService reads all of it through get(). The expected
 * order is setContext, then init, then startMQTTService; stopMQTTService undoes the login and
 * stops the service.
 */
package com.aliyun.alirct;

import android.content.Context;
import android.content.Intent;

import com.aliyun.alirct.bean.AliRctNeedBean;
import com.aliyun.alirct.interfaces.JumpActivityCallback;
import com.aliyun.alirct.interfaces.MqttMsgCallBack;
import com.aliyun.alirct.service.MQTTService;

public class AliConifg {
    private AliRctNeedBean aliRctNeedBean;
    private Context mContext;
    private static AliConifg mAliConifg;
    private MqttMsgCallBack mmqttMsgCallBack;
    private JumpActivityCallback mJumpActivityCallback;
    /**
     * Non-null exactly while this class has started MQTTService; it blocks a second start and is
     * the intent later passed to stopService.
     */
    private Intent mSoundIntent;
    private boolean mIsSoundSenderConnected = false;

    private AliConifg() {
    }

    public static synchronized AliConifg get() {
        if (mAliConifg == null) {
            mAliConifg = new AliConifg();
        }
        return mAliConifg;
    }

    /**
     * Only the first non-null context is kept; later calls are ignored.
     */
    public void setContext(Context context) {
        if (mContext == null) {
            mContext = context;
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The bean is created once and the three names are overwritten on each call. They later go to
     * Class.forName, so they must be fully qualified activity class names.
     */
    public void init(String jumpActivity, String jumpActivityScreenOrientationV, String jumpActivitySound) {
        if (aliRctNeedBean == null) {
            aliRctNeedBean = new AliRctNeedBean();
        }
        aliRctNeedBean.setmArouterVerticalJumpUrl(jumpActivityScreenOrientationV);
        aliRctNeedBean.setmArouterJumpUrl(jumpActivity);
        aliRctNeedBean.setmArounterSoundJumpUrl(jumpActivitySound);
    }

    /**
     * Sets the user to an empty string and login to false, so the service drops incoming messages,
     * then stops the service only if this class started it.
     */
    public void stopMQTTService() {
        if (aliRctNeedBean != null) {
            aliRctNeedBean.setmUserId("");
            aliRctNeedBean.setmIsLogin(false);
        }
        mmqttMsgCallBack = null;
        if (mContext != null) {
            if (mSoundIntent != null) {
                mContext.stopService(mSoundIntent);
                mSoundIntent = null;
            }
        }
    }

    /**
     * Does nothing before init. The service starts only when isLogin is true and no start is
     * outstanding, so repeated logins keep the running service; setContext must have run first,
     * since its context builds the intent.
     */
    public void startMQTTService(String userId, boolean isLogin) {
        if (aliRctNeedBean == null) {
            return;
        }
        aliRctNeedBean.setmUserId(userId);
        aliRctNeedBean.setmIsLogin(isLogin);
        if (isLogin) {
            if (mSoundIntent == null) {
                mSoundIntent = new Intent(mContext, MQTTService.class);
                mContext.startService(mSoundIntent);
            }
        }
    }

    public String getAliNeedData() {
        if (aliRctNeedBean != null) {
            return aliRctNeedBean.getmArouterJumpUrl();
        }
        return null;
    }

    public String getAliVerticalNeedData() {
        if (aliRctNeedBean != null) {
            return aliRctNeedBean.getmArouterVerticalJumpUrl();
        }
        return null;
    }

    public String getAiOuSoundNeedData() {
        if (aliRctNeedBean != null) {
            return aliRctNeedBean.getmArounterSoundJumpUrl();
        }
        return null;
    }

    public String getUserId() {
        if (aliRctNeedBean != null) {
            return aliRctNeedBean.getmUserId();
        }
        return null;
    }

    /**
     * Reads as true before init, so login does not filter messages then.
     */
    public boolean getLoginState() {
        if (aliRctNeedBean != null) {
            return aliRctNeedBean.ismIsLogin();
        }
        return true;
    }

    public void setMqttMsgCallBack(MqttMsgCallBack callBack) {
        mmqttMsgCallBack = callBack;
    }

    public MqttMsgCallBack getMmqttMsgCallBack() {
        return mmqttMsgCallBack;
    }

    public JumpActivityCallback getJumpActivityCallback() {
        return mJumpActivityCallback;
    }

    public void setJumpActivityCallback(JumpActivityCallback callback) {
        mJumpActivityCallback = callback;
    }

    public void setSoundSenderConnected(boolean connected) {
        mIsSoundSenderConnected = connected;
    }

    public boolean getSoundSenderIsConnected() {
        return mIsSoundSenderConnected;
    }
}
