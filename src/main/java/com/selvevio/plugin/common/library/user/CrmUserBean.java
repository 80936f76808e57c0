/*
 * Parcelable holder for a user profile: string ids, tokens, names, phones and roles, a list of
 * SaasBean organisations plus one selected SaasBean, and int flags for concealment and payment
 * features. The Parcel constructor and writeToParcel must stay in lockstep: strings first, then
 * organList, then saasBean, then the six ints in a fixed order that differs from the field
 * declaration order. CREATOR is the hook Android uses to rebuild the object from a Parcel.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CrmUserBean implements Parcelable {
    /**
     * Read as 1 or 0 per the notes, but any int is stored and parcelled unchanged.
     */
    private int concealTel;         //员工保密：1保密  0未保密
    private int concealName;        //名称保密：1保密  0 未保密

    public int getExeUserConf() {
        return exeUserConf;
    }

    public void setExeUserConf(int exeUserConf) {
        this.exeUserConf = exeUserConf;
    }

    /**
     * Declared after its accessors; its position in the parcel is set by the read and write order,
     * not by where it sits here.
     */
    private int exeUserConf;        //是否需要选择执行人 ： 0：不选择。1：选择

    public int getConcealTel() {
        return concealTel;
    }

    public void setConcealTel(int concealTel) {
        this.concealTel = concealTel;
    }

    public int getConcealName() {
        return concealName;
    }

    public void setConcealName(int concealName) {
        this.concealName = concealName;
    }

    /**
     * 添加的uc需要的字段
     */
    private String imNo;
    private String lFOAUserId;
    private String lFPassWord;
    private String lFToken;
    private String lFUserIMCode;
    private String lFUserId;
    private String lFUserName;
    private String lFUserPhone1;
    private String lFUserPhone2;
    private String lFUserRoles;
    private String message;
    private String qdPersonId;
    private String qdUserId;
    private List<SaasBean> organList;
    private SaasBean saasBean;

    /**
     * These three default to 0, so a bean built with the no-arg constructor has these payment
     * features off until they are set.
     */
    private int payFlag = 0;//是否允许查看收款汇总  1：可以    0：不可以
    private int payOnline = 0;//是否显示电子支付功能  1：开启    0：关闭
    private int summaryFlag = 0;//是否能看到收款总额 1：可以    0：不可以

    /**
     * Leaves all strings and lists null and the other ints 0.
     */
    public CrmUserBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read and yields a corrupted bean.
     */
    protected CrmUserBean(Parcel in) {
        imNo = in.readString();
        lFOAUserId = in.readString();
        lFPassWord = in.readString();
        lFToken = in.readString();
        lFUserIMCode = in.readString();
        lFUserId = in.readString();
        lFUserName = in.readString();
        lFUserPhone1 = in.readString();
        lFUserPhone2 = in.readString();
        lFUserRoles = in.readString();
        message = in.readString();
        qdPersonId = in.readString();
        qdUserId = in.readString();
        // A null organList written by writeTypedList reads back as null here; otherwise the result
        // is a new list of rebuilt SaasBean items.
        organList = in.createTypedArrayList(SaasBean.CREATOR);
        // Uses SaasBean's class loader so the nested Parcelable can be resolved; a null saasBean
        // round-trips as null.
        saasBean = in.readParcelable(SaasBean.class.getClassLoader());
        // The ints come last, in this order: concealTel, concealName, exeUserConf, payFlag,
        // payOnline, summaryFlag.
        concealTel = in.readInt();
        concealName = in.readInt();
        exeUserConf = in.readInt();
        payFlag = in.readInt();
        payOnline = in.readInt();
        summaryFlag = in.readInt();
    }

    /**
     * newArray only allocates an array of nulls; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<CrmUserBean> CREATOR = new Creator<CrmUserBean>() {
        @Override
        public CrmUserBean createFromParcel(Parcel in) {
            return new CrmUserBean(in);
        }

        @Override
        public CrmUserBean[] newArray(int size) {
            return new CrmUserBean[size];
        }
    };

    public String getImNo() {
        return imNo;
    }

    public void setImNo(String imNo) {
        this.imNo = imNo;
    }

    public String getLFOAUserId() {
        return lFOAUserId;
    }

    public void setLFOAUserId(String lFOAUserId) {
        this.lFOAUserId = lFOAUserId;
    }

    public String getLFPassWord() {
        return lFPassWord;
    }

    public void setLFPassWord(String lFPassWord) {
        this.lFPassWord = lFPassWord;
    }

    public String getLFToken() {
        return lFToken;
    }

    public void setLFToken(String lFToken) {
        this.lFToken = lFToken;
    }

    public String getLFUserIMCode() {
        return lFUserIMCode;
    }

    public void setLFUserIMCode(String lFUserIMCode) {
        this.lFUserIMCode = lFUserIMCode;
    }

    public String getLFUserId() {
        return lFUserId;
    }

    public void setLFUserId(String lFUserId) {
        this.lFUserId = lFUserId;
    }

    public String getLFUserName() {
        return lFUserName;
    }

    public void setLFUserName(String lFUserName) {
        this.lFUserName = lFUserName;
    }

    public String getLFUserPhone1() {
        return lFUserPhone1;
    }

    public void setLFUserPhone1(String lFUserPhone1) {
        this.lFUserPhone1 = lFUserPhone1;
    }

    public String getLFUserPhone2() {
        return lFUserPhone2;
    }

    public void setLFUserPhone2(String lFUserPhone2) {
        this.lFUserPhone2 = lFUserPhone2;
    }

    public String getLFUserRoles() {
        return lFUserRoles;
    }

    public void setLFUserRoles(String lFUserRoles) {
        this.lFUserRoles = lFUserRoles;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public List<SaasBean> getOrganList() {
        return organList;
    }

    public void setOrganList(List<SaasBean> organList) {
        this.organList = organList;
    }

    public SaasBean getSaasBean() {
        return saasBean;
    }

    public void setSaasBean(SaasBean saasBean) {
        this.saasBean = saasBean;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public int getPayOnline() {
        return payOnline;
    }

    public void setPayOnline(int payOnline) {
        this.payOnline = payOnline;
    }

    public int getSummaryFlag() {
        return summaryFlag;
    }

    public void setSummaryFlag(int summaryFlag) {
        this.summaryFlag = summaryFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imNo);
        dest.writeString(lFOAUserId);
        dest.writeString(lFPassWord);
        dest.writeString(lFToken);
        dest.writeString(lFUserIMCode);
        dest.writeString(lFUserId);
        dest.writeString(lFUserName);
        dest.writeString(lFUserPhone1);
        dest.writeString(lFUserPhone2);
        dest.writeString(lFUserRoles);
        dest.writeString(message);
        dest.writeString(qdPersonId);
        dest.writeString(qdUserId);
        // Writes a null marker for a null list, otherwise the size followed by each SaasBean.
        dest.writeTypedList(organList);
        dest.writeParcelable(saasBean, flags);
        dest.writeInt(concealTel);
        dest.writeInt(concealName);
        dest.writeInt(exeUserConf);
        dest.writeInt(payFlag);
        dest.writeInt(payOnline);
        dest.writeInt(summaryFlag);
    }
}
