package com.calsalia.punching.bean;

public class PunchBean {
}
