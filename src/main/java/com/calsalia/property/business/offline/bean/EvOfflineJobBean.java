/*
 * Bundles the request beans for one offline elevator job, so the job can be saved and passed as a
 * single Parcelable. It holds five nested Parcelable beans: fix order, repair completion,
 * maintenance completion, order handling and check item. It also holds a list of order replies.
 * writeToParcel writes them in a fixed order and the protected Parcel constructor reads them back
 * in that order, giving each nested type's class loader. CREATOR calls that constructor.
 */
package com.calsalia.property.business.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.elevetor.bean.EvCheckItemRequestBean;
import com.calsalia.property.elevetor.bean.EvJobOverMaintainRequestBean;
import com.calsalia.property.elevetor.bean.EvJobOverRepairRequestBean;
import com.calsalia.property.elevetor.bean.HandleOrderEntity;
import com.calsalia.property.elevetor.bean.OrderReplyEntity;

import java.util.ArrayList;
import java.util.List;

public class EvOfflineJobBean implements Parcelable {

    private CreateLiftFixOrderBean mFixOrderBean;
    private EvJobOverRepairRequestBean repairBean;
    private EvJobOverMaintainRequestBean maintainBean;
    private HandleOrderEntity evJobSetDoRequestBean;
    /**
     * The only collection field; it goes through writeList and readList instead of
     * writeParcelable.
     */
    private List<OrderReplyEntity> orderReplyEntity;

    /**
     * Written and read last in the Parcel format.
     */
    private EvCheckItemRequestBean evCheckItem;

    public EvCheckItemRequestBean getEvCheckItem() {
        return evCheckItem;
    }

    public void setEvCheckItem(EvCheckItemRequestBean evCheckItem) {
        this.evCheckItem = evCheckItem;
    }

    public List<OrderReplyEntity> getOrderReplyEntity() {
        return orderReplyEntity;
    }

    public void setOrderReplyEntity(List<OrderReplyEntity> orderReplyEntity) {
        this.orderReplyEntity = orderReplyEntity;
    }

    public EvJobOverRepairRequestBean getRepairBean() {
        return repairBean;
    }

    public void setRepairBean(EvJobOverRepairRequestBean repairBean) {
        this.repairBean = repairBean;
    }

    public EvJobOverMaintainRequestBean getMaintainBean() {
        return maintainBean;
    }

    public void setMaintainBean(EvJobOverMaintainRequestBean maintainBean) {
        this.maintainBean = maintainBean;
    }

    public HandleOrderEntity getEvJobSetDoRequestBean() {
        return evJobSetDoRequestBean;
    }

    public void setEvJobSetDoRequestBean(HandleOrderEntity evJobSetDoRequestBean) {
        this.evJobSetDoRequestBean = evJobSetDoRequestBean;
    }

    public CreateLiftFixOrderBean getFixOrderBean() {
        return mFixOrderBean;
    }

    public void setFixOrderBean(CreateLiftFixOrderBean mFixOrderBean) {
        this.mFixOrderBean = mFixOrderBean;
    }

    /**
     * Every bean and the reply list start as null; callers set only the parts the job needs.
     */
    public EvOfflineJobBean(){

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records a null marker for a null bean, so any subset of the beans can be
        // left unset and still round-trips as null.
        dest.writeParcelable(this.mFixOrderBean, flags);
        dest.writeParcelable(this.repairBean, flags);
        dest.writeParcelable(this.maintainBean, flags);
        dest.writeParcelable(this.evJobSetDoRequestBean, flags);
        // A null list is written as a -1 count, so it is read back as an empty ArrayList, not
        // null.
        dest.writeList(this.orderReplyEntity);
        dest.writeParcelable(this.evCheckItem, flags);
    }

    protected EvOfflineJobBean(Parcel in) {
        // Each nested bean is read with its own class's loader so that Parcel can create it; the
        // order must match writeToParcel.
        this.mFixOrderBean = in.readParcelable(CreateLiftFixOrderBean.class.getClassLoader());
        this.repairBean = in.readParcelable(EvJobOverRepairRequestBean.class.getClassLoader());
        this.maintainBean = in.readParcelable(EvJobOverMaintainRequestBean.class.getClassLoader());
        this.evJobSetDoRequestBean = in.readParcelable(HandleOrderEntity.class.getClassLoader());
        // readList fills an existing list instead of returning one, so the list is created first.
        this.orderReplyEntity = new ArrayList<OrderReplyEntity>();
        in.readList(this.orderReplyEntity, OrderReplyEntity.class.getClassLoader());
        // Read last to match the final write in writeToParcel.
        this.evCheckItem = in.readParcelable(EvCheckItemRequestBean.class.getClassLoader());
    }

    public static final Creator<EvOfflineJobBean> CREATOR = new Creator<EvOfflineJobBean>() {
        @Override
        public EvOfflineJobBean createFromParcel(Parcel source) {
            // Rebuilds the job through the protected Parcel constructor.
            return new EvOfflineJobBean(source);
        }

        @Override
        public EvOfflineJobBean[] newArray(int size) {
            return new EvOfflineJobBean[size];
        }
    };
}
