/*
 * Holds the text fields of a job, including paired current and new count values, together with a
 * meter type, a document type and two lists of AccessBean items, and passes them between
 * components as a Parcel. Only sixteen strings followed by meterType travel through the Parcel.
 * docType and both lists are not written. As a result, an object rebuilt by CREATOR holds 0 for
 * docType and null for the two lists.
 */
package com.selvevio.plugin.common.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FmNewJobOverWareBean implements Parcelable {

    private String lcoactiontime;
    private String memo;
    private String jobid;
    private String reaseid2;
    private String reaseid3name;
    private String reasenid3;
    /**
     * ptnum through pnum pair by name with newptnum through newpnum. All ten are plain text, and
     * they are parceled in declaration order after the reason fields.
     */
    private String ptnum;
    private String jfnum;
    private String fnum;
    private String gnum;
    private String pnum;
    private String newptnum;
    private String newjfnum;
    private String newfnum;
    private String newgnum;
    private String newpnum;
    /**
     * The list is declared as a raw ArrayList. The setters accept only ArrayList<AccessBean>, but
     * the getters return the unparameterized type, so callers must cast the elements they read.
     */
    private ArrayList jobfinishpiclist;
    private ArrayList equippiclist;
    /**
     * This is the only non-string value in the Parcel layout, and it is written last with
     * writeInt.
     */
    private int meterType;
    /**
     * This field is not part of the Parcel layout, so an unparceled copy always reads 0 here.
     */
    private int docType;

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public int getDocType() {
        return docType;
    }

    /**
     * Leaves every string and both lists null and both ints at 0 until the setters are called.
     */
    public FmNewJobOverWareBean() {
    }

    /**
     * Reads sixteen strings and then one int, the same sequence writeToParcel produces. Because
     * the constructor is public, any code holding a Parcel positioned at this layout can call it
     * directly instead of going through CREATOR.
     */
    public FmNewJobOverWareBean(Parcel in) {
        lcoactiontime = in.readString();
        memo = in.readString();
        jobid = in.readString();
        reaseid2 = in.readString();
        reaseid3name = in.readString();
        reasenid3 = in.readString();
        ptnum = in.readString();
        jfnum = in.readString();
        fnum = in.readString();
        gnum = in.readString();
        pnum = in.readString();
        newptnum = in.readString();
        newjfnum = in.readString();
        newfnum = in.readString();
        newgnum = in.readString();
        newpnum = in.readString();
        meterType=in.readInt();
    }

    /**
     * The Android framework looks up this static CREATOR field to rebuild instances, for example
     * when a bean is read back out of an Intent extra. newArray only allocates the array and does
     * not fill it.
     */
    public static final Creator<FmNewJobOverWareBean> CREATOR = new Creator<FmNewJobOverWareBean>() {
        @Override
        public FmNewJobOverWareBean createFromParcel(Parcel in) {
            return new FmNewJobOverWareBean(in);
        }

        @Override
        public FmNewJobOverWareBean[] newArray(int size) {
            return new FmNewJobOverWareBean[size];
        }
    };

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. A new field must be written at the same position here as it
     * is read in the Parcel constructor, otherwise every following value is read into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(lcoactiontime);
        parcel.writeString(memo);
        parcel.writeString(jobid);
        parcel.writeString(reaseid2);
        parcel.writeString(reaseid3name);
        parcel.writeString(reasenid3);
        parcel.writeString(ptnum);
        parcel.writeString(jfnum);
        parcel.writeString(fnum);
        parcel.writeString(gnum);
        parcel.writeString(pnum);
        parcel.writeString(newptnum);
        parcel.writeString(newjfnum);
        parcel.writeString(newfnum);
        parcel.writeString(newgnum);
        parcel.writeString(newpnum);
        parcel.writeInt(meterType);
    }

    public String getLcoactiontime() {
        return lcoactiontime;
    }

    public void setLcoactiontime(String lcoactiontime) {
        this.lcoactiontime = lcoactiontime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getReaseid2() {
        return reaseid2;
    }

    public void setReaseid2(String reaseid2) {
        this.reaseid2 = reaseid2;
    }

    public String getReaseid3name() {
        return reaseid3name;
    }

    public void setReaseid3name(String reaseid3name) {
        this.reaseid3name = reaseid3name;
    }

    public String getReasenid3() {
        return reasenid3;
    }

    public void setReasenid3(String reasenid3) {
        this.reasenid3 = reasenid3;
    }

    public String getPtnum() {
        return ptnum;
    }

    public void setPtnum(String ptnum) {
        this.ptnum = ptnum;
    }

    public String getJfnum() {
        return jfnum;
    }

    public void setJfnum(String jfnum) {
        this.jfnum = jfnum;
    }

    public String getFnum() {
        return fnum;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public String getGnum() {
        return gnum;
    }

    public void setGnum(String gnum) {
        this.gnum = gnum;
    }

    public String getPnum() {
        return pnum;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public String getNewptnum() {
        return newptnum;
    }

    public void setNewptnum(String newptnum) {
        this.newptnum = newptnum;
    }

    public String getNewjfnum() {
        return newjfnum;
    }

    public void setNewjfnum(String newjfnum) {
        this.newjfnum = newjfnum;
    }

    public String getNewfnum() {
        return newfnum;
    }

    public void setNewfnum(String newfnum) {
        this.newfnum = newfnum;
    }

    public String getNewgnum() {
        return newgnum;
    }

    public void setNewgnum(String newgnum) {
        this.newgnum = newgnum;
    }

    public String getNewpnum() {
        return newpnum;
    }

    public void setNewpnum(String newpnum) {
        this.newpnum = newpnum;
    }


    public int getMeterType() {
        return meterType;
    }

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }

    /**
     * Returns the stored reference without copying, so edits through it change this bean. After
     * unparceling it is null.
     */
    public ArrayList getJobfinishpiclist() {
        return jobfinishpiclist;
    }

    public void setJobfinishpiclist(ArrayList<AccessBean> jobfinish) {
        this.jobfinishpiclist = jobfinish;
    }

    public void setEquippiclist(ArrayList<AccessBean> equip) {
        this.equippiclist = equip;
    }

    public ArrayList getEquippiclist() {
        return equippiclist;
    }


}
