/*
 * Wraps one offline work order for passing between Android components: a type, handler, id and
 * code, a button-enabled flag, and up to four request beans of different kinds. It implements
 * Parcelable, writing the primitives and strings first and then each nested bean, and the Parcel
 * constructor reads them back in that same order. Any of the four nested beans may be null; each
 * is written with writeParcelable, which records the null so that readParcelable returns null for
 * it.
 */
package com.calsalia.property.business.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.business.overjob.bean.CrmJobOverRequestBean;
import com.calsalia.property.newfm.bean.FmOfflineOrderRequestBean;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;

public class OfflineJobBean implements Parcelable {
    private int jobtype;//工单类型
    private String touserid;//工单处理人

    private String jobid;//工单id
    private String jobcode;//工单code

    private boolean btnEnable=true;//是否能点击
    private CrmJobOverRequestBean crmBean;//crm工单报文bean
    private EvOfflineJobBean evOfflineJobBean;//ev 工单报文bean
    private FmOfflineOrderRequestBean fmOfflineOrderRequestBean;//fm 巡检工单报文bean
    private FmCreateOrderRequestBean fmCreateOrderRequestBean;//fm 问题工单报文bean


    public OfflineJobBean(){
    }

    /**
     * Protected, so outside code rebuilds instances through CREATOR; the field order here must
     * stay identical to writeToParcel.
     */
    protected OfflineJobBean(Parcel in) {
        jobtype = in.readInt();
        touserid = in.readString();
        jobid = in.readString();
        jobcode = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        btnEnable = in.readByte() != 0;
        // Each nested bean is read with its own class's loader so the framework can find that
        // class; every one of these types must be Parcelable.
        crmBean = in.readParcelable(CrmJobOverRequestBean.class.getClassLoader());
        evOfflineJobBean = in.readParcelable(EvOfflineJobBean.class.getClassLoader());
        fmOfflineOrderRequestBean = in.readParcelable(FmOfflineOrderRequestBean.class.getClassLoader());
        fmCreateOrderRequestBean = in.readParcelable(FmCreateOrderRequestBean.class.getClassLoader());
    }

    /**
     * Framework entry point for rebuilding instances and allocating arrays of them.
     */
    public static final Creator<OfflineJobBean> CREATOR = new Creator<OfflineJobBean>() {
        @Override
        public OfflineJobBean createFromParcel(Parcel in) {
            return new OfflineJobBean(in);
        }

        @Override
        public OfflineJobBean[] newArray(int size) {
            return new OfflineJobBean[size];
        }
    };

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

    public EvOfflineJobBean getEvOfflineJobBean() {
        return evOfflineJobBean;
    }

    public void setEvOfflineJobBean(EvOfflineJobBean evOfflineJobBean) {
        this.evOfflineJobBean = evOfflineJobBean;
    }

    public FmOfflineOrderRequestBean getFmOfflineOrderRequestBean() {
        return fmOfflineOrderRequestBean;
    }

    public void setFmOfflineOrderRequestBean(FmOfflineOrderRequestBean fmOfflineOrderRequestBean) {
        this.fmOfflineOrderRequestBean = fmOfflineOrderRequestBean;
    }

    public FmCreateOrderRequestBean getFmCreateOrderRequestBean() {
        return fmCreateOrderRequestBean;
    }

    public void setFmCreateOrderRequestBean(FmCreateOrderRequestBean fmCreateOrderRequestBean) {
        this.fmCreateOrderRequestBean = fmCreateOrderRequestBean;
    }

    @Override
    public int describeContents() {
        // Returns 0, so no file descriptors are declared for this bean.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(jobtype);
        dest.writeString(touserid);
        dest.writeString(jobid);
        dest.writeString(jobcode);
        // Writes the flag as the byte that the constructor converts back.
        dest.writeByte((byte) (btnEnable ? 1 : 0));
        // The same flags value is passed down to each nested bean's own writeToParcel.
        dest.writeParcelable(crmBean, flags);
        dest.writeParcelable(evOfflineJobBean, flags);
        dest.writeParcelable(fmOfflineOrderRequestBean, flags);
        dest.writeParcelable(fmCreateOrderRequestBean, flags);
    }
}
