/*
 * Groups a list of FmCreateOrderRequestBean with a job type and a job code, so the whole set can
 * pass through a Parcel as one object. Each list element is written and read with its own
 * Parcelable methods.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FmCreateOrderManageBean implements Parcelable {

    private ArrayList<FmCreateOrderRequestBean> orderBeanList;
    private int jobtype;
    private String jobcode;

    /**
     * Reads jobtype, jobcode, then the list, in the same order writeToParcel uses.
     * createTypedArrayList rebuilds each element through FmCreateOrderRequestBean.CREATOR, and it
     * returns null when a null list was written.
     */
    protected FmCreateOrderManageBean(Parcel in) {
        jobtype = in.readInt();
        jobcode = in.readString();
        orderBeanList=in.createTypedArrayList(FmCreateOrderRequestBean.CREATOR);
    }

    public static final Creator<FmCreateOrderManageBean> CREATOR = new Creator<FmCreateOrderManageBean>() {
        @Override
        public FmCreateOrderManageBean createFromParcel(Parcel in) {
            return new FmCreateOrderManageBean(in);
        }

        @Override
        public FmCreateOrderManageBean[] newArray(int size) {
            return new FmCreateOrderManageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(jobtype);
        dest.writeString(jobcode);
        // writeTypedList writes the element count, then each element's own parcel.
        dest.writeTypedList(orderBeanList);
    }


    public ArrayList<FmCreateOrderRequestBean> getOrderBeanList() {
        return orderBeanList;
    }

    public void setOrderBeanList(ArrayList<FmCreateOrderRequestBean> orderBeanList) {
        this.orderBeanList = orderBeanList;
    }

    public  FmCreateOrderManageBean(){}

    public int getJobtype() {
        return jobtype;
    }

    public void setJobtype(int jobtype) {
        this.jobtype = jobtype;
    }

    public String getJobcode() {
        return jobcode;
    }

    public void setJobcode(String jobcode) {
        this.jobcode = jobcode;
    }
}
