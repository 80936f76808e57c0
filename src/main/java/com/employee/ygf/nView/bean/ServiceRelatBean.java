/*
 * Realm model and Parcelable record holding an id, an itemClassId and an itemId. The realm
 * accessors read and write the public fields, and both parcel directions go through those
 * accessors, so an overriding proxy subclass controls where values live. Instances arrive in
 * ServiceOfflineBean.relationList.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;
import io.realm.ServiceRelatBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ServiceRelatBean implements RealmModel, Parcelable, ServiceRelatBeanRealmProxyInterface {

    public String id;
    public String itemClassId;
    public String itemId;

    /**
     * Injects the Realm object context only when this runtime object is a RealmObjectProxy
     * subclass; a plain instance does nothing here.
     */
    public ServiceRelatBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The parcel layout is itemId then itemClassId; this read order and the write order in
     * writeToParcel must change together, since a Parcel holds no field names.
     */
    protected ServiceRelatBean(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$itemId(in.readString());
        realmSet$itemClassId(in.readString());
    }

    public static final Creator<ServiceRelatBean> CREATOR = new Creator<ServiceRelatBean>() {
        @Override
        public ServiceRelatBean createFromParcel(Parcel in) {
            return new ServiceRelatBean(in);
        }

        @Override
        public ServiceRelatBean[] newArray(int size) {
            return new ServiceRelatBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Goes through realmGet$ so an overriding proxy subclass supplies the values written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$itemId());
        dest.writeString(realmGet$itemClassId());
    }

    /**
     * Each accessor below simply reads or assigns its matching public field.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$itemClassId() {
        return itemClassId;
    }

    @Override
    public String realmGet$itemId() {
        return itemId;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$itemClassId(String itemClassId) {
        this.itemClassId = itemClassId;
    }

    @Override
    public void realmSet$itemId(String itemId) {
        this.itemId = itemId;
    }
}
