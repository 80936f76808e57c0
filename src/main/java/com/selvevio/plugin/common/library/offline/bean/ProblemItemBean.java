/*
 * Carries one focus problem for display and is Serializable, with its lists held as ArrayList, a
 * Serializable class.
 */
package com.selvevio.plugin.common.library.offline.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 重点关注下的一条问题 as the focus list shows it (from the server, an offline record or a draft).
 */
public class ProblemItemBean implements Serializable {

    private String id;
    private String createTime;
    private String memo;
    /**
     * status stays 0, canDelete false and deductionScore 0.0 when a source does not set them.
     */
    private int status;
    private double deductionScore;
    private String refPersonOrRoleName;
    private long associationTimeStamp;
    private boolean canDelete;
    private ArrayList<String> imgList;
    private ArrayList<AttachBean> imgBeanList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getDeductionScore() {
        return deductionScore;
    }

    public void setDeductionScore(double deductionScore) {
        this.deductionScore = deductionScore;
    }

    public String getRefPersonOrRoleName() {
        return refPersonOrRoleName;
    }

    public void setRefPersonOrRoleName(String refPersonOrRoleName) {
        this.refPersonOrRoleName = refPersonOrRoleName;
    }

    public long getAssociationTimeStamp() {
        return associationTimeStamp;
    }

    public void setAssociationTimeStamp(long associationTimeStamp) {
        this.associationTimeStamp = associationTimeStamp;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    /**
     * Copies the given list into a new ArrayList, so later changes by the caller do not reach the
     * bean, and null stays null. The getters return the stored list itself, so changes made
     * through them do reach the bean.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList == null ? null : new ArrayList<>(imgList);
    }

    public ArrayList<AttachBean> getImgBeanList() {
        return imgBeanList;
    }

    public void setImgBeanList(List<AttachBean> imgBeanList) {
        this.imgBeanList = imgBeanList == null ? null : new ArrayList<>(imgBeanList);
    }
}
