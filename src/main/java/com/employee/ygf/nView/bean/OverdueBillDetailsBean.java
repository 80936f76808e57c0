/*
 * Three-level Parcelable tree of overdue charges: an outer group with a name and a list of
 * ValueBeanX, each of which holds its own list of ValueBean bill lines. The first two levels also
 * carry an index and a checked flag. A parent writes its list with writeTypedList, which calls
 * each child's writeToParcel, and reads it back with createTypedArrayList using the child's
 * CREATOR, so the whole tree travels in one parcel. At every level the read sequence must match
 * the write sequence field for field.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OverdueBillDetailsBean implements Parcelable {

    public int index;
    public String name;
    public List<ValueBeanX> value;
    /**
     * Written to the parcel as one byte: 1 for true, 0 for false.
     */
    public boolean isChecked;

    /**
     * Lets the outer group be built and filled directly. The nested types have only their Parcel
     * constructors.
     */
    public OverdueBillDetailsBean() {
    }

    protected OverdueBillDetailsBean(Parcel in) {
        index = in.readInt();
        name = in.readString();
        // If the written list was null, createTypedArrayList returns null, so value can be null
        // after unparcelling.
        value = in.createTypedArrayList(ValueBeanX.CREATOR);
        // Any nonzero byte reads back as true.
        isChecked = in.readByte() != 0;
    }

    public static final Creator<OverdueBillDetailsBean> CREATOR = new Creator<OverdueBillDetailsBean>() {
        @Override
        public OverdueBillDetailsBean createFromParcel(Parcel in) {
            return new OverdueBillDetailsBean(in);
        }

        @Override
        public OverdueBillDetailsBean[] newArray(int size) {
            return new OverdueBillDetailsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(name);
        // Writes the element count followed by each ValueBeanX; a null list is written as a marker
        // that reads back as null.
        dest.writeTypedList(value);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    public static class ValueBeanX implements Parcelable {

        public int index;
        public String sort;
        public String name;
        public String paymentMoney;
        public String amout;
        public List<ValueBean> value;
        public boolean isChecked;

        /**
         * Reads name before sort, matching the write order in writeToParcel even though the fields
         * are declared the other way round. Changing only one side would swap the two values.
         */
        protected ValueBeanX(Parcel in) {
            index = in.readInt();
            name = in.readString();
            sort = in.readString();
            paymentMoney = in.readString();
            amout = in.readString();
            value = in.createTypedArrayList(ValueBean.CREATOR);
            isChecked = in.readByte() != 0;
        }

        public static final Creator<ValueBeanX> CREATOR = new Creator<ValueBeanX>() {
            @Override
            public ValueBeanX createFromParcel(Parcel in) {
                return new ValueBeanX(in);
            }

            @Override
            public ValueBeanX[] newArray(int size) {
                return new ValueBeanX[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(index);
            dest.writeString(name);
            dest.writeString(sort);
            dest.writeString(paymentMoney);
            dest.writeString(amout);
            dest.writeTypedList(value);
            dest.writeByte((byte) (isChecked ? 1 : 0));
        }

        /**
         * One bill line. Every amount and date is held as the string it arrived as, and nothing
         * here parses it.
         */
        public static class ValueBean implements Parcelable {
            public String collectionEndDate; // 缴费时间
            public String paymentObj; // 缴费项目名称
            public String endDate; // 到期时间
            public String yearMonth; // 该账单年月时间
            public String price; // 单价
            public String amountReceivable; // 应收金额,
            public String arrearsId; // 欠费id
            public String remark; // 欠费详情简介
            public String thisyl; // 实收金额 ?
            public String roomName;
            public String amountUncollected; // 未收金额
            public String startDate; // 开始时间


            /**
             * Reads the twelve strings in the same sequence that writeToParcel below writes them.
             */
            protected ValueBean(Parcel in) {
                collectionEndDate = in.readString();
                paymentObj = in.readString();
                endDate = in.readString();
                yearMonth = in.readString();
                price = in.readString();
                amountReceivable = in.readString();
                arrearsId = in.readString();
                remark = in.readString();
                thisyl = in.readString();
                roomName = in.readString();
                amountUncollected = in.readString();
                startDate = in.readString();
            }

            public static final Creator<ValueBean> CREATOR = new Creator<ValueBean>() {
                @Override
                public ValueBean createFromParcel(Parcel in) {
                    return new ValueBean(in);
                }

                @Override
                public ValueBean[] newArray(int size) {
                    return new ValueBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(collectionEndDate);
                dest.writeString(paymentObj);
                dest.writeString(endDate);
                dest.writeString(yearMonth);
                dest.writeString(price);
                dest.writeString(amountReceivable);
                dest.writeString(arrearsId);
                dest.writeString(remark);
                dest.writeString(thisyl);
                dest.writeString(roomName);
                dest.writeString(amountUncollected);
                dest.writeString(startDate);
            }
        }
    }
}
