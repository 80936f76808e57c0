package com.selvevio.plugin.common.library.offline.bean;

import java.io.Serializable;

/**
 * 工单附件: url of a picture (local path until uploaded), its type (1 受理时, 2 完工时) and where
 * and when it was taken.
 */
public class AttachList implements Serializable {

    private String adjunctUrl;
    private int adjunctType;
    private String location;
    private long locationTime;

    public String getAdjunctUrl() {
        return adjunctUrl;
    }

    public void setAdjunctUrl(String adjunctUrl) {
        this.adjunctUrl = adjunctUrl;
    }

    public int getAdjunctType() {
        return adjunctType;
    }

    public void setAdjunctType(int adjunctType) {
        this.adjunctType = adjunctType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }
}
