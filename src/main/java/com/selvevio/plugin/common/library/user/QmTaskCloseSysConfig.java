/*
 * Holds one task close reason with an id, a name and a select flag marking whether it is chosen in
 * a list; Serializable so it can be passed whole.
 */
package com.selvevio.plugin.common.library.user;

import java.io.Serializable;

/**
 * 任务关闭原因 (a sysConfigDto of the quality login), selectable as a tag.
 */
public class QmTaskCloseSysConfig implements Serializable {

    private String id;
    private String name;
    private boolean select;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
