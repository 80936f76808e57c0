/*
 * Fields of one customer review record, made parcelable so an entry can be handed between screens.
 * writeToParcel and the protected constructor share one fixed order that differs from declaration
 * order. It interleaves Strings, longs and ints as zuName, recordTime, checkTime, phone, dataCome
 * and so on, and ends with editName, bizType and appVersion.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

//客户审核列表实体类
public class CustomerInfoBean implements Parcelable {
    public String zuName;
    public long recordTime;
    public long checkTime;
    public String phone;

    public int dataCome;

    public String recordName;

    public int passType;

    public String workCome;

    public String room;

    public int id;

    public String name;

    public String remark;

    public int appVersion;

    public int bizType;

    public String editName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written and read at the same position in both methods. Reading an
        // int where a String was written would misread every field after it.
        dest.writeString(this.zuName);
        dest.writeLong(this.recordTime);
        dest.writeLong(this.checkTime);
        dest.writeString(this.phone);
        dest.writeInt(this.dataCome);
        dest.writeString(this.recordName);
        dest.writeString(this.name);
        dest.writeString(this.remark);
        dest.writeInt(this.id);
        dest.writeString(this.room);
        dest.writeString(this.workCome);
        dest.writeInt(this.passType);
        dest.writeString(this.editName);
        dest.writeInt(this.bizType);
        dest.writeInt(this.appVersion);
    }

    protected CustomerInfoBean(Parcel in) {
        this.zuName = in.readString();
        this.recordTime = in.readLong();
        this.checkTime = in.readLong();
        this.phone = in.readString();
        this.dataCome = in.readInt();
        this.recordName = in.readString();
        this.name = in.readString();
        this.remark = in.readString();
        this.id = in.readInt();
        this.room = in.readString();
        this.workCome = in.readString();
        this.passType = in.readInt();
        this.editName = in.readString();
        this.bizType = in.readInt();
        this.appVersion = in.readInt();
    }

    /**
     * Used by the platform to rebuild single entries and arrays of entries from a Parcel.
     */
    public static final Parcelable.Creator<CustomerInfoBean> CREATOR = new Parcelable.Creator<CustomerInfoBean>() {
        @Override
        public CustomerInfoBean createFromParcel(Parcel source) {
            return new CustomerInfoBean(source);
        }

        @Override
        public CustomerInfoBean[] newArray(int size) {
            return new CustomerInfoBean[size];
        }
    };
}
