/*
 * Wraps the patrol point list reply, whose data is a list of RegionBean entries, one for each
 * region.
 */
package com.calsalia.sc.response;

import com.calsalia.sc.bean.RegionBean;

import java.util.List;

/**
 * 巡更点, by region (agent/app/getPointList)
 */
public class PointResponse {

    private List<RegionBean> data;

    public List<RegionBean> getData() {
        return data;
    }

    public void setData(List<RegionBean> data) {
        this.data = data;
    }
}
