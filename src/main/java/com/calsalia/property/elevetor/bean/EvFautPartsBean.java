/*
 * Models a parsed response whose data section holds a list of main parts, each with its own list
 * of sub-parts, and lets the whole tree pass between Android components as a Parcelable. The outer
 * bean writes its code, then the data entity as a nested Parcelable, then message and status.
 * DataEntity and ListEntity write their child lists element by element. At every level the Parcel
 * constructor must read fields in exactly the order that level's writeToParcel writes them.
 * SuppartslistEntity adds a selection flag and carries main-part fields of its own.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EvFautPartsBean implements Parcelable {



    /**
     * Numeric status parcelled first as a plain int, so it is never null and defaults to 0.
     */
    private int code;
    private DataEntity data;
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
     * Payload of the response: two strings plus the main-part list. The outer bean parcels it with
     * writeParcelable, so its class name travels with it.
     */
    public static class DataEntity implements Parcelable {

        private String message;
        private String toast;
        private List<ListEntity> list;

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

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here is the wire format: message, toast, then list, matched one for one
            // by the Parcel constructor below.
            dest.writeString(this.message);
            dest.writeString(this.toast);
            // writeList stores a count followed by each element together with its class name; a
            // null list is stored as count -1.
            dest.writeList(this.list);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.message = in.readString();
            this.toast = in.readString();
            // readList appends into an existing list, so a fresh one is created first. Because a
            // -1 count adds nothing, a list that was null when written comes back as an empty
            // list, not null.
            this.list = new ArrayList<ListEntity>();
            // The ListEntity class loader lets Parcel resolve the element class names stored in
            // the stream.
            in.readList(this.list, ListEntity.class.getClassLoader());
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        /**
         * One main part with a memo, an id, a name and the sub-parts listed under it.
         */
        public static class ListEntity implements Parcelable {

            private String bdmpMemo;
            private String mainPartsId;
            private String mainPartsName;
            private List<SuppartslistEntity> suppartslist;

            public String getBdmpMemo() {
                return bdmpMemo;
            }

            public void setBdmpMemo(String bdmpMemo) {
                this.bdmpMemo = bdmpMemo;
            }

            public String getMainPartsId() {
                return mainPartsId;
            }

            public void setMainPartsId(String mainPartsId) {
                this.mainPartsId = mainPartsId;
            }

            public String getMainPartsName() {
                return mainPartsName;
            }

            public void setMainPartsName(String mainPartsName) {
                this.mainPartsName = mainPartsName;
            }

            public List<SuppartslistEntity> getSuppartslist() {
                return suppartslist;
            }

            public void setSuppartslist(List<SuppartslistEntity> suppartslist) {
                this.suppartslist = suppartslist;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Three strings then the sub-part list; the Parcel constructor relies on this
                // exact order.
                dest.writeString(this.bdmpMemo);
                dest.writeString(this.mainPartsId);
                dest.writeString(this.mainPartsName);
                dest.writeList(this.suppartslist);
            }

            public ListEntity() {
            }

            protected ListEntity(Parcel in) {
                this.bdmpMemo = in.readString();
                this.mainPartsId = in.readString();
                this.mainPartsName = in.readString();
                // Same append-into-a-new-list pattern as DataEntity, so a null sub-part list also
                // comes back empty.
                this.suppartslist = new ArrayList<SuppartslistEntity>();
                in.readList(this.suppartslist, SuppartslistEntity.class.getClassLoader());
            }

            public static final Creator<ListEntity> CREATOR = new Creator<ListEntity>() {
                public ListEntity createFromParcel(Parcel source) {
                    return new ListEntity(source);
                }

                public ListEntity[] newArray(int size) {
                    return new ListEntity[size];
                }
            };

            /**
             * One sub-part, with a selection flag and its own main-part memo, id and name fields
             * alongside the sub-part ones.
             */
            public static class SuppartslistEntity implements Parcelable {

                private String bdspMemo;
                private String secPartsId;
                private String secPartsName;
                /**
                 * Defaults to false on a new instance and is carried in the parcel as one byte.
                 */
                private boolean isSelect;
                private String bdmpMemo;
                private String mainPartsId;
                private String mainPartsName;

                public String getBdmpMemo() {
                    return bdmpMemo;
                }

                public void setBdmpMemo(String bdmpMemo) {
                    this.bdmpMemo = bdmpMemo;
                }

                public String getMainPartsId() {
                    return mainPartsId;
                }

                public void setMainPartsId(String mainPartsId) {
                    this.mainPartsId = mainPartsId;
                }

                public String getMainPartsName() {
                    return mainPartsName;
                }

                public void setMainPartsName(String mainPartsName) {
                    this.mainPartsName = mainPartsName;
                }

                public boolean isSelect() {
                    return isSelect;
                }

                public void setIsSelect(boolean isSelect) {
                    this.isSelect = isSelect;
                }

                public String getBdspMemo() {
                    return bdspMemo;
                }

                public void setBdspMemo(String bdspMemo) {
                    this.bdspMemo = bdspMemo;
                }

                public String getSecPartsId() {
                    return secPartsId;
                }

                public void setSecPartsId(String secPartsId) {
                    this.secPartsId = secPartsId;
                }

                public String getSecPartsName() {
                    return secPartsName;
                }

                public void setSecPartsName(String secPartsName) {
                    this.secPartsName = secPartsName;
                }

                public SuppartslistEntity() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.bdspMemo);
                    dest.writeString(this.secPartsId);
                    dest.writeString(this.secPartsName);
                    // The boolean goes out as a single byte, 1 for true and 0 for false, placed
                    // between the sub-part strings and the main-part strings.
                    dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
                    dest.writeString(this.bdmpMemo);
                    dest.writeString(this.mainPartsId);
                    dest.writeString(this.mainPartsName);
                }

                protected SuppartslistEntity(Parcel in) {
                    this.bdspMemo = in.readString();
                    this.secPartsId = in.readString();
                    this.secPartsName = in.readString();
                    // Any non-zero byte reads back as true, so this pairs with the writeByte above
                    // to round-trip the flag.
                    this.isSelect = in.readByte() != 0;
                    this.bdmpMemo = in.readString();
                    this.mainPartsId = in.readString();
                    this.mainPartsName = in.readString();
                }

                public static final Creator<SuppartslistEntity> CREATOR = new Creator<SuppartslistEntity>() {
                    public SuppartslistEntity createFromParcel(Parcel source) {
                        return new SuppartslistEntity(source);
                    }

                    public SuppartslistEntity[] newArray(int size) {
                        return new SuppartslistEntity[size];
                    }
                };
            }
        }
    }


    /**
     * Returns 0 because no level of this tree writes file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeParcelable records the DataEntity class name before its fields; a null data is
        // written as a null name and reads back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.message);
        dest.writeString(this.status);
    }

    public EvFautPartsBean() {
    }

    protected EvFautPartsBean(Parcel in) {
        this.code = in.readInt();
        // The DataEntity class loader resolves the class name written by writeParcelable. Reading
        // must stay in the order code, data, message, status.
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
        this.message = in.readString();
        this.status = in.readString();
    }

    /**
     * Used by Parcel to rebuild the bean; newArray only allocates an array of empty slots.
     */
    public static final Creator<EvFautPartsBean> CREATOR = new Creator<EvFautPartsBean>() {
        public EvFautPartsBean createFromParcel(Parcel source) {
            return new EvFautPartsBean(source);
        }

        public EvFautPartsBean[] newArray(int size) {
            return new EvFautPartsBean[size];
        }
    };
}
