/*
 * Carries the parameters of one job-list query: tab name, page number, fuzzy search text,
 * quick-filter index, a default flag and a screening ParamsBean, with plain getters and setters.
 */
package com.calsalia.property.crm.bean;

import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;

public class JobRequest {
        private String tabName;
        /**
         * Integer wrappers rather than int, so each numeric field stays null, not 0, until set.
         */
        private Integer pagenuber;
        private String searchBox;//模糊搜索
        private Integer typeIndex;//快捷筛选
        private Integer defaultFlag;

        private ScreenParamsBean.ParamsBean mParamsBean;

    public ScreenParamsBean.ParamsBean getmParamsBean() {
        return mParamsBean;
    }

    public void setmParamsBean(ScreenParamsBean.ParamsBean mParamsBean) {
        this.mParamsBean = mParamsBean;
    }

    public Integer getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(Integer typeIndex) {
        this.typeIndex = typeIndex;
    }

    public String getSearchBox() {
        return searchBox;
    }

    public void setSearchBox(String searchBox) {
        this.searchBox = searchBox;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public Integer getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(Integer defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public Integer getPagenuber() {
        return pagenuber;
    }

    public void setPagenuber(Integer pagenuber) {
        this.pagenuber = pagenuber;
    }
}
