/*
 * Plain serializable data holder for a list of job records: an outer wrapper, a nested DataEntity,
 * and the JoblistEntity record, whose private fields are read and written only through matching
 * getter and setter pairs. No method here computes or validates anything. Every value, including
 * the many time fields kept as raw strings, is stored exactly as given and returned unchanged, so
 * any parsing or formatting happens in the code that reads the record.
 */
package com.calsalia.property.elevetor.bean;

import com.selvevio.plugin.common.library.bean.AccessBean;
import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so instances can be passed whole between components; the class itself
 * declares no fields of its own, only the nested types.
 */
public class EvJobListBean implements Serializable {

    public static class DataEntity implements Serializable {

        /**
         * One job record. All fields start as null except jobstate, which starts at 0, so a reader
         * cannot tell an unset state from a real 0 here.
         */
        public static class JoblistEntity implements Serializable {
            private String jobtype;
            /**
             * The only numeric field; every other scalar, including isTrapped, is a String and is
             * not converted or checked by this class.
             */
            private int jobstate;
            /**
             * actbegintime, actendtime, begintime, endtime, finishiovertime and reporttime are all
             * plain strings. Comparing them as times needs parsing elsewhere, because string order
             * matches time order only when the producer uses one fixed-width format.
             */
            private String actbegintime;
            private String actendtime;
            private String regionname;
            private String communityname;
            private String jobcode;
            private String positionDesp;
            private String shipCode;
            private String begintime;
            private String endtime;
            private String isTrapped;
            private String finishiovertime;
            private String equipId;
            private String reasonname;
            private String reporttime;
            /**
             * Held by reference: setReportdetail stores the caller's list and getReportdetail
             * hands back that same list, so adding to or clearing the returned list changes this
             * record. It is null until set.
             */
            private List<AccessBean> reportdetail;
            private String sourceSystem;

            public String getJobtype() {
                return jobtype;
            }

            public void setJobtype(String jobtype) {
                this.jobtype = jobtype;
            }

            public int getJobstate() {
                return jobstate;
            }

            public void setJobstate(int jobstate) {
                this.jobstate = jobstate;
            }

            public String getActbegintime() {
                return actbegintime;
            }

            public void setActbegintime(String actbegintime) {
                this.actbegintime = actbegintime;
            }

            public String getActendtime() {
                return actendtime;
            }

            public void setActendtime(String actendtime) {
                this.actendtime = actendtime;
            }

            public String getRegionname() {
                return regionname;
            }

            public void setRegionname(String regionname) {
                this.regionname = regionname;
            }

            public String getCommunityname() {
                return communityname;
            }

            public void setCommunityname(String communityname) {
                this.communityname = communityname;
            }

            public String getJobcode() {
                return jobcode;
            }

            public void setJobcode(String jobcode) {
                this.jobcode = jobcode;
            }

            public String getPositionDesp() {
                return positionDesp;
            }

            public void setPositionDesp(String positionDesp) {
                this.positionDesp = positionDesp;
            }

            public String getShipCode() {
                return shipCode;
            }

            public void setShipCode(String shipCode) {
                this.shipCode = shipCode;
            }

            public String getBegintime() {
                return begintime;
            }

            public void setBegintime(String begintime) {
                this.begintime = begintime;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getIsTrapped() {
                return isTrapped;
            }

            public void setIsTrapped(String isTrapped) {
                this.isTrapped = isTrapped;
            }

            public String getFinishiovertime() {
                return finishiovertime;
            }

            public void setFinishiovertime(String finishiovertime) {
                this.finishiovertime = finishiovertime;
            }

            public String getEquipId() {
                return equipId;
            }

            public void setEquipId(String equipId) {
                this.equipId = equipId;
            }

            public String getReasonname() {
                return reasonname;
            }

            public void setReasonname(String reasonname) {
                this.reasonname = reasonname;
            }

            public String getReporttime() {
                return reporttime;
            }

            public void setReporttime(String reporttime) {
                this.reporttime = reporttime;
            }

            public List<AccessBean> getReportdetail() {
                return reportdetail;
            }

            public void setReportdetail(List<AccessBean> reportdetail) {
                this.reportdetail = reportdetail;
            }

            public String getSourceSystem() {
                return sourceSystem;
            }

            public void setSourceSystem(String sourceSystem) {
                this.sourceSystem = sourceSystem;
            }
        }
    }
}
