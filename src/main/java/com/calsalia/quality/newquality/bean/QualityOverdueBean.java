package com.calsalia.quality.newquality.bean;

public class QualityOverdueBean {
    public static class TaskList {
    }
}
