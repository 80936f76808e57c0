/*
 * Models one page of a paged list of rooms with arrears, each room carrying its linked people, and
 * moves it across Android Parcels. The outer bean holds paging figures and a list of
 * UrgedPayRoomVos, and each room holds amounts, pay status and a list of UrgedPayPersonVo. At each
 * level writeToParcel writes the scalars and then passes the list to writeTypedList, which calls
 * each element's own writeToParcel. The matching Parcel constructor reads the list back through
 * the nested CREATOR, so the three levels are flattened and rebuilt depth first. Each read order
 * must mirror its write order.
 */
package com.taldabex.paylevyfee.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LevyfeesListBean implements Parcelable{
    private String message;
    private String toast;

    /**
     * The parcel order is totalCount, currentPage, pageSize, pageCount, not the declaration order
     * shown here. A new field must therefore go into both parcel methods at the same position,
     * rather than following these declarations.
     */
    private int pageSize;
    /**
     * Kept as a long and written with writeLong, so it takes eight bytes in the parcel while the
     * other paging values take four; changing its type means changing both writeLong and readLong.
     */
    private long totalCount;
    private int currentPage;
    private int pageCount;

    /**
     * May be null; writeTypedList and createTypedArrayList carry null through as null rather than
     * as an empty list.
     */
    private List<UrgedPayRoomVos> urgedPayRoomVos;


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

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<UrgedPayRoomVos> getUrgedPayRoomVos() {
        return urgedPayRoomVos;
    }

    public void setUrgedPayRoomVos(List<UrgedPayRoomVos> urgedPayRoomVos) {
        this.urgedPayRoomVos = urgedPayRoomVos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: two strings, totalCount as a long, then currentPage, pageSize and pageCount
        // as ints, then the room list; the Parcel constructor reads the same sequence.
        dest.writeString(this.message);
        dest.writeString(this.toast);
        dest.writeLong(this.totalCount);
        dest.writeInt(this.currentPage);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.pageCount);
        // Each room is written through its own writeToParcel, which in turn writes its people
        // list, so the whole tree goes into this one parcel.
        dest.writeTypedList(this.urgedPayRoomVos);
    }

    public LevyfeesListBean() {
    }

    protected LevyfeesListBean(Parcel in) {
        this.message = in.readString();
        this.toast = in.readString();
        this.totalCount = in.readLong();
        this.currentPage = in.readInt();
        this.pageSize = in.readInt();
        this.pageCount = in.readInt();
        // Passing UrgedPayRoomVos.CREATOR tells the parcel how to rebuild each element; the result
        // is a new ArrayList.
        this.urgedPayRoomVos = in.createTypedArrayList(UrgedPayRoomVos.CREATOR);
    }

    /**
     * Required by Parcelable under this exact name; reading a LevyfeesListBean out of an Intent or
     * Bundle goes through it to the protected constructor.
     */
    public static final Parcelable.Creator<LevyfeesListBean> CREATOR = new Parcelable.Creator<LevyfeesListBean>() {
        @Override
        public LevyfeesListBean createFromParcel(Parcel source) {
            return new LevyfeesListBean(source);
        }

        @Override
        public LevyfeesListBean[] newArray(int size) {
            return new LevyfeesListBean[size];
        }
    };

    /**
     * One room in the list, with its arrears, pre-stored amount and linked people. It is both an
     * element of the outer list and the parent of a people list, and it must be Parcelable for
     * writeTypedList to accept it.
     */
    public static class UrgedPayRoomVos implements Parcelable {

        /**
         * 房间id
         */
        private String roomId;
        /**
         * 排序标识
         */
        private String roomSign;
        /**
         * 排序标识
         */
        private String roomOwnerSign;
        /**
         * 缴费状态
         */
        private int payStatus;
        /**
         * The room also carries one person's id, name and phone number alongside the
         * urgedPayPeople list; nothing in this class ties the two together.
         */
        private String personId;
        private String personName;
        private String mobileNo;
        private String buildingName;
        private String unit;
        /**
         * 预存金额
         */
        private float prestoreAmount;
        /**
         * 是否开通交银
         */
        private int isBankPay;
        /**
         * 该房间当前欠费
         */
        private float debtAmount;
        /**
         * Each entry is a UrgedPayPersonVo; like the outer list, it may be null and stays null
         * across the parcel.
         */
        private List<UrgedPayPersonVo> urgedPayPeople;


        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomSign() {
            return roomSign;
        }

        public void setRoomSign(String roomSign) {
            this.roomSign = roomSign;
        }

        public String getRoomOwnerSign() {
            return roomOwnerSign;
        }

        public void setRoomOwnerSign(String roomOwnerSign) {
            this.roomOwnerSign = roomOwnerSign;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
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

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public float getPrestoreAmount() {
            return prestoreAmount;
        }

        public void setPrestoreAmount(float prestoreAmount) {
            this.prestoreAmount = prestoreAmount;
        }

        public int getIsBankPay() {
            return isBankPay;
        }

        public void setIsBankPay(int isBankPay) {
            this.isBankPay = isBankPay;
        }

        public float getDebtAmount() {
            return debtAmount;
        }

        public void setDebtAmount(float debtAmount) {
            this.debtAmount = debtAmount;
        }

        public List<UrgedPayPersonVo> getUrgedPayPeople() {
            return urgedPayPeople;
        }

        public void setUrgedPayPeople(List<UrgedPayPersonVo> urgedPayPeople) {
            this.urgedPayPeople = urgedPayPeople;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here defines the room's slice of the parcel. It runs roomId, roomSign,
            // roomOwnerSign, payStatus as an int, five more strings, prestoreAmount as a float,
            // isBankPay as an int and debtAmount as a float, then the people list.
            dest.writeString(this.roomId);
            dest.writeString(this.roomSign);
            dest.writeString(this.roomOwnerSign);
            dest.writeInt(this.payStatus);
            dest.writeString(this.personId);
            dest.writeString(this.personName);
            dest.writeString(this.mobileNo);
            dest.writeString(this.buildingName);
            dest.writeString(this.unit);
            // Amounts travel as 32-bit floats through writeFloat and readFloat; the parcel neither
            // rounds nor converts them.
            dest.writeFloat(this.prestoreAmount);
            dest.writeInt(this.isBankPay);
            dest.writeFloat(this.debtAmount);
            dest.writeTypedList(this.urgedPayPeople);
        }

        public UrgedPayRoomVos() {
        }

        /**
         * Mirrors writeToParcel field for field; a mismatch in any position would make every later
         * read land on the wrong field.
         */
        protected UrgedPayRoomVos(Parcel in) {
            this.roomId = in.readString();
            this.roomSign = in.readString();
            this.roomOwnerSign = in.readString();
            this.payStatus = in.readInt();
            this.personId = in.readString();
            this.personName = in.readString();
            this.mobileNo = in.readString();
            this.buildingName = in.readString();
            this.unit = in.readString();
            this.prestoreAmount = in.readFloat();
            this.isBankPay = in.readInt();
            this.debtAmount = in.readFloat();
            // Rebuilds the people list through UrgedPayPersonVo.CREATOR, completing the third
            // level of the tree.
            this.urgedPayPeople = in.createTypedArrayList(UrgedPayPersonVo.CREATOR);
        }

        /**
         * Used by the outer bean's createTypedArrayList to rebuild each room.
         */
        public static final Parcelable.Creator<UrgedPayRoomVos> CREATOR = new Parcelable.Creator<UrgedPayRoomVos>() {
            @Override
            public UrgedPayRoomVos createFromParcel(Parcel source) {
                return new UrgedPayRoomVos(source);
            }

            @Override
            public UrgedPayRoomVos[] newArray(int size) {
                return new UrgedPayRoomVos[size];
            }
        };

        /**
         * One person linked to a room, with their own arrears, pre-stored amount and role name; it
         * is the leaf of the parcel tree and holds no lists.
         */
        public static class UrgedPayPersonVo implements Parcelable {

            /**
             * 人id
             */
            private String personId;
            /**
             * 人名称
             */
            private String personName;
            /**
             * 手机号
             */
            private String mobileNo;
            /**
             * 预存金额
             */
            private float prestoreAmount;
            /**
             * 是否开通交银
             */
            private int isBankPay;
            /**
             * 欠费
             */
            private float debtAmount;
            /**
             * 业主的角色
             */
            private String linkTypeName;

            /**
             * Declared ahead of writeToParcel but reads the same sequence it writes: three
             * strings, a float, an int, a float, then linkTypeName.
             */
            protected UrgedPayPersonVo(Parcel in) {
                this.personId = in.readString();
                this.personName = in.readString();
                this.mobileNo = in.readString();
                this.prestoreAmount = in.readFloat();
                this.isBankPay = in.readInt();
                this.debtAmount = in.readFloat();
                this.linkTypeName = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.personId);
                dest.writeString(this.personName);
                dest.writeString(this.mobileNo);
                dest.writeFloat(this.prestoreAmount);
                dest.writeInt(this.isBankPay);
                dest.writeFloat(this.debtAmount);
                dest.writeString(this.linkTypeName);
            }

            /**
             * Creator resolves to Parcelable.Creator because this class implements Parcelable; the
             * room's createTypedArrayList uses it for each person.
             */
            public static final Creator<UrgedPayPersonVo> CREATOR = new Creator<UrgedPayPersonVo>() {
                @Override
                public UrgedPayPersonVo createFromParcel(Parcel in) {
                    return new UrgedPayPersonVo(in);
                }

                @Override
                public UrgedPayPersonVo[] newArray(int size) {
                    return new UrgedPayPersonVo[size];
                }
            };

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

            public String getMobileNo() {
                return mobileNo;
            }

            public void setMobileNo(String mobileNo) {
                this.mobileNo = mobileNo;
            }

            public float getPrestoreAmount() {
                return prestoreAmount;
            }

            public void setPrestoreAmount(float prestoreAmount) {
                this.prestoreAmount = prestoreAmount;
            }

            public int getIsBankPay() {
                return isBankPay;
            }

            public void setIsBankPay(int isBankPay) {
                this.isBankPay = isBankPay;
            }

            public float getDebtAmount() {
                return debtAmount;
            }

            public void setDebtAmount(float debtAmount) {
                this.debtAmount = debtAmount;
            }

            public String getLinkTypeName() {
                return linkTypeName;
            }

            public void setLinkTypeName(String linkTypeName) {
                this.linkTypeName = linkTypeName;
            }

            public UrgedPayPersonVo() {
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so the contents flag is 0.
                return 0;
            }
        }
    }
}
