/*
 * Carries the data for one work order action between Android components as a Parcelable: order
 * identifiers, three levels of reason id and name, charge figures and a JobChargeInfo list, custom
 * fields, a list of candidate workers, and many int flags. Callers fill it through the setters.
 * The platform then calls writeToParcel, and on the receiving side CREATOR builds a copy through
 * the protected Parcel constructor, which reads the values back in the same sequence. No value is
 * checked or derived anywhere, so each field holds exactly what was last set or read. reasonType
 * records which kind of submission the bean describes.
 */
package com.calsalia.property.business.jobdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;

import java.util.ArrayList;
import java.util.List;

public class CrmJobIntentBean  implements Parcelable {
    private String jobId ;//工单号
    private String jobCode ;//工单code
    private String versionNum ;//工单版本号
    private String doRoles ;
    private String beCommunityId ;//工单小区
    private String reasonId ;//一级原因id
    private String reasonName ;//原因名称
    private String reason1Id ; //二级原因id
    private String reason1Name ;//二级原因名称
    private String reason2Id ;//三级原因id
    private String reason2Name ;//三级原因名称
    private String docType ;//docType
    private String dicValue ;//节点动作
    private String reportType ;
    /**
     * This flag is an int and is parcelled with writeInt, so a value other than 1 or 0 passes
     * through unchanged.
     */
    private int roomIsPublic ;// 房间是否是公共区域：1是/0否
    private String reportName ;
    private ArrayList<JobChargeInfo> payList ;
    private String countAll ;
    private String realCountAll ;
    private int chargeFlag ;
    private int chargeType ;//收费
    private int isPayment ;//工单是否加钱
    private int isFinishPicture ;//完工描述
    private int isBigReason;//是否大原因
    /**
     * Nothing here maps or checks these codes. An unlisted value, such as the default 0 when the
     * field was never set, is carried as is.
     */
    private int type;//通告类型: 1服务事件中任务工单/2事件工单 / 3 报事/ 4投诉/ 5 咨询 ，报单：  6快速开/7手工工单/8自建任务(周期性/临时任务)/9服务工单(客户建工单)/10巡检报单/11 巢内迁出  /12 巢内迁入/13 巡检异常已修复报单。 / 巡检工单： 14巡检工单/ 15派单审批--调整 /16移交 / 17自建任务审批--调整。
    /**
     * This is null until set. writeToParcel sends it as its ordinal, or as -1 when it is null.
     */
    private ReasonType reasonType;

    private List<ApiCustomParamBean> customize;//自定义字段，报单用
    private List<CrmGetWorkerBean.DataEntity.ListEntity> searchWorkerList;
    /**
     * It is parcelled as a single byte: 1 for true, 0 for false.
     */
    private boolean isreasonListEntityList;//是否需要清空WorkerList
    private String finishPhoto;//完工照片
    private int finishInsuranceNum;//幸福码门岗校验不通过数
    private int isInsurance;//是否幸福码门岗校验
    private int insuranceNum;//幸福码门岗校验总数
    private int sourceSystem;//来源 1 crm 2单点
    /**
     * As an int this field cannot hold an empty value. When it is never set it reads 0, and that 0
     * survives the parcel round trip.
     */
    private int procMode;//空：临时工单，1：临时申请，2：工单申请，3：临时执行
    private String ifRework;//是否是返工工单 /0否 1是

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public int getProcMode() {
        return procMode;
    }

    public void setProcMode(int procMode) {
        this.procMode = procMode;
    }

    public void setIsPayment(int isPayment) {
        this.isPayment = isPayment;
    }

    public int getIsPayment(){
        return isPayment;
    }

    public String getIfRework() {
        return ifRework;
    }

    public void setIfRework(String ifRework) {
        this.ifRework = ifRework;
    }

    public int getSourceSystem() {
        return sourceSystem;
    }

    public void setSourceSystem(int sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    public String getFinishPhoto() {
        return finishPhoto;
    }

    public void setFinishPhoto(String finishPhoto) {
        this.finishPhoto = finishPhoto;
    }

    public int getFinishInsuranceNum() {
        return finishInsuranceNum;
    }

    public void setFinishInsuranceNum(int finishInsuranceNum) {
        this.finishInsuranceNum = finishInsuranceNum;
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

    public int getIsBigReason() {
        return isBigReason;
    }

    public void setIsBigReason(int isBigReason) {
        this.isBigReason = isBigReason;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This returns the stored list itself. Changes a caller makes to it show up in this bean and
     * in any later parcel.
     */
    public List<CrmGetWorkerBean.DataEntity.ListEntity> getSearchWorkerList() {
        return searchWorkerList;
    }

    public boolean isreasonListEntityList() {
        return isreasonListEntityList;
    }

    public void setIsreasonListEntityList(boolean reasonListEntityList) {
        isreasonListEntityList = reasonListEntityList;
    }

    public void setSearchWorkerList(List<CrmGetWorkerBean.DataEntity.ListEntity> searchWorkerList) {
        this.searchWorkerList = searchWorkerList;
    }

    /**
     * 提交类型
     * */
    public enum ReasonType{
        OVER,
        FENPAI,
        UPDATE,//编辑
        CREATE_REPORT_SELT,//创建报单
        CREATE_REPORT_CUSTOM,
        CREATE_JOB,//创建工单
        JOB_TRANSLATE,
        JOB_NEXT,
    }

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public ReasonType getReasonType() {
        return reasonType;
    }

    public void setReasonType(ReasonType reasonType) {
        this.reasonType = reasonType;
    }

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

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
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

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getDicValue() {
        return dicValue;
    }

    public void setDicValue(String dicValue) {
        this.dicValue = dicValue;
    }

    /**
     * This returns the live list rather than a copy, so edits made through it are included when
     * the bean is parcelled.
     */
    public ArrayList<JobChargeInfo> getPayList() {
        return payList;
    }

    public void setPayList(ArrayList<JobChargeInfo> payList) {
        this.payList = payList;
    }

    public String getCountAll() {
        return countAll;
    }

    public void setCountAll(String countAll) {
        this.countAll = countAll;
    }

    public String getRealCountAll() {
        return realCountAll;
    }

    public void setRealCountAll(String realCountAll) {
        this.realCountAll = realCountAll;
    }

    public List<ApiCustomParamBean> getCustomize() {
        return customize;
    }

    public void setCustomize(List<ApiCustomParamBean> customize) {
        this.customize = customize;
    }

    public int getChargeFlag() {
        return chargeFlag;
    }

    public void setChargeFlag(int chargeFlag) {
        this.chargeFlag = chargeFlag;
    }

    public int getRoomIsPublic() {
        return roomIsPublic;
    }

    public void setRoomIsPublic(int roomIsPublic) {
        this.roomIsPublic = roomIsPublic;
    }

    /**
     * Callers that fill the bean through setters use this constructor. Every field starts as null,
     * 0 or false.
     */
    public CrmJobIntentBean() {
    }

    /**
     * Every field is written in a fixed sequence that differs from the declaration order:
     * finishPhoto, type and reasonType come first and roomIsPublic comes last. The Parcel
     * constructor must read exactly the same sequence of types. A new field therefore has to be
     * added at the matching position in both methods, or each value after it is read from the
     * wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.finishPhoto);
        dest.writeInt(this.type);
        // A null reasonType goes out as -1; otherwise its ordinal is written. For example,
        // CREATE_JOB is written as 5.
        dest.writeInt(this.reasonType == null ? -1 : this.reasonType.ordinal());
        dest.writeString(this.jobId);
        dest.writeString(this.jobCode);
        dest.writeString(this.versionNum);
        dest.writeString(this.doRoles);
        dest.writeString(this.beCommunityId);
        dest.writeString(this.reasonId);
        dest.writeString(this.reasonName);
        dest.writeString(this.reason1Id);
        dest.writeString(this.reason1Name);
        dest.writeString(this.reason2Id);
        dest.writeString(this.reason2Name);
        dest.writeString(this.docType);
        dest.writeString(this.dicValue);
        dest.writeString(this.reportName);
        dest.writeString(this.reportType);
        // writeTypedList writes a length and then each JobChargeInfo through its own
        // writeToParcel. A null list is written as length -1.
        dest.writeTypedList(this.payList);
        dest.writeString(this.countAll);
        dest.writeString(this.realCountAll);
        dest.writeInt(this.chargeFlag);
        dest.writeInt(this.chargeType);
        dest.writeInt(this.isPayment);
        // customize and searchWorkerList are declared as List but are written the same way. Their
        // element types must therefore be Parcelable, and the reader uses each type's CREATOR.
        dest.writeTypedList(this.customize);
        dest.writeTypedList(this.searchWorkerList);
        dest.writeByte(this.isreasonListEntityList ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isBigReason);
        dest.writeInt(this.procMode);
        dest.writeInt(this.isFinishPicture);
        dest.writeInt(this.isInsurance);
        dest.writeInt(this.insuranceNum);
        dest.writeInt(this.finishInsuranceNum);
        dest.writeInt(this.sourceSystem);
        dest.writeString(this.ifRework);
        dest.writeInt(this.roomIsPublic);
    }

    /**
     * This rebuilds the bean by reading values in exactly the order writeToParcel wrote them. It
     * is reached through CREATOR.
     */
    protected CrmJobIntentBean(Parcel in) {
        this.finishPhoto = in.readString();
        this.type = in.readInt();
        int tmpReasonType = in.readInt();
        // -1 maps back to null, and any other int indexes values(), so 5 yields CREATE_JOB. A
        // number outside 0 to 7 would throw ArrayIndexOutOfBoundsException.
        this.reasonType = tmpReasonType == -1 ? null : ReasonType.values()[tmpReasonType];
        this.jobId = in.readString();
        this.jobCode = in.readString();
        this.versionNum = in.readString();
        this.doRoles = in.readString();
        this.beCommunityId = in.readString();
        this.reasonId = in.readString();
        this.reasonName = in.readString();
        this.reason1Id = in.readString();
        this.reason1Name = in.readString();
        this.reason2Id = in.readString();
        this.reason2Name = in.readString();
        this.docType = in.readString();
        this.dicValue = in.readString();
        this.reportName = in.readString();
        this.reportType = in.readString();
        // createTypedArrayList returns null for a list written as null. Otherwise it returns a new
        // ArrayList built with each element's CREATOR.
        this.payList = in.createTypedArrayList(JobChargeInfo.CREATOR);
        this.countAll = in.readString();
        this.realCountAll = in.readString();
        this.chargeFlag = in.readInt();
        this.chargeType = in.readInt();
        this.isPayment = in.readInt();
        // These lists come back as ArrayList, whatever List implementation was set before writing.
        this.customize = in.createTypedArrayList(ApiCustomParamBean.CREATOR);
        this.searchWorkerList = in.createTypedArrayList(CrmGetWorkerBean.DataEntity.ListEntity.CREATOR);
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.isreasonListEntityList = in.readByte() != 0;
        this.isBigReason = in.readInt();
        this.procMode = in.readInt();
        this.isFinishPicture = in.readInt();
        this.isInsurance = in.readInt();
        this.insuranceNum = in.readInt();
        this.finishInsuranceNum = in.readInt();
        this.sourceSystem = in.readInt();
        this.ifRework = in.readString();
        this.roomIsPublic = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returning 0 reports no special contents, such as file descriptors, to the platform.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the bean from a parcel, so
     * the name must not change.
     */
    public static final Creator<CrmJobIntentBean> CREATOR = new Creator<CrmJobIntentBean>() {
        @Override
        public CrmJobIntentBean createFromParcel(Parcel source) {
            return new CrmJobIntentBean(source);
        }

        @Override
        public CrmJobIntentBean[] newArray(int size) {
            return new CrmJobIntentBean[size];
        }
    };
}
