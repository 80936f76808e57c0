package com.calsalia.quality.newquality.bean;

public class QualityRemindTimeBean {
    public static class DataBean {
        public static class LeadTypesBean {
        }
    }
}
