package com.calsalia.quality.newquality.bean;

public class QualityTaskListBean {
    public static class DataBean {
    }
}
