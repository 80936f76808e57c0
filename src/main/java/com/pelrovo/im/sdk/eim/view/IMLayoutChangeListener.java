/*
 * Callback interface that hands two int values to implementers through doChange.
 */
package com.pelrovo.im.sdk.eim.view;

public interface IMLayoutChangeListener {

    void doChange(int l, int t);
}
