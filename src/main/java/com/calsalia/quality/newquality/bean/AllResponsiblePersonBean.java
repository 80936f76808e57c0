package com.calsalia.quality.newquality.bean;

public class AllResponsiblePersonBean {
    public static class DataBean {
        public static class CompassUserListDatasBean {
        }
    }
}
