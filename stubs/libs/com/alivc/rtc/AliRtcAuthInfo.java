/* Stand-in for the vendor RTC SDK (com.alivc.rtc): the join credentials the screens hand to the engine. */
package com.alivc.rtc;

public class AliRtcAuthInfo {
    private String appid;
    private String nonce;
    private long timestamp;
    private String userId;
    private String[] gslb;
    private String token;
    private String conferenceId;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGslb(String[] gslb) {
        this.gslb = gslb;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getConferenceId() {
        return conferenceId;
    }
}
