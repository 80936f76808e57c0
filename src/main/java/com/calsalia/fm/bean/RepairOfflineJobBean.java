/*
 * Groups one offline repair job: its job id, job code and target user id, a list of
 * RepairReplyRequestBean replies, and the RepairDoRequestBean and RepairOverRequestBean requests.
 * It is carried in OfflineJobBean's repairOfflineJobBean slot and is parcelled along with that
 * record. Both directions handle the three strings first, then the reply list, then the two nested
 * beans. Any of these may be null and comes back null.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RepairOfflineJobBean implements Parcelable {

    private String jobid,jobcode,touserid;
    /**
     * Parcelled as a typed list through RepairReplyRequestBean.CREATOR, so elements are rebuilt
     * without stored class names. A null list comes back null.
     */
    private List<RepairReplyRequestBean> mReplyRequestBeans;
    private RepairDoRequestBean mDoRequestBean;
    private RepairOverRequestBean mOverRequestBean;

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getJobcode() {
        return jobcode;
    }

    public void setJobcode(String jobcode) {
        this.jobcode = jobcode;
    }

    public String getTouserid() {
        return touserid;
    }

    public void setTouserid(String touserid) {
        this.touserid = touserid;
    }

    public List<RepairReplyRequestBean> getmReplyRequestBeans() {
        return mReplyRequestBeans;
    }

    public void setmReplyRequestBeans(List<RepairReplyRequestBean> mReplyRequestBeans) {
        this.mReplyRequestBeans = mReplyRequestBeans;
    }

    public RepairDoRequestBean getmDoRequestBean() {
        return mDoRequestBean;
    }

    public void setmDoRequestBean(RepairDoRequestBean mDoRequestBean) {
        this.mDoRequestBean = mDoRequestBean;
    }

    public RepairOverRequestBean getmOverRequestBean() {
        return mOverRequestBean;
    }

    public void setmOverRequestBean(RepairOverRequestBean mOverRequestBean) {
        this.mOverRequestBean = mOverRequestBean;
    }

    public RepairOfflineJobBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobid);
        dest.writeString(this.jobcode);
        dest.writeString(this.touserid);
        dest.writeTypedList(this.mReplyRequestBeans);
        // Unlike the typed list, writeParcelable stores the class name. readParcelable below
        // therefore needs a class loader that can see RepairDoRequestBean and
        // RepairOverRequestBean.
        dest.writeParcelable(this.mDoRequestBean, flags);
        dest.writeParcelable(this.mOverRequestBean, flags);
    }

    protected RepairOfflineJobBean(Parcel in) {
        this.jobid = in.readString();
        this.jobcode = in.readString();
        this.touserid = in.readString();
        this.mReplyRequestBeans = in.createTypedArrayList(RepairReplyRequestBean.CREATOR);
        this.mDoRequestBean = in.readParcelable(RepairDoRequestBean.class.getClassLoader());
        this.mOverRequestBean = in.readParcelable(RepairOverRequestBean.class.getClassLoader());
    }

    public static final Creator<RepairOfflineJobBean> CREATOR = new Creator<RepairOfflineJobBean>() {
        @Override
        public RepairOfflineJobBean createFromParcel(Parcel source) {
            return new RepairOfflineJobBean(source);
        }

        @Override
        public RepairOfflineJobBean[] newArray(int size) {
            return new RepairOfflineJobBean[size];
        }
    };
}
