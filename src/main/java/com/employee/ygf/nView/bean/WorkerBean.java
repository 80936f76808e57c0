/*
 * Worker/post record that is both a Realm model and Parcelable. Its strings are reached through
 * the realmGet$/realmSet$ methods of WorkerBeanRealmProxyInterface, which here just read and write
 * the plain fields. When the instance is a RealmObjectProxy, both constructors first inject its
 * object context. The parcel constructor and writeToParcel must keep one field order: five
 * strings, then isSelect as a single byte.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;
import io.realm.WorkerBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class WorkerBean implements RealmModel, Parcelable, WorkerBeanRealmProxyInterface {


    /**
     * postType : 1
     * postName : ,物业岗
     * postId : 1
     * userName : 123445
     * userId : 96
     */
    public String postType;
    public String postName;
    public String postId;
    public String userName;
    public String userId;
    /**
     * isSelect has no realm accessor. It is read and written directly, in the parcel as well.
     */
    public boolean isSelect;

    public WorkerBean() {
        // Only a proxy subclass needs its context injected. A plain WorkerBean skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    protected WorkerBean(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Reads must follow the order of writeToParcel: postType, postName, postId, userName,
        // userId, then the flag. A mismatch shifts every later value.
        realmSet$postType(in.readString());
        realmSet$postName(in.readString());
        realmSet$postId(in.readString());
        realmSet$userName(in.readString());
        realmSet$userId(in.readString());
        // Any nonzero byte counts as true. writeToParcel emits only 1 or 0.
        isSelect = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild WorkerBean instances and arrays from a
     * parcel.
     */
    public static final Creator<WorkerBean> CREATOR = new Creator<WorkerBean>() {
        @Override
        public WorkerBean createFromParcel(Parcel in) {
            return new WorkerBean(in);
        }

        @Override
        public WorkerBean[] newArray(int size) {
            return new WorkerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Values are read through the realmGet$ methods rather than the fields, so a subclass that
        // overrides them has its values written.
        parcel.writeString(realmGet$postType());
        parcel.writeString(realmGet$postName());
        parcel.writeString(realmGet$postId());
        parcel.writeString(realmGet$userName());
        parcel.writeString(realmGet$userId());
        parcel.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public String realmGet$postId() {
        return postId;
    }

    @Override
    public String realmGet$postName() {
        return postName;
    }

    @Override
    public String realmGet$postType() {
        return postType;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public void realmSet$postId(String postId) {
        this.postId = postId;
    }

    @Override
    public void realmSet$postName(String postName) {
        this.postName = postName;
    }

    @Override
    public void realmSet$postType(String postType) {
        this.postType = postType;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

}
