/*
 * Parcelable holder for a second user profile shape: string ids, tokens, names, phones, roles and
 * codes, two int flags, a list and a selected SaasBean, and a list of SupplierlistEntity pairs.
 * The Parcel constructor and writeToParcel share one fixed order that differs from the field
 * declarations. That order is eleroles, the two ints, the lf and qd strings, toast, eletransroles,
 * then saaslist, saasBean and supplierlist. SupplierlistEntity is a nested Parcelable of two
 * strings, and the outer bean uses its CREATOR to read the supplier list.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EvUserBean implements Parcelable {

    /**获取单据电子工单的秘钥**/
    private String eletransroles;
    /**是否有电子合同的权限**/
    private String eleroles;
    /**
     * Parcelled last, after saaslist and saasBean.
     */
    private List<SupplierlistEntity> supplierlist;
    private SaasBean saasBean;
    private List<SaasBean> saaslist;


    public List<SaasBean> getSaaslist() {
        return saaslist;
    }

    public void setSaaslist(List<SaasBean> saaslist) {
        this.saaslist = saaslist;
    }

    public SaasBean getSaasBean() {
        return saasBean;
    }

    public void setSaasBean(SaasBean saasBean) {
        this.saasBean = saasBean;
    }

    /**
     * Plain ints with no range check; a bean from the no-arg constructor has 0 for both.
     */
    private int isguanjia;
    private int ispianzhang;
    private String lfOAUserid;
    private String lfPassWord;
    private String lfToken;
    private String lfUserIMCode;
    private String lfUserName;
    private String lfUserPhone1;
    private String lfUserPhone2;
    private String lfUserRoles;
    private String lfUserid;
    private String message;
    private String qdPersonId;
    private String qdUserId;
    private String qdimcode;
    private String toast;

    /**
     * Android rebuilds the bean through this. newArray only allocates nulls.
     */
    public static final Creator<EvUserBean> CREATOR = new Creator<EvUserBean>() {
        @Override
        public EvUserBean createFromParcel(Parcel in) {
            return new EvUserBean(in);
        }

        @Override
        public EvUserBean[] newArray(int size) {
            return new EvUserBean[size];
        }
    };

    /**
     * All references stay null and both ints 0 until set.
     */
    public EvUserBean() {

    }

    /**
     * Must read in the same order writeToParcel writes. eletransroles, though declared first, is
     * the eighteenth value, right after toast. Moving any field on one side only shifts every
     * later value.
     */
    protected EvUserBean(Parcel in) {
        eleroles = in.readString();
        isguanjia = in.readInt();
        ispianzhang = in.readInt();
        lfOAUserid = in.readString();
        lfPassWord = in.readString();
        lfToken = in.readString();
        lfUserIMCode = in.readString();
        lfUserName = in.readString();
        lfUserPhone1 = in.readString();
        lfUserPhone2 = in.readString();
        lfUserRoles = in.readString();
        lfUserid = in.readString();
        message = in.readString();
        qdPersonId = in.readString();
        qdUserId = in.readString();
        qdimcode = in.readString();
        toast = in.readString();
        eletransroles = in.readString();
        // A null list written by writeTypedList reads back as null; otherwise a new list of
        // rebuilt SaasBean items.
        saaslist = in.createTypedArrayList(SaasBean.CREATOR);
        // SaasBean's class loader lets the nested Parcelable be found; a null saasBean round-trips
        // as null.
        saasBean = in.readParcelable(SaasBean.class.getClassLoader());
        // Supplier entries are rebuilt through the nested class's CREATOR, each reading
        // communityid then supplierId.
        supplierlist = in.createTypedArrayList(EvUserBean.SupplierlistEntity.CREATOR);
    }


    public String getEletransroles() {
        return eletransroles;
    }

    public void setEletransroles(String eletransroles) {
        this.eletransroles = eletransroles;
    }

    public String getEleroles() {
        return eleroles;
    }

    public void setEleroles(String eleroles) {
        this.eleroles = eleroles;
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

    public String getLfOAUserid() {
        return lfOAUserid;
    }

    public void setLfOAUserid(String lfOAUserid) {
        this.lfOAUserid = lfOAUserid;
    }

    public String getLfPassWord() {
        return lfPassWord;
    }

    public void setLfPassWord(String lfPassWord) {
        this.lfPassWord = lfPassWord;
    }

    public String getLfToken() {
        return lfToken;
    }

    public void setLfToken(String lfToken) {
        this.lfToken = lfToken;
    }

    public String getLfUserIMCode() {
        return lfUserIMCode;
    }

    public void setLfUserIMCode(String lfUserIMCode) {
        this.lfUserIMCode = lfUserIMCode;
    }

    public String getLfUserName() {
        return lfUserName;
    }

    public void setLfUserName(String lfUserName) {
        this.lfUserName = lfUserName;
    }

    public String getLfUserPhone1() {
        return lfUserPhone1;
    }

    public void setLfUserPhone1(String lfUserPhone1) {
        this.lfUserPhone1 = lfUserPhone1;
    }

    public String getLfUserPhone2() {
        return lfUserPhone2;
    }

    public void setLfUserPhone2(String lfUserPhone2) {
        this.lfUserPhone2 = lfUserPhone2;
    }

    public String getLfUserRoles() {
        return lfUserRoles;
    }

    public void setLfUserRoles(String lfUserRoles) {
        this.lfUserRoles = lfUserRoles;
    }

    public String getLfUserid() {
        return lfUserid;
    }

    public void setLfUserid(String lfUserid) {
        this.lfUserid = lfUserid;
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

    public String getQdimcode() {
        return qdimcode;
    }

    public void setQdimcode(String qdimcode) {
        this.qdimcode = qdimcode;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    /**
     * Returns the stored list, not a copy, so caller edits change this bean.
     */
    public List<SupplierlistEntity> getSupplierlist() {
        return supplierlist;
    }

    public void setSupplierlist(List<SupplierlistEntity> supplierlist) {
        this.supplierlist = supplierlist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eleroles);
        dest.writeInt(isguanjia);
        dest.writeInt(ispianzhang);
        dest.writeString(lfOAUserid);
        dest.writeString(lfPassWord);
        dest.writeString(lfToken);
        dest.writeString(lfUserIMCode);
        dest.writeString(lfUserName);
        dest.writeString(lfUserPhone1);
        dest.writeString(lfUserPhone2);
        dest.writeString(lfUserRoles);
        dest.writeString(lfUserid);
        dest.writeString(message);
        dest.writeString(qdPersonId);
        dest.writeString(qdUserId);
        dest.writeString(qdimcode);
        dest.writeString(toast);
        dest.writeString(eletransroles);
        // The two lists and the nested bean go after all strings. Each typed list writes either a
        // null marker or a size followed by its items.
        dest.writeTypedList(saaslist);
        dest.writeParcelable(saasBean, flags);
        dest.writeTypedList(supplierlist);
    }

    /**
     * One supplier entry made of two string ids. As a static nested class it holds no reference to
     * an outer EvUserBean.
     */
    public static class SupplierlistEntity implements Parcelable{
        /**
         * communityid : 1
         * supplierId : 1
         */
        private String communityid;
        private String supplierId;

        public SupplierlistEntity() {
        }

        /**
         * Reads communityid then supplierId, the same order writeToParcel uses below.
         */
        protected SupplierlistEntity(Parcel in) {
            communityid = in.readString();
            supplierId = in.readString();
        }

        /**
         * Used by EvUserBean's Parcel constructor to rebuild each supplierlist item.
         */
        public static final Creator<SupplierlistEntity> CREATOR = new Creator<SupplierlistEntity>() {
            @Override
            public SupplierlistEntity createFromParcel(Parcel in) {
                return new SupplierlistEntity(in);
            }

            @Override
            public SupplierlistEntity[] newArray(int size) {
                return new SupplierlistEntity[size];
            }
        };

        public String getCommunityid() {
            return communityid;
        }

        public void setCommunityid(String communityid) {
            this.communityid = communityid;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(communityid);
            dest.writeString(supplierId);
        }
    }

}
