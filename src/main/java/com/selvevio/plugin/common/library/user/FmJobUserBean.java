/*
 * Bundles a flat set of string fields, two int fields, a list of SaasBean entries, one further
 * SaasBean and a list of supplier entries into a single object that Android can pass between
 * components as a Parcelable. writeToParcel flattens every field into a Parcel in a fixed
 * sequence. The protected Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence, because a Parcel stores bare values with no field names. The nested
 * SupplierlistEntity pairs its own write and read the same way, and each list is written element
 * by element through the element type's writeToParcel and rebuilt through its CREATOR. Getters and
 * setters hand out and store the same references, so a list a caller changes is the list that gets
 * written.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Any field added here must be written in writeToParcel and read in the Parcel constructor at the
 * same relative position, or every value after it shifts by one slot.
 */
public class FmJobUserBean implements Parcelable {
    private String eleroles;
    /**
     * Both int fields default to 0 when never set, and that 0 is parceled like any other value, so
     * an unset field and an explicit 0 look identical after unparceling.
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
     * SaasBean must itself be Parcelable with a public CREATOR, since the list is written with
     * writeTypedList and rebuilt with SaasBean.CREATOR.
     */
    private List<SaasBean> saaslist;

    private List<SupplierlistEntity> supplierlist;

    /**
     * Written with writeParcelable, which records the object's class name before its contents, so
     * unlike the list elements it is restored as whatever Parcelable class it actually was.
     */
    private SaasBean saasBean;

    /**
     * Returns the live list, not a copy; edits made through it change what writeToParcel later
     * emits.
     */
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

    public List<SupplierlistEntity> getSupplierlist() {
        return supplierlist;
    }

    public void setSupplierlist(List<SupplierlistEntity> supplierlist) {
        this.supplierlist = supplierlist;
    }

    /**
     * Static nested class, so the framework can create and unparcel it without an enclosing
     * FmJobUserBean; its two strings are written and read communityid first, supplierId second.
     */
    public static class SupplierlistEntity implements Parcelable {
        private String communityid;
        private String supplierId;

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
            // 0 declares that no instance carries a file descriptor that needs special handling.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.communityid);
            dest.writeString(this.supplierId);
        }

        public SupplierlistEntity() {
        }

        /**
         * Reads in exactly the writeToParcel order; swapping these two reads would not throw but
         * would silently exchange the two ids.
         */
        protected SupplierlistEntity(Parcel in) {
            this.communityid = in.readString();
            this.supplierId = in.readString();
        }

        public static final Creator<SupplierlistEntity> CREATOR = new Creator<SupplierlistEntity>() {
            @Override
            public SupplierlistEntity createFromParcel(Parcel source) {
                return new SupplierlistEntity(source);
            }

            @Override
            public SupplierlistEntity[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the framework fills when
                // unparceling arrays of this type.
                return new SupplierlistEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these calls is the parcel format: the strings and ints as declared, then
        // the three object-valued fields. With two supplier entries, writeTypedList emits the
        // count 2, then for each entry a presence marker 1 followed by its communityid and
        // supplierId.
        dest.writeString(this.eleroles);
        dest.writeInt(this.isguanjia);
        dest.writeInt(this.ispianzhang);
        dest.writeString(this.lfOAUserid);
        dest.writeString(this.lfPassWord);
        dest.writeString(this.lfToken);
        dest.writeString(this.lfUserIMCode);
        dest.writeString(this.lfUserName);
        dest.writeString(this.lfUserPhone1);
        dest.writeString(this.lfUserPhone2);
        dest.writeString(this.lfUserRoles);
        dest.writeString(this.lfUserid);
        dest.writeString(this.message);
        dest.writeString(this.qdPersonId);
        dest.writeString(this.qdUserId);
        dest.writeString(this.qdimcode);
        dest.writeString(this.toast);
        dest.writeTypedList(this.saaslist);
        // flags is passed on so the nested object is written under the same conditions as this
        // one.
        dest.writeParcelable(this.saasBean, flags);
        dest.writeTypedList(this.supplierlist);
    }

    public FmJobUserBean() {
    }

    /**
     * Each read mirrors the write at the same position; reading an int where a string was written
     * gives no clear error but misaligns every later field.
     */
    protected FmJobUserBean(Parcel in) {
        this.eleroles = in.readString();
        this.isguanjia = in.readInt();
        this.ispianzhang = in.readInt();
        this.lfOAUserid = in.readString();
        this.lfPassWord = in.readString();
        this.lfToken = in.readString();
        this.lfUserIMCode = in.readString();
        this.lfUserName = in.readString();
        this.lfUserPhone1 = in.readString();
        this.lfUserPhone2 = in.readString();
        this.lfUserRoles = in.readString();
        this.lfUserid = in.readString();
        this.message = in.readString();
        this.qdPersonId = in.readString();
        this.qdUserId = in.readString();
        this.qdimcode = in.readString();
        this.toast = in.readString();
        // createTypedArrayList returns null when the stored count is -1, which is what a null list
        // writes, and a new ArrayList otherwise, so null and empty lists stay distinct.
        this.saaslist = in.createTypedArrayList(SaasBean.CREATOR);
        // The class name stored by writeParcelable is resolved with SaasBean's class loader; a
        // null saasBean comes back as null.
        this.saasBean = in.readParcelable(SaasBean.class.getClassLoader());
        this.supplierlist = in.createTypedArrayList(SupplierlistEntity.CREATOR);
    }

    /**
     * Android looks this public static field up by name when unparceling, so its name and
     * modifiers must stay as they are.
     */
    public static final Creator<FmJobUserBean> CREATOR = new Creator<FmJobUserBean>() {
        @Override
        public FmJobUserBean createFromParcel(Parcel source) {
            return new FmJobUserBean(source);
        }

        @Override
        public FmJobUserBean[] newArray(int size) {
            return new FmJobUserBean[size];
        }
    };
}
