/*
 * Serializable set of six boolean flags, one per order action, each false until set.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;

public class ButtonPowerVoEntity implements Serializable {
    public boolean assign;
    public boolean grab;
    public boolean handle;
    public boolean finish;
    public boolean over;
    public boolean forward;
}
