/*
 * Declares an empty class with no fields or methods, so its instances carry no state.
 */
package com.calsalia.fm.bean.fmbean;

public class BaseFmOrderReviewBean {
}
