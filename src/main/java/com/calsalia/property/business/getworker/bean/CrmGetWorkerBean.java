/*
 * Holds a serializable response whose data carries a second status pair and a list of worker rows.
 * Each row is both Serializable and Parcelable, so it can travel through Java serialization or an
 * Android Parcel; the outer levels are only Serializable. A row's Parcel support works by writing
 * fields in a fixed sequence in writeToParcel and reading them back in the same sequence in the
 * Parcel constructor, which CREATOR calls.
 */
package com.calsalia.property.business.getworker.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class CrmGetWorkerBean implements Serializable {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private int qdpCode;
        private String message;

        public int getQdpCode() {
            return qdpCode;
        }

        public void setQdpCode(int qdpCode) {
            this.qdpCode = qdpCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity implements Parcelable, Serializable {
            private String personName;
            private String personId;
            private String radio;
            private String letter;
            private boolean hasChecked;
            private boolean select;
            private boolean commonContact;
            /**
             * A plain long with no unit or conversion applied here; it travels through the Parcel
             * as a long.
             */
            private long saveTime;
            private String userName;
            private String userId;

            public String getPersonName() {
                return personName;
            }

            public void setPersonName(String personName) {
                this.personName = personName;
            }

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getRadio() {
                return radio;
            }

            public void setRadio(String radio) {
                this.radio = radio;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            /**
             * getIsSelect and isSelect, and likewise setIsSelect and setSelect, all read and write
             * the same select field, so a change made through either pair is seen by the other.
             */
            public boolean getIsSelect() {
                return select;
            }

            public void setIsSelect(boolean isSelect) {
                this.select = isSelect;
            }

            public boolean isHasChecked() {
                return hasChecked;
            }

            public void setHasChecked(boolean hasChecked) {
                this.hasChecked = hasChecked;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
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

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * This constructor must be declared because adding the Parcel constructor removes the
             * implicit no-argument one that plain construction relies on.
             */
            public ListEntity() {
            }

            /**
             * Reads in exactly the order writeToParcel writes: four strings, three flag bytes, a
             * long, then two strings. Parcel fields carry no names, so changing the order or
             * adding a field to only one side shifts every later read onto the wrong data.
             */
            protected ListEntity(Parcel in) {
                this.personName = in.readString();
                this.personId = in.readString();
                this.radio = in.readString();
                this.letter = in.readString();
                // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
                this.hasChecked = in.readByte() != 0;
                this.select = in.readByte() != 0;
                this.commonContact = in.readByte() != 0;
                this.saveTime = in.readLong();
                this.userName = in.readString();
                this.userId = in.readString();
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.personName);
                dest.writeString(this.personId);
                dest.writeString(this.radio);
                dest.writeString(this.letter);
                // Each boolean goes in as one byte, 1 for true and 0 for false; for example,
                // hasChecked true, select false and commonContact true write 1, 0, 1.
                dest.writeByte(this.hasChecked ? (byte) 1 : (byte) 0);
                dest.writeByte(this.select ? (byte) 1 : (byte) 0);
                dest.writeByte(this.commonContact ? (byte) 1 : (byte) 0);
                dest.writeLong(this.saveTime);
                dest.writeString(this.userName);
                dest.writeString(this.userId);
            }

            /**
             * Android finds this public static CREATOR by name to rebuild rows from a Parcel.
             * createFromParcel delegates to the Parcel constructor, and newArray gives an array of
             * nulls of the requested size.
             */
            public static final Creator<ListEntity> CREATOR = new Creator<ListEntity>() {
                @Override
                public ListEntity createFromParcel(Parcel source) {
                    return new ListEntity(source);
                }

                @Override
                public ListEntity[] newArray(int size) {
                    return new ListEntity[size];
                }
            };
        }
    }
}
