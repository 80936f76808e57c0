/*
 * A two-value state, expanded or contracted, with no behaviour of its own.
 */
package com.calsalia.quality.newquality.widget;

public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
