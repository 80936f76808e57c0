/*
 * Holds a status string, a date string and three flags (fresh, start, end), and travels between
 * Android components as a Parcelable. setStart and setEnd switch their flag on and return the same
 * instance, so they chain after the three-argument constructor, e.g. new GDPonitBean(s, d,
 * false).setStart().setEnd().
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GDPonitBean implements Parcelable {
    public boolean fresh;
    public boolean start;
    public boolean end;
    public String status;
    public String date;

    public GDPonitBean() {
    }

    public GDPonitBean(String status, String date, boolean fresh) {
        this.status = status;
        this.date = date;
        this.fresh = fresh;
    }

    public GDPonitBean setStart() {
        this.start = true;
        return this;
    }

    public GDPonitBean setEnd() {
        this.end = true;
        return this;
    }


    /**
     * Reads status, then date, then fresh, start and end as one byte each, matching the order
     * writeToParcel writes them.
     */
    protected GDPonitBean(Parcel in) {
        status = in.readString();
        date = in.readString();
        fresh = in.readByte() != 0;
        start = in.readByte() != 0;
        end = in.readByte() != 0;
    }

    public static final Creator<GDPonitBean> CREATOR = new Creator<GDPonitBean>() {
        @Override
        public GDPonitBean createFromParcel(Parcel in) {
            return new GDPonitBean(in);
        }

        @Override
        public GDPonitBean[] newArray(int size) {
            return new GDPonitBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(date);
        // Each flag takes one byte, 1 or 0; the reader uses != 0, so any nonzero byte comes back
        // as true.
        dest.writeByte((byte) (fresh ? 1 : 0));
        dest.writeByte((byte) (start ? 1 : 0));
        dest.writeByte((byte) (end ? 1 : 0));
    }
}
