/*
 * Declares no fields or methods, so any instance carries no data.
 */
package com.calsalia.fm.bean;

public class FmFixRecordBean {
}
