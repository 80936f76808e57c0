/*
 * Mutable parameter holder carrying update-time, project, community and region identifiers as
 * strings, with a plain getter and setter for each field.
 */
package com.calsalia.property.business.basicdata.bean;

public class CommuIsLatestParam {

    private String updatetime;
    private String projectid;
    private String communityid;
    /**
     * A separate field from updatetime with its own accessors, so setting one leaves the other
     * unchanged.
     */
    private String updatatime;
    private String regionId;

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    public String getUpdatatime() {
        return updatatime;
    }

    public void setUpdatatime(String updatatime) {
        this.updatatime = updatatime;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
