/*
 * Plain holder of a url string and a count string.
 */
package com.employee.ygf.nView.bean;

public class OwerCertificationBean {

    public String url;
    public String count;
}
