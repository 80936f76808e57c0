/*
 * Realm model of a task entry with a startTime and a taskName, plus fresh, start and end flags set
 * through chainable methods that return this. The realmGet$/realmSet$ pairs implement
 * HistoryTaskRealmProxyInterface, whose accessors Realm's generated proxy overrides for the stored
 * fields.
 */
package com.employee.ygf.nView.bean;

import io.realm.HistoryTaskRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class HistoryTask implements RealmModel, HistoryTaskRealmProxyInterface {

    /**
     * 当前时间
     */
    public String startTime;
    /** 标题
     * */
    public String taskName;
    public boolean fresh;
    public boolean start;
    public boolean end;

    /**
     * When the object is a Realm proxy, the constructor injects the Realm object context before
     * any field access.
     */
    public HistoryTask() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * fresh(), start() and end() each only write their plain field to true; nothing here sets them
     * back to false.
     */
    public HistoryTask fresh() {
        this.fresh = true;
        return this;
    }

    public HistoryTask start() {
        this.start = true;
        return this;
    }

    public HistoryTask end() {
        this.end = true;
        return this;
    }

    @Override
    public String realmGet$startTime() {
        return startTime;
    }

    @Override
    public String realmGet$taskName() {
        return taskName;
    }

    @Override
    public void realmSet$startTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$taskName(String taskName) {
        this.taskName = taskName;
    }
}
