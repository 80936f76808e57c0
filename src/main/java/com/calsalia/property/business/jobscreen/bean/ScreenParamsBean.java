/*
 * Holds screening parameters as a list of entries, each a nested bean with one filter value per
 * field: business state, position, room, building, community, application type and person. The
 * outer bean only wraps the list through a getter and setter, and each entry is a plain
 * field-and-accessor holder with no checks, so any String field may be null and position defaults
 * to 0.
 */
package com.calsalia.property.business.jobscreen.bean;

import java.io.Serializable;
import java.util.List;

public class ScreenParamsBean {

    /**
     * 参数列表
     */
    private List<ParamsBean> paramsBeanList;

    public List<ParamsBean> getParamsBeanList() {
        return paramsBeanList;
    }

    public void setParamsBeanList(List<ParamsBean> paramsBeanList) {
        this.paramsBeanList = paramsBeanList;
    }

    /**
     * Implements Serializable, so an entry can be put into a Bundle or Intent on its own; the
     * outer ScreenParamsBean does not implement it.
     */
    public static class ParamsBean implements Serializable {

        private String count;

        //  业务状态
        private String jobstate;
        // 区分筛选大项
        private int position;
        // 房间ID
        private String roomid;
        // 楼栋id
        private String buildid;
        // 小区id
        private String community;
        // 申请类型
        private String reasoneid;
        // 人员筛选
        private String name;


        public String getJobstate() {
            return jobstate;
        }

        public void setJobstate(String jobstate) {
            this.jobstate = jobstate;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getBuildid() {
            return buildid;
        }

        public void setBuildid(String buildid) {
            this.buildid = buildid;
        }

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getReasoneid() {
            return reasoneid;
        }

        public void setReasoneid(String reasoneid) {
            this.reasoneid = reasoneid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
