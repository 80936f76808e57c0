/*
 * Plain data holder for one work-order attachment: a URL, a numeric attachment type and that
 * type's display name, each read and written only through its getter and setter; the int type
 * stays 0 until set.
 */
package com.calsalia.property.newfm.bean;

/**
 * 工单明细实体
 */

public class AttachList {

    /**
     * adjunctType : 1
     */

    private String adjunctUrl;
    private int adjunctType;	//附件类型1：受理时 2：完工时
    private String adjunctTypeName;	//String	附件类型名称

    public String getAdjunctUrl() {
        return adjunctUrl;
    }

    public void setAdjunctUrl(String adjunctUrl) {
        this.adjunctUrl = adjunctUrl;
    }

    public int getAdjunctType() {
        return adjunctType;
    }

    public void setAdjunctType(int adjunctType) {
        this.adjunctType = adjunctType;
    }

    public String getAdjunctTypeName() {
        return adjunctTypeName;
    }

    public void setAdjunctTypeName(String adjunctTypeName) {
        this.adjunctTypeName = adjunctTypeName;
    }
}
