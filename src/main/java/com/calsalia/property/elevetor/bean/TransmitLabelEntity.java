/*
 * Label option with an int id, a name and a mutable selected flag.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;

public class TransmitLabelEntity implements Serializable {
    public int lableId;
    public String lableName;
    public boolean selected;
}
