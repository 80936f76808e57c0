/*
 * Holds two lists of OfflineBean and declares the Parcelable members (CREATOR, describeContents,
 * writeToParcel) that Android needs in order to pass it between components.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GDofflineBean implements Parcelable {
    public List<OfflineBean> receiptWorkSheetList;
    public List<OfflineBean> waitForMaterialWorkSheetList;




    protected GDofflineBean(Parcel in) {
    }

    public static final Creator<GDofflineBean> CREATOR = new Creator<GDofflineBean>() {
        @Override
        public GDofflineBean createFromParcel(Parcel in) {
            return new GDofflineBean(in);
        }

        @Override
        public GDofflineBean[] newArray(int size) {
            return new GDofflineBean[size];
        }
    };

    /**
     * The no-argument constructor leaves both lists null until something assigns them.
     */
    public GDofflineBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
