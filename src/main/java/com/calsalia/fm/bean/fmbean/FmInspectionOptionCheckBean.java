/*
 * Pairs an option name with a selected flag; the flag starts as false until set.
 */
package com.calsalia.fm.bean.fmbean;

public class FmInspectionOptionCheckBean {
    private String optionName;
    private boolean selected;

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
