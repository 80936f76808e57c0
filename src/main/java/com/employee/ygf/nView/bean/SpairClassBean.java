/*
 * Realm model and Parcelable for a dictionary entry tied to a classId, with cost, time and
 * ordering texts plus a selection flag. The realmGet$ and realmSet$ accessors read and write the
 * public fields; the parcel constructor fills the object through the setters and writeToParcel
 * reads it through the getters. An overriding proxy subclass therefore decides where values live
 * on every path. Instances arrive in ServiceOfflineBean.itemDictionaryList and move between
 * Android components through CREATOR.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;
import io.realm.SpairClassBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SpairClassBean implements RealmModel, Parcelable, SpairClassBeanRealmProxyInterface {

    public String standard;
    public String itemName;
    public String classId;
    /**
     * Order number, costs and spendTime are held as strings, so any arithmetic or numeric sorting
     * on them needs parsing first.
     */
    public String orderNum;
    public String id;
    public String manCost;
    public String matrialCost;
    public String spendTime;
    /**
     * Has no realmGet$/realmSet$ pair here; in the parcel it is the last value, a single byte of 1
     * or 0.
     */
    public boolean isSelect;

    /**
     * Injects the Realm object context only when this runtime object is a RealmObjectProxy
     * subclass.
     */
    public SpairClassBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads eight strings in the order standard, itemName, classId, orderNum, id, manCost,
     * matrialCost, spendTime, then the isSelect byte; a Parcel is read back by position only, so
     * writeToParcel must keep exactly the same order.
     */
    protected SpairClassBean(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$standard(in.readString());
        realmSet$itemName(in.readString());
        realmSet$classId(in.readString());
        realmSet$orderNum(in.readString());
        realmSet$id(in.readString());
        realmSet$manCost(in.readString());
        realmSet$matrialCost(in.readString());
        realmSet$spendTime(in.readString());
        // Any non-zero byte reads back as selected.
        isSelect = in.readByte() != 0;
    }

    /**
     * Reads each value through its realmGet$ accessor; the order written here is the layout the
     * parcel constructor expects, so adding or moving a field means changing both sides together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$standard());
        dest.writeString(realmGet$itemName());
        dest.writeString(realmGet$classId());
        dest.writeString(realmGet$orderNum());
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$manCost());
        dest.writeString(realmGet$matrialCost());
        dest.writeString(realmGet$spendTime());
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
     * Lets Android rebuild single instances and arrays from a parcel; createFromParcel delegates
     * to the protected parcel constructor.
     */
    public static final Creator<SpairClassBean> CREATOR = new Creator<SpairClassBean>() {
        @Override
        public SpairClassBean createFromParcel(Parcel in) {
            return new SpairClassBean(in);
        }

        @Override
        public SpairClassBean[] newArray(int size) {
            return new SpairClassBean[size];
        }
    };

    /**
     * Each accessor below simply reads or assigns its matching public field.
     */
    @Override
    public String realmGet$classId() {
        return classId;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$itemName() {
        return itemName;
    }

    @Override
    public String realmGet$manCost() {
        return manCost;
    }

    @Override
    public String realmGet$matrialCost() {
        return matrialCost;
    }

    @Override
    public String realmGet$orderNum() {
        return orderNum;
    }

    @Override
    public String realmGet$spendTime() {
        return spendTime;
    }

    @Override
    public String realmGet$standard() {
        return standard;
    }

    @Override
    public void realmSet$classId(String classId) {
        this.classId = classId;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$itemName(String itemName) {
        this.itemName = itemName;
    }

    @Override
    public void realmSet$manCost(String manCost) {
        this.manCost = manCost;
    }

    @Override
    public void realmSet$matrialCost(String matrialCost) {
        this.matrialCost = matrialCost;
    }

    @Override
    public void realmSet$orderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    @Override
    public void realmSet$spendTime(String spendTime) {
        this.spendTime = spendTime;
    }

    @Override
    public void realmSet$standard(String standard) {
        this.standard = standard;
    }
}
