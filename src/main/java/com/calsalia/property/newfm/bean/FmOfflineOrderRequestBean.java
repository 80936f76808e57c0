/*
 * Bundles up to three request objects and a list of reply requests into one Parcelable, so they
 * can be handed between Android components as a single unit. writeToParcel writes each nested
 * object as its own Parcelable and the list as a typed list. The protected constructor reads them
 * back in the same order and is reached through CREATOR. Callers fill the bean through the
 * setters. Any field may be left null, because the parcel calls used here write a marker for a
 * missing value and read it back as null.
 */
package com.calsalia.property.newfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 离线工单
 */
public class FmOfflineOrderRequestBean implements Parcelable {
    /**
     * Like the two fields below it, this is written with writeParcelable, so its own class must
     * implement Parcelable and provide a CREATOR.
     */
    private FmHandleRequestBean fmHandleRequestBean;
    private FmFinishRequestBean fmFinishRequestBean;
    private FmFinishPlanOrderRequestBean fmFinishPlanOrderRequestBean;
    private List<FmReplyRequestBean> fmReplyRequestBeans;

    public FmHandleRequestBean getFmHandleRequestBean() {
        return fmHandleRequestBean;
    }

    public void setFmHandleRequestBean(FmHandleRequestBean fmHandleRequestBean) {
        this.fmHandleRequestBean = fmHandleRequestBean;
    }

    public FmFinishRequestBean getFmFinishRequestBean() {
        return fmFinishRequestBean;
    }

    public void setFmFinishRequestBean(FmFinishRequestBean fmFinishRequestBean) {
        this.fmFinishRequestBean = fmFinishRequestBean;
    }

    public FmFinishPlanOrderRequestBean getFmFinishPlanOrderRequestBean() {
        return fmFinishPlanOrderRequestBean;
    }

    public void setFmFinishPlanOrderRequestBean(FmFinishPlanOrderRequestBean fmFinishPlanOrderRequestBean) {
        this.fmFinishPlanOrderRequestBean = fmFinishPlanOrderRequestBean;
    }

    public List<FmReplyRequestBean> getFmReplyRequestBeans() {
        return fmReplyRequestBeans;
    }

    public void setFmReplyRequestBeans(List<FmReplyRequestBean> fmReplyRequestBeans) {
        this.fmReplyRequestBeans = fmReplyRequestBeans;
    }

    public FmOfflineOrderRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the reads in the protected constructor exactly. Swapping two
     * lines on only one side would make each read pick up the other field's bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.fmHandleRequestBean, flags);
        dest.writeParcelable(this.fmFinishRequestBean, flags);
        dest.writeParcelable(this.fmFinishPlanOrderRequestBean, flags);
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null rather than into an empty list.
        dest.writeTypedList(this.fmReplyRequestBeans);
    }

    protected FmOfflineOrderRequestBean(Parcel in) {
        this.fmHandleRequestBean = in.readParcelable(FmHandleRequestBean.class.getClassLoader());
        this.fmFinishRequestBean = in.readParcelable(FmFinishRequestBean.class.getClassLoader());
        this.fmFinishPlanOrderRequestBean = in.readParcelable(FmFinishRequestBean.class.getClassLoader());
        // Each element is rebuilt through FmReplyRequestBean.CREATOR, so the reply bean's own
        // write and read order governs every item.
        this.fmReplyRequestBeans = in.createTypedArrayList(FmReplyRequestBean.CREATOR);
    }

    public static final Parcelable.Creator<FmOfflineOrderRequestBean> CREATOR = new Parcelable.Creator<FmOfflineOrderRequestBean>() {
        @Override
        public FmOfflineOrderRequestBean createFromParcel(Parcel source) {
            return new FmOfflineOrderRequestBean(source);
        }

        @Override
        public FmOfflineOrderRequestBean[] newArray(int size) {
            return new FmOfflineOrderRequestBean[size];
        }
    };
}
