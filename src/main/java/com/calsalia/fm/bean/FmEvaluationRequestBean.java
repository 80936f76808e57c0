/*
 * Holds the fields of one work-order evaluation request: order, user and organ ids, user name and
 * phone, the isApp and evaluate integers, a review memo and two string-id lists. It has no logic;
 * unset ints read as 0 and unset strings and lists as null.
 */
package com.calsalia.fm.bean;

import java.util.List;

public class FmEvaluationRequestBean {
    private String orderId;
    private String userId;
    private String userName;
    private String organId;
    /**
     * An int, so 0 both when unset and when explicitly set to 0.
     */
    private int isApp;
    private String phoneNumber;
    /**
     * An int score; the bean does no range checking, so any value set is sent as is.
     */
    private int evaluate;
    private String orderReviewMemo;
    /**
     * Null until set; the setter stores the caller's list reference, so later changes to that list
     * show up here.
     */
    private List<String> attachEvaluateList;
    /**
     * Same as attachEvaluateList: null until set and stored by reference.
     */
    private List<String> dictIdList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public int getIsApp() {
        return isApp;
    }

    public void setIsApp(int isApp) {
        this.isApp = isApp;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public String getOrderReviewMemo() {
        return orderReviewMemo;
    }

    public void setOrderReviewMemo(String orderReviewMemo) {
        this.orderReviewMemo = orderReviewMemo;
    }

    public List<String> getAttachEvaluateList() {
        return attachEvaluateList;
    }

    public void setAttachEvaluateList(List<String> attachEvaluateList) {
        this.attachEvaluateList = attachEvaluateList;
    }

    public List<String> getDictIdList() {
        return dictIdList;
    }

    public void setDictIdList(List<String> dictIdList) {
        this.dictIdList = dictIdList;
    }
}
