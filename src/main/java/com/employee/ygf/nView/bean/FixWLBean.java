package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcelable record of a material item with id, name and quantity as text. It also carries a
 * focus flag that is not parcelled.
 */
public class FixWLBean implements Parcelable {

    public String id;
    public String name;
    public String num;
    /**
     * Not written to the parcel, so a copy rebuilt by CREATOR always starts with isFocus set to
     * false.
     */
    public boolean isFocus;

    public FixWLBean() {
    }

    /**
     * Reads id, name and num in the order writeToParcel writes them.
     */
    protected FixWLBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.num = in.readString();
    }

    public static final Creator<FixWLBean> CREATOR = new Creator<FixWLBean>() {
        @Override
        public FixWLBean createFromParcel(Parcel source) {
            return new FixWLBean(source);
        }

        @Override
        public FixWLBean[] newArray(int size) {
            return new FixWLBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.num);
    }
}
