/*
 * Serializable holder types for job detail records, nested as
 * JobDetailInfo.DataEntity.JobDetailEntity and DataEntity.CustomContent. Each JobDetailEntity
 * carries one record's string fields plus two lists: reBackDetail of AccessBean items, and
 * customContent, whose entries pair one name with a list of string values. The classes hold no
 * logic. Every getter returns the stored reference and every setter replaces it, so a list is
 * shared with whoever set it and stays null until set.
 */
package com.calsalia.property.business.jobdetail.bean;

import com.selvevio.plugin.common.library.bean.AccessBean;
import java.io.Serializable;
import java.util.List;

/**
 * The outer class and DataEntity declare no fields of their own; they only scope the nested types,
 * which are reached by their qualified names.
 */
public class JobDetailInfo implements Serializable {

    public static class DataEntity implements Serializable {

        /**
         * One custom item: a single name with a list of values, so a name can carry zero, one or
         * several strings. An empty list and a null list are different states here.
         */
        public static class CustomContent implements Serializable {
            private String customizeName;
            private List<String> customizeValue;

            public String getCustomizeName() {
                return customizeName;
            }

            public void setCustomizeName(String customizeName) {
                this.customizeName = customizeName;
            }

            /**
             * Returns the live list rather than a copy, so adding to or removing from it changes
             * this entity.
             */
            public List<String> getCustomizeValue() {
                return customizeValue;
            }

            public void setCustomizeValue(List<String> customizeValue) {
                this.customizeValue = customizeValue;
            }
        }

        public static class JobDetailEntity implements Serializable {
            private String jobState;
            private String memo;
            private String doTime;
            private String userName;
            private String imreCode;
            private String doUserId;
            private String phoneNumber;
            /**
             * Neither list is initialised, so a caller must null-check reBackDetail and
             * customContent before iterating them.
             */
            private List<AccessBean> reBackDetail;
            private List<JobDetailInfo.DataEntity.CustomContent> customContent;

            public String getJobState() {
                return jobState;
            }

            public void setJobState(String jobState) {
                this.jobState = jobState;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getDoTime() {
                return doTime;
            }

            public void setDoTime(String doTime) {
                this.doTime = doTime;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getImreCode() {
                return imreCode;
            }

            public void setImreCode(String imreCode) {
                this.imreCode = imreCode;
            }

            public String getDoUserId() {
                return doUserId;
            }

            public void setDoUserId(String doUserId) {
                this.doUserId = doUserId;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public List<AccessBean> getReBackDetail() {
                return reBackDetail;
            }

            public void setReBackDetail(List<AccessBean> reBackDetail) {
                this.reBackDetail = reBackDetail;
            }

            public List<JobDetailInfo.DataEntity.CustomContent> getCustomContent() {
                return customContent;
            }

            public void setCustomContent(List<JobDetailInfo.DataEntity.CustomContent> customContent) {
                this.customContent = customContent;
            }
        }
    }
}
