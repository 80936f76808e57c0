/*
 * Carries a report text and a photo URL between Android components by writing both strings to a
 * Parcel and reading them back in the same order.
 */
package com.taldabex.entrycomponent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CrmParamBean  implements Parcelable {
    private String reportContent;//内容
    private String reportPhoto;//图片url;


    /**
     * Android rebuilds parcelled objects through this public static CREATOR, which calls the
     * Parcel constructor.
     */
    public final static Parcelable.Creator<CrmParamBean> CREATOR = new Parcelable.Creator<CrmParamBean>(){
        @Override
        public CrmParamBean createFromParcel(Parcel source){
            return new CrmParamBean(source);
        }

        @Override
        public CrmParamBean[] newArray(int size) {
            return new CrmParamBean[size];
        }
    };


    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getReportPhoto() {
        return reportPhoto;
    }

    public void setReportPhoto(String reportPhoto) {
        this.reportPhoto = reportPhoto;
    }

    public CrmParamBean(){

    }

    /**
     * Must read the fields in the order writeToParcel writes them, content then photo. If only one
     * side is reordered, the two strings swap.
     */
    protected CrmParamBean(Parcel in){
        reportContent = in.readString();
        reportPhoto = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportContent);
        dest.writeString(reportPhoto);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
