/*
 * Carries the result of qualifying one task point: the base task fields, then the organ id, a
 * result memo, the position, a scan code, the finish time and its attachments. pointQualify posts
 * it to the server, and writeToParcel and the Parcel constructor copy it across a Parcel in the
 * same field order.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PointQualifyRequestBean extends com.selvevio.plugin.common.library.offline.bean.BaseOfflineRequestBean implements Parcelable {
    private String organId;
    private String resultMemo;
    private String position;
    private int scanCode;
    /**
     * Boxed, but parceled with writeLong/readLong. It must be non-null before writeToParcel,
     * because unboxing a null here throws NullPointerException, and after unparceling it is never
     * null.
     */
    private Long finishTime;
    /**
     * Any List implementation can be set; after unparceling it holds the ArrayList from
     * createTypedArrayList.
     */
    private List<AttachBean> attachDtos;

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getResultMemo() {
        return resultMemo;
    }

    public void setResultMemo(String resultMemo) {
        this.resultMemo = resultMemo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public List<AttachBean> getAttachDtos() {
        return attachDtos;
    }

    public void setAttachDtos(List<AttachBean> attachDtos) {
        this.attachDtos = attachDtos;
    }

    public int getScanCode() {
        return scanCode;
    }

    public void setScanCode(int scanCode) {
        this.scanCode = scanCode;
    }

    public Long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Long finishTime) {
        this.finishTime = finishTime;
    }

    public PointQualifyRequestBean(){}


    /**
     * The base fields come first, then organId, resultMemo, position, scanCode, finishTime and the
     * typed attachment list. The constructor reads them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(organId);
        dest.writeString(resultMemo);
        dest.writeString(position);
        dest.writeInt(scanCode);
        dest.writeLong(finishTime);
        dest.writeTypedList(attachDtos);
    }

    /**
     * super(in) consumes the base strings first, so the reads below line up with what
     * writeToParcel wrote after them.
     */
    protected PointQualifyRequestBean(Parcel in) {
        super(in);
        organId = in.readString();
        resultMemo = in.readString();
        position = in.readString();
        scanCode = in.readInt();
        finishTime = in.readLong();
        attachDtos = in.createTypedArrayList(AttachBean.CREATOR);
    }

    /**
     * Hides the base CREATOR, so unparceling produces a PointQualifyRequestBean with its own
     * fields filled in.
     */
    public static final Creator<PointQualifyRequestBean> CREATOR = new Creator<PointQualifyRequestBean>() {
        @Override
        public PointQualifyRequestBean createFromParcel(Parcel in) {
            return new PointQualifyRequestBean(in);
        }

        @Override
        public PointQualifyRequestBean[] newArray(int size) {
            return new PointQualifyRequestBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
