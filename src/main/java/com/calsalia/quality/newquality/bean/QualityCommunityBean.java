package com.calsalia.quality.newquality.bean;

public class QualityCommunityBean {
    public static class DataBean {
        public static class ListBean {
        }
    }
}
