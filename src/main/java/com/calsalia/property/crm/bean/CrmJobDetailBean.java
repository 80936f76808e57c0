/*
 * Holds the nested data for one job's detail view as plain getter and setter objects with no logic
 * of their own. A top-level status code wraps a DataBean, which carries one ReportDetailBeanX
 * report record, a list of JobDetailBean entries, and message and toast strings. ReportDetailBeanX
 * combines ids, times, integer and string flags and many btn* booleans, and holds a list of
 * ReportDetailBean media items. JobDetailBean holds per-entry user data, attachments and
 * ReviewUsersBean reviewers, and CustomContent is used by both the report and each entry. Nothing
 * is validated or derived, so every value reads back exactly as set, with Java defaults (0, false,
 * null) until then.
 */
package com.calsalia.property.crm.bean;

import java.util.List;

/**
 * Top-level holder: getCode and getData return exactly what the setters stored, and data stays
 * null until setData is called, so a chain such as getData().getReportDetail() needs it set first.
 */
public class CrmJobDetailBean {

    /**
     * Numeric status of the payload; as a primitive int it reads 0 when never set, which cannot be
     * told apart from an explicit 0.
     */
    private int code;
    /**
     * The payload, and the starting point of every nested getter chain; null until setData is
     * called.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload grouping with one report record and a list of entries. DataBean.reportDetail is a
     * single ReportDetailBeanX, while ReportDetailBeanX has its own reportDetail field that is a
     * list of ReportDetailBean, so the same name means different types at the two levels.
     */
    public static class DataBean {
        private ReportDetailBeanX reportDetail;
        /**
         * Free text stored and returned unchanged; null when absent.
         */
        private String message;
        /**
         * List of JobDetailBean entries; null rather than empty when never set, so check before
         * iterating. The setter keeps the caller's list object, so later changes the caller makes
         * to that list show up here.
         */
        private List<JobDetailBean> jobDetail;
        /**
         * Second free-text string, kept apart from message; this class never picks one over the
         * other.
         */
        private String toast;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public ReportDetailBeanX getReportDetail() {
            return reportDetail;
        }

        public void setReportDetail(ReportDetailBeanX reportDetail) {
            this.reportDetail = reportDetail;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public List<JobDetailBean> getJobDetail() {
            return jobDetail;
        }

        public void setJobDetail(List<JobDetailBean> jobDetail) {
            this.jobDetail = jobDetail;
        }

        /**
         * Name, integer type code and list of values for one custom item. Both
         * JobDetailBean.customContent and ReportDetailBeanX.customContent are lists of this type,
         * so a change to its fields affects both.
         */
        public static class CustomContent {

            /**
             * Integer type code whose values this class does not interpret; 0 is also what it
             * reads when unset.
             */
            private int customizeType;
            private String customizeName;
            /**
             * A list rather than one string, so one custom item can carry several values; null
             * when never set.
             */
            private List<String> customizeValue;

            public int getCustomizeType() {
                return customizeType;
            }

            public void setCustomizeType(int customizeType) {
                this.customizeType = customizeType;
            }

            public String getCustomizeName() {
                return customizeName;
            }

            public void setCustomizeName(String customizeName) {
                this.customizeName = customizeName;
            }

            public List<String> getCustomizeValue() {
                return customizeValue;
            }

            public void setCustomizeValue(List<String> customizeValue) {
                this.customizeValue = customizeValue;
            }
        }

        /**
         * One entry of DataBean.jobDetail, with the acting user's id, name and phone, a state, a
         * memo, a time, custom content, an attachment list and reviewers.
         */
        public static class JobDetailBean {

            /**
             * A long, unlike the String endTime and reserveTime of ReportDetailBeanX; this class
             * fixes no unit for it.
             */
            private long doTime;
            private String doUserId;
            private String imreCode;
            /**
             * A String here, while ReportDetailBeanX.jobState is an int, so comparing the two
             * needs a conversion first.
             */
            private String jobState;
            private String memo;
            private String phoneNumber;
            private String userName;
            private List<CustomContent> customContent;//自定义内容
            /**
             * List of CrmAttachBean objects; null when never set.
             */
            private List<CrmAttachBean> reBackDetail;
            /**
             * People attached to this entry, each held as a name and phone pair.
             */
            private List<ReviewUsersBean> reviewUsers;

            public long getDoTime() {
                return doTime;
            }

            public void setDoTime(long doTime) {
                this.doTime = doTime;
            }

            public String getDoUserId() {
                return doUserId;
            }

            public void setDoUserId(String doUserId) {
                this.doUserId = doUserId;
            }

            public String getImreCode() {
                return imreCode;
            }

            public void setImreCode(String imreCode) {
                this.imreCode = imreCode;
            }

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

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public List<CustomContent> getCustomContent() {
                return customContent;
            }

            public void setCustomContent(List<CustomContent> customContent) {
                this.customContent = customContent;
            }

            public List<CrmAttachBean> getReBackDetail() {
                return reBackDetail;
            }

            public void setReBackDetail(List<CrmAttachBean> reBackDetail) {
                this.reBackDetail = reBackDetail;
            }

            public List<ReviewUsersBean> getReviewUsers() {
                return reviewUsers;
            }

            public void setReviewUsers(List<ReviewUsersBean> reviewUsers) {
                this.reviewUsers = reviewUsers;
            }


            /**
             * Name and phone pair; both are plain strings with no format checks.
             */
            public static class ReviewUsersBean {

                private String name;
                private String phone;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }


            }
        }

        /**
         * Report record with the largest field set: location ids, times, reasons, job id and code,
         * and many btn* booleans. Fields and accessors are interleaved rather than grouped, so
         * find a field by name, not by position. Every btn* flag defaults to false, so a flag the
         * data never sets reads as off.
         */
        public static class ReportDetailBeanX {
            private String communityName;//项目名称
            private List<CustomContent> customContent;
            private String beRoomSign;//报事合用房间标识(共用房间报事时，房间上的普通租户标识)
            private String assignToRoles;
            private boolean btnDoPay;//是否右上角显示去缴费 true:显示  false:隐藏
            private boolean btnCharged;//是否右上角显示收费 true:显示  false:隐藏
            private int isPayment;//是否是修缮单 1:是 0:否
            private String roomSign;//房屋标识
            private int roomIsPublic;//1：公共区域  0：非公共区域
            /**
             * The be* fields (beCommunityId, beRoomId, beBuildId, beRoomName, beRoomSign) are held
             * apart from communityName, roomId, buildId, roomName and roomSign; the class never
             * copies one set into the other.
             */
            private String beCommunityId;
            private String beRoomId;
            /**
             * A long, while endTime and reserveTime are Strings; read each time field according to
             * its own type.
             */
            private long beginTime;
            private String buildId;
            private String beBuildId;
            private String roomId;
            private String linkType;
            private String ifRework;//是否为改造单

            // 是否需要催单
            private int remindFlag;

            /**
             * Named getBtnWl rather than isBtnWl, unlike most btn* getters, so callers and any
             * lookup of accessors by name must use this exact spelling.
             */
            public boolean getBtnWl() {
//                是否展示物联请求开门按钮
                return btnWl;
            }

            public void setBtnWl(boolean btnWl) {
                this.btnWl = btnWl;
            }

            /**
             * Backing field for getBtnWl and setBtnWl, declared after its accessors, which Java
             * allows.
             */
            private boolean btnWl;

            /**
             * Integer held only through getVersionNum and setVersionNum; the class never changes
             * it by itself.
             */
            private int versionNum;

            /**
             * Returns the same field as isBtnCopyCreate, so the two getters always agree.
             */
            public boolean getBtnCopyCreate() {
                return btnCopyCreate;
            }

            public void setBtnCopyCreate(boolean btnCopyCreate) {
//                复制创利按钮
                this.btnCopyCreate = btnCopyCreate;
            }

            private boolean btnCopyCreate;
//           来源系统
            private int sourceSystem;

            /**
             * Count kept apart from the isInsurance flag; neither is derived from the other.
             */
            public int getInsuranceNum() {
                return insuranceNum;
            }

            public void setInsuranceNum(int insuranceNum) {
                this.insuranceNum = insuranceNum;
            }

            private int insuranceNum;

            public String getRoomName() {
                return roomName;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            private String roomName;

            public int getSourceSystem() {
                return sourceSystem;
            }

            public int getIsInsurance() {
                return isInsurance;
            }

            public void setIsInsurance(int isInsurance) {
                this.isInsurance = isInsurance;
            }

            private int isInsurance;

            public void setSourceSystem(int sourceSystem) {
                this.sourceSystem = sourceSystem;
            }

            public String getFinishPhoto() {
                return finishPhoto;
            }

            public void setFinishPhoto(String finishPhoto) {
                this.finishPhoto = finishPhoto;
            }

            /**
             * A single String, whereas the report's own media is a list of ReportDetailBean; it is
             * also independent of the integer isFinishPicture.
             */
            private String finishPhoto;

            public int getIsVip() {
                return isVip;
            }

            public void setIsVip(int isVip) {
                this.isVip = isVip;
            }

            private int isVip;//1表示vip,0不表示
            private int isJunLinHui;

            /**
             * Second getter for btnCopyCreate, with the same result as getBtnCopyCreate.
             */
            public boolean isBtnCopyCreate() {
                return btnCopyCreate;
            }


            public int getIsJunLinHui() {
                return isJunLinHui;
            }

            public void setIsJunLinHui(int isJunLinHui) {
                this.isJunLinHui = isJunLinHui;
            }

            /**
             * Each action flag is a plain boolean with an isXxx getter and a setter, and none
             * depends on another, so setting one never changes another here.
             */
            private boolean btnReply;
            private boolean btnForward;
            private boolean btnTaking;
            private boolean btnMaster;
            private boolean btnAssign;
            private boolean btnNext;
            private boolean btnExe;
            private boolean btnUrge;
            private boolean btnFinish;
            private boolean btnAssess;//控制回访动作的按钮

            /**
             * jobCode and jobId are both Strings; nothing in this class links one to the other.
             */
            private String jobCode;
            private int procMode;
            /**
             * A String, unlike the long beginTime, planBeginTime and planEndTime; endType and
             * closeType beside it are int codes whose values are not defined here.
             */
            private String endTime;
            private int endType;
            private int closeType;
            private String reportPId;
            private String jobId;
            /**
             * Set from the data like the other times; the class never reads the device clock.
             */
            private long nowTime;
            /**
             * ifHang, like ifRework, is a String, so any check on it has to compare text rather
             * than test a boolean.
             */
            private String ifHang;
            private String reportType;
            private int isFinishPicture;
            private String roomCode;
            private int isOwnerLable;
            private String reserveTime;
            private String docType;
            /**
             * doRoles, toUserId, assignToRoles and nextRoleIds are each held as one String, not a
             * list.
             */
            private String doRoles;
            private String toUserId;

            public int getIsNext() {
                return isNext;
            }

            public void setIsNext(int isNext) {
                this.isNext = isNext;
            }

            /**
             * An int kept apart from the boolean btnNext; the two are set independently.
             */
            private int isNext;

            public int getChargeFlag() {
                return chargeFlag;
            }

            public void setChargeFlag(int chargeFlag) {
                this.chargeFlag = chargeFlag;
            }

            /**
             * chargeFlag and chargeConf are separate ints and are also independent of btnCharged
             * and btnDoPay.
             */
            private int chargeFlag;

            public int getChargeConf() {
                return chargeConf;
            }

            public void setChargeConf(int chargeConf) {
                this.chargeConf = chargeConf;
            }

            private int chargeConf;
            private long orderCreateTime;
            private String phoneNumber;
            /**
             * planBeginTime and planEndTime are longs; nothing checks that the begin is not after
             * the end.
             */
            private long planBeginTime;
            private long planEndTime;


            /**
             * Two reason levels, each held as an id and a name in separate fields; the class never
             * looks one up from the other.
             */
            private String reason1Id;
            private String reason1Name;
            private long reportTime;
            private String reason2Id;
            /**
             * Integer state of the report, stored apart from the String jobState of each
             * JobDetailBean entry.
             */
            private int jobState;
            /**
             * List of ReportDetailBean items, a different type from the ReportDetailBeanX that
             * holds it; null when never set.
             */
            private List<ReportDetailBean> reportDetail;
            private String reportName;
            private String reason2Name;

            private String nextRoleIds;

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

            public String getBeRoomSign() {
                return beRoomSign;
            }

            public void setBeRoomSign(String beRoomSign) {
                this.beRoomSign = beRoomSign;
            }

            public String getBeRoomId() {
                return beRoomId;
            }

            public void setBeRoomId(String beRoomId) {
                this.beRoomId = beRoomId;
            }

            public String getLinkType() {
                return linkType;
            }

            public void setLinkType(String linkType) {
                this.linkType = linkType;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public String getBuildId() {
                return buildId;
            }

            public void setBuildId(String buildId) {
                this.buildId = buildId;
            }

            public String getBeBuildId() {
                return beBuildId;
            }

            public void setBeBuildId(String beBuildId) {
                this.beBuildId = beBuildId;
            }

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

            public int getIsPayment() {
                return isPayment;
            }

            public void setIsPayment(int isPayment) {
                this.isPayment = isPayment;
            }

            public String getRoomSign() {
                return roomSign;
            }

            public void setRoomSign(String roomSign) {
                this.roomSign = roomSign;
            }

            public String getAssignToRoles() {
                return assignToRoles;
            }

            public void setAssignToRoles(String assignToRoles) {
                this.assignToRoles = assignToRoles;
            }

            public String getBeCommunityId() {
                return beCommunityId;
            }

            public void setBeCommunityId(String beCommunityId) {
                this.beCommunityId = beCommunityId;
            }

            public String getBeRoomName() {
                return beRoomName;
            }

            public void setBeRoomName(String beRoomName) {
                this.beRoomName = beRoomName;
            }

            /**
             * Backing field for getBeRoomName; it is the only be* field holding a name, the others
             * being ids or a sign.
             */
            private String beRoomName;

            public long getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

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

            public int getCloseType() {
                return closeType;
            }

            public void setCloseType(int closeType) {
                this.closeType = closeType;
            }

            public String getDoRoles() {
                return doRoles;
            }

            public void setDoRoles(String doRoles) {
                this.doRoles = doRoles;
            }

            public String getDocType() {
                return docType;
            }

            public void setDocType(String docType) {
                this.docType = docType;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getEndType() {
                return endType;
            }

            public void setEndType(int endType) {
                this.endType = endType;
            }

            public String getIfHang() {
                return ifHang;
            }

            public void setIfHang(String ifHang) {
                this.ifHang = ifHang;
            }

            public int getIsFinishPicture() {
                return isFinishPicture;
            }

            public void setIsFinishPicture(int isFinishPicture) {
                this.isFinishPicture = isFinishPicture;
            }

            public int getIsOwnerLable() {
                return isOwnerLable;
            }

            public void setIsOwnerLable(int isOwnerLable) {
                this.isOwnerLable = isOwnerLable;
            }

            public String getJobCode() {
                return jobCode;
            }

            public void setJobCode(String jobCode) {
                this.jobCode = jobCode;
            }

            public String getJobId() {
                return jobId;
            }

            public void setJobId(String jobId) {
                this.jobId = jobId;
            }

            public int getJobState() {
                return jobState;
            }

            public void setJobState(int jobState) {
                this.jobState = jobState;
            }

            public String getNextRoleIds() {
                return nextRoleIds;
            }

            public void setNextRoleIds(String nextRoleIds) {
                this.nextRoleIds = nextRoleIds;
            }

            public long getNowTime() {
                return nowTime;
            }

            public void setNowTime(long nowTime) {
                this.nowTime = nowTime;
            }

            public long getOrderCreateTime() {
                return orderCreateTime;
            }

            public void setOrderCreateTime(long orderCreateTime) {
                this.orderCreateTime = orderCreateTime;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public long getPlanBeginTime() {
                return planBeginTime;
            }

            public void setPlanBeginTime(long planBeginTime) {
                this.planBeginTime = planBeginTime;
            }

            public long getPlanEndTime() {
                return planEndTime;
            }

            public void setPlanEndTime(long planEndTime) {
                this.planEndTime = planEndTime;
            }

            public int getProcMode() {
                return procMode;
            }

            public void setProcMode(int procMode) {
                this.procMode = procMode;
            }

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

            public String getReportName() {
                return reportName;
            }

            public void setReportName(String reportName) {
                this.reportName = reportName;
            }

            public String getReportPId() {
                return reportPId;
            }

            public void setReportPId(String reportPId) {
                this.reportPId = reportPId;
            }

            public long getReportTime() {
                return reportTime;
            }

            public void setReportTime(long reportTime) {
                this.reportTime = reportTime;
            }

            public String getReportType() {
                return reportType;
            }

            public void setReportType(String reportType) {
                this.reportType = reportType;
            }

            public String getReserveTime() {
                return reserveTime;
            }

            public void setReserveTime(String reserveTime) {
                this.reserveTime = reserveTime;
            }

            public String getRoomCode() {
                return roomCode;
            }

            public void setRoomCode(String roomCode) {
                this.roomCode = roomCode;
            }

            public int getRoomIsPublic() {
                return roomIsPublic;
            }

            public void setRoomIsPublic(int roomIsPublic) {
                this.roomIsPublic = roomIsPublic;
            }

            public String getToUserId() {
                return toUserId;
            }

            public void setToUserId(String toUserId) {
                this.toUserId = toUserId;
            }

            public int getVersionNum() {
                return versionNum;
            }

            public void setVersionNum(int versionNum) {
                this.versionNum = versionNum;
            }

            /**
             * The report's own CustomContent list, separate from the lists inside each
             * JobDetailBean entry.
             */
            public List<CustomContent> getCustomContent() {
                return customContent;
            }

            public void setCustomContent(List<CustomContent> customContent) {
                this.customContent = customContent;
            }

            public List<ReportDetailBean> getReportDetail() {
                return reportDetail;
            }

            public void setReportDetail(List<ReportDetailBean> reportDetail) {
                this.reportDetail = reportDetail;
            }

            public String getCommunityName() {
                return communityName;
            }

            public void setCommunityName(String communityName) {
                this.communityName = communityName;
            }

            /**
             * One media item of the report: path, radioTime and type, all Strings with no format
             * checks.
             */
            public static class ReportDetailBean {

                private String path;
                /**
                 * A String rather than a number; the class never parses it.
                 */
                private String radioTime;
                private String type;

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getRadioTime() {
                    return radioTime;
                }

                public void setRadioTime(String radioTime) {
                    this.radioTime = radioTime;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
