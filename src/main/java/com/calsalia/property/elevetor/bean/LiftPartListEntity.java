/*
 * Models a three-level part catalogue, main parts each holding secondary parts, inside a response
 * envelope with a code, and makes the whole tree parcelable. The outer object nests DataEntity
 * with writeParcelable; DataEntity and MainPartListEntity nest their lists with writeTypedList and
 * rebuild them with createTypedArrayList and the child's CREATOR, so list elements are written
 * without a class name and their type is fixed by the reading code. Every level's Parcel
 * constructor must read fields in the same order and types as its writeToParcel, since a parcel
 * carries no field names.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiftPartListEntity implements Parcelable {
    /**
     * data : {"message":"操作成功","toast":"已做日后提示不再提醒","totalCount":6,"mainPartList":[{"mainPartId":63,"mainPartName":"电气","secondaryPartList":[{"mainPartId":63,"secondaryPartId":82,"secondaryPartName":"安全开关"}]},{"mainPartId":64,"mainPartName":"安全部件","secondaryPartList":[{"mainPartId":64,"secondaryPartId":2,"secondaryPartName":"安全钳"},{"mainPartId":64,"secondaryPartId":83,"secondaryPartName":"安全装置"},{"mainPartId":64,"secondaryPartId":1,"secondaryPartName":"楼层显示器"},{"mainPartId":64,"secondaryPartId":86,"secondaryPartName":"棘爪换速"},{"mainPartId":64,"secondaryPartId":69,"secondaryPartName":"松绳开关"},{"mainPartId":64,"secondaryPartId":89,"secondaryPartName":"悬挂系统"},{"mainPartId":64,"secondaryPartId":93,"secondaryPartName":"应急报警装置"},{"mainPartId":64,"secondaryPartId":68,"secondaryPartName":"电气安全装置"},{"mainPartId":64,"secondaryPartId":88,"secondaryPartName":"下行超速保护装置"},{"mainPartId":64,"secondaryPartId":87,"secondaryPartName":"限速器"}]}]}
     * code : 0
     */

    public DataEntity data;
    public int code;

    public LiftPartListEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeParcelable(this.data, flags);
    }

    protected LiftPartListEntity(Parcel in) {
        this.code = in.readInt();
        // code was written before data and is read first; DataEntity's class loader lets
        // readParcelable resolve the written class name and find DataEntity.CREATOR.
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
    }

    public static final Creator<LiftPartListEntity> CREATOR = new Creator<LiftPartListEntity>() {
        @Override
        public LiftPartListEntity createFromParcel(Parcel source) {
            return new LiftPartListEntity(source);
        }

        @Override
        public LiftPartListEntity[] newArray(int size) {
            return new LiftPartListEntity[size];
        }
    };

    public static class DataEntity implements Parcelable {
        /**
         * message : 操作成功
         * toast : 已做日后提示不再提醒
         * totalCount : 6
         * mainPartList : [{"mainPartId":63,"mainPartName":"电气","secondaryPartList":[{"mainPartId":63,"secondaryPartId":82,"secondaryPartName":"安全开关"}]},{"mainPartId":64,"mainPartName":"安全部件","secondaryPartList":[{"mainPartId":64,"secondaryPartId":2,"secondaryPartName":"安全钳"},{"mainPartId":64,"secondaryPartId":83,"secondaryPartName":"安全装置"},{"mainPartId":64,"secondaryPartId":1,"secondaryPartName":"楼层显示器"},{"mainPartId":64,"secondaryPartId":86,"secondaryPartName":"棘爪换速"},{"mainPartId":64,"secondaryPartId":69,"secondaryPartName":"松绳开关"},{"mainPartId":64,"secondaryPartId":89,"secondaryPartName":"悬挂系统"},{"mainPartId":64,"secondaryPartId":93,"secondaryPartName":"应急报警装置"},{"mainPartId":64,"secondaryPartId":68,"secondaryPartName":"电气安全装置"},{"mainPartId":64,"secondaryPartId":88,"secondaryPartName":"下行超速保护装置"},{"mainPartId":64,"secondaryPartId":87,"secondaryPartName":"限速器"}]}]
         */

        public String message;
        public String toast;
        /**
         * Parceled as its own int; no code here ties it to the size of mainPartList.
         */
        public int totalCount;
        public List<MainPartListEntity> mainPartList;

        public DataEntity() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            dest.writeString(this.toast);
            dest.writeInt(this.totalCount);
            // With two main parts, writeTypedList writes the count 2, then for each part a
            // presence marker followed by its mainPartId, mainPartName and its own typed secondary
            // list, so the nesting is written depth first; a null list is written as -1.
            dest.writeTypedList(this.mainPartList);
        }

        protected DataEntity(Parcel in) {
            this.message = in.readString();
            this.toast = in.readString();
            this.totalCount = in.readInt();
            // createTypedArrayList reads the count back and calls MainPartListEntity.CREATOR that
            // many times; a count of -1 yields null rather than an empty list, so readers of
            // mainPartList must allow for null.
            this.mainPartList = in.createTypedArrayList(MainPartListEntity.CREATOR);
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * One main part; each of its secondary parts repeats mainPartId, so a child carries its
         * parent's id without a reference to the parent object.
         */
        public static class MainPartListEntity implements Parcelable {
            /**
             * mainPartId : 63
             * mainPartName : 电气
             * secondaryPartList : [{"mainPartId":63,"secondaryPartId":82,"secondaryPartName":"安全开关"}]
             */

            public int mainPartId;
            public String mainPartName;
            public List<SecondaryPartListEntity> secondaryPartList;

            public MainPartListEntity() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.mainPartId);
                dest.writeString(this.mainPartName);
                dest.writeTypedList(this.secondaryPartList);
            }

            protected MainPartListEntity(Parcel in) {
                this.mainPartId = in.readInt();
                this.mainPartName = in.readString();
                // Same typed-list pattern one level down: SecondaryPartListEntity.CREATOR rebuilds
                // each child, and a list written as null comes back null.
                this.secondaryPartList = in.createTypedArrayList(SecondaryPartListEntity.CREATOR);
            }

            public static final Creator<MainPartListEntity> CREATOR = new Creator<MainPartListEntity>() {
                @Override
                public MainPartListEntity createFromParcel(Parcel source) {
                    return new MainPartListEntity(source);
                }

                @Override
                public MainPartListEntity[] newArray(int size) {
                    return new MainPartListEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Leaf of the tree; besides the catalogue ids and name it holds mainPartName and an
             * isSelected flag, and both are parceled, so values set before passing the list are
             * kept on the rebuilt copy.
             */
            public static class SecondaryPartListEntity implements Parcelable {
                /**
                 * mainPartId : 63
                 * secondaryPartId : 82
                 * secondaryPartName : 安全开关
                 */

                public String mainPartName;
                public int mainPartId;
                public int secondaryPartId;
                public String secondaryPartName;
                public boolean isSelected;

                public SecondaryPartListEntity() {
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The layout is mainPartId, secondaryPartId, secondaryPartName, isSelected,
                    // mainPartName.
                    // The constructor below must read in that order.
                    dest.writeInt(this.mainPartId);
                    dest.writeInt(this.secondaryPartId);
                    dest.writeString(this.secondaryPartName);
                    // isSelected goes in as one byte, 1 or 0; the constructor takes any nonzero
                    // byte as true.
                    dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
                    dest.writeString(this.mainPartName);
                }

                /**
                 * Reading any field out of the written order would shift every later field, so an
                 * int or byte would be read where a string was written.
                 */
                protected SecondaryPartListEntity(Parcel in) {
                    this.mainPartId = in.readInt();
                    this.secondaryPartId = in.readInt();
                    this.secondaryPartName = in.readString();
                    this.isSelected = in.readByte() != 0;
                    this.mainPartName = in.readString();
                }

                /**
                 * Called by createTypedArrayList in MainPartListEntity to rebuild each child;
                 * newArray returns an array of nulls of the requested size.
                 */
                public static final Creator<SecondaryPartListEntity> CREATOR = new Creator<SecondaryPartListEntity>() {
                    @Override
                    public SecondaryPartListEntity createFromParcel(Parcel source) {
                        return new SecondaryPartListEntity(source);
                    }

                    @Override
                    public SecondaryPartListEntity[] newArray(int size) {
                        return new SecondaryPartListEntity[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }
            }
        }
    }

    /**
     * Zero means no file descriptors are among the contents, as at every level of this tree.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
