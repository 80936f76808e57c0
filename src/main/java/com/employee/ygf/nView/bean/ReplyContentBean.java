/*
 * A named item with an int state. It is Parcelable so it can be passed between components, and its
 * parcel holds name, then state.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyContentBean implements Parcelable {
    public String name;
    public int state;//1完成的 2正在进行中的 3未开始的

    /**
     * New items start in state 2; state is public, so callers change it by direct assignment.
     */
    public ReplyContentBean(String name) {
        this.name=name;
        this.state=2;
    }

    /**
     * Reads in writeToParcel's order. The state comes from the parcel rather than being reset to
     * 2.
     */
    protected ReplyContentBean(Parcel in) {
        name = in.readString();
        state = in.readInt();
    }

    public static final Creator<ReplyContentBean> CREATOR = new Creator<ReplyContentBean>() {
        @Override
        public ReplyContentBean createFromParcel(Parcel in) {
            return new ReplyContentBean(in);
        }

        @Override
        public ReplyContentBean[] newArray(int size) {
            return new ReplyContentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(name);
        dest.writeInt(state);
    }


}
