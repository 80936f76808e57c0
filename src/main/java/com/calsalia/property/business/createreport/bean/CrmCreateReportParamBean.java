/*
 * Holds the parameters for creating a report: a nested ReportInfoParam describing both sides, a
 * list of AccessBean details, order and submit times, an outline id, a report type, custom
 * parameters and two flags. It has no logic beyond getters and setters. These store and return
 * references as given, so a list fetched through a getter is the same object the bean holds.
 * ReportInfoParam pairs most fields, one for the reporting side and one prefixed "be" for the
 * reported side.
 */
package com.calsalia.property.business.createreport.bean;

import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class CrmCreateReportParamBean {
    /**
     * Says who reported what and against whom; null until setReportInfo is called.
     */
    private ReportInfoParam reportInfo;
    /**
     * Detail entries of the report; null until set, with no empty-list default.
     */
    private List<AccessBean> reportDetail;
    /**
     * orderTime and submitTime are plain strings; nothing here parses them or checks their format.
     */
    private String orderTime;
    private String outlineId;
    private String reportType;
    private String submitTime;

    /**
     * Starts true on every new bean; only setBtnEnable changes it.
     */
    private boolean btnEnable = true;//控制按钮是否可点击
    private List<ApiCustomParamBean> customize;//自定义参数

    public boolean isBtnEnable() {
        return btnEnable;
    }

    public void setBtnEnable(boolean btnEnable) {
        this.btnEnable = btnEnable;
    }

//复制工单
    private int isCopyOrder;//复制工单标记 0-是 1-否

    public ReportInfoParam getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(ReportInfoParam reportInfo) {
        this.reportInfo = reportInfo;
    }

    public List<AccessBean> getReportDetail() {
        return reportDetail;
    }

    public void setReportDetail(List<AccessBean> reportDetail) {
        this.reportDetail = reportDetail;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOutlineId() {
        return outlineId;
    }

    public void setOutlineId(String outlineId) {
        this.outlineId = outlineId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public List<ApiCustomParamBean> getCustomize() {
        return customize;
    }

    public void setCustomize(List<ApiCustomParamBean> customize) {
        this.customize = customize;
    }

    /**
     * Returns 0 when never set, which the field's comment pairs with a copied order, so a
     * non-copied order needs setIsCopyOrder(1).
     */
    public int getIsCopyOrder() {
        return isCopyOrder;
    }

    public void setIsCopyOrder(int orderSource) {
        this.isCopyOrder = orderSource;
    }

    /**
     * Static nested type, so it can be built without an outer bean. Its fields are unchecked
     * strings plus one int.
     */
    public static class ReportInfoParam {

        /**
         * buildId, communityId and reportRoomId locate the reporting side; beBuildId,
         * beCommunityId and beReportRoomId are their counterparts on the reported side.
         */
        private String buildId;
        private String reportUserName;
        private String communityId;
        private String beReportUserId;
        private String beCommunityId;
        private String reportRoomId;
        private String beReportRoomId;
        private String reportUserId;
        /**
         * Reason ids and names are separate fields, and nothing here keeps an id in step with its
         * name.
         */
        private String reason1Id;
        private String reason2Id;
        private String beReportUserName;
        private String beBuildId;
        /**
         * A free string; no set of allowed values is enforced here.
         */
        private String linkType;
        private String phone; // 商居类工单投诉对象联系方式
        private String reason1Name;
        private String reason2Name;


        //是否是EPA系统 0-是 1-不是
        private int sourceSystem;
        /**
         * Returns 0 when never set.
         */
        public int getSourceSystem() {
            return sourceSystem;
        }

        public void setSourceSystem(int sourceSystem) {
            this.sourceSystem = sourceSystem;
        }


        // 被投诉人id
        private String endUserId;
        //投诉人姓名
        private String complaintor;

        // 关联的工单id
        private String releationOrderId;

        /**
         * Separate from beReportUserId; setting one leaves the other unchanged.
         */
        public String getEndUserId() {
            return endUserId;
        }

        public void setEndUserId(String endUserId) {
            this.endUserId = endUserId;
        }

        public String getComplaintor() {
            return complaintor;
        }

        public void setComplaintor(String complaintor) {
            this.complaintor = complaintor;
        }

        /**
         * Returns null when no linked order id has been set.
         */
        public String getReleationOrderId() {
            return releationOrderId;
        }

        public void setReleationOrderId(String releationOrderId) {
            this.releationOrderId = releationOrderId;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public String getBuildId() {
            return buildId;
        }

        public void setBuildId(String buildId) {
            this.buildId = buildId;
        }
        public String getReportRoomId() {
            return reportRoomId;
        }

        public void setReportRoomId(String reportRoomId) {
            this.reportRoomId = reportRoomId;
        }

        public String getReportUserId() {
            return reportUserId;
        }
        public void setReportUserId(String reportUserId) {
            this.reportUserId = reportUserId;
        }
        public String getReportUserName() {
            return reportUserName;
        }

        public void setReportUserName(String reportUserName) {
            this.reportUserName = reportUserName;
        }

        public String getReason1Id() {
            return reason1Id;
        }

        public void setReason1Id(String reason1Id) {
            this.reason1Id = reason1Id;
        }

        public String getReason2Id() {
            return reason2Id;
        }

        public void setReason2Id(String reason2Id) {
            this.reason2Id = reason2Id;
        }

        public String getBeReportRoomId() {
            return beReportRoomId;
        }

        public void setBeReportRoomId(String beReportRoomId) {
            this.beReportRoomId = beReportRoomId;
        }

        public String getBeReportUserId() {
            return beReportUserId;
        }

        public void setBeReportUserId(String beReportUserId) {
            this.beReportUserId = beReportUserId;
        }

        public String getBeReportUserName() {
            return beReportUserName;
        }

        public void setBeReportUserName(String beReportUserName) {
            this.beReportUserName = beReportUserName;
        }

        public String getBeCommunityId() {
            return beCommunityId;
        }

        public void setBeCommunityId(String beCommunityId) {
            this.beCommunityId = beCommunityId;
        }

        public String getBeBuildId() {
            return beBuildId;
        }

        public void setBeBuildId(String beBuildId) {
            this.beBuildId = beBuildId;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getReason1Name() {
            return reason1Name;
        }

        public void setReason1Name(String reason1Name) {
            this.reason1Name = reason1Name;
        }

        public String getReason2Name() {
            return reason2Name;
        }

        public void setReason2Name(String reason2Name) {
            this.reason2Name = reason2Name;
        }

    }
}
