/*
 * Serializable checklist option with a name and a selected flag that is false until set;
 * setSelected changes the flag on this object itself.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;

public class EvInspectionOptionCheckBean implements Serializable {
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
