/*
 * Parcelable holder of a long id and a showNumber string, so it can travel in Intents and Bundles.
 */
package com.employee.ygf.nView.widget;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoEntity implements Parcelable {
    private long id;
    private String showNumber;

    /**
     * Despite the name, reads and writes the id field.
     */
    public long getTitle() {
        return id;
    }

    public void setTitle(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Written id first, then showNumber; the Parcel constructor reads in this same order, and
        // swapping either side corrupts both fields.
        parcel.writeLong(id);
        parcel.writeString(showNumber);
    }

    public InfoEntity() {
    }

    public InfoEntity(long id, String showNumber) {
        this.id = id;
        this.showNumber = showNumber;
    }

    protected InfoEntity(Parcel in) {
        id = in.readLong();
        showNumber = in.readString();
    }

    /**
     * CREATOR is what Parcel uses to rebuild instances and arrays of them.
     */
    public static final Creator<InfoEntity> CREATOR = new Creator<InfoEntity>() {
        @Override
        public InfoEntity createFromParcel(Parcel in) {
            return new InfoEntity(in);
        }

        @Override
        public InfoEntity[] newArray(int size) {
            return new InfoEntity[size];
        }
    };
}
