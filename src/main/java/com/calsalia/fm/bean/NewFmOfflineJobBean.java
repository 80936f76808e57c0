/*
 * Bundles the pieces of one offline job into a single Parcelable so they can be passed or stored
 * together: a list of reply requests, the set-do, over-repair and over-plan request beans, and an
 * FmNewJobOverWareBean. writeToParcel and the Parcel constructor must walk the fields in the same
 * sequence, and that sequence differs from the declaration order. The three request beans come
 * first, then the reply list, then the ware bean. Any field may be null: a null nested bean comes
 * back null, and so does a null list.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.FmNewJobOverWareBean;

import java.util.List;

public class NewFmOfflineJobBean implements Parcelable {

    /**
     * Serialized as a typed list, so each element is rebuilt through
     * NewFmJobReplyRequestBean.CREATOR rather than by a stored class name.
     */
    private List<NewFmJobReplyRequestBean> fmJobReplyRequestBeans;
    private FmNewJobSetDoRequestBean fmNewJobSetDoRequestBean;
    private FmNewJobOverRepairRequestBean fmNewJobOverRepairRequestBean;
    private FmNewJobOverPlanRequestBean fmNewJobOverPlanRequestBean;
    private FmNewJobOverWareBean fmNewJobOverWareBean;


    public FmNewJobOverWareBean getFmNewJobOverWareBean() {
        return fmNewJobOverWareBean;
    }

    public void setFmNewJobOverWareBean(FmNewJobOverWareBean fmNewJobOverWareBean) {
        this.fmNewJobOverWareBean = fmNewJobOverWareBean;
    }

    public List<NewFmJobReplyRequestBean> getFmJobReplyRequestBeans() {
        return fmJobReplyRequestBeans;
    }

    public void setFmJobReplyRequestBeans(List<NewFmJobReplyRequestBean> fmJobReplyRequestBeans) {
        this.fmJobReplyRequestBeans = fmJobReplyRequestBeans;
    }

    public FmNewJobSetDoRequestBean getFmNewJobSetDoRequestBean() {
        return fmNewJobSetDoRequestBean;
    }

    public void setFmNewJobSetDoRequestBean(FmNewJobSetDoRequestBean fmNewJobSetDoRequestBean) {
        this.fmNewJobSetDoRequestBean = fmNewJobSetDoRequestBean;
    }

    public FmNewJobOverRepairRequestBean getFmNewJobOverRepairRequestBean() {
        return fmNewJobOverRepairRequestBean;
    }

    public void setFmNewJobOverRepairRequestBean(FmNewJobOverRepairRequestBean fmNewJobOverRepairRequestBean) {
        this.fmNewJobOverRepairRequestBean = fmNewJobOverRepairRequestBean;
    }

    public FmNewJobOverPlanRequestBean getFmNewJobOverPlanRequestBean() {
        return fmNewJobOverPlanRequestBean;
    }

    public void setFmNewJobOverPlanRequestBean(FmNewJobOverPlanRequestBean fmNewJobOverPlanRequestBean) {
        this.fmNewJobOverPlanRequestBean = fmNewJobOverPlanRequestBean;
    }

    public NewFmOfflineJobBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each nested bean's class name before its data, and a null bean as
        // a null marker. The flags are passed through unchanged.
        dest.writeParcelable(this.fmNewJobSetDoRequestBean, flags);
        dest.writeParcelable(this.fmNewJobOverRepairRequestBean, flags);
        dest.writeParcelable(this.fmNewJobOverPlanRequestBean, flags);
        dest.writeTypedList(this.fmJobReplyRequestBeans);
        dest.writeParcelable(this.fmNewJobOverWareBean, flags);
    }

    /**
     * Each readParcelable call uses the class loader of the expected type to resolve the class
     * name that writeParcelable stored.
     */
    protected NewFmOfflineJobBean(Parcel in) {
        this.fmNewJobSetDoRequestBean = in.readParcelable(FmNewJobSetDoRequestBean.class.getClassLoader());
        this.fmNewJobOverRepairRequestBean = in.readParcelable(FmNewJobOverRepairRequestBean.class.getClassLoader());
        this.fmNewJobOverPlanRequestBean = in.readParcelable(FmNewJobOverPlanRequestBean.class.getClassLoader());
        // The list is read fourth, between the over-plan bean and the ware bean, exactly as in
        // writeToParcel. Moving it on one side only would misread it and every value after it.
        this.fmJobReplyRequestBeans = in.createTypedArrayList(NewFmJobReplyRequestBean.CREATOR);
        this.fmNewJobOverWareBean = in.readParcelable(FmNewJobOverWareBean.class.getClassLoader());
    }

    public static final Creator<NewFmOfflineJobBean> CREATOR = new Creator<NewFmOfflineJobBean>() {
        @Override
        public NewFmOfflineJobBean createFromParcel(Parcel source) {
            return new NewFmOfflineJobBean(source);
        }

        @Override
        public NewFmOfflineJobBean[] newArray(int size) {
            return new NewFmOfflineJobBean[size];
        }
    };
}
