package com.calsalia.punching.bean;

public class PunchRecodeBean {
    public static class DataBean {
        public static class CheckSubListMsgsBean {
            public static class FirstCheckBean {
            }
            public static class LastCheckBean {
            }
        }
    }
}
