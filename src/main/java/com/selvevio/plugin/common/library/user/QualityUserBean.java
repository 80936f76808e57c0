/*
 * Holds a set of user fields, one SaasBean and a list of SaasBean entries, and passes them between
 * Android components as a Parcelable. writeToParcel writes the eighteen scalar fields in a fixed
 * sequence, then the list, then the single bean. The protected Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence. A parcel carries no field names, so both methods
 * must change together. A shift in order hands every later value to the wrong field.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QualityUserBean implements Parcelable {

    private String elereasonid;
    /**
     * imNo is declared second and is parcelled second, right after elereasonid, on both the write
     * and the read side.
     */
    private String imNo;
    private int isguanjia;
    private int ispianzhang;
    private String lFOAUserid;
    private String lFPassWord;

    public String getImNo() {
        return imNo;
    }

    public void setImNo(String imNo) {
        this.imNo = imNo;
    }

    private String lFToken;
    private String lFUserIMCode;
    private String lFUserName;
    private String lFUserPhone1;
    private String lFUserPhone2;
    private String lFUserRoles;
    private String lFUserid;
    private String message;
    private String projectreasonid;
    private String qdPersonId;
    private String qdUserId;
    private String toast;

    public SaasBean getSaasBean() {
        return saasBean;
    }

    public void setSaasBean(SaasBean saasBean) {
        this.saasBean = saasBean;
    }

    /**
     * The single SaasBean is parcelled last, after saaslist. It is written with its class name,
     * unlike the list entries.
     */
    private SaasBean saasBean;

    public List<SaasBean> getSaaslist() {
        return saaslist;
    }

    public void setSaaslist(List<SaasBean> saaslist) {
        this.saaslist = saaslist;
    }

    /**
     * saaslist may be null. The typed-list calls used for it carry that null through the parcel
     * rather than turning it into an empty list.
     */
    private List<SaasBean> saaslist;

    public String getElereasonid() {
        return elereasonid;
    }

    public void setElereasonid(String elereasonid) {
        this.elereasonid = elereasonid;
    }


    public int getIsguanjia() {
        return isguanjia;
    }

    public void setIsguanjia(int isguanjia) {
        this.isguanjia = isguanjia;
    }

    public int getIspianzhang() {
        return ispianzhang;
    }

    public void setIspianzhang(int ispianzhang) {
        this.ispianzhang = ispianzhang;
    }

    public String getLFOAUserid() {
        return lFOAUserid;
    }

    public void setLFOAUserid(String lFOAUserid) {
        this.lFOAUserid = lFOAUserid;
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

    public String getLFUserid() {
        return lFUserid;
    }

    public void setLFUserid(String lFUserid) {
        this.lFUserid = lFUserid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getProjectreasonid() {
        return projectreasonid;
    }

    public void setProjectreasonid(String projectreasonid) {
        this.projectreasonid = projectreasonid;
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

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }


    /**
     * Leaves all strings, saasBean and saaslist null and both ints 0.
     */
    public QualityUserBean() {
    }

    /**
     * The read order here must match writeToParcel step for step. The list is read before the
     * single bean because it was written first.
     */
    protected QualityUserBean(Parcel in) {
        this.elereasonid = in.readString();
        this.imNo=in.readString();
        this.isguanjia = in.readInt();
        this.ispianzhang = in.readInt();
        this.lFOAUserid = in.readString();
        this.lFPassWord = in.readString();
        this.lFToken = in.readString();
        this.lFUserIMCode = in.readString();
        this.lFUserName = in.readString();
        this.lFUserPhone1 = in.readString();
        this.lFUserPhone2 = in.readString();
        this.lFUserRoles = in.readString();
        this.lFUserid = in.readString();
        this.message = in.readString();
        this.projectreasonid = in.readString();
        this.qdPersonId = in.readString();
        this.qdUserId = in.readString();
        this.toast = in.readString();
        // The list was written with writeTypedList, so entries carry no class name and
        // SaasBean.CREATOR rebuilds each one. A recorded length of -1 yields null, and any other
        // length yields a new list.
        this.saaslist = in.createTypedArrayList(SaasBean.CREATOR);
        // readParcelable first reads the class name that writeParcelable stored, then loads that
        // class through SaasBean's class loader. A null written on the other side reads back as
        // null.
        this.saasBean = in.readParcelable(SaasBean.class.getClassLoader());
    }

    /**
     * Must stay a public static final field named CREATOR so the platform can rebuild this bean
     * from a parcel.
     */
    public static final Creator<QualityUserBean> CREATOR = new Creator<QualityUserBean>() {
        @Override
        public QualityUserBean createFromParcel(Parcel source) {
            return new QualityUserBean(source);
        }

        @Override
        public QualityUserBean[] newArray(int size) {
            // Returns an array of nulls of the given size for the platform to fill.
            return new QualityUserBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.elereasonid);
        dest.writeString(this.imNo);
        dest.writeInt(this.isguanjia);
        dest.writeInt(this.ispianzhang);
        dest.writeString(this.lFOAUserid);
        dest.writeString(this.lFPassWord);
        dest.writeString(this.lFToken);
        dest.writeString(this.lFUserIMCode);
        dest.writeString(this.lFUserName);
        dest.writeString(this.lFUserPhone1);
        dest.writeString(this.lFUserPhone2);
        dest.writeString(this.lFUserRoles);
        dest.writeString(this.lFUserid);
        dest.writeString(this.message);
        dest.writeString(this.projectreasonid);
        dest.writeString(this.qdPersonId);
        dest.writeString(this.qdUserId);
        dest.writeString(this.toast);
        // writeTypedList writes the count, or -1 for a null list, then each entry's own fields.
        // This is why the reader needs SaasBean.CREATOR rather than a class loader.
        dest.writeTypedList(this.saaslist);
        // writeParcelable prefixes the bean's class name and passes flags on to the bean's own
        // writeToParcel.
        dest.writeParcelable(this.saasBean, flags);
    }

}
