/*
 * Detail record holding customer, creator, service, cost and timing texts, passed between Android
 * components as a Parcelable. Most fields are strings; four are lists, two of plain strings and
 * two of ServiceItem and EmployeesAndWorkload, each of the typed ones rebuilt through its element
 * CREATOR. getType turns the processType code into a fixed int, and getImgUrls hands out a copy of
 * the image URL list.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.employee.ygf.nModle.projectUtils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class VerifyDetailInfoBean implements Parcelable {

    public String eCustomerEvaluate;
    public String eCustomerGrade;
    public String eCustomerSignature;
    public String satisfaction;
    public String returnVisitContent;

    public String customerTelephone;

    public String conrrectReason;

    public List<String> serviceInfoUploadImages;
    public String serviceInfo;

    public String workOrdersNum;

    public String areaCode;
    public String realName;

    public String serviceItemNames;
    public String createUserTelephone;
    public String customerName;
    public String singImageUrl;
    public String repairInfo;
    public String createName;
    public String createTime;
    public String costTime;
    public String fromSource;
    public String receivedTime;
    public String costMoney;
    public String completedTime;
    public String serviceAddress;
    public String serviceAreaName;
    public String processName;
    public String processType;
    public List<ServiceItem> serviceItems;
    public List<String> imgUrls;
    public List<EmployeesAndWorkload> employeesAndWorkloads;

    /**
     * Leaves every field null; the parcel path uses the protected constructor instead.
     */
    public VerifyDetailInfoBean() {
    }

    /**
     * Reads 31 values strictly in the order writeToParcel wrote them, because a Parcel holds no
     * field names: swapping two strings silently puts a value in the wrong field, and swapping a
     * string with a list misreads every value after it.
     */
    protected VerifyDetailInfoBean(Parcel in) {
        serviceItemNames = in.readString();
        serviceAreaName = in.readString();
        processName = in.readString();
        // createStringArrayList pairs with writeStringList; a list written as null comes back as
        // null rather than empty.
        imgUrls = in.createStringArrayList();
        serviceAddress = in.readString();
        serviceInfo = in.readString();
        processType = in.readString();
        customerName = in.readString();
        customerTelephone = in.readString();
        createName = in.readString();
        createUserTelephone = in.readString();
        areaCode = in.readString();
        realName = in.readString();
        repairInfo = in.readString();
        serviceInfoUploadImages = in.createStringArrayList();
        eCustomerEvaluate = in.readString();
        eCustomerGrade = in.readString();
        eCustomerSignature = in.readString();
        satisfaction = in.readString();
        returnVisitContent = in.readString();
        fromSource = in.readString();
        createTime = in.readString();
        receivedTime = in.readString();
        completedTime = in.readString();
        // The element CREATOR rebuilds each ServiceItem through its own parcel constructor, so the
        // element type must match the one writeTypedList wrote.
        serviceItems = in.createTypedArrayList(ServiceItem.CREATOR);
        costTime = in.readString();
        costMoney = in.readString();
        workOrdersNum = in.readString();
        conrrectReason = in.readString();
        singImageUrl = in.readString();
        employeesAndWorkloads = in.createTypedArrayList(EmployeesAndWorkload.CREATOR);
    }

    public static final Creator<VerifyDetailInfoBean> CREATOR = new Creator<VerifyDetailInfoBean>() {
        @Override
        public VerifyDetailInfoBean createFromParcel(Parcel in) {
            return new VerifyDetailInfoBean(in);
        }

        @Override
        public VerifyDetailInfoBean[] newArray(int size) {
            return new VerifyDetailInfoBean[size];
        }
    };

    // Maps the process type code to the list type used by the screens
    public int getType() {
        // Codes map as 1 to 18, 2 to 19, 3 to 21, 4 to 20 and 5 to 17; for example processType "3"
        // yields 21, while null, an empty string or any other code such as "6" falls through to
        // -1.
        if (!TextUtils.isEmpty(this.processType) && "3".equals(this.processType)) {
            return 21;
        } else if (!TextUtils.isEmpty(this.processType) && "2".equals(this.processType)) {
            return 19;
        } else if (!TextUtils.isEmpty(this.processType) && "4".equals(this.processType)) {
            return 20;
        } else if (!TextUtils.isEmpty(this.processType) && "1".equals(this.processType)) {
            return 18;
        } else if (!TextUtils.isEmpty(this.processType) && "5".equals(this.processType)) {
            return 17;
        }
        return -1;
    }

    /**
     * Always returns a new ArrayList, filled with the elements of imgUrls only when
     * ListUtils.isEmpty reports it non-empty and left empty otherwise, so callers never receive
     * imgUrls itself and changing the result leaves the field untouched.
     */
    public List<String> getImgUrls() {
        List<String> list = new ArrayList<>();
        if (!ListUtils.isEmpty(this.imgUrls)) {
            list.addAll(this.imgUrls);
        }
        return list;
    }


    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout: any field added, removed or moved here must change the same way
     * in the protected constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceItemNames);
        dest.writeString(serviceAreaName);
        dest.writeString(processName);
        dest.writeStringList(imgUrls);
        dest.writeString(serviceAddress);
        dest.writeString(serviceInfo);
        dest.writeString(processType);
        dest.writeString(customerName);
        dest.writeString(customerTelephone);
        dest.writeString(createName);
        dest.writeString(createUserTelephone);
        dest.writeString(areaCode);
        dest.writeString(realName);
        dest.writeString(repairInfo);
        dest.writeStringList(serviceInfoUploadImages);
        dest.writeString(eCustomerEvaluate);
        dest.writeString(eCustomerGrade);
        dest.writeString(eCustomerSignature);
        dest.writeString(satisfaction);
        dest.writeString(returnVisitContent);
        dest.writeString(fromSource);
        dest.writeString(createTime);
        dest.writeString(receivedTime);
        dest.writeString(completedTime);
        // Each ServiceItem is written by its own writeToParcel, so a change to ServiceItem's
        // layout carries over into this parcel.
        dest.writeTypedList(serviceItems);
        dest.writeString(costTime);
        dest.writeString(costMoney);
        dest.writeString(workOrdersNum);
        dest.writeString(conrrectReason);
        dest.writeString(singImageUrl);
        dest.writeTypedList(employeesAndWorkloads);
    }
}
