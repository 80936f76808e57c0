/*
 * Holds five public, changeable fields with fixed default values, one per basic type.
 */
package com.selvevio.plugin.common.library.utils;

public class Properties {

    public int aInt = 1;
    public Boolean aBoolean = true;
    public long aLong = 30000l;
    public String aString = "就不呵呵呵";
    public double aDouble = 400;
}
