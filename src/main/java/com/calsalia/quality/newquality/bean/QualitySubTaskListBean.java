package com.calsalia.quality.newquality.bean;

public class QualitySubTaskListBean {
    public static class DataBean {
        public static class ReportListBean {
        }
    }
}
