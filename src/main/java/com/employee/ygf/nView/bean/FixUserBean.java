/*
 * A parcelable record of a repair worker: id, name and a percent value, all kept as text. It can
 * be built empty, from three values, or from a parcel through CREATOR.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FixUserBean implements Parcelable {

    /**
     * 维修服务人员
     */

    public String id;
    public String name;
    public String percent;

    public FixUserBean() {
    }

    public FixUserBean(String id, String name, String percent) {
        this.id = id;
        this.name = name;
        this.percent = percent;
    }

    /**
     * Reads id, name and percent in the same order writeToParcel writes them. The two sides must
     * change together.
     */
    protected FixUserBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.percent = in.readString();
    }

    public static final Creator<FixUserBean> CREATOR = new Creator<FixUserBean>() {
        @Override
        public FixUserBean createFromParcel(Parcel source) {
            return new FixUserBean(source);
        }

        @Override
        public FixUserBean[] newArray(int size) {
            return new FixUserBean[size];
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
        dest.writeString(this.percent);
    }
}
