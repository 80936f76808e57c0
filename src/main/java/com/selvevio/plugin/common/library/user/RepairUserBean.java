/*
 * Holds a user record of eight string fields plus a list of role entries, and passes it between
 * Android components as a Parcelable. Its nested LfuserrolesEntity carries a projectid and a
 * userrole per entry and parcels itself field by field. The outer writeToParcel writes the strings
 * and then the list with the typed-list calls. The Parcel constructor, reached through CREATOR,
 * reads them back in that order, so both methods must change together.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RepairUserBean implements Parcelable {

    private String lfpassword;
    private String lftoken;
    private String lfuserid;
    private String lfusername;
    private String lfuserphone1;
    private String lfuserphone2;
    private String message;
    private String toast;
    /**
     * May be null. The typed-list pair keeps a null list null across the parcel.
     */
    private List<LfuserrolesEntity> lfuserroles;

    public String getLfpassword() {
        return lfpassword;
    }

    public void setLfpassword(String lfpassword) {
        this.lfpassword = lfpassword;
    }

    public String getLftoken() {
        return lftoken;
    }

    public void setLftoken(String lftoken) {
        this.lftoken = lftoken;
    }

    public String getLfuserid() {
        return lfuserid;
    }

    public void setLfuserid(String lfuserid) {
        this.lfuserid = lfuserid;
    }

    public String getLfusername() {
        return lfusername;
    }

    public void setLfusername(String lfusername) {
        this.lfusername = lfusername;
    }

    public String getLfuserphone1() {
        return lfuserphone1;
    }

    public void setLfuserphone1(String lfuserphone1) {
        this.lfuserphone1 = lfuserphone1;
    }

    public String getLfuserphone2() {
        return lfuserphone2;
    }

    public void setLfuserphone2(String lfuserphone2) {
        this.lfuserphone2 = lfuserphone2;
    }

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

    public List<LfuserrolesEntity> getLfuserroles() {
        return lfuserroles;
    }

    public void setLfuserroles(List<LfuserrolesEntity> lfuserroles) {
        this.lfuserroles = lfuserroles;
    }

    /**
     * Distinct from RbaUserBean's nested class of the same name. Its CREATOR is what rebuilds this
     * bean's list entries.
     */
    public static class LfuserrolesEntity implements Parcelable {

        private String projectid;
        private String userrole;

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getUserrole() {
            return userrole;
        }

        public void setUserrole(String userrole) {
            this.userrole = userrole;
        }

        public LfuserrolesEntity() {
        }

        /**
         * Reads projectid then userrole, matching the write order at the end of this class.
         */
        protected LfuserrolesEntity(Parcel in) {
            this.projectid = in.readString();
            this.userrole = in.readString();
        }

        /**
         * Referenced by the outer Parcel constructor to rebuild each list entry, so it must stay
         * public static final.
         */
        public static final Creator<LfuserrolesEntity> CREATOR = new Creator<LfuserrolesEntity>() {
            @Override
            public LfuserrolesEntity createFromParcel(Parcel source) {
                return new LfuserrolesEntity(source);
            }

            @Override
            public LfuserrolesEntity[] newArray(int size) {
                return new LfuserrolesEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.projectid);
            dest.writeString(this.userrole);
        }
    }

    /**
     * Leaves every field null until set.
     */
    public RepairUserBean() {
    }

    protected RepairUserBean(Parcel in) {
        this.lfpassword = in.readString();
        this.lftoken = in.readString();
        this.lfuserid = in.readString();
        this.lfusername = in.readString();
        this.lfuserphone1 = in.readString();
        this.lfuserphone2 = in.readString();
        this.message = in.readString();
        this.toast = in.readString();
        // The list was written with writeTypedList, so each entry is rebuilt by this nested
        // class's CREATOR with no class name read. A null list written as -1 comes back as null,
        // not empty.
        this.lfuserroles = in.createTypedArrayList(LfuserrolesEntity.CREATOR);
    }

    /**
     * Must stay a public static final field named CREATOR.
     */
    public static final Creator<RepairUserBean> CREATOR = new Creator<RepairUserBean>() {
        @Override
        public RepairUserBean createFromParcel(Parcel source) {
            return new RepairUserBean(source);
        }

        @Override
        public RepairUserBean[] newArray(int size) {
            return new RepairUserBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lfpassword);
        dest.writeString(this.lftoken);
        dest.writeString(this.lfuserid);
        dest.writeString(this.lfusername);
        dest.writeString(this.lfuserphone1);
        dest.writeString(this.lfuserphone2);
        dest.writeString(this.message);
        dest.writeString(this.toast);
        // writeTypedList writes the count, or -1 for null, then each entry's projectid and
        // userrole in turn. It must be paired with createTypedArrayList when reading.
        dest.writeTypedList(this.lfuserroles);
    }
}
