/*
 * Response with a status and one ListBean record describing a person together with their room,
 * community and organisation ids.
 */
package com.employee.ygf.nView.bean;

public class VerificationUserInfoBean {

    public int status;
    public ListBean list;

    public static class ListBean {

        public String name;
        public String room;
        public String isOwner;
        public int communityId;
        public int orgId;
        public int id;
        public String zuName;
        public String idcard;
        public String sex;
        public String phone;
        public int  roomId;
        public String cusType;
        public String recordName;
        public String remark;

        /**
         * Starts as an empty string rather than null, unlike the other string fields of this
         * record.
         */
        public String dataCome = "";
    }
}
