/*
 * Carries a list of user entries, each a mutable record of strings, flags and a long. Each entry
 * can be written into an Android Parcel and rebuilt from one. The outer holder keeps the list by
 * reference. Inside the entry, writeToParcel writes the fields in a fixed order, the Parcel
 * constructor reads them back in that same order, and CREATOR lets the platform call that
 * constructor.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FmAssignerListBean {
    /**
     * The holder is not Parcelable itself, so only its entries, not this wrapper, can be written
     * to a Parcel.
     */
    private List<UserListBean> userList;

    /**
     * Returns the stored list itself rather than a copy, so edits through the result change this
     * holder; it is null until set.
     */
    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public static class UserListBean implements Parcelable {
        private String userId;
        private String name;
        private String telphone;
        private String letter;
        private String radio;
        /**
         * These three flags are each written to a Parcel as one byte, 1 for true and 0 for false,
         * and all start false.
         */
        private boolean selected;
        private boolean hasChecked;
        private boolean commonContact;
        /**
         * Kept as a long and written with writeLong, so no narrowing happens in the Parcel; it
         * reads 0 if never set.
         */
        private long saveTime;

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-argument
         * constructor; without it new UserListBean() would not compile.
         */
        public UserListBean() {
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getRadio() {
            return radio;
        }

        public void setRadio(String radio) {
            this.radio = radio;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isHasChecked() {
            return hasChecked;
        }

        public void setHasChecked(boolean hasChecked) {
            this.hasChecked = hasChecked;
        }

        public boolean isCommonContact() {
            return commonContact;
        }

        public void setCommonContact(boolean commonContact) {
            this.commonContact = commonContact;
        }

        public long getSaveTime() {
            return saveTime;
        }

        public void setSaveTime(long saveTime) {
            this.saveTime = saveTime;
        }

        /**
         * Reads in exactly the order writeToParcel writes: five strings, three flag bytes, then
         * the long. Reordering one side alone shifts every later value into the wrong field. Any
         * nonzero byte reads back as true.
         */
        protected UserListBean(Parcel in) {
            this.userId = in.readString();
            this.name = in.readString();
            this.telphone = in.readString();
            this.letter = in.readString();
            this.radio = in.readString();
            this.selected = in.readByte() != 0;
            this.hasChecked = in.readByte() != 0;
            this.commonContact = in.readByte() != 0;
            this.saveTime = in.readLong();
        }

        @Override
        public int describeContents() {
            // Returns 0, declaring that no written value is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userId);
            dest.writeString(this.name);
            dest.writeString(this.telphone);
            dest.writeString(this.letter);
            dest.writeString(this.radio);
            // Example: selected true, hasChecked false and commonContact true write the bytes 1,
            // 0, 1.
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            dest.writeByte(this.hasChecked ? (byte) 1 : (byte) 0);
            dest.writeByte(this.commonContact ? (byte) 1 : (byte) 0);
            dest.writeLong(this.saveTime);
        }

        /**
         * The platform finds this public static final field by name to rebuild entries; newArray
         * supplies correctly typed arrays when many entries are read at once.
         */
        public static final Creator<UserListBean> CREATOR = new Creator<UserListBean>() {
            @Override
            public UserListBean createFromParcel(Parcel source) {
                return new UserListBean(source);
            }

            @Override
            public UserListBean[] newArray(int size) {
                return new UserListBean[size];
            }
        };
    }
}
