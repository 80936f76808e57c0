/*
 * Holds four draft counts (all, processed, pending and deleted) as plain ints with getters and
 * setters, and is Serializable. Nothing ties the counts together: allCount is never computed from
 * the other three, and every count starts at 0 until set.
 */
package com.calsalia.quality.newquality.bean;

import java.io.Serializable;

/**
 * @功能:首页草稿池统计数量实体类
 */
public class DraftStatisticsBean implements Serializable {
    private int allCount;// 全部数量
    private int managedCount;// 已处理数量
    private int notManageCount;//待处理数量
    private int deleteCount;// 已删除数量

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getManagedCount() {
        return managedCount;
    }

    public void setManagedCount(int managedCount) {
        this.managedCount = managedCount;
    }

    public int getNotManageCount() {
        return notManageCount;
    }

    public void setNotManageCount(int notManageCount) {
        this.notManageCount = notManageCount;
    }

    public int getDeleteCount() {
        return deleteCount;
    }

    public void setDeleteCount(int deleteCount) {
        this.deleteCount = deleteCount;
    }
}
