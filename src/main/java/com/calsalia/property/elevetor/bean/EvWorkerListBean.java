/*
 * Holds a response envelope (code, message, status) around a DataEntity whose list carries
 * ListEntity person records, and lets the whole tree pass through an Android Parcel. Each level
 * writes its fields in a fixed order in writeToParcel and reads them back in that same order in
 * its protected Parcel constructor, which its CREATOR calls. The outer object nests DataEntity
 * with writeParcelable, and DataEntity nests its ListEntity items with writeList. A parcel carries
 * no field names, so a field added or moved must change in the writer and the reader of its level
 * together, or every later field shifts and is read as the wrong type.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EvWorkerListBean implements Parcelable{

    /**
     * Null until setData or unparceling; writeParcelable writes a null marker for it and
     * readParcelable turns that back into null, so a bean without data keeps data null after the
     * round trip.
     */
    private DataEntity data;
    private int code;
    private String message;
    private String status;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Payload level with two strings and the ListEntity list, parceled in the order message,
     * toast, list.
     */
    public static class DataEntity implements Parcelable {
        /**
         * message : 操作成功
         * toast : 已做日后提示不再提醒
         */

        private String message;
        private String toast;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        /**
         * Zero tells Parcel that no file descriptors are among the contents; every level in this
         * tree returns the same.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * One list entry; letter and isSelect are parceled along with the identifiers, so values
         * set on an entry before parceling are still there on the copy rebuilt from the parcel.
         */
        public static class ListEntity implements Parcelable {

            private String imNo;
            private String oaUserId;
            private String passWord;
            private String personId;
            private String personName;
            private String qdPersonId;
            private String qdUserId;
            private String letter;
            private boolean isSelect;

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            public String getImNo() {
                return imNo;
            }

            public void setImNo(String imNo) {
                this.imNo = imNo;
            }

            public String getOaUserId() {
                return oaUserId;
            }

            public void setOaUserId(String oaUserId) {
                this.oaUserId = oaUserId;
            }

            public String getPassWord() {
                return passWord;
            }

            public void setPassWord(String passWord) {
                this.passWord = passWord;
            }

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getPersonName() {
                return personName;
            }

            public void setPersonName(String personName) {
                this.personName = personName;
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

            public ListEntity() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.imNo);
                dest.writeString(this.oaUserId);
                dest.writeString(this.passWord);
                dest.writeString(this.personId);
                dest.writeString(this.personName);
                dest.writeString(this.qdPersonId);
                dest.writeString(this.qdUserId);
                dest.writeString(this.letter);
                // A boolean goes into the parcel as one byte, 1 for true and 0 for false; the
                // constructor below takes any nonzero byte as true.
                dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            }

            /**
             * Reads the eight strings and then the flag byte in exactly the order writeToParcel
             * wrote them; CREATOR calls this to rebuild an entry.
             */
            protected ListEntity(Parcel in) {
                this.imNo = in.readString();
                this.oaUserId = in.readString();
                this.passWord = in.readString();
                this.personId = in.readString();
                this.personName = in.readString();
                this.qdPersonId = in.readString();
                this.qdUserId = in.readString();
                this.letter = in.readString();
                this.isSelect = in.readByte() != 0;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Parcel finds this static field when it rebuilds a ListEntity from a written class
             * name, which is how readList in DataEntity gets its items back; newArray only
             * allocates an array of nulls of the requested size.
             */
            public static final Parcelable.Creator<ListEntity> CREATOR = new Parcelable.Creator<ListEntity>() {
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

        /**
         * Parceled with writeList, which tags each element with its type and class name. Because
         * the reader allocates a fresh ArrayList before filling it, this list is not null after
         * unparceling, and a list written as null comes back empty.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            dest.writeString(this.toast);
            dest.writeList(this.list);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.message = in.readString();
            this.toast = in.readString();
            // The list must exist first because readList only appends into the list it is given;
            // ListEntity's class loader lets it resolve the class names written for each item.
            this.list = new ArrayList<ListEntity>();
            in.readList(this.list, ListEntity.class.getClassLoader());
        }

        public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // Writes the nested DataEntity's class name and then its own fields, passing the flags
        // through unchanged.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.message);
        dest.writeString(this.status);
    }

    public EvWorkerListBean() {
    }

    /**
     * Reads code, data, message, status in the write order; DataEntity's class loader lets
     * readParcelable find DataEntity.CREATOR from the written class name.
     */
    protected EvWorkerListBean(Parcel in) {
        this.code = in.readInt();
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
        this.message = in.readString();
        this.status = in.readString();
    }

    /**
     * Entry point Parcel uses to rebuild the outer bean; it simply delegates to the protected
     * constructor.
     */
    public static final Parcelable.Creator<EvWorkerListBean> CREATOR = new Parcelable.Creator<EvWorkerListBean>() {
        @Override
        public EvWorkerListBean createFromParcel(Parcel source) {
            return new EvWorkerListBean(source);
        }

        @Override
        public EvWorkerListBean[] newArray(int size) {
            return new EvWorkerListBean[size];
        }
    };
}
