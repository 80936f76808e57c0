/*
 * Wraps a single DataBean under data, which is null until set. All fields are plain get/set
 * values.
 */
package com.calsalia.punching.bean;

/**
 * check/checkInV2 的返回：打卡时间（毫秒字符串）与地点
 */
public class PunchBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a String, so any conversion to a number is left to whoever reads this bean.
         */
        private String time;
        private String loName;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLoName() {
            return loName;
        }

        public void setLoName(String loName) {
            this.loName = loName;
        }

    }
}
