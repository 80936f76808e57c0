/*
 * Pairs a community id with a community name as a serializable holder: the same two fields as a
 * CommunityInfo row, but without its users or flags.
 */
package com.calsalia.property.business.createreport.bean;

import java.io.Serializable;

public class RegionBean implements Serializable {
    private String communityId;
    private String communityName;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
