/*
 * A serializable pair of strings, a project's id and its name, with plain accessors. Lists of it
 * are held in UserInfoBean's projects.
 */
package com.selvevio.bean.guanjia;

import java.io.Serializable;

/**
 * 用户所属项目
 */
public class ProjectBean implements Serializable {
    private String projectId;
    private String projectName;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
