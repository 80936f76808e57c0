/*
 * Holds a job-list response as a tree of plain mutable beans. JobList carries an int code and a
 * DataEntity. DataEntity carries message text, a total count, a TaskStatusCountBean and a list of
 * JobListEntity. Each JobListEntity pairs one JobEntityEntity with a list of AccessBean. Every
 * class only stores and returns values through getter and setter pairs, with no validation,
 * copying or derived state. Unset object fields therefore read as null and unset numbers and
 * booleans as 0 or false, so a reader walking down the tree must null-check each level.
 */
package com.calsalia.property.business.joblist.bean;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

/**
 * Top-level wrapper around the response. Nothing here interprets code, so any success test against
 * its value belongs to the caller.
 */
public class JobList {

    private int code;
    /**
     * Null until setData is called, and getData returns it with no fallback. On an unfilled
     * JobList, getData().getJobList() throws NullPointerException.
     */
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing JobList instance and attached later
     * through setData.
     */
    public static class DataEntity {

        /**
         * message and toast are two independent Strings. The class does not relate them or pick
         * one, so the caller decides which text to show.
         */
        private String message;
        private String toast;
        /**
         * Held apart from jobList and never derived from it, so it can differ from the number of
         * entries actually present. For example, a totalCount of 50 can sit beside a jobList of 10
         * items.
         */
        private int totalCount;
        /**
         * Kept as a single String with no parsing or checking here.
         */
        private String finishPhoto;
        /**
         * Held once per DataEntity rather than per list entry. It is null until
         * setJobStatusCountDto is called.
         */
        private TaskStatusCountBean jobStatusCountDto;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getFinishPhoto() {
            return finishPhoto;
        }

        public void setFinishPhoto(String finishPhoto) {
            this.finishPhoto = finishPhoto;
        }

        /**
         * Declared after the accessors above, but it is an ordinary DataEntity field. It is null,
         * not empty, until setJobList is called, so loops over getJobList() need a null check
         * first.
         */
        private List<JobListEntity> jobList;

        /**
         * Returns the stored list itself, not a copy. Adding or removing entries through it
         * changes this DataEntity directly.
         */
        public List<JobListEntity> getJobList() {
            return jobList;
        }

        public void setJobList(List<JobListEntity> jobList) {
            this.jobList = jobList;
        }

        public TaskStatusCountBean getJobStatusCountDto() {
            return jobStatusCountDto;
        }

        public void setJobStatusCountDto(TaskStatusCountBean jobStatusCountDto) {
            this.jobStatusCountDto = jobStatusCountDto;
        }

        /**
         * One entry of the list. jobEntity holds the job's own fields, and reportDetail holds a
         * list of AccessBean from the shared library.
         */
        public static class JobListEntity {

            private JobEntityEntity jobEntity;
            /**
             * Either field may be null independently of the other, so an entry with a job but no
             * reportDetail can be represented.
             */
            private List<AccessBean> reportDetail;

            /**
             * Returns the stored reference, so setters called on the result modify this entry's
             * job.
             */
            public JobEntityEntity getJobEntity() {
                return jobEntity;
            }

            public void setJobEntity(JobEntityEntity jobEntity) {
                this.jobEntity = jobEntity;
            }

            public List<AccessBean> getReportDetail() {
                return reportDetail;
            }

            public void setReportDetail(List<AccessBean> reportDetail) {
                this.reportDetail = reportDetail;
            }

            /**
             * Flat record of one job. Every field is a primitive or a String, so it has no nested
             * objects to null-check beyond the String fields themselves.
             */
            public static class JobEntityEntity {

                /**
                 * Ids and codes are Strings, so comparisons need equals rather than ==. A value
                 * such as "0012" keeps its leading zeros.
                 */
                private String jobId;
                private String jobCode;
                private String roomName;
                private String roomCode;
                private String beRoomCode;
                private String beRoomName;
                private String reportPId;
                private String reportName;
                private String phoneNumber;
                private String imreCode;
                /**
                 * beginTime, endTime, planBeginTime and planEndTime are Strings, while nowTime and
                 * informTime below are longs. The text times must be parsed before they can be
                 * compared with the numeric ones, and this class does no parsing.
                 */
                private String beginTime;
                private String endTime;
                private String planBeginTime;
                private String planEndTime;
                /**
                 * long fields default to 0 when never set, so an unset value cannot be told apart
                 * from an explicit 0.
                 */
                private long nowTime;
                private long informTime;
                private String assignRoleId;
                private String assignUserId;
                /**
                 * The reason fields come as id and name pairs, kept as independent Strings.
                 * Nothing checks that a name matches its id, and either one can be set without the
                 * other.
                 */
                private String reason1Id;
                private String reason1Name;
                private String reason2Id;
                private String reason2Name;
                private String reasonTagId;
                private String reasonTagName;
                /**
                 * The btn fields are plain booleans that default to false. A flag that is never
                 * set reads the same as one explicitly set to false.
                 */
                private boolean btnAssess;
                private boolean btnAssign;
                private boolean btnExe;
                private boolean btnFinish;
                private boolean btnForward;
                private boolean btnMaster;
                private boolean btnNext;
                private boolean btnReply;
                private boolean btnTaking;
                private boolean btnUrge;
                /**
                 * versionNum, chargeFlag and orderTag are raw ints with no constants or range
                 * checks here, so any value is stored unchanged.
                 */
                private int versionNum;
                private int chargeFlag;
                private int orderTag;
                private String communityName;
                private String beCommunityId;
                /**
                 * jobState is an int code with no enum or constants in this class. Its meaning
                 * lives entirely in the code that compares it.
                 */
                private int jobState;
                /**
                 * Stored as one String rather than a list, and nothing here splits it into parts.
                 */
                private String doRoles;
                private int roomIsPublic;
                /**
                 * reportType is a String, while most of the other code-like fields are ints, so it
                 * is compared by text.
                 */
                private String reportType;
                private long orderCreateTime;
                /**
                 * The is fields from here on are ints, not booleans. They are read with getIsX and
                 * tested against numbers, and a value such as 2 is kept exactly as given.
                 */
                private int isNext;
                private int procMode;
                private int isFinishPicture;
                private int insuranceNum;
                private int isInsurance;
                private int isVip;
                private int sourceSystem;
                private int remindFlag;
                /**
                 * Unlike the int is fields, ifRework is a String, so checking it needs equals on
                 * its text, and an unset value is null rather than 0.
                 */
                private String ifRework;
                /**
                 * Held as a single String like doRoles, with no splitting here.
                 */
                private String nextRoleIds;
                private int isJunLinHui;
                private int isPayment;
                /**
                 * Two more boolean flags, declared after the int fields. They follow the same
                 * isBtnX and setBtnX accessor form as the other btn flags.
                 */
                private boolean btnCharged;
                private boolean btnDoPay;

                /**
                 * Boolean getters use the is prefix, the JavaBeans form for boolean properties.
                 * Tools that map by accessor name therefore see a property named btnDoPay.
                 */
                public boolean isBtnDoPay() {
                    return btnDoPay;
                }

                public void setBtnDoPay(boolean btnDoPay) {
                    this.btnDoPay = btnDoPay;
                }

                public boolean isBtnCharged() {
                    return btnCharged;
                }

                public void setBtnCharged(boolean btnCharged) {
                    this.btnCharged = btnCharged;
                }

                /**
                 * Named getIsPayment because the field is an int, not a boolean. Tools that map by
                 * getter name therefore see a property named isPayment, not payment.
                 */
                public int getIsPayment() {
                    return isPayment;
                }

                public void setIsPayment(int isPayment) {
                    this.isPayment = isPayment;
                }

                public int getIsJunLinHui() {
                    return isJunLinHui;
                }

                public void setIsJunLinHui(int isJunLinHui) {
                    this.isJunLinHui = isJunLinHui;
                }

                public String getNextRoleIds() {
                    return nextRoleIds;
                }

                public void setNextRoleIds(String nextRoleIds) {
                    this.nextRoleIds = nextRoleIds;
                }

                public String getIfRework() {
                    return ifRework;
                }

                public void setIfRework(String ifRework) {
                    this.ifRework = ifRework;
                }

                public int getRemindFlag() {
                    return remindFlag;
                }

                public void setRemindFlag(int remindFlag) {
                    this.remindFlag = remindFlag;
                }

                public int getSourceSystem() {
                    return sourceSystem;
                }

                public void setSourceSystem(int sourceSystem) {
                    this.sourceSystem = sourceSystem;
                }

                public int getIsVip() {
                    return isVip;
                }

                public void setIsVip(int isVip) {
                    this.isVip = isVip;
                }

                public int getIsInsurance() {
                    return isInsurance;
                }

                public void setIsInsurance(int isInsurance) {
                    this.isInsurance = isInsurance;
                }

                public int getInsuranceNum() {
                    return insuranceNum;
                }

                public void setInsuranceNum(int insuranceNum) {
                    this.insuranceNum = insuranceNum;
                }

                public int getIsFinishPicture() {
                    return isFinishPicture;
                }

                public void setIsFinishPicture(int isFinishPicture) {
                    this.isFinishPicture = isFinishPicture;
                }

                public int getProcMode() {
                    return procMode;
                }

                public void setProcMode(int procMode) {
                    this.procMode = procMode;
                }

                public int getIsNext() {
                    return isNext;
                }

                public void setIsNext(int isNext) {
                    this.isNext = isNext;
                }

                /**
                 * Returns the raw long with no conversion. An unset value is 0.
                 */
                public long getOrderCreateTime() {
                    return orderCreateTime;
                }

                public void setOrderCreateTime(long orderCreateTime) {
                    this.orderCreateTime = orderCreateTime;
                }

                public String getReportType() {
                    return reportType;
                }

                public void setReportType(String reportType) {
                    this.reportType = reportType;
                }

                public int getRoomIsPublic() {
                    return roomIsPublic;
                }

                public void setRoomIsPublic(int roomIsPublic) {
                    this.roomIsPublic = roomIsPublic;
                }

                public String getBeCommunityId() {
                    return beCommunityId;
                }

                public void setBeCommunityId(String beCommunityId) {
                    this.beCommunityId = beCommunityId;
                }

                public String getDoRoles() {
                    return doRoles;
                }

                public void setDoRoles(String doRoles) {
                    this.doRoles = doRoles;
                }

                /**
                 * Returns the raw int code. Callers compare it themselves, since this class
                 * defines no states.
                 */
                public int getJobState() {
                    return jobState;
                }

                public void setJobState(int jobState) {
                    this.jobState = jobState;
                }

                /**
                 * May return null when no id was set, so equals should be called on a known String
                 * rather than on this result.
                 */
                public String getJobId() {
                    return jobId;
                }

                public void setJobId(String jobId) {
                    this.jobId = jobId;
                }

                public String getJobCode() {
                    return jobCode;
                }

                public void setJobCode(String jobCode) {
                    this.jobCode = jobCode;
                }

                public String getRoomName() {
                    return roomName;
                }

                public void setRoomName(String roomName) {
                    this.roomName = roomName;
                }

                public String getRoomCode() {
                    return roomCode;
                }

                public void setRoomCode(String roomCode) {
                    this.roomCode = roomCode;
                }

                public String getBeRoomName() {
                    return beRoomName;
                }

                public void setBeRoomName(String beRoomName) {
                    this.beRoomName = beRoomName;
                }

                public String getBeRoomCode() {
                    return beRoomCode;
                }

                public void setBeRoomCode(String beRoomCode) {
                    this.beRoomCode = beRoomCode;
                }

                public String getReportPId() {
                    return reportPId;
                }

                public void setReportPId(String reportPId) {
                    this.reportPId = reportPId;
                }

                public String getReportName() {
                    return reportName;
                }

                public void setReportName(String reportName) {
                    this.reportName = reportName;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }

                public void setPhoneNumber(String phoneNumber) {
                    this.phoneNumber = phoneNumber;
                }

                public String getImreCode() {
                    return imreCode;
                }

                public void setImreCode(String imreCode) {
                    this.imreCode = imreCode;
                }

                /**
                 * Returns the text exactly as stored. Turning it into a comparable time is left to
                 * the reader.
                 */
                public String getBeginTime() {
                    return beginTime;
                }

                public void setBeginTime(String beginTime) {
                    this.beginTime = beginTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getPlanBeginTime() {
                    return planBeginTime;
                }

                public void setPlanBeginTime(String planBeginTime) {
                    this.planBeginTime = planBeginTime;
                }

                public String getPlanEndTime() {
                    return planEndTime;
                }

                public void setPlanEndTime(String planEndTime) {
                    this.planEndTime = planEndTime;
                }

                /**
                 * Returns 0 if never set. A difference computed against it is only meaningful once
                 * both values have been filled.
                 */
                public long getNowTime() {
                    return nowTime;
                }

                public void setNowTime(long nowTime) {
                    this.nowTime = nowTime;
                }

                public long getInformTime() {
                    return informTime;
                }

                public void setInformTime(long informTime) {
                    this.informTime = informTime;
                }

                public String getAssignRoleId() {
                    return assignRoleId;
                }

                public void setAssignRoleId(String assignRoleId) {
                    this.assignRoleId = assignRoleId;
                }

                public String getAssignUserId() {
                    return assignUserId;
                }

                public void setAssignUserId(String assignUserId) {
                    this.assignUserId = assignUserId;
                }

                /**
                 * Returns the id alone. The matching name comes from getReason1Name, and the two
                 * are not kept in step.
                 */
                public String getReason1Id() {
                    return reason1Id;
                }

                public void setReason1Id(String reason1Id) {
                    this.reason1Id = reason1Id;
                }

                public String getReason1Name() {
                    return reason1Name;
                }

                public void setReason1Name(String reason1Name) {
                    this.reason1Name = reason1Name;
                }

                public String getReason2Id() {
                    return reason2Id;
                }

                public void setReason2Id(String reason2Id) {
                    this.reason2Id = reason2Id;
                }

                public String getReason2Name() {
                    return reason2Name;
                }

                public void setReason2Name(String reason2Name) {
                    this.reason2Name = reason2Name;
                }

                public String getReasonTagId() {
                    return reasonTagId;
                }

                public void setReasonTagId(String reasonTagId) {
                    this.reasonTagId = reasonTagId;
                }

                public String getReasonTagName() {
                    return reasonTagName;
                }

                public void setReasonTagName(String reasonTagName) {
                    this.reasonTagName = reasonTagName;
                }

                /**
                 * Each btn getter just returns its stored flag and combines no other field, so one
                 * flag never affects another.
                 */
                public boolean isBtnAssess() {
                    return btnAssess;
                }

                public void setBtnAssess(boolean btnAssess) {
                    this.btnAssess = btnAssess;
                }

                public boolean isBtnAssign() {
                    return btnAssign;
                }

                public void setBtnAssign(boolean btnAssign) {
                    this.btnAssign = btnAssign;
                }

                public boolean isBtnExe() {
                    return btnExe;
                }

                public void setBtnExe(boolean btnExe) {
                    this.btnExe = btnExe;
                }

                public boolean isBtnFinish() {
                    return btnFinish;
                }

                public void setBtnFinish(boolean btnFinish) {
                    this.btnFinish = btnFinish;
                }

                public boolean isBtnForward() {
                    return btnForward;
                }

                public void setBtnForward(boolean btnForward) {
                    this.btnForward = btnForward;
                }

                public boolean isBtnMaster() {
                    return btnMaster;
                }

                public void setBtnMaster(boolean btnMaster) {
                    this.btnMaster = btnMaster;
                }

                public boolean isBtnNext() {
                    return btnNext;
                }

                public void setBtnNext(boolean btnNext) {
                    this.btnNext = btnNext;
                }

                public boolean isBtnReply() {
                    return btnReply;
                }

                public void setBtnReply(boolean btnReply) {
                    this.btnReply = btnReply;
                }

                public boolean isBtnTaking() {
                    return btnTaking;
                }

                public void setBtnTaking(boolean btnTaking) {
                    this.btnTaking = btnTaking;
                }

                public boolean isBtnUrge() {
                    return btnUrge;
                }

                public void setBtnUrge(boolean btnUrge) {
                    this.btnUrge = btnUrge;
                }

                /**
                 * Returns the stored int. Nothing here increments or compares it.
                 */
                public int getVersionNum() {
                    return versionNum;
                }

                public void setVersionNum(int versionNum) {
                    this.versionNum = versionNum;
                }

                public int getChargeFlag() {
                    return chargeFlag;
                }

                public void setChargeFlag(int chargeFlag) {
                    this.chargeFlag = chargeFlag;
                }

                public int getOrderTag() {
                    return orderTag;
                }

                public void setOrderTag(int orderTag) {
                    this.orderTag = orderTag;
                }

                public String getCommunityName() {
                    return communityName;
                }

                public void setCommunityName(String communityName) {
                    this.communityName = communityName;
                }
            }
        }
    }
}
