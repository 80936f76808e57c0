/*
 * Serializable pair of a display name and a selected flag (the field is spelled selscted). The
 * flag starts false. JobScreenActivity compares name against its fixed person labels.
 */
package com.calsalia.property.business.jobscreen.bean;

import java.io.Serializable;

public class Person implements Serializable {
    private String name;
    private boolean selscted;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelscted() {
        return selscted;
    }

    public void setSelscted(boolean selscted) {
        this.selscted = selscted;
    }
}
