/*
 * Wraps a single offline job record, so one collection of these can carry jobs of different kinds.
 * It holds the common identifiers (job type, target user id, job id, job code), a button-enabled
 * flag and one slot per job family for that family's request data. Which slots are filled is left
 * to the caller, and nothing here ties the job type to a particular non-null slot. Serialization
 * handles the primitives and strings first, then the seven nested Parcelables, in the same order
 * on both sides.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.overjob.bean.CrmJobOverRequestBean;

public class OfflineJobBean implements Parcelable {
    /**
     * Job kind as a plain int; this class attaches no meaning to particular values.
     */
    private int jobtype;
    private String touserid;
    private String jobid;
    private String jobcode;
    /**
     * Starts as true for beans made with the no-arg constructor. The Parcel constructor overwrites
     * it with the stored byte.
     */
    private boolean btnEnable = true;
    private CrmJobOverRequestBean crmBean;
    private RbaJobOverRequestBean rbaBean;
    private FmJobOverRequestBean fmBean;
    private EvOfflineJobBean evOfflineJobBean;
    private NewFmOfflineJobBean newFmOfflineJobBean;
    private RepairOfflineJobBean repairOfflineJobBean;
    private FmOfflineOrderRequestBean fmOfflineOrderRequestBean;

    public OfflineJobBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each nested readParcelable
     * returns null where a null bean was written.
     */
    protected OfflineJobBean(Parcel in) {
        this.jobtype = in.readInt();
        this.touserid = in.readString();
        this.jobid = in.readString();
        this.jobcode = in.readString();
        // The flag travels as one byte. writeToParcel stores 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        this.btnEnable = in.readByte() != 0;
        this.crmBean = in.readParcelable(CrmJobOverRequestBean.class.getClassLoader());
        this.rbaBean = in.readParcelable(RbaJobOverRequestBean.class.getClassLoader());
        this.fmBean = in.readParcelable(FmJobOverRequestBean.class.getClassLoader());
        this.evOfflineJobBean = in.readParcelable(EvOfflineJobBean.class.getClassLoader());
        this.newFmOfflineJobBean = in.readParcelable(NewFmOfflineJobBean.class.getClassLoader());
        this.repairOfflineJobBean = in.readParcelable(RepairOfflineJobBean.class.getClassLoader());
        this.fmOfflineOrderRequestBean = in.readParcelable(FmOfflineOrderRequestBean.class.getClassLoader());
    }

    public boolean isBtnEnable() {
        return btnEnable;
    }

    public void setBtnEnable(boolean btnEnable) {
        this.btnEnable = btnEnable;
    }

    public int getJobtype() {
        return jobtype;
    }

    public void setJobtype(int jobtype) {
        this.jobtype = jobtype;
    }

    public String getTouserid() {
        return touserid;
    }

    public void setTouserid(String touserid) {
        this.touserid = touserid;
    }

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

    public CrmJobOverRequestBean getCrmBean() {
        return crmBean;
    }

    public void setCrmBean(CrmJobOverRequestBean crmBean) {
        this.crmBean = crmBean;
    }

    public RbaJobOverRequestBean getRbaBean() {
        return rbaBean;
    }

    public void setRbaBean(RbaJobOverRequestBean rbaBean) {
        this.rbaBean = rbaBean;
    }

    public FmJobOverRequestBean getFmBean() {
        return fmBean;
    }

    public void setFmBean(FmJobOverRequestBean fmBean) {
        this.fmBean = fmBean;
    }

    public EvOfflineJobBean getEvOfflineJobBean() {
        return evOfflineJobBean;
    }

    public void setEvOfflineJobBean(EvOfflineJobBean evOfflineJobBean) {
        this.evOfflineJobBean = evOfflineJobBean;
    }

    public NewFmOfflineJobBean getNewFmOfflineJobBean() {
        return newFmOfflineJobBean;
    }

    public void setNewFmOfflineJobBean(NewFmOfflineJobBean newFmOfflineJobBean) {
        this.newFmOfflineJobBean = newFmOfflineJobBean;
    }

    public RepairOfflineJobBean getRepairOfflineJobBean() {
        return repairOfflineJobBean;
    }

    public void setRepairOfflineJobBean(RepairOfflineJobBean repairOfflineJobBean) {
        this.repairOfflineJobBean = repairOfflineJobBean;
    }

    public FmOfflineOrderRequestBean getFmOfflineOrderRequestBean() {
        return fmOfflineOrderRequestBean;
    }

    public void setFmOfflineOrderRequestBean(FmOfflineOrderRequestBean fmOfflineOrderRequestBean) {
        this.fmOfflineOrderRequestBean = fmOfflineOrderRequestBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one int, three strings and one byte, then the seven nested beans. The constructor
     * mirrors this sequence, so a new field must be added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.jobtype);
        dest.writeString(this.touserid);
        dest.writeString(this.jobid);
        dest.writeString(this.jobcode);
        dest.writeByte(this.btnEnable ? (byte) 1 : (byte) 0);
        // writeParcelable accepts null, so a job that fills only one family's slot still
        // serializes; the unused slots come back null.
        dest.writeParcelable(this.crmBean, flags);
        dest.writeParcelable(this.rbaBean, flags);
        dest.writeParcelable(this.fmBean, flags);
        dest.writeParcelable(this.evOfflineJobBean, flags);
        dest.writeParcelable(this.newFmOfflineJobBean, flags);
        dest.writeParcelable(this.repairOfflineJobBean, flags);
        dest.writeParcelable(this.fmOfflineOrderRequestBean, flags);
    }

    /**
     * Enclosing parcels and Android's Parcelable machinery rebuild instances through this public
     * static field named CREATOR.
     */
    public static final Creator<OfflineJobBean> CREATOR = new Creator<OfflineJobBean>() {
        @Override
        public OfflineJobBean createFromParcel(Parcel source) {
            return new OfflineJobBean(source);
        }

        @Override
        public OfflineJobBean[] newArray(int size) {
            return new OfflineJobBean[size];
        }
    };
}
