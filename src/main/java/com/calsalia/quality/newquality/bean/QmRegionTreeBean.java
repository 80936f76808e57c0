/*
 * Holds the region tree response and can be parcelled as a whole. The outer object writes code and
 * then its DataBean, and DataBean in turn writes its list of QmRegionTreeChildBean through that
 * class's CREATOR. Each level's constructor must read back in the order its writeToParcel wrote.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.user.QmRegionTreeChildBean;

import java.util.List;

/**
 * compass/getRegionTree 的返回：公司、区域、项目树（离线缓存 qm/regiontree/organId）
 */
public class QmRegionTreeBean implements Parcelable {
    /**
     * Status value from the response; it is parcelled first, before data.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A second level named data sits inside data, so the list is reached as getData().getData().
     */
    public static class DataBean implements Parcelable {
        private List<QmRegionTreeChildBean> data;

        public List<QmRegionTreeChildBean> getData() {
            return data;
        }

        public void setData(List<QmRegionTreeChildBean> data) {
            this.data = data;
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // Returns null when a null list was written, since writeTypedList marks null with a -1
            // length.
            this.data = in.createTypedArrayList(QmRegionTreeChildBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.data);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    public QmRegionTreeBean() {
    }

    protected QmRegionTreeBean(Parcel in) {
        this.code = in.readInt();
        // writeParcelable stores the class name first, so a null data round-trips as null. The
        // class loader is needed to resolve DataBean on read.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeParcelable(this.data, flags);
    }

    public static final Creator<QmRegionTreeBean> CREATOR = new Creator<QmRegionTreeBean>() {
        @Override
        public QmRegionTreeBean createFromParcel(Parcel source) {
            return new QmRegionTreeBean(source);
        }

        @Override
        public QmRegionTreeBean[] newArray(int size) {
            return new QmRegionTreeBean[size];
        }
    };
}
