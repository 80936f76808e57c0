/*
 * Holds one tag's name and a boolean state, false by default, which the getter isState reads back.
 */
package com.taldabex.paylevyfee.wiget;

/**
 * 单元/楼层标签; state is selected
 */
public class TagCloudBean {

    private String name;
    private boolean state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
