/*
 * Collects the values of a job completion request: chosen reasons, photos, a voice recording,
 * charges, people to notify, custom parameters, assisting workers, work hours and a set of integer
 * flags. It is a plain holder with getters and setters and no validation. It implements Parcelable
 * so the whole request can move between Android components. writeToParcel and the Parcel
 * constructor form one contract: each field is written and read at the same position, and each
 * nested list is rebuilt with the CREATOR of its element type.
 */
package com.calsalia.property.business.overjob.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPepleParam;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

/**
 * <p>
 * Description: 完工请求Bean
 * </p>
 */

public class CrmJobOverRequestBean implements Parcelable {
    /**
     * Id of the first reason; its display name is kept separately in reason1Name, and the setters
     * do not keep the two in step.
     */
    private String reason1Id;
    private String reason1Name;//原因名称
    private String reason2Name;//原因名称
    /**
     * Second and third reason ids; the second has a matching name field, reason2Name, but the
     * third has none.
     */
    private String reasenid2;
    private String reasenid3;
    /**
     * Photo entries are AccessBean items rebuilt through AccessBean.CREATOR, so AccessBean has to
     * stay Parcelable for this bean to be restored.
     */
    private List<AccessBean> jobdetail;// 上传照片
    /**
     * signalurl and signalpath are independent strings; nothing here requires both to be set or
     * checks that they match.
     */
    private String signalurl;//语音url
    private String signalpath;//语音路径
    /**
     * Charge rows, rebuilt through JobChargeInfo.CREATOR when the bean is read from a Parcel.
     */
    private List<JobChargeInfo> paylist;//收费标准
    /**
     * countall and realCountAll are strings rather than numbers, so any arithmetic needs parsing
     * by the caller, and a null value stays null across a Parcel round trip.
     */
    private String countall;//报修总户数
    private String realCountAll;
    /**
     * A single CrmRemindPepleParam object, not a list, despite the field's name. It is parcelled
     * with writeParcelable and may be null.
     */
    private CrmRemindPepleParam procUserLlist;//推送用户
    /**
     * Custom parameters, rebuilt through ApiCustomParamBean.CREATOR.
     */
    private List<ApiCustomParamBean> customize;//自定义参数
    private List<AssistingPeopleBean> assistingPeopleList;//协助人员
    /**
     * Int fields default to 0 when never set, and that 0 is parcelled like any other value, so a
     * reader cannot tell an unset field from an explicit 0.
     */
    private int workTimes;//工时
    private String beCommunityId;
    private String reportName;//物业报告名称
    private String reportType;//报告类型
    /**
     * roomIsPublic through finishInsuranceNum are ints with no range defined here; any value is
     * stored and parcelled unchanged.
     */
    private int roomIsPublic;
    private int ifChargeToast;
    private int ifCharge;
    private int isPayment;
    private int procMode;//工单来源
    private int chargeType;
    private int isScrap;
    private int closeType;
    private int finishInsuranceNum;

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public int getIsPayment() {
        return isPayment;
    }

    public void setIsPayment(int isPayment) {
        this.isPayment = isPayment;
    }

    public int getFinishInsuranceNum() {
        return finishInsuranceNum;
    }

    public void setFinishInsuranceNum(int finishInsuranceNum) {
        this.finishInsuranceNum = finishInsuranceNum;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getIsScrap() {
        return isScrap;
    }

    public void setIsScrap(int isScrap) {
        this.isScrap = isScrap;
    }

    public CrmRemindPepleParam getProcUserLlist() {
        return procUserLlist;
    }

    public void setProcUserLlist(CrmRemindPepleParam procUserLlist) {
        this.procUserLlist = procUserLlist;
    }

    public List<ApiCustomParamBean> getCustomize() {
        return customize;
    }

    public void setCustomize(List<ApiCustomParamBean> customize) {
        this.customize = customize;
    }

    public String getReasenid2() {
        return reasenid2;
    }

    public void setReasenid2(String reasenid2) {
        this.reasenid2 = reasenid2;
    }

    public String getReasenid3() {
        return reasenid3;
    }

    public void setReasenid3(String reasenid3) {
        this.reasenid3 = reasenid3;
    }

    public List<AccessBean> getJobdetail() {
        return jobdetail;
    }

    public void setJobdetail(List<AccessBean> jobdetail) {
        this.jobdetail = jobdetail;
    }

    public String getSignalurl() {
        return signalurl;
    }

    public void setSignalurl(String signalurl) {
        this.signalurl = signalurl;
    }

    public String getSignalpath() {
        return signalpath;
    }

    public void setSignalpath(String signalpath) {
        this.signalpath = signalpath;
    }

    public String getCountall() {
        return countall;
    }

    public void setCountall(String countall) {
        this.countall = countall;
    }

    public List<JobChargeInfo> getPaylist() {
        return paylist;
    }

    public void setPaylist(List<JobChargeInfo> paylist) {
        this.paylist = paylist;
    }

    public String getReason1Id() {
        return reason1Id;
    }

    public void setReason1Id(String reason1Id) {
        this.reason1Id = reason1Id;
    }

    public String getBeCommunityId() {
        return beCommunityId;
    }

    public void setBeCommunityId(String beCommunityId) {
        this.beCommunityId = beCommunityId;
    }

    public int getProcMode() {
        return procMode;
    }

    public void setProcMode(int procMode) {
        this.procMode = procMode;
    }

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public List<AssistingPeopleBean> getAssistingPeopleList() {
        return assistingPeopleList;
    }

    public void setAssistingPeopleList(List<AssistingPeopleBean> assistingPeopleList) {
        this.assistingPeopleList = assistingPeopleList;
    }

    public int getWorkTimes() {
        return workTimes;
    }

    public void setWorkTimes(int workTimes) {
        this.workTimes = workTimes;
    }

    public String getRealCountAll() {
        return realCountAll;
    }

    public void setRealCountAll(String realCountAll) {
        this.realCountAll = realCountAll;
    }

    public int getIfChargeToast() {
        return ifChargeToast;
    }

    public void setIfChargeToast(int ifChargeToast) {
        this.ifChargeToast = ifChargeToast;
    }

    public int getIfCharge() {
        return ifCharge;
    }

    public void setIfCharge(int ifCharge) {
        this.ifCharge = ifCharge;
    }

    public int getRoomIsPublic() {
        return roomIsPublic;
    }

    public void setRoomIsPublic(int roomIsPublic) {
        this.roomIsPublic = roomIsPublic;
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

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which fits because only strings, ints
        // and nested Parcelables are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the order of the field declarations; for example, isScrap
        // comes right after realCountAll. The Parcel constructor must read in exactly this order,
        // because a Parcel carries no field names and a single shift would misread every later
        // value.
        dest.writeString(this.reasenid2);
        dest.writeString(this.reasenid3);
        // writeTypedList writes a count, or -1 for a null list, and then each element's own
        // writeToParcel. createTypedArrayList reads this back and returns null again for a null
        // list.
        dest.writeTypedList(this.jobdetail);
        dest.writeString(this.signalurl);
        dest.writeString(this.signalpath);
        dest.writeString(this.countall);
        dest.writeString(this.realCountAll);
        dest.writeInt(this.isScrap);
        dest.writeTypedList(this.paylist);
        // The incoming flags are passed on so the nested object's writeToParcel sees the same
        // write flags.
        dest.writeParcelable(this.procUserLlist, flags);
        dest.writeTypedList(this.customize);
        dest.writeTypedList(this.assistingPeopleList);
        dest.writeInt(this.workTimes);
        dest.writeString(this.reason1Id);
        dest.writeString(this.reason1Name);
        dest.writeString(this.reason2Name);
        dest.writeString(this.beCommunityId);
        dest.writeInt(this.procMode);
        dest.writeString(this.reportName);
        dest.writeString(this.reportType);
        dest.writeInt(this.chargeType);
        dest.writeInt(this.closeType);
        dest.writeInt(this.finishInsuranceNum);
        dest.writeInt(this.ifChargeToast);
        dest.writeInt(this.ifCharge);
        dest.writeInt(this.roomIsPublic);
        dest.writeInt(this.isPayment);
    }

    public CrmJobOverRequestBean() {
    }

    /**
     * Mirrors writeToParcel line for line. A new field needs a write and a read at the same
     * relative position, or every value after it is read into the wrong field.
     */
    protected CrmJobOverRequestBean(Parcel in) {
        this.reasenid2 = in.readString();
        this.reasenid3 = in.readString();
        // createTypedArrayList builds new ArrayList instances, so a restored bean does not share
        // list objects with the bean that was written.
        this.jobdetail = in.createTypedArrayList(AccessBean.CREATOR);
        this.signalurl = in.readString();
        this.signalpath = in.readString();
        this.countall = in.readString();
        this.realCountAll = in.readString();
        this.isScrap = in.readInt();
        this.paylist = in.createTypedArrayList(JobChargeInfo.CREATOR);
        // CrmRemindPepleParam's class loader is given so the Parcel can find that class when it
        // reads the class name written by writeParcelable; a null written there comes back as
        // null.
        this.procUserLlist = in.readParcelable(CrmRemindPepleParam.class.getClassLoader());
        this.customize = in.createTypedArrayList(ApiCustomParamBean.CREATOR);
        this.assistingPeopleList = in.createTypedArrayList(AssistingPeopleBean.CREATOR);
        this.workTimes = in.readInt();
        this.reason1Id = in.readString();
        this.reason1Name = in.readString();
        this.reason2Name = in.readString();
        this.beCommunityId = in.readString();
        this.procMode = in.readInt();
        this.reportName = in.readString();
        this.reportType = in.readString();
        this.chargeType = in.readInt();
        this.closeType = in.readInt();
        this.finishInsuranceNum = in.readInt();
        this.ifChargeToast = in.readInt();
        this.ifCharge = in.readInt();
        this.roomIsPublic = in.readInt();
        this.isPayment = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild beans from a Parcel and to allocate arrays
     * of them, for example when the bean is placed in an Intent or Bundle.
     */
    public static final Creator<CrmJobOverRequestBean> CREATOR = new Creator<CrmJobOverRequestBean>() {
        @Override
        public CrmJobOverRequestBean createFromParcel(Parcel source) {
            return new CrmJobOverRequestBean(source);
        }

        @Override
        public CrmJobOverRequestBean[] newArray(int size) {
            return new CrmJobOverRequestBean[size];
        }
    };
}
