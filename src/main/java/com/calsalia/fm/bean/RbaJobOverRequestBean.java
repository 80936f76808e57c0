/*
 * Carries the data for finishing a job, and is parcelable so it can nest in other parcels such as
 * OfflineJobBean's rbaBean slot. It holds three numbered reason slots, each with an id, a name and
 * a description. It also holds a list of AccessBean details and facility, community and project
 * identifiers. writeToParcel and the Parcel constructor handle all thirteen fields in declaration
 * order, and the two must stay aligned.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class RbaJobOverRequestBean implements Parcelable {

    /**
     * The three reason slots are parallel only by their number suffix. Each field is set and
     * serialized on its own, so a slot may have an id with no name or description, and unset
     * fields parcel as null.
     */
    private String reasenid1;
    private String reasenid2;
    private String reasenid3;
    private String reason1name;
    private String reason2name;
    private String reason3name;
    private String reason1des;
    private String reason2des;
    private String reason3des;
    /**
     * Serialized as a typed list through AccessBean.CREATOR. A null list round-trips as null and
     * an empty list as empty.
     */
    private List<AccessBean> jobdetail;
    private String facilitycode;
    private String communityid;
    private String project_id;

    public String getReasenid1() {
        return reasenid1;
    }

    public void setReasenid1(String reasenid1) {
        this.reasenid1 = reasenid1;
    }

    public String getReasenid2() {
        return reasenid2;
    }

    public void setReasenid2(String reasenid2) {
        this.reasenid2 = reasenid2;
    }

    public String getReasenid3() {
        return reasenid3;
    }

    public void setReasenid3(String reasenid3) {
        this.reasenid3 = reasenid3;
    }

    public String getReason1name() {
        return reason1name;
    }

    public void setReason1name(String reason1name) {
        this.reason1name = reason1name;
    }

    public String getReason2name() {
        return reason2name;
    }

    public void setReason2name(String reason2name) {
        this.reason2name = reason2name;
    }

    public String getReason3name() {
        return reason3name;
    }

    public void setReason3name(String reason3name) {
        this.reason3name = reason3name;
    }

    public String getReason1des() {
        return reason1des;
    }

    public void setReason1des(String reason1des) {
        this.reason1des = reason1des;
    }

    public String getReason2des() {
        return reason2des;
    }

    public void setReason2des(String reason2des) {
        this.reason2des = reason2des;
    }

    public String getReason3des() {
        return reason3des;
    }

    public void setReason3des(String reason3des) {
        this.reason3des = reason3des;
    }

    public List<AccessBean> getJobdetail() {
        return jobdetail;
    }

    public void setJobdetail(List<AccessBean> jobdetail) {
        this.jobdetail = jobdetail;
    }

    public String getFacilitycode() {
        return facilitycode;
    }

    public void setFacilitycode(String facilitycode) {
        this.facilitycode = facilitycode;
    }

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }


    public RbaJobOverRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine reason strings first, then jobdetail, then the three identifiers. The
     * constructor must read the same sequence, because a Parcel stores no field names and any
     * mismatch shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reasenid1);
        dest.writeString(this.reasenid2);
        dest.writeString(this.reasenid3);
        dest.writeString(this.reason1name);
        dest.writeString(this.reason2name);
        dest.writeString(this.reason3name);
        dest.writeString(this.reason1des);
        dest.writeString(this.reason2des);
        dest.writeString(this.reason3des);
        dest.writeTypedList(this.jobdetail);
        dest.writeString(this.facilitycode);
        dest.writeString(this.communityid);
        dest.writeString(this.project_id);
    }

    /**
     * Mirrors writeToParcel field for field. The typed list is read tenth, between reason3des and
     * facilitycode.
     */
    protected RbaJobOverRequestBean(Parcel in) {
        this.reasenid1 = in.readString();
        this.reasenid2 = in.readString();
        this.reasenid3 = in.readString();
        this.reason1name = in.readString();
        this.reason2name = in.readString();
        this.reason3name = in.readString();
        this.reason1des = in.readString();
        this.reason2des = in.readString();
        this.reason3des = in.readString();
        this.jobdetail = in.createTypedArrayList(AccessBean.CREATOR);
        this.facilitycode = in.readString();
        this.communityid = in.readString();
        this.project_id = in.readString();
    }

    /**
     * Enclosing beans rebuild this type through this field when they call readParcelable, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<RbaJobOverRequestBean> CREATOR = new Creator<RbaJobOverRequestBean>() {
        @Override
        public RbaJobOverRequestBean createFromParcel(Parcel source) {
            return new RbaJobOverRequestBean(source);
        }

        @Override
        public RbaJobOverRequestBean[] newArray(int size) {
            return new RbaJobOverRequestBean[size];
        }
    };
}
