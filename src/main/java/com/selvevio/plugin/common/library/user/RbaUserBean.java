/*
 * Holds a user record of eight string fields plus a list of role entries, and passes it between
 * Android components as a Parcelable. The nested LfuserrolesEntity is parcelable on its own and
 * carries one communityid and one userrole per entry. writeToParcel writes the eight strings and
 * then the list. The Parcel constructor, reached through CREATOR, reads them back in the same
 * order. The list goes through the generic writeList and readList pair rather than the typed-list
 * calls.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RbaUserBean implements Parcelable {

    private String lfpassword;
    private String lftoken;
    private String lfuserid;
    private String lfusername;
    private String lfuserphone1;
    private String lfuserphone2;
    private String message;
    private String toast;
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
     * A separate class from RepairUserBean's entity of the same simple name. This one holds
     * communityid where that one holds projectid.
     */
    public static class LfuserrolesEntity implements Parcelable {

        private String communityid;
        private String userrole;

        public String getCommunityid() {
            return communityid;
        }

        public void setCommunityid(String communityid) {
            this.communityid = communityid;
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
         * Reads communityid then userrole, the order writeToParcel below writes them.
         */
        protected LfuserrolesEntity(Parcel in) {
            this.communityid = in.readString();
            this.userrole = in.readString();
        }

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
            dest.writeString(this.communityid);
            dest.writeString(this.userrole);
        }
    }

    /**
     * Leaves all fields null, including lfuserroles.
     */
    public RbaUserBean() {
    }

    protected RbaUserBean(Parcel in) {
        this.lfpassword = in.readString();
        this.lftoken = in.readString();
        this.lfuserid = in.readString();
        this.lfusername = in.readString();
        this.lfuserphone1 = in.readString();
        this.lfuserphone2 = in.readString();
        this.message = in.readString();
        this.toast = in.readString();
        // readList appends into a list it is handed, so an empty ArrayList must exist first. As a
        // result, a null list on the writing side comes back here as an empty list rather than
        // null.
        this.lfuserroles = new ArrayList<LfuserrolesEntity>();
        // writeList stored each entry with a type tag and its class name, so the entity's class
        // loader is needed to load LfuserrolesEntity when rebuilding entries.
        in.readList(this.lfuserroles, LfuserrolesEntity.class.getClassLoader());
    }

    /**
     * Must stay public static final and named CREATOR for the platform to unparcel this type.
     */
    public static final Creator<RbaUserBean> CREATOR = new Creator<RbaUserBean>() {
        @Override
        public RbaUserBean createFromParcel(Parcel source) {
            return new RbaUserBean(source);
        }

        @Override
        public RbaUserBean[] newArray(int size) {
            return new RbaUserBean[size];
        }
    };

    @Override
    public int describeContents() {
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
        // writeList writes the size, or -1 for null, and then each entry through writeValue. This
        // must be paired with readList on the reading side.
        dest.writeList(this.lfuserroles);
    }
}
