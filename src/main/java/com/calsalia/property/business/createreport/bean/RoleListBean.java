/*
 * Parcelable shape of a role list response: a code plus a RloeListData that holds a message, a
 * toast and two lists of RoleDtos, userResps and roleDtos. Each RoleDtos carries a role id and
 * name, a user id and name, and a letter that the adapters use to group rows under headers. At all
 * three levels the Parcel constructor reads fields in exactly the order writeToParcel writes them.
 * A field added or moved on one side must be matched on the other.
 */
package com.calsalia.property.business.createreport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RoleListBean implements Parcelable {

    private int code;
    /**
     * May be null: writeParcelable records null, and readParcelable then returns null.
     */
    public RloeListData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RloeListData getData() {
        return data;
    }

    public void setData(RloeListData data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // Writes data with its class name so readParcelable can recreate it; flags pass through
        // unchanged.
        dest.writeParcelable(this.data, flags);
    }

    public RoleListBean() {
    }

    protected RoleListBean(Parcel in) {
        this.code = in.readInt();
        // RloeListData's class loader lets readParcelable find the nested class when unparcelling.
        this.data = in.readParcelable(RloeListData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RoleListBean> CREATOR = new Parcelable.Creator<RoleListBean>() {
        @Override
        public RoleListBean createFromParcel(Parcel source) {
            return new RoleListBean(source);
        }

        @Override
        public RoleListBean[] newArray(int size) {
            return new RoleListBean[size];
        }
    };

    public static class RloeListData implements Parcelable {

        public String message;
        /**
         * Both lists use RoleDtos. SelectComplaintRoleAdapter shows the user name when set and the
         * role name otherwise, so either pair may be the one filled.
         */
        public List<RoleDtos> userResps;
        public List<RoleDtos> roleDtos;
        public String toast;

        public List<RoleDtos> getRoleDtos() {
            return roleDtos;
        }

        public void setRoleDtos(List<RoleDtos> roleDtos) {
            this.roleDtos = roleDtos;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<RoleDtos> getUserResps() {
            return userResps;
        }

        public void setUserResps(List<RoleDtos> userResps) {
            this.userResps = userResps;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public RloeListData() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            // writeTypedList writes a null list as a count of -1, and createTypedArrayList reads
            // that back as null, so null and empty lists stay distinct after a round trip.
            dest.writeTypedList(this.userResps);
            dest.writeTypedList(this.roleDtos);
            dest.writeString(this.toast);
        }

        protected RloeListData(Parcel in) {
            this.message = in.readString();
            // Both lists are rebuilt through RoleDtos.CREATOR, in the order they were written:
            // userResps before roleDtos.
            this.userResps = in.createTypedArrayList(RoleDtos.CREATOR);
            this.roleDtos = in.createTypedArrayList(RoleDtos.CREATOR);
            this.toast = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RloeListData> CREATOR = new Creator<RloeListData>() {
            @Override
            public RloeListData createFromParcel(Parcel source) {
                return new RloeListData(source);
            }

            @Override
            public RloeListData[] newArray(int size) {
                return new RloeListData[size];
            }
        };

        public static class RoleDtos implements Parcelable {

            private String roleId;
            private String roleName;

            private String userId;
            private String userName;
            /**
             * Grouping key for the adapters. Only its upper-cased first character decides headers
             * and sections, so it must be non-empty for a row to render.
             */
            private String letter;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public String getRoleId() {
                return roleId;
            }

            public void setRoleId(String roleId) {
                this.roleId = roleId;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public RoleDtos() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order roleId, roleName, userId, userName, letter must match the Parcel
                // constructor below. Null strings are written as null.
                dest.writeString(this.roleId);
                dest.writeString(this.roleName);
                dest.writeString(this.userId);
                dest.writeString(this.userName);
                dest.writeString(this.letter);
            }

            protected RoleDtos(Parcel in) {
                this.roleId = in.readString();
                this.roleName = in.readString();
                this.userId = in.readString();
                this.userName = in.readString();
                this.letter = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<RoleDtos> CREATOR = new Creator<RoleDtos>() {
                @Override
                public RoleDtos createFromParcel(Parcel source) {
                    return new RoleDtos(source);
                }

                @Override
                public RoleDtos[] newArray(int size) {
                    return new RoleDtos[size];
                }
            };
        }

    }
}
