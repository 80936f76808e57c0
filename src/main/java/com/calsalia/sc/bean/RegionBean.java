/*
 * Groups the patrol points of one region under its id and name; the point list is stored as given,
 * with no sorting or copying here.
 */
package com.calsalia.sc.bean;

import java.util.List;

/**
 * 一个区域的巡更点
 */
public class RegionBean {

    private String regionId;
    private String regionName;
    /**
     * Each PointBean also carries its own regionId, and nothing here keeps that value in step with
     * this region's id.
     */
    private List<PointBean> pointList;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public List<PointBean> getPointList() {
        return pointList;
    }

    public void setPointList(List<PointBean> pointList) {
        this.pointList = pointList;
    }
}
