/*
 * The record is posted by submitFocusRecord: the task fields come from the base class, then the
 * problem's quality item, deduction score, status, attachments, finish time, memo, region, label,
 * location, executing user and a create-order flag. Equality and hashing look only at
 * focusFinishTime. As a result, two records finished at the same millisecond count as the same
 * record in lists, sets and maps, whatever their other fields hold.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Focus problem record sent by NewQualityOfflineRequest.submitFocusRecord. Its parcel layout
 * begins with the base task fields, then organId, and the constructor below must read field for
 * field in the order writeToParcel writes.
 */
public class FocusProblemRequestBean extends BaseOfflineRequestBean implements Parcelable {
    private String qualityItemId;
    private String id;
    private double deductionScore;
    private int status;

    /**
     * Declared as ArrayList so it can take the result of createTypedArrayList directly.
     */
    private ArrayList<AttachBean> attachDtos;
    /**
     * This is the only field equals and hashCode read, so it acts as the record's identity key.
     */
    private long focusFinishTime;
    private String memo;
    /**
     * organId is declared here and not in the base class, but it is parceled right after the base
     * fields.
     */
    private String organId;
    private String regionId;
    private String problemLabelId;
    private String location;
    private String exeUserId;
    private String exeUserName;
    private boolean createOrderFlag;

    public FocusProblemRequestBean() {
    }

    /**
     * super(in) must run first to consume the three base strings before organId is read.
     */
    protected FocusProblemRequestBean(Parcel in) {
        super(in);
        organId = in.readString();
        qualityItemId = in.readString();
        id = in.readString();
        deductionScore = in.readDouble();
        status = in.readInt();
        // Each attachment is rebuilt through AttachBean.CREATOR; a list written as null comes back
        // as null.
        attachDtos = in.createTypedArrayList(AttachBean.CREATOR);
        focusFinishTime = in.readLong();
        memo = in.readString();
        regionId = in.readString();
        problemLabelId = in.readString();
        location = in.readString();
        exeUserId = in.readString();
        exeUserName = in.readString();
        // The boolean is parceled as a byte; any nonzero byte reads back as true.
        createOrderFlag = in.readByte() != 0;
    }

    public static final Creator<FocusProblemRequestBean> CREATOR = new Creator<FocusProblemRequestBean>() {
        @Override
        public FocusProblemRequestBean createFromParcel(Parcel in) {
            return new FocusProblemRequestBean(in);
        }

        @Override
        public FocusProblemRequestBean[] newArray(int size) {
            return new FocusProblemRequestBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(organId);
        dest.writeString(qualityItemId);
        dest.writeString(id);
        dest.writeDouble(deductionScore);
        dest.writeInt(status);
        dest.writeTypedList(attachDtos);
        dest.writeLong(focusFinishTime);
        dest.writeString(memo);
        dest.writeString(regionId);
        dest.writeString(problemLabelId);
        dest.writeString(location);
        dest.writeString(exeUserId);
        dest.writeString(exeUserName);
        // Writes 1 for true and 0 for false, matching the readByte check in the constructor.
        dest.writeByte((byte) (createOrderFlag ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getQualityItemId() {
        return qualityItemId;
    }

    public void setQualityItemId(String qualityItemId) {
        this.qualityItemId = qualityItemId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getDeductionScore() {
        return deductionScore;
    }

    public void setDeductionScore(double deductionScore) {
        this.deductionScore = deductionScore;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<AttachBean> getAttachDtos() {
        return attachDtos;
    }

    public void setAttachDtos(ArrayList<AttachBean> attachDtos) {
        this.attachDtos = attachDtos;
    }

    public long getFocusFinishTime() {
        return focusFinishTime;
    }

    public void setFocusFinishTime(long focusFinishTime) {
        this.focusFinishTime = focusFinishTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getProblemLabelId() {
        return problemLabelId;
    }

    public void setProblemLabelId(String problemLabelId) {
        this.problemLabelId = problemLabelId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getExeUserId() {
        return exeUserId;
    }

    public void setExeUserId(String exeUserId) {
        this.exeUserId = exeUserId;
    }

    public String getExeUserName() {
        return exeUserName;
    }

    public void setExeUserName(String exeUserName) {
        this.exeUserName = exeUserName;
    }

    public boolean isCreateOrderFlag() {
        return createOrderFlag;
    }

    public void setCreateOrderFlag(boolean createOrderFlag) {
        this.createOrderFlag = createOrderFlag;
    }

    /**
     * Compares only focusFinishTime. For example, two beans with focusFinishTime 1000 are equal
     * even if their memo and status differ. For any other type, super.equals is Object identity,
     * which gives false here.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FocusProblemRequestBean) {
            FocusProblemRequestBean bean = (FocusProblemRequestBean) obj;
            return this.focusFinishTime == bean.getFocusFinishTime();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32 bits, the same formula as Long.hashCode. For
        // example, focusFinishTime 4294967303 (2^32 + 7) gives 1 ^ 7 = 6. Equal finish times give
        // equal hashes, as equals requires.
        return (int) (focusFinishTime ^ (focusFinishTime >>> 32));
    }
}
