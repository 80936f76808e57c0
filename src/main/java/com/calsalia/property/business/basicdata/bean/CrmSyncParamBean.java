/*
 * Carries a community id and an update time as a serializable pair of plain strings, with no
 * parsing or checks on either.
 */
package com.calsalia.property.business.basicdata.bean;

import java.io.Serializable;

public class CrmSyncParamBean implements Serializable {
    private String updateTime;
    private String communityId;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
