/* Stand-in for the vendor RTC SDK (com.alivc.rtc): what the engine knows of a remote user in the channel. */
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {
    private final String userID;

    public AliRtcRemoteUserInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
