package com.calsalia.quality.newquality.bean;

public class ProblemLableBean {
    public static class DataBean {
        public static class ListBean {
        }
    }
}
