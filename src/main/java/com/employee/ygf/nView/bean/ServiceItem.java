/*
 * Parcelable item with a string id, name and itemNum; VerifyDetailInfoBean carries a list of these
 * and rebuilds them through CREATOR.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceItem implements Parcelable {
    public String id;
    public String name;
    public String itemNum;
    public ServiceItem() {
    }

    /**
     * Reads id, name, itemNum in the same order writeToParcel writes them; changing one side alone
     * would shift each value into the wrong field.
     */
    protected ServiceItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        itemNum = in.readString();
    }

    public static final Creator<ServiceItem> CREATOR = new Creator<ServiceItem>() {
        @Override
        public ServiceItem createFromParcel(Parcel in) {
            return new ServiceItem(in);
        }

        @Override
        public ServiceItem[] newArray(int size) {
            return new ServiceItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(itemNum);
    }
}
