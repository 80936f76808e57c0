/*
 * Gathers the inputs for creating a job into one serializable object. It holds a report id, a
 * reason1Id, the beReport user, room, community and building ids, and free-text detail. Every
 * field is a string with a plain getter and setter, so ids stay unparsed and anything never set
 * stays null.
 */
package com.calsalia.property.business.createjob.bean;

import java.io.Serializable;

public class CrmCreateJobParamBean implements Serializable {
    private String reportId;
    private String reason1Id;
    private String beReportUserId;
    private String beReportRoomId;
    private String beReportCommunityId;
    private String beReportBuildId;
    /**
     * Free text, unlike the id fields; no length or content check is made.
     */
    private String reportDetail;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReason1Id() {
        return reason1Id;
    }

    public void setReason1Id(String reason1Id) {
        this.reason1Id = reason1Id;
    }

    public String getBeReportUserId() {
        return beReportUserId;
    }

    public void setBeReportUserId(String beReportUserId) {
        this.beReportUserId = beReportUserId;
    }

    public String getBeReportRoomId() {
        return beReportRoomId;
    }

    public void setBeReportRoomId(String beReportRoomId) {
        this.beReportRoomId = beReportRoomId;
    }

    public String getBeReportCommunityId() {
        return beReportCommunityId;
    }

    public void setBeReportCommunityId(String beReportCommunityId) {
        this.beReportCommunityId = beReportCommunityId;
    }

    public String getBeReportBuildId() {
        return beReportBuildId;
    }

    public void setBeReportBuildId(String beReportBuildId) {
        this.beReportBuildId = beReportBuildId;
    }

    public String getReportDetail() {
        return reportDetail;
    }

    public void setReportDetail(String reportDetail) {
        this.reportDetail = reportDetail;
    }
}
