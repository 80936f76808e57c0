/*
 * Bundles, for one order, an optional handle request, an optional finish request, an optional
 * plan-order finish request and a list of reply requests, so the set can be carried as an Android
 * Parcel. writeToParcel writes the four parts in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. A Parcel carries no field names, so
 * any new field must go into both methods at the same position. Any of the four parts may be null.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.newfm.bean.FmFinishPlanOrderRequestBean;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;

import java.util.List;

/**
 * 离线模式下单个离线order请求
 */
public class FmOfflineOrderRequestBean implements Parcelable {
    /**
     * 处理
     */
    private FmHandleRequestBean fmHandleRequestBean;
    /**
     * 完成
     */
    private FmFinishRequestBean fmFinishRequestBean;
    /**
     * 计划内工单完成
     */
    private FmFinishPlanOrderRequestBean fmFinishPlanOrderRequestBean;
    /**
     * 工单回复
     */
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested bean is written together with its class name so that readParcelable can
        // locate its CREATOR. A null field is written as a null marker and read back as null.
        dest.writeParcelable(this.fmHandleRequestBean, flags);
        dest.writeParcelable(this.fmFinishRequestBean, flags);
        dest.writeParcelable(this.fmFinishPlanOrderRequestBean, flags);
        // writeTypedList records the element count, or -1 for a null list. createTypedArrayList
        // turns -1 back into null, so a null reply list stays null instead of becoming empty.
        dest.writeTypedList(this.fmReplyRequestBeans);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two lines would hand one part's
     * bytes to another part's reader and corrupt every later field.
     */
    protected FmOfflineOrderRequestBean(Parcel in) {
        this.fmHandleRequestBean = in.readParcelable(FmHandleRequestBean.class.getClassLoader());
        this.fmFinishRequestBean = in.readParcelable(FmFinishRequestBean.class.getClassLoader());
        this.fmFinishPlanOrderRequestBean = in.readParcelable(FmFinishRequestBean.class.getClassLoader());
        // Each reply is rebuilt through FmReplyRequestBean.CREATOR, matching the writeTypedList
        // call, which wrote the replies without class names.
        this.fmReplyRequestBeans = in.createTypedArrayList(FmReplyRequestBean.CREATOR);
    }

    /**
     * Android finds this public static field by its name, CREATOR, when it rebuilds the bean from
     * a Parcel. newArray lets Parcel build typed arrays of the bean.
     */
    public static final Creator<FmOfflineOrderRequestBean> CREATOR = new Creator<FmOfflineOrderRequestBean>() {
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
