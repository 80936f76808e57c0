/*
 * Groups ten nested per-module user records into one object that Android can pass inside a Parcel
 * and that UserUtils also builds from JSON with fastjson. Each slot is independent and may be
 * null, so a user can have data for some modules and none for others. writeToParcel writes the ten
 * records with writeParcelable, and the Parcel constructor reads them back with readParcelable in
 * the same sequence. Because nothing marks which slot a value belongs to except its position, both
 * lists must stay aligned whenever a module is added or removed.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 各个模块的用户信息Bean--com.selvevio.plugin.common.library.user.UserBean
 */
public class UserBean implements Parcelable {
    //crm用户信息
    private CrmUserBean crmUserBean;
    //rba用户信息
    private RbaUserBean rbaUserBean;
    //fm用户信息
    private FmUserBean fmUserBean;
    //新EV用户信息
    private UserEntity newEvUserBean;
    //fmJob用户信息
    private FmJobUserBean fmJobUserBean;
    //报修用户信息
    private RepairUserBean repairUserBean;
    //质检用户信息
    private QualityUserBean qualityUserBean;
    //EV用户信息
    private EvUserBean evUserBean;
    // 新质检用户信息
    private NewQualityUserBean newQualityUserBean;
    // 新修单用户信息
    private FmOrderUserBean fmOrderUserBean;

    /**
     * readParcelable reads the class name stored by writeParcelable and loads that class through
     * the given class loader. A slot that was null on the writing side comes back as null.
     * Reordering these reads without reordering writeToParcel shifts every later slot.
     */
    protected UserBean(Parcel in) {
        crmUserBean = in.readParcelable(CrmUserBean.class.getClassLoader());
        rbaUserBean = in.readParcelable(RbaUserBean.class.getClassLoader());
        fmUserBean = in.readParcelable(FmUserBean.class.getClassLoader());
        newEvUserBean = in.readParcelable(UserEntity.class.getClassLoader());
        fmJobUserBean = in.readParcelable(FmJobUserBean.class.getClassLoader());
        repairUserBean = in.readParcelable(RepairUserBean.class.getClassLoader());
        qualityUserBean = in.readParcelable(QualityUserBean.class.getClassLoader());
        evUserBean = in.readParcelable(EvUserBean.class.getClassLoader());
        newQualityUserBean = in.readParcelable(NewQualityUserBean.class.getClassLoader());
        fmOrderUserBean = in.readParcelable(FmOrderUserBean.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel when unparcelling, which delegates to the protected
     * constructor; newArray only allocates an array of null entries.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    /**
     * Leaves all ten records null. UserUtils uses it as the empty fallback when nothing is stored
     * or parsing fails.
     */
    public UserBean() {

    }

    public CrmUserBean getCrmUserBean() {
        return crmUserBean;
    }

    public void setCrmUserBean(CrmUserBean crmUserBean) {
        this.crmUserBean = crmUserBean;
    }

    public RbaUserBean getRbaUserBean() {
        return rbaUserBean;
    }

    public void setRbaUserBean(RbaUserBean rbaUserBean) {
        this.rbaUserBean = rbaUserBean;
    }

    public FmUserBean getFmUserBean() {
        return fmUserBean;
    }

    public void setFmUserBean(FmUserBean fmUserBean) {
        this.fmUserBean = fmUserBean;
    }

    public UserEntity getNewEvUserBean() {
        return newEvUserBean;
    }

    public void setNewEvUserBean(UserEntity newEvUserBean) {
        this.newEvUserBean = newEvUserBean;
    }

    public FmJobUserBean getFmJobUserBean() {
        return fmJobUserBean;
    }

    public void setFmJobUserBean(FmJobUserBean fmJobUserBean) {
        this.fmJobUserBean = fmJobUserBean;
    }

    public RepairUserBean getRepairUserBean() {
        return repairUserBean;
    }

    public void setRepairUserBean(RepairUserBean repairUserBean) {
        this.repairUserBean = repairUserBean;
    }

    public QualityUserBean getQualityUserBean() {
        return qualityUserBean;
    }

    public void setQualityUserBean(QualityUserBean qualityUserBean) {
        this.qualityUserBean = qualityUserBean;
    }

    public EvUserBean getEvUserBean() {
        return evUserBean;
    }

    public void setEvUserBean(EvUserBean evUserBean) {
        this.evUserBean = evUserBean;
    }

    public NewQualityUserBean getNewQualityUserBean() {
        return newQualityUserBean;
    }

    public void setNewQualityUserBean(NewQualityUserBean newQualityUserBean) {
        this.newQualityUserBean = newQualityUserBean;
    }

    public FmOrderUserBean getFmOrderUserBean() {
        return fmOrderUserBean;
    }

    public void setFmOrderUserBean(FmOrderUserBean fmOrderUserBean) {
        this.fmOrderUserBean = fmOrderUserBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(crmUserBean, i);
        parcel.writeParcelable(rbaUserBean, i);
        parcel.writeParcelable(fmUserBean, i);
        parcel.writeParcelable(newEvUserBean, i);
        parcel.writeParcelable(fmJobUserBean, i);
        parcel.writeParcelable(repairUserBean, i);
        parcel.writeParcelable(qualityUserBean, i);
        parcel.writeParcelable(evUserBean, i);
        parcel.writeParcelable(newQualityUserBean, i);
        parcel.writeParcelable(fmOrderUserBean, i);
    }
}
