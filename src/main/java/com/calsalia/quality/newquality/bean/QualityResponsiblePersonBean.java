package com.calsalia.quality.newquality.bean;

public class QualityResponsiblePersonBean {
    public static class DataBean {
    }
}
