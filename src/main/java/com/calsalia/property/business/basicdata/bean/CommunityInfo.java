/*
 * Holds a nested serializable response: an int code, plus a data object carrying a second status
 * pair (qdpCode, message) and a list of communities, each with its own list of users. There are
 * only getters and setters, with no validation or defaults, so any field absent from the source
 * stays null, 0 or false. Because every level implements Serializable, the whole tree can be
 * written with Java serialization, provided the list objects put into it are themselves
 * serializable.
 */
package com.calsalia.property.business.basicdata.bean;

import java.io.Serializable;
import java.util.List;

public class CommunityInfo implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * This status code is separate from the outer code; nothing here relates the two.
         */
        private int qdpCode;
        private String message;

        public int getQdpCode() {
            return qdpCode;
        }

        public void setQdpCode(int qdpCode) {
            this.qdpCode = qdpCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Null until set; the getter hands back the stored list itself, so callers edit it in
         * place.
         */
        private List<CommunityInfo.DataBean.RegionlistBean> regionList;

        public List<CommunityInfo.DataBean.RegionlistBean> getRegionList() {
            return regionList;
        }

        public void setRegionList(List<CommunityInfo.DataBean.RegionlistBean> regionList) {
            this.regionList = regionList;
        }

        public static class RegionlistBean implements Serializable {
            /**
             * The two id and name pairs differ only in letter case. They are separate fields with
             * no fallback between them, so a reader must check whichever one its source fills.
             */
            private String communityId;
            private String communityName;
            private String communityid;
            private String communityname;
            /**
             * regiontype is an int and updatatime is an unparsed string; neither is checked here.
             */
            private int regiontype;
            private String updatatime;
            /**
             * Serializing the row also serializes this list and every user in it; a
             * non-serializable list implementation makes that fail.
             */
            private List<UserList> userList;
            /**
             * isupdata and isVipData are strings, not booleans, so comparing their values is left
             * to callers.
             */
            private String isupdata;
            private String isVipData;
            /**
             * Defaults to false and changes only through setSelected.
             */
            private boolean selected;

            public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }

            public String getCommunityName() {
                return communityName;
            }

            public void setCommunityName(String communityName) {
                this.communityName = communityName;
            }

            public String getCommunityid() {
                return communityid;
            }

            public void setCommunityid(String communityid) {
                this.communityid = communityid;
            }

            public String getCommunityname() {
                return communityname;
            }

            public void setCommunityname(String communityname) {
                this.communityname = communityname;
            }

            public int getRegiontype() {
                return regiontype;
            }

            public void setRegiontype(int regiontype) {
                this.regiontype = regiontype;
            }

            public String getUpdatatime() {
                return updatatime;
            }

            public void setUpdatatime(String updatatime) {
                this.updatatime = updatatime;
            }

            public List<UserList> getUserList() {
                return userList;
            }

            public void setUserList(List<UserList> userList) {
                this.userList = userList;
            }

            public String getIsupdata() {
                return isupdata;
            }

            public void setIsupdata(String isupdata) {
                this.isupdata = isupdata;
            }

            public String getIsVipData() {
                return isVipData;
            }

            public void setIsVipData(String isVipData) {
                this.isVipData = isVipData;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * Each user carries a letter string and a list of role ids; both stay null when not
             * set.
             */
            public static class UserList implements Serializable {
                private String userName;
                private String letter;
                private List<String> roleIds;
                private String userId;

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

                public List<String> getRoleIds() {
                    return roleIds;
                }

                public void setRoleIds(List<String> roleIds) {
                    this.roleIds = roleIds;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }
            }
        }
    }
}
