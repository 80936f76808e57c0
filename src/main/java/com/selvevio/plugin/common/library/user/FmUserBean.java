/*
 * Holds eight string fields plus a list of per-community role entries and makes them Parcelable so
 * the object can be passed between Android components. writeToParcel writes the eight strings and
 * then the role list, and the protected Parcel constructor, reached via CREATOR, reads them back
 * in that order. Each LfuserrolesEntity pairs a community id with a role string and parcels itself
 * the same way. The outer list is serialized by delegating to the entries.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FmUserBean implements Parcelable {
    private String lfpassword;
    private String lftoken;
    private String lfuserid;
    private String lfusername;
    private String lfuserphone1;
    private String lfuserphone2;
    private String message;
    private String toast;
    /**
     * Each entry maps one communityid to one userrole; nothing here stops two entries naming the
     * same community, and any such duplicates are parceled as they are.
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
     * Static so its CREATOR can build instances without an outer FmUserBean.
     */
    public static class LfuserrolesEntity implements Parcelable{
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // communityid goes before userrole; the Parcel constructor below must read in this
            // same order or the two values swap.
            dest.writeString(this.communityid);
            dest.writeString(this.userrole);
        }

        public LfuserrolesEntity() {
        }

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
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These calls define the parcel format shared with the constructor below; inserting a
        // field means inserting it at the same point in both.
        dest.writeString(this.lfpassword);
        dest.writeString(this.lftoken);
        dest.writeString(this.lfuserid);
        dest.writeString(this.lfusername);
        dest.writeString(this.lfuserphone1);
        dest.writeString(this.lfuserphone2);
        dest.writeString(this.message);
        dest.writeString(this.toast);
        // writeTypedList emits the element count, then for each entry a presence marker and that
        // entry's writeToParcel output; a null element is written as marker 0 and read back as
        // null.
        dest.writeTypedList(this.lfuserroles);
    }

    public FmUserBean() {
    }

    protected FmUserBean(Parcel in) {
        this.lfpassword = in.readString();
        this.lftoken = in.readString();
        this.lfuserid = in.readString();
        this.lfusername = in.readString();
        this.lfuserphone1 = in.readString();
        this.lfuserphone2 = in.readString();
        this.message = in.readString();
        this.toast = in.readString();
        // Rebuilt through LfuserrolesEntity.CREATOR; a null list stays null and an empty list
        // stays empty.
        this.lfuserroles = in.createTypedArrayList(LfuserrolesEntity.CREATOR);
    }

    /**
     * Android looks this public static field up by name when unparceling, so its name and
     * modifiers must stay as they are.
     */
    public static final Creator<FmUserBean> CREATOR = new Creator<FmUserBean>() {
        @Override
        public FmUserBean createFromParcel(Parcel source) {
            return new FmUserBean(source);
        }

        @Override
        public FmUserBean[] newArray(int size) {
            return new FmUserBean[size];
        }
    };
}
