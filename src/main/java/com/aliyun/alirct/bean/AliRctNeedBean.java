/*
 * Plain holder for the data AliConifg keeps: three activity class names set by init and read back
 * to pick the screen for an incoming call, plus the user id and login flag written by
 * startMQTTService and stopMQTTService. Each field stays null or false until those calls set it,
 * and each accessor reads or writes one field.
 */
package com.aliyun.alirct.bean;

public class AliRctNeedBean {
    private String mArouterJumpUrl;
    private String mArouterVerticalJumpUrl;
    private String mUserId;
    private boolean mIsLogin;
    private String mArounterSoundJumpUrl;

    public boolean ismIsLogin() {
        return mIsLogin;
    }

    public void setmIsLogin(boolean mIsLogin) {
        this.mIsLogin = mIsLogin;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmArouterJumpUrl() {
        return mArouterJumpUrl;
    }

    public void setmArouterJumpUrl(String mArouterJumpUrl) {
        this.mArouterJumpUrl = mArouterJumpUrl;
    }

    public String getmArounterSoundJumpUrl() {
        return mArounterSoundJumpUrl;
    }

    public void setmArounterSoundJumpUrl(String mArounterSoundJumpUrl) {
        this.mArounterSoundJumpUrl = mArounterSoundJumpUrl;
    }

    public String getmArouterVerticalJumpUrl() {
        return mArouterVerticalJumpUrl;
    }

    public void setmArouterVerticalJumpUrl(String mArouterVerticalJumpUrl) {
        this.mArouterVerticalJumpUrl = mArouterVerticalJumpUrl;
    }
}
