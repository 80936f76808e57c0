/*
 * Record that is both a Realm model and a Parcelable: the realmGet$ and realmSet$ accessors read
 * and write the public fields, and the parcel constructor and writeToParcel move values through
 * those same accessors. An overriding proxy subclass therefore decides where each value lives on
 * both paths. Instances arrive in ServiceOfflineBean.itemClassList and can be passed between
 * Android components through CREATOR.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;
import io.realm.ServiceClassBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ServiceClassBean implements RealmModel, Parcelable, ServiceClassBeanRealmProxyInterface {

    public String id;
    public String name;
    public String isParent;
    public String pId;
    public String areaCode;
    /**
     * Has no realmGet$/realmSet$ pair here; in the parcel it is the last value, one byte of 1 or
     * 0.
     */
    public boolean isSelect;

    /**
     * When the runtime object is a RealmObjectProxy subclass, its object context is injected
     * before any field is touched; a plain instance skips this step.
     */
    public ServiceClassBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel, injecting the Realm context
     * first just as the no-argument constructor does.
     */
    protected ServiceClassBean(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Strings are read as isParent, name, pId, id, then the isSelect byte; a Parcel is read
        // back by position only, so this order must match writeToParcel exactly.
        realmSet$isParent(in.readString());
        realmSet$name(in.readString());
        realmSet$pId(in.readString());
        realmSet$id(in.readString());
        // Any non-zero byte reads back as selected.
        isSelect = in.readByte() != 0;
    }

    /**
     * Reads each value through its realmGet$ accessor; the order written here is the layout the
     * parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$isParent());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$pId());
        dest.writeString(realmGet$id());
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild single instances and arrays of this type from a parcel;
     * createFromParcel delegates to the protected parcel constructor.
     */
    public static final Creator<ServiceClassBean> CREATOR = new Creator<ServiceClassBean>() {
        @Override
        public ServiceClassBean createFromParcel(Parcel in) {
            return new ServiceClassBean(in);
        }

        @Override
        public ServiceClassBean[] newArray(int size) {
            return new ServiceClassBean[size];
        }
    };

    @Override
    public String realmGet$areaCode() {
        return areaCode;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$isParent() {
        return isParent;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$pId() {
        return pId;
    }

    @Override
    public void realmSet$areaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isParent(String isParent) {
        this.isParent = isParent;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$pId(String pId) {
        this.pId = pId;
    }
}
