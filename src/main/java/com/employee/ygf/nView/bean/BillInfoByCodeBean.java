/*
 * Parcelable bill record found by code, nested three levels deep: the bill holds
 * urgepaymentPayList (UrgepaymentPayListBean), each of those holds value (ValueBeanX), and each
 * ValueBeanX holds value (ValueBean). Every scalar at every level is a String, money and dates
 * included, so no parsing or number checks happen here. Each level writes its strings and then its
 * child list, and its Parcel constructor reads them back in the same order. The only constructors
 * declared take a Parcel.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BillInfoByCodeBean implements Parcelable {

    /**
     * Amounts and times are kept as strings exactly as received; callers that compute with them
     * must parse them and handle null themselves.
     */
    public String payType;
    public String payTotalSum;
    public String payTypeName;
    public String payTime;
    public String createTime;
    public String mallOrderNo;
    public String urgePaymentUserName;
    public String urgePaymentType;
    public String id;
    public String payState;
    public List<UrgepaymentPayListBean> urgepaymentPayList;

    /**
     * Reads the ten strings and then the list, in the order writeToParcel writes them. Adding a
     * field means adding it at the same place on both sides.
     */
    protected BillInfoByCodeBean(Parcel in) {
        payType = in.readString();
        payTotalSum = in.readString();
        payTypeName = in.readString();
        payTime = in.readString();
        createTime = in.readString();
        mallOrderNo = in.readString();
        urgePaymentUserName = in.readString();
        urgePaymentType = in.readString();
        id = in.readString();
        payState = in.readString();
        // Rebuilds each entry through UrgepaymentPayListBean.CREATOR, which in turn rebuilds its
        // ValueBeanX entries. A null list that was written comes back as null rather than empty.
        urgepaymentPayList = in.createTypedArrayList(UrgepaymentPayListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payType);
        dest.writeString(payTotalSum);
        dest.writeString(payTypeName);
        dest.writeString(payTime);
        dest.writeString(createTime);
        dest.writeString(mallOrderNo);
        dest.writeString(urgePaymentUserName);
        dest.writeString(urgePaymentType);
        dest.writeString(id);
        dest.writeString(payState);
        // Written last, to match the constructor, which reads the list after every string.
        dest.writeTypedList(urgepaymentPayList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BillInfoByCodeBean> CREATOR = new Creator<BillInfoByCodeBean>() {
        @Override
        public BillInfoByCodeBean createFromParcel(Parcel in) {
            return new BillInfoByCodeBean(in);
        }

        @Override
        public BillInfoByCodeBean[] newArray(int size) {
            return new BillInfoByCodeBean[size];
        }
    };

    /**
     * Named group in a bill, holding the ValueBeanX rows of that group.
     */
    public static class UrgepaymentPayListBean implements Parcelable {

        public String name;
        public List<ValueBeanX> value;

        /**
         * name first, then the list built through ValueBeanX.CREATOR, matching writeToParcel.
         */
        protected UrgepaymentPayListBean(Parcel in) {
            name = in.readString();
            value = in.createTypedArrayList(ValueBeanX.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeTypedList(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UrgepaymentPayListBean> CREATOR = new Creator<UrgepaymentPayListBean>() {
            @Override
            public UrgepaymentPayListBean createFromParcel(Parcel in) {
                return new UrgepaymentPayListBean(in);
            }

            @Override
            public UrgepaymentPayListBean[] newArray(int size) {
                return new UrgepaymentPayListBean[size];
            }
        };

    }

    /**
     * Middle level of a bill: name, sort key, payment amount and pay state, plus its own list of
     * ValueBean detail rows.
     */
    public static class ValueBeanX implements Parcelable {

        public String name;
        public String sort;
        public String paymentMoney;
        public String payState;
        public List<ValueBean> value;

        /**
         * Reads four strings, then the list, matching the order in writeToParcel below.
         */
        protected ValueBeanX(Parcel in) {
            name = in.readString();
            sort = in.readString();
            paymentMoney = in.readString();
            payState = in.readString();
            // Each detail row is rebuilt through ValueBean.CREATOR; this is the deepest level,
            // because ValueBean holds no list.
            value = in.createTypedArrayList(ValueBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(sort);
            dest.writeString(paymentMoney);
            dest.writeString(payState);
            dest.writeTypedList(value);
        }

        @Override
        public int describeContents() {
            return 0;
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
    }

    /**
     * Leaf detail row of a bill, with dates, readings, amounts, state and bookkeeping fields, all
     * as strings.
     */
    public static class ValueBean implements Parcelable {

        public String collectionEndDate;
        public String endDate;
        public String lastReading;
        public String yearMonth;
        public String isDelete;
        public String amountReceivable;
        public String reading;
        public String orderNum;
        public String remark;
        public String updateTime;
        public String payState;
        public String thisyl;
        public String version;
        public String roomName;
        public String paymentObj;
        public String createTime;
        public String paymentId;
        public String price;
        public String arrearsId;
        public String id;
        public String amountUncollected;
        public String startDate;
        public String status;

        /**
         * Reads 23 strings in exactly the order writeToParcel writes them. Since all fields are
         * strings, a mismatch raises no error and only shifts values into the wrong fields.
         */
        protected ValueBean(Parcel in) {
            collectionEndDate = in.readString();
            endDate = in.readString();
            lastReading = in.readString();
            yearMonth = in.readString();
            isDelete = in.readString();
            amountReceivable = in.readString();
            reading = in.readString();
            orderNum = in.readString();
            remark = in.readString();
            updateTime = in.readString();
            payState = in.readString();
            thisyl = in.readString();
            version = in.readString();
            roomName = in.readString();
            paymentObj = in.readString();
            createTime = in.readString();
            paymentId = in.readString();
            price = in.readString();
            arrearsId = in.readString();
            id = in.readString();
            amountUncollected = in.readString();
            startDate = in.readString();
            status = in.readString();
        }

        /**
         * Must stay in step with the constructor above; writeString accepts null, so a missing
         * field goes through as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(collectionEndDate);
            dest.writeString(endDate);
            dest.writeString(lastReading);
            dest.writeString(yearMonth);
            dest.writeString(isDelete);
            dest.writeString(amountReceivable);
            dest.writeString(reading);
            dest.writeString(orderNum);
            dest.writeString(remark);
            dest.writeString(updateTime);
            dest.writeString(payState);
            dest.writeString(thisyl);
            dest.writeString(version);
            dest.writeString(roomName);
            dest.writeString(paymentObj);
            dest.writeString(createTime);
            dest.writeString(paymentId);
            dest.writeString(price);
            dest.writeString(arrearsId);
            dest.writeString(id);
            dest.writeString(amountUncollected);
            dest.writeString(startDate);
            dest.writeString(status);
        }

        @Override
        public int describeContents() {
            return 0;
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
    }


}
