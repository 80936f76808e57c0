/*
 * Holds an organisation's ids and names, two int flags, a role string, a saas name and id, and a
 * list of nested supplier entries, and lets Android pass the whole object between components
 * inside a Parcel. writeToParcel writes the fields in a fixed sequence and the Parcel constructor
 * reads them back in exactly that sequence, so the two must always change together. The nested
 * SupplierlistEntity follows the same pattern and is written and read through its own CREATOR. The
 * getters and setters do no checking, so any reference field may be null.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description: 用户切换企业--com.selvevio.plugin.common.library.user.SaasBean
 */
public class SaasBean implements Parcelable {

    /**
     * These strings may stay null; Parcel writeString and readString carry a null through the
     * round trip unchanged.
     */
    private String organId;
    private String organName;
    private String eleReasonId;
    private String projectReasonId;
    /**
     * Kept as int rather than boolean and parcelled with writeInt/readInt, so any int value
     * survives the round trip, not just 0 and 1.
     */
    private int isGuanJia;
    private int isPianZhang;
    private String eletransroles;

    private String saasname;
    private String saasid;
    /**
     * May be null: writeTypedList writes a null list as a marker, and createTypedArrayList then
     * returns null rather than an empty list.
     */
    private List<SupplierlistEntity> supplierlist;

    public SaasBean() {
    }

    /**
     * Reads in the same order writeToParcel writes: nine scalar fields, then the typed list. A
     * field added in only one of the two places makes every later value read from the wrong
     * position.
     */
    protected SaasBean(Parcel in) {
        organId = in.readString();
        organName = in.readString();
        eleReasonId = in.readString();
        projectReasonId = in.readString();
        isGuanJia = in.readInt();
        isPianZhang = in.readInt();
        eletransroles = in.readString();
        saasname = in.readString();
        saasid = in.readString();
        supplierlist = in.createTypedArrayList(SupplierlistEntity.CREATOR);
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates, and every
     * slot starts null.
     */
    public static final Creator<SaasBean> CREATOR = new Creator<SaasBean>() {
        @Override
        public SaasBean createFromParcel(Parcel in) {
            return new SaasBean(in);
        }

        @Override
        public SaasBean[] newArray(int size) {
            return new SaasBean[size];
        }
    };

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getEleReasonId() {
        return eleReasonId;
    }

    public void setEleReasonId(String eleReasonId) {
        this.eleReasonId = eleReasonId;
    }

    public String getProjectReasonId() {
        return projectReasonId;
    }

    public void setProjectReasonId(String projectReasonId) {
        this.projectReasonId = projectReasonId;
    }

    public int getIsGuanJia() {
        return isGuanJia;
    }

    public void setIsGuanJia(int isGuanJia) {
        this.isGuanJia = isGuanJia;
    }

    public int getIsPianZhang() {
        return isPianZhang;
    }

    public void setIsPianZhang(int isPianZhang) {
        this.isPianZhang = isPianZhang;
    }

    public String getEletransroles() {
        return eletransroles;
    }

    public void setEletransroles(String eletransroles) {
        this.eletransroles = eletransroles;
    }

    public String getSaasname() {
        return saasname;
    }

    public void setSaasname(String saasname) {
        this.saasname = saasname;
    }

    public String getSaasid() {
        return saasid;
    }

    public void setSaasid(String saasid) {
        this.saasid = saasid;
    }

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
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(organId);
        parcel.writeString(organName);
        parcel.writeString(eleReasonId);
        parcel.writeString(projectReasonId);
        parcel.writeInt(isGuanJia);
        parcel.writeInt(isPianZhang);
        parcel.writeString(eletransroles);
        parcel.writeString(saasname);
        parcel.writeString(saasid);
        // Each entry is written through SupplierlistEntity.writeToParcel, which the read side
        // matches by calling createTypedArrayList with that class's CREATOR.
        parcel.writeTypedList(supplierlist);
    }

    /**
     * Pairs a communityid with a supplierId and parcels them in that order, so its constructor and
     * writeToParcel must stay aligned just like the outer class's.
     */
    public static class SupplierlistEntity implements Parcelable {

        private String communityid;
        private String supplierId;

        public SupplierlistEntity() {

        }

        protected SupplierlistEntity(Parcel in) {
            communityid = in.readString();
            supplierId = in.readString();
        }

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
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(communityid);
            parcel.writeString(supplierId);
        }
    }
}
