package com.calsalia.quality.newquality.bean;

public class QmTaskTemplateListBean {

}
