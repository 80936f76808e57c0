/*
 * A plain holder for one person; every field is a String and stays null until set.
 */
package com.calsalia.quality.newquality.bean;

/**
 * 人员：id、姓名、角色、所在项目；modifyDate（毫秒）记最近选用时间，phoneticize/letter 供按拼音分组
 */
public class PersonBean {
    private String id;
    private String name;
    /**
     * roleNames is a single String, not a list.
     */
    private String roleNames;
    private String regionId;
    /**
     * Kept as text, so ordering by recency needs a numeric parse: as strings, "999" sorts after
     * "1000".
     */
    private String modifyDate;
    /**
     * phoneticize and letter are only stored here; nothing in this class derives them from name.
     */
    private String phoneticize;
    private String letter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getPhoneticize() {
        return phoneticize;
    }

    public void setPhoneticize(String phoneticize) {
        this.phoneticize = phoneticize;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

}
