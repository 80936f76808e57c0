/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;

public class LiftFixChangeListEntity implements Serializable {
}
