/*
 * Bundles the fields of a report so it can be passed between Android components as a Parcelable:
 * two-level reason ids and names, processing and role strings, community, building and room
 * identifiers in plain and be-prefixed pairs, reporter name and phone, a job id, a list of
 * attached detail entries and two integer flags. writeToParcel and the Parcel constructor form a
 * fixed sequence of 24 strings, one typed list and two ints, and both must list the fields in the
 * same order. The class is not Serializable, so it travels only through a Parcel or by direct
 * reference.
 */
package com.calsalia.property.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CopyAndCreateReportBean implements Parcelable {
    private String reportType;
    private String reason1Id;
    private String reason1Name;
    private String reason2Id;
    private String reason2Name;
    private String ifWork;
    /**
     * procMode, assignToRoles and doRoles are each stored as a single string; nothing here splits
     * them into lists.
     */
    private String procMode;
    private String assignToRoles;
    private String doRoles;
    private String beCommunityId;
    private String buildId;
    /**
     * Plain and be-prefixed fields such as buildId and beBuildId, or roomId and beRoomId, are
     * separate values; the class never copies one into the other.
     */
    private String beBuildId;
    private String roomId;
    private String roomSign;
    private String roomCode;
    private String roomName;
    private String beRoomId;
    private String beRoomSign;
    private String beRoomName;
    private String reportPId;
    private String reportName;
    private String phoneNumber;
    private String linkType;
    private String jobId;
    /**
     * Written with writeTypedList and read with createTypedArrayList, so a null list round-trips
     * as null and each element is rebuilt through ReportDetailBean.CREATOR.
     */
    private List<ReportDetailBean> reportDetail;
    /**
     * Both ints default to 0 when never set and are written last, after the detail list.
     */
    private int sourceSystem;
    private int isCopyOrder;

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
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

    public String getIfWork() {
        return ifWork;
    }

    public void setIfWork(String ifWork) {
        this.ifWork = ifWork;
    }

    public String getProcMode() {
        return procMode;
    }

    public void setProcMode(String procMode) {
        this.procMode = procMode;
    }

    public String getAssignToRoles() {
        return assignToRoles;
    }

    public void setAssignToRoles(String assignToRoles) {
        this.assignToRoles = assignToRoles;
    }

    public String getDoRoles() {
        return doRoles;
    }

    public void setDoRoles(String doRoles) {
        this.doRoles = doRoles;
    }

    public String getBeCommunityId() {
        return beCommunityId;
    }

    public void setBeCommunityId(String beCommunityId) {
        this.beCommunityId = beCommunityId;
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

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomSign() {
        return roomSign;
    }

    public void setRoomSign(String roomSign) {
        this.roomSign = roomSign;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getBeRoomId() {
        return beRoomId;
    }

    public void setBeRoomId(String beRoomId) {
        this.beRoomId = beRoomId;
    }

    public String getBeRoomSign() {
        return beRoomSign;
    }

    public void setBeRoomSign(String beRoomSign) {
        this.beRoomSign = beRoomSign;
    }

    public String getBeRoomName() {
        return beRoomName;
    }

    public void setBeRoomName(String beRoomName) {
        this.beRoomName = beRoomName;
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

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public List<ReportDetailBean> getReportDetail() {
        return reportDetail;
    }

    public void setReportDetail(List<ReportDetailBean> reportDetail) {
        this.reportDetail = reportDetail;
    }

    public int getSourceSystem() {
        return sourceSystem;
    }

    public void setSourceSystem(int sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    public int getIsCopyOrder() {
        return isCopyOrder;
    }

    public void setIsCopyOrder(int isCopyOrder) {
        this.isCopyOrder = isCopyOrder;
    }

    /**
     * One attachment of a report, stored as three strings; it is Parcelable only, and the outer
     * class writes it without its class name, so it must be read back through this CREATOR.
     */
    public static class ReportDetailBean implements Parcelable {
        private String path;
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

        public ReportDetailBean() {
        }

        /**
         * Reads path, radioTime and type in exactly the order writeToParcel writes them; any new
         * field must be added at the same place in both.
         */
        protected ReportDetailBean(Parcel in) {
                this.path = in.readString();
                this.radioTime = in.readString();
                this.type = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.path);
                dest.writeString(this.radioTime);
                dest.writeString(this.type);
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each detail entry.
         */
        public static final Creator<ReportDetailBean> CREATOR = new Creator<ReportDetailBean>() {
            @Override
            public ReportDetailBean createFromParcel(Parcel source) {
                return new ReportDetailBean(source);
            }

            @Override
            public ReportDetailBean[] newArray(int size) {
                return new ReportDetailBean[size];
            }
        };
    }

    /**
     * No-argument constructor for building an instance through setters before it is written to a
     * Parcel.
     */
    public CopyAndCreateReportBean() {
    }

    /**
     * Reads the 24 strings in the order writeToParcel wrote them, from reportType to jobId, then
     * the detail list, then sourceSystem and isCopyOrder. A Parcel carries no field names, so
     * reading one value out of place shifts every later field; for example, reading roomCode
     * before roomSign would put each value in the other's field.
     */
    protected CopyAndCreateReportBean(Parcel in) {
        this.reportType = in.readString();
        this.reason1Id = in.readString();
        this.reason1Name = in.readString();
        this.reason2Id = in.readString();
        this.reason2Name = in.readString();
        this.ifWork = in.readString();
        this.procMode = in.readString();
        this.assignToRoles = in.readString();
        this.doRoles = in.readString();
        this.beCommunityId = in.readString();
        this.buildId = in.readString();
        this.beBuildId = in.readString();
        this.roomId = in.readString();
        this.roomSign = in.readString();
        this.roomCode = in.readString();
        this.roomName = in.readString();
        this.beRoomId = in.readString();
        this.beRoomSign = in.readString();
        this.beRoomName = in.readString();
        this.reportPId = in.readString();
        this.reportName = in.readString();
        this.phoneNumber = in.readString();
        this.linkType = in.readString();
        this.jobId = in.readString();
        // Returns a new ArrayList, or null when writeTypedList was given a null list.
        this.reportDetail = in.createTypedArrayList(ReportDetailBean.CREATOR);
        this.sourceSystem = in.readInt();
        this.isCopyOrder = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the values written are file descriptors.
        return 0;
    }

    /**
     * flags is not used; every field is written the same way whatever the Parcel is for.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reportType);
        dest.writeString(this.reason1Id);
        dest.writeString(this.reason1Name);
        dest.writeString(this.reason2Id);
        dest.writeString(this.reason2Name);
        dest.writeString(this.ifWork);
        dest.writeString(this.procMode);
        dest.writeString(this.assignToRoles);
        dest.writeString(this.doRoles);
        dest.writeString(this.beCommunityId);
        dest.writeString(this.buildId);
        dest.writeString(this.beBuildId);
        dest.writeString(this.roomId);
        dest.writeString(this.roomSign);
        dest.writeString(this.roomCode);
        dest.writeString(this.roomName);
        dest.writeString(this.beRoomId);
        dest.writeString(this.beRoomSign);
        dest.writeString(this.beRoomName);
        dest.writeString(this.reportPId);
        dest.writeString(this.reportName);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.linkType);
        dest.writeString(this.jobId);
        // Writes a count, then each element's own fields through its writeToParcel; a null list is
        // written as a count of -1.
        dest.writeTypedList(this.reportDetail);
        dest.writeInt(this.sourceSystem);
        dest.writeInt(this.isCopyOrder);
    }

    /**
     * Lets Android rebuild this bean from a Parcel and allocate typed arrays of it.
     */
    public static final Creator<CopyAndCreateReportBean> CREATOR = new Creator<CopyAndCreateReportBean>() {
        @Override
        public CopyAndCreateReportBean createFromParcel(Parcel source) {
            return new CopyAndCreateReportBean(source);
        }

        @Override
        public CopyAndCreateReportBean[] newArray(int size) {
            return new CopyAndCreateReportBean[size];
        }
    };
}
