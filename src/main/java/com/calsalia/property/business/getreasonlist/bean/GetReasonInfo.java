/*
 * Holds the parsed reason-list response as a tree of Parcelable objects: an outer result with code
 * and message, a data block with its own code, message and reason list, and one entry per reason.
 * Entries form a hierarchy through parentId and woTypeId, which the filters in this package use to
 * pick top-level, child or sibling entries. Each entry also carries the isSelect and isHaveLeaf
 * flags that the adapter reads. Each level writes its fields to a Parcel and rebuilds them in a
 * protected constructor, so the whole tree can be passed between Android components.
 */
package com.calsalia.property.business.getreasonlist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetReasonInfo implements Parcelable {

    /**
     * code : 0
     * data : {"message":"","reasonList":[{"isLeaf":1,"parentId":"0","woTypeId":"5200151215","woTypeName":"仪表1"}],"qdpCode":0}
     * message : ok
     */

    private int code;
    /**
     * May be null; writeParcelable records the null, and the read side gets null back.
     */
    private DataEntity data;
    private String message;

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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor. Parcel stores values by
     * position, so swapping two writes would shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.message);
    }

    public GetReasonInfo() {
    }

    /**
     * Reads with DataEntity's class loader so that the nested type recorded in the parcel can be
     * resolved.
     */
    protected GetReasonInfo(Parcel in) {
        this.code = in.readInt();
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
        this.message = in.readString();
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild an instance
     * and newArray when it needs a typed array.
     */
    public static final Parcelable.Creator<GetReasonInfo> CREATOR = new Parcelable.Creator<GetReasonInfo>() {
        @Override
        public GetReasonInfo createFromParcel(Parcel source) {
            return new GetReasonInfo(source);
        }

        @Override
        public GetReasonInfo[] newArray(int size) {
            return new GetReasonInfo[size];
        }
    };

    public static class DataEntity implements Parcelable {
        /**
         * message :
         * reasonList : [{"isLeaf":1,"parentId":"0","woTypeId":"5200151215","woTypeName":"仪表1"}]
         * qdpCode : 0
         */

        private String message;
        private int qdpCode;
        /**
         * Flat list of all reasons; the hierarchy is carried by each entry's parentId rather than
         * by nesting.
         */
        private List<ReasonListEntity> reasonList;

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

        public List<ReasonListEntity> getReasonList() {
            return reasonList;
        }

        public void setReasonList(List<ReasonListEntity> reasonList) {
            this.reasonList = reasonList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is message, list, qdpCode, mirrored by the constructor below. A null list is
         * written as length -1 and comes back as null from createTypedArrayList.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            dest.writeTypedList(this.reasonList);
            dest.writeInt(this.qdpCode);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.message = in.readString();
            this.reasonList = in.createTypedArrayList(ReasonListEntity.CREATOR);
            this.qdpCode = in.readInt();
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

        /**
         * One reason node. isLeaf and isHaveLeaf are stored separately and neither is derived from
         * the other here; the adapter reads only isHaveLeaf to decide whether a row shows the into
         * arrow.
         */
        public static class ReasonListEntity implements Parcelable {
            /**
             * isLeaf : 1
             * parentId : 0
             * woTypeId : 5200151215
             * woTypeName : 仪表1
             * isHaveLeaf: 是否有子节点
             */
            private int isLeaf;
            /**
             * When null or empty, DefaultDataFilter treats the entry as top-level; otherwise
             * ChildDataFilter and SameLevelDataFilter group entries by comparing this value for
             * equality.
             */
            private String parentId;
            /**
             * Compared with the bean's reasonId in SameLevelDataFilter to locate the current
             * entry.
             */
            private String woTypeId;
            private String woTypeName;
            /**
             * Selection state that the adapter turns into the check mark; parcelled as a single
             * byte.
             */
            private boolean isSelect;
            private boolean isHaveLeaf;
            private int isFinishPicture;
            private String ifRework;
            private int ifCharge;
            /**
             * DefaultDataFilter treats the values "6" and "7" specially.
             */
            private String procMode;//处理模式
            /**
             * May be null; writeStringArray stores null as length -1, and createStringArray
             * returns null again.
             */
            private String[] assignRoleIds;
            private String[] exeRoleIds;

            public String[] getExeRoleIds() {
                return exeRoleIds;
            }

            public void setExeRoleIds(String[] exeRoleIds) {
                this.exeRoleIds = exeRoleIds;
            }

            public int getIsLeaf() {
                return isLeaf;
            }

            public void setIsLeaf(int isLeaf) {
                this.isLeaf = isLeaf;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getWoTypeId() {
                return woTypeId;
            }

            public void setWoTypeId(String woTypeId) {
                this.woTypeId = woTypeId;
            }

            public String getWoTypeName() {
                return woTypeName;
            }

            public void setWoTypeName(String woTypeName) {
                this.woTypeName = woTypeName;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public boolean isHaveLeaf() {
                return isHaveLeaf;
            }

            public void setHaveLeaf(boolean haveLeaf) {
                isHaveLeaf = haveLeaf;
            }

            public int getIsFinishPicture() {
                return isFinishPicture;
            }

            public void setIsFinishPicture(int isFinishPicture) {
                this.isFinishPicture = isFinishPicture;
            }

            public ReasonListEntity() {

            }

            public String getIfRework() { return ifRework; }

            public void setIfRework(String ifRework) { this.ifRework = ifRework; }

            public String getProcMode() {
                return procMode;
            }

            public void setProcMode(String procMode) {
                this.procMode = procMode;
            }

            public String[] getAssignRoleIds() {
                return assignRoleIds;
            }

            public void setAssignRoleIds(String[] assignRoleIds) {
                this.assignRoleIds = assignRoleIds;
            }

            public int getIfCharge() {
                return ifCharge;
            }

            public void setIfCharge(int ifCharge) {
                this.ifCharge = ifCharge;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Booleans go out as byte 1 or 0 and are read back as "!= 0". ifCharge is written last
             * although it is declared earlier, so any new field has to sit at the same position in
             * this method and in the constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.isLeaf);
                dest.writeString(this.parentId);
                dest.writeString(this.woTypeId);
                dest.writeString(this.woTypeName);
                dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
                dest.writeByte(this.isHaveLeaf ? (byte) 1 : (byte) 0);
                dest.writeInt(this.isFinishPicture);
                dest.writeString(this.ifRework);
                dest.writeString(this.procMode);
                dest.writeStringArray(this.assignRoleIds);
                dest.writeStringArray(this.exeRoleIds);
                dest.writeInt(this.ifCharge);
            }

            protected ReasonListEntity(Parcel in) {
                this.isLeaf = in.readInt();
                this.parentId = in.readString();
                this.woTypeId = in.readString();
                this.woTypeName = in.readString();
                this.isSelect = in.readByte() != 0;
                this.isHaveLeaf = in.readByte() != 0;
                this.isFinishPicture = in.readInt();
                this.ifRework = in.readString();
                this.procMode = in.readString();
                this.assignRoleIds = in.createStringArray();
                this.exeRoleIds = in.createStringArray();
                this.ifCharge = in.readInt();

            }

            public static final Creator<ReasonListEntity> CREATOR = new Creator<ReasonListEntity>() {
                @Override
                public ReasonListEntity createFromParcel(Parcel source) {
                    return new ReasonListEntity(source);
                }

                @Override
                public ReasonListEntity[] newArray(int size) {
                    return new ReasonListEntity[size];
                }
            };
        }
    }
}
