/*
 * Nested holder for a list of days, each carrying a list of shift entries. Each entry has a name,
 * a work start and end string, and two check records, first and last, that each hold an int status
 * and a time string. The types only store what they are given, and every list or nested object is
 * null until set, so readers must check before iterating. FirstCheckBean and LastCheckBean have
 * the same fields but are separate classes, so one cannot be passed where the other is expected.
 */
package com.calsalia.punching.bean;

import java.util.List;

/**
 * check/getCheckListV2 的返回：每天（date，yyyy-MM-dd）各班次的上下班打卡
 */
public class PunchRecodeBean {
    /**
     * Null until set. Days come in whatever order the list was given; nothing here sorts them.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String date;
        /**
         * One element per shift of the day, in the order of the given list. It may be null or
         * empty.
         */
        private List<CheckSubListMsgsBean> checkSubListMsgs;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<CheckSubListMsgsBean> getCheckSubListMsgs() {
            return checkSubListMsgs;
        }

        public void setCheckSubListMsgs(List<CheckSubListMsgsBean> checkSubListMsgs) {
            this.checkSubListMsgs = checkSubListMsgs;
        }

        public static class CheckSubListMsgsBean {
            private String checkName;
            /**
             * workStart and workEnd are plain strings; no format is checked or parsed here.
             */
            private String workStart;
            private String workEnd;
            /**
             * firstCheck and lastCheck can each be null independently, for example when only one
             * of them was set.
             */
            private FirstCheckBean firstCheck;
            private LastCheckBean lastCheck;

            public String getCheckName() {
                return checkName;
            }

            public void setCheckName(String checkName) {
                this.checkName = checkName;
            }

            public String getWorkStart() {
                return workStart;
            }

            public void setWorkStart(String workStart) {
                this.workStart = workStart;
            }

            public String getWorkEnd() {
                return workEnd;
            }

            public void setWorkEnd(String workEnd) {
                this.workEnd = workEnd;
            }

            public FirstCheckBean getFirstCheck() {
                return firstCheck;
            }

            public void setFirstCheck(FirstCheckBean firstCheck) {
                this.firstCheck = firstCheck;
            }

            public LastCheckBean getLastCheck() {
                return lastCheck;
            }

            public void setLastCheck(LastCheckBean lastCheck) {
                this.lastCheck = lastCheck;
            }

            public static class FirstCheckBean {
                /**
                 * status defaults to 0 when never set, so an unset status reads the same as an
                 * explicit 0.
                 */
                private int status;
                private String time;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

            }

            /**
             * Same shape as FirstCheckBean; its status also defaults to 0 and its time to null.
             */
            public static class LastCheckBean {
                private int status;
                private String time;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

            }
        }
    }
}
