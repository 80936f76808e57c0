/*
 * Models a list of payment records, each a Child whose seventy String fields describe one payment:
 * amounts, codes, dates, room and owner details, and state flags. Child implements Parcelable so a
 * record can travel in an Intent or Bundle. writeToParcel writes every field in one fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * outer class is not Parcelable and only carries the list.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Wraps the record list. Nothing here initialises lists, so it stays null until something assigns
 * it.
 */
public class PaymentRecordsBean {
    /**
     * Elements are Child records. Because Child is Parcelable, the records can be passed
     * individually or, once copied into an ArrayList, with Bundle.putParcelableArrayList; the
     * wrapper itself cannot be.
     */
    public List<Child> lists;

    /**
     * One payment record. Every value, including money amounts, dates and flags, is kept as a
     * String, so any sum or comparison must parse it first. For example, new BigDecimal(amount)
     * works for "12.50" but throws on an empty string, and a null amount fails before that.
     */
    public static class Child implements Parcelable{
        /**
         * totalMount, payTotalSum, amount, receAmount, balance, prestoreAmount and oddAmount are
         * independent strings; nothing in this class computes one from another.
         */
        public String totalMount;
        public String communityCode;
        public String transferSn;
        public String accountId;
        public String updateTime;
        public String roomCode;
        public String organId;
        public String payModeIds;
        public String channelType;
        public String updaterId;
        public String prestoreAmount;
        public String payType;
        public String updaterName;
        public String businessType;
        public String urgePaymentUserId;
        public String ownerTel;
        public String shortCode;
        public String jyUserId;
        public String sn;
        public String id;
        public String roomId;
        public String receBillDtos;
        public String snStr;
        public String balance;
        public String feeName;
        public String beginDate;
        public String creatorId;
        public String billId;
        public String payTime;
        public String newDateTime;
        public String payableCode;
        public String channel;
        public String paymentCode;
        public String isPrint;
        public String feeId;
        public String bizCode;
        public String ownerSign;
        public String linkType;
        public String createTime;
        public String operator;
        public String payState;
        public String remarks;
        public String channelName;
        public String isBill;
        public String batchCode;
        public String endDate;
        public String isDel;
        public String oddAmount;
        public String belongDate;
        public String derateCode;
        public String mallOrderNo;
        public String creatorName;
        public String ownerName;
        public String isUpdatePay;
        public String urgePaymentUserName;
        public String urgePaymentTime;
        public String isCancel;
        public String payTotalSum;
        public String recordState;
        public String invalidTime;
        public String urgePaymentType;
        /**
         * batchCode and bathCode are two separate fields with their own parcel slots, the 23rd and
         * 69th value; setting one leaves the other untouched.
         */
        public String bathCode;
        public String receAmount;
        public String ownerId;
        public String paidCode;
        public String payTypeName;
        public String payChannel;
        public String roomName;
        public String isInvoice;
        public String amount;

        /**
         * Rebuilds a record by reading seventy strings in the exact order writeToParcel wrote
         * them, which differs from the declaration order above. Adding, removing or reordering a
         * read here without the same change in writeToParcel shifts every later value into the
         * wrong field. For example, skipping the businessType read would leave amount holding
         * businessType's string and balance holding amount's. Because this is the only declared
         * constructor, Java provides no no-argument constructor for Child.
         */
        protected Child(Parcel in) {
            sn = in.readString();
            snStr = in.readString();
            bizCode = in.readString();
            organId = in.readString();
            accountId = in.readString();
            businessType = in.readString();
            amount = in.readString();
            balance = in.readString();
            billId = in.readString();
            transferSn = in.readString();
            derateCode = in.readString();
            paidCode = in.readString();
            operator = in.readString();
            createTime = in.readString();
            updateTime = in.readString();
            creatorId = in.readString();
            creatorName = in.readString();
            updaterId = in.readString();
            updaterName = in.readString();
            isDel = in.readString();
            remarks = in.readString();
            paymentCode = in.readString();
            batchCode = in.readString();
            roomId = in.readString();
            linkType = in.readString();
            feeId = in.readString();
            feeName = in.readString();
            belongDate = in.readString();
            beginDate = in.readString();
            endDate = in.readString();
            payableCode = in.readString();
            isCancel = in.readString();
            channelType = in.readString();
            receBillDtos = in.readString();
            isBill = in.readString();
            payModeIds = in.readString();
            newDateTime = in.readString();
            isInvoice = in.readString();
            isPrint = in.readString();
            isUpdatePay = in.readString();
            oddAmount = in.readString();
            prestoreAmount = in.readString();
            receAmount = in.readString();
            shortCode = in.readString();
            channelName = in.readString();
            id = in.readString();
            totalMount = in.readString();
            payTotalSum = in.readString();
            payTime = in.readString();
            urgePaymentUserName = in.readString();
            channel = in.readString();
            ownerTel = in.readString();
            urgePaymentTime = in.readString();
            roomCode = in.readString();
            payState = in.readString();
            invalidTime = in.readString();
            ownerId = in.readString();
            urgePaymentUserId = in.readString();
            payType = in.readString();
            ownerName = in.readString();
            urgePaymentType = in.readString();
            ownerSign = in.readString();
            recordState = in.readString();
            jyUserId = in.readString();
            mallOrderNo = in.readString();
            roomName = in.readString();
            payTypeName = in.readString();
            payChannel = in.readString();
            bathCode = in.readString();
            communityCode = in.readString();
        }

        /**
         * Android's parceling calls createFromParcel to rebuild one record and newArray to
         * allocate typed arrays, for instance when a list of Child is read back. The field must
         * stay public, static and named CREATOR for the framework to find it.
         */
        public static final Creator<Child> CREATOR = new Creator<Child>() {
            @Override
            public Child createFromParcel(Parcel in) {
                return new Child(in);
            }

            @Override
            public Child[] newArray(int size) {
                return new Child[size];
            }
        };

        /**
         * Zero means the flattened content holds nothing needing special handling, such as file
         * descriptors; all fields are plain strings.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(sn);
            parcel.writeString(snStr);
            parcel.writeString(bizCode);
            parcel.writeString(organId);
            parcel.writeString(accountId);
            parcel.writeString(businessType);
            parcel.writeString(amount);
            parcel.writeString(balance);
            parcel.writeString(billId);
            parcel.writeString(transferSn);
            parcel.writeString(derateCode);
            parcel.writeString(paidCode);
            parcel.writeString(operator);
            parcel.writeString(createTime);
            parcel.writeString(updateTime);
            parcel.writeString(creatorId);
            parcel.writeString(creatorName);
            parcel.writeString(updaterId);
            parcel.writeString(updaterName);
            parcel.writeString(isDel);
            parcel.writeString(remarks);
            parcel.writeString(paymentCode);
            parcel.writeString(batchCode);
            parcel.writeString(roomId);
            parcel.writeString(linkType);
            parcel.writeString(feeId);
            parcel.writeString(feeName);
            parcel.writeString(belongDate);
            parcel.writeString(beginDate);
            parcel.writeString(endDate);
            parcel.writeString(payableCode);
            parcel.writeString(isCancel);
            parcel.writeString(channelType);
            parcel.writeString(receBillDtos);
            parcel.writeString(isBill);
            parcel.writeString(payModeIds);
            parcel.writeString(newDateTime);
            parcel.writeString(isInvoice);
            parcel.writeString(isPrint);
            parcel.writeString(isUpdatePay);
            parcel.writeString(oddAmount);
            parcel.writeString(prestoreAmount);
            parcel.writeString(receAmount);
            parcel.writeString(shortCode);
            parcel.writeString(channelName);
            parcel.writeString(id);
            parcel.writeString(totalMount);
            parcel.writeString(payTotalSum);
            parcel.writeString(payTime);
            parcel.writeString(urgePaymentUserName);
            parcel.writeString(channel);
            parcel.writeString(ownerTel);
            parcel.writeString(urgePaymentTime);
            parcel.writeString(roomCode);
            parcel.writeString(payState);
            parcel.writeString(invalidTime);
            parcel.writeString(ownerId);
            parcel.writeString(urgePaymentUserId);
            parcel.writeString(payType);
            parcel.writeString(ownerName);
            parcel.writeString(urgePaymentType);
            parcel.writeString(ownerSign);
            parcel.writeString(recordState);
            parcel.writeString(jyUserId);
            parcel.writeString(mallOrderNo);
            parcel.writeString(roomName);
            parcel.writeString(payTypeName);
            parcel.writeString(payChannel);
            parcel.writeString(bathCode);
            parcel.writeString(communityCode);
        }
    }
}
