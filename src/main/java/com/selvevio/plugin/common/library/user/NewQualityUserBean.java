/*
 * Holds the quality login answer, made of a code, a message and a DataBean, and passes it between
 * components as a Parcelable. Parcelling goes through fastjson: writeToParcel writes the whole
 * object as one JSON string and CREATOR parses that string back. Only what fastjson serialises
 * through the getters and setters survives the trip, and the nested lists travel inside that same
 * string. DataBean itself is not Parcelable; it only has to be readable and writable by fastjson.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 新品质登录返回: code, message and the user data.
 */
public class NewQualityUserBean implements Parcelable {

    private int code;
    private String message;
    private DataBean data;

    /**
     * JSON.parseObject in CREATOR relies on this no-arg constructor to create the object before
     * setting fields.
     */
    public NewQualityUserBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The organ, the roles, the task templates (reportList), the region tree and the close
     * reasons (sysConfigDtoList) of the logged-in quality user.
     */
    public static class DataBean {
        private String organId;
        private String roleNames;
        private List<QmTaskTemplateBean> reportList;
        private List<QmRegionTreeChildBean> regionTree;
        private List<QmTaskCloseSysConfig> sysConfigDtoList;

        public String getOrganId() {
            return organId;
        }

        public void setOrganId(String organId) {
            this.organId = organId;
        }

        public String getRoleNames() {
            return roleNames;
        }

        public void setRoleNames(String roleNames) {
            this.roleNames = roleNames;
        }

        public List<QmTaskTemplateBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<QmTaskTemplateBean> reportList) {
            this.reportList = reportList;
        }

        public List<QmRegionTreeChildBean> getRegionTree() {
            return regionTree;
        }

        public void setRegionTree(List<QmRegionTreeChildBean> regionTree) {
            this.regionTree = regionTree;
        }

        public List<QmTaskCloseSysConfig> getSysConfigDtoList() {
            return sysConfigDtoList;
        }

        public void setSysConfigDtoList(List<QmTaskCloseSysConfig> sysConfigDtoList) {
            this.sysConfigDtoList = sysConfigDtoList;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the mask is 0.
        return 0;
    }

    /**
     * Parcelled as its JSON.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<NewQualityUserBean> CREATOR = new Creator<NewQualityUserBean>() {
        @Override
        public NewQualityUserBean createFromParcel(Parcel in) {
            // Reads back the single string that writeToParcel wrote; the two must stay one
            // writeString and one readString in the same order.
            return JSON.parseObject(in.readString(), NewQualityUserBean.class);
        }

        @Override
        public NewQualityUserBean[] newArray(int size) {
            return new NewQualityUserBean[size];
        }
    };
}
