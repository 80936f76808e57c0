/*
 * Parcelable holder of a report's content text and its photo string, which the field comment says
 * lists several addresses separated by commas.
 */
package com.calsalia.property.business.createreport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CrmParamBean implements Parcelable {

    /**
     * reportContent : 测试工单内容
     * reportPhoto : 照片地址,多张逗号分割
     */

    private String reportContent;
    private String reportPhoto;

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
     * Reads in the order writeToParcel writes: content, then photo. Reordering either side swaps
     * the two values after a round trip.
     */
    protected CrmParamBean(Parcel in) {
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
        // Returns 0 because neither field holds a file descriptor.
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel, such as one passed as an Intent extra.
     */
    public static final Creator<CrmParamBean> CREATOR = new Creator<CrmParamBean>() {
        @Override
        public CrmParamBean createFromParcel(Parcel in) {
            return new CrmParamBean(in);
        }

        @Override
        public CrmParamBean[] newArray(int size) {
            return new CrmParamBean[size];
        }
    };
}
