/*
 * Holds a set of identity and contact strings, several int fields and three lists of string ids,
 * and makes them Parcelable so the object can cross Android component boundaries. writeToParcel
 * emits the fields in one fixed sequence, and the protected Parcel constructor, invoked through
 * CREATOR, consumes them in that identical sequence. That sequence differs from the declaration
 * order: createFlag and integral are declared before the lists but written after them. The write
 * and read methods, not the field list, therefore define the format.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FmOrderUserBean implements Parcelable {

    private String message;
    private String name;
    private String organId;
    private String password;
    private String phone;
    private String qdImCode;
    private String qdPersonId;
    private String qdUserId;
    private String toast;
    private String userId;

    /**
     * Int fields default to 0 when never set, and 0 is parceled like any other value, so an unset
     * field and an explicit 0 cannot be told apart after unparceling.
     */
    private int partCause;

    private int ifApp;

    /**
     * Unlike the neighbouring int fields this one is a String written with writeString, so it may
     * be null and travels as text rather than a number.
     */
    private String isNewFm;

    private int ifNewIcon;

    private int createFlag;
    private int integral;

    /**
     * All three lists are returned and stored by reference, so a caller's later additions show up
     * in the next writeToParcel.
     */
    private List<String> regionIdList;
    private List<String> roleIdList;
    private List<String> supplierIdList;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQdImCode() {
        return qdImCode;
    }

    public void setQdImCode(String qdImCode) {
        this.qdImCode = qdImCode;
    }

    public String getQdPersonId() {
        return qdPersonId;
    }

    public void setQdPersonId(String qdPersonId) {
        this.qdPersonId = qdPersonId;
    }

    public String getQdUserId() {
        return qdUserId;
    }

    public void setQdUserId(String qdUserId) {
        this.qdUserId = qdUserId;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPartCause() {
        return partCause;
    }

    public void setPartCause(int partCause) {
        this.partCause = partCause;
    }

    public int getIfApp() {
        return ifApp;
    }

    public void setIfApp(int ifApp) {
        this.ifApp = ifApp;
    }

    public String getIsNewFm() {
        return isNewFm;
    }

    public void setIsNewFm(String isNewFm) {
        this.isNewFm = isNewFm;
    }

    public int getIfNewIcon() {
        return ifNewIcon;
    }

    public void setIfNewIcon(int ifNewIcon) {
        this.ifNewIcon = ifNewIcon;
    }

    public List<String> getRegionIdList() {
        return regionIdList;
    }

    public void setRegionIdList(List<String> regionIdList) {
        this.regionIdList = regionIdList;
    }

    public List<String> getRoleIdList() {
        return roleIdList;
    }

    public void setRoleIdList(List<String> roleIdList) {
        this.roleIdList = roleIdList;
    }

    public List<String> getSupplierIdList() {
        return supplierIdList;
    }

    public void setSupplierIdList(List<String> supplierIdList) {
        this.supplierIdList = supplierIdList;
    }

    public int getCreateFlag() {
        return createFlag;
    }

    public void setCreateFlag(int createFlag) {
        this.createFlag = createFlag;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.message);
        parcel.writeString(this.name);
        parcel.writeString(this.organId);
        parcel.writeString(this.password);
        parcel.writeString(this.phone);
        parcel.writeString(this.qdImCode);
        parcel.writeString(this.qdPersonId);
        parcel.writeString(this.qdUserId);
        parcel.writeString(this.toast);
        parcel.writeString(this.userId);
        parcel.writeInt(this.partCause);
        parcel.writeInt(this.ifApp);
        parcel.writeString(this.isNewFm);
        parcel.writeInt(this.ifNewIcon);
        // writeStringList writes the size and then each string, and writes -1 for a null list;
        // ["a", "b"] becomes 2, "a", "b".
        parcel.writeStringList(this.regionIdList);
        parcel.writeStringList(this.roleIdList);
        parcel.writeStringList(this.supplierIdList);
        // These two ints follow the lists here and in the constructor; moving them on only one
        // side would make the reader take a list length as createFlag.
        parcel.writeInt(this.createFlag);
        parcel.writeInt(this.integral);
    }

    public FmOrderUserBean() {
    }

    protected FmOrderUserBean(Parcel in) {
        this.message = in.readString();
        this.name = in.readString();
        this.organId = in.readString();
        this.password = in.readString();
        this.phone = in.readString();
        this.qdImCode = in.readString();
        this.qdPersonId = in.readString();
        this.qdUserId = in.readString();
        this.toast = in.readString();
        this.userId = in.readString();
        this.partCause = in.readInt();
        this.ifApp = in.readInt();
        this.isNewFm = in.readString();
        this.ifNewIcon = in.readInt();
        // createStringArrayList returns null for a stored -1 and a freshly built ArrayList
        // otherwise, so the list read here is never the instance that was written.
        this.regionIdList = in.createStringArrayList();
        this.roleIdList = in.createStringArrayList();
        this.supplierIdList = in.createStringArrayList();
        this.createFlag = in.readInt();
        this.integral = in.readInt();
    }

    /**
     * Android looks this public static field up by name when unparceling, so its name and
     * modifiers must stay as they are.
     */
    public static final Parcelable.Creator<FmOrderUserBean> CREATOR = new Parcelable.Creator<FmOrderUserBean>() {
        @Override
        public FmOrderUserBean createFromParcel(Parcel source) {
            return new FmOrderUserBean(source);
        }

        @Override
        public FmOrderUserBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new FmOrderUserBean[size];
        }
    };
}
