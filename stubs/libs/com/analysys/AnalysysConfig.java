/* Stand-in for the Analysys analytics SDK (com.analysys, vendor, not served): the start-up settings. */
package com.analysys;

public class AnalysysConfig {
    String appKey;
    String channel;
    boolean autoProfile;
    EncryptEnum encryptType = EncryptEnum.EMPTY;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAutoProfile(boolean autoProfile) {
        this.autoProfile = autoProfile;
    }

    public void setEncryptType(EncryptEnum encryptType) {
        this.encryptType = encryptType;
    }
}
