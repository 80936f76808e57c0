/*
 * String helpers for analytics: null-or-empty tests, an equality test that accepts null, and
 * number formatting without an exponent or trailing zeros.
 */
package com.frame.analysis.yiguan;

import java.math.BigDecimal;

/**
 * String helpers of the analytics module.
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEquals(String a, String b) {
        // Two nulls count as equal; a null against any string does not.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Plain decimal text without exponent or trailing zeros, e.g. 12.5 → "12.5", 3.0 → "3".
     */
    public static String toString(double value) {
        // Going through String.valueOf keeps the shortest decimal form, so 0.1 becomes "0.1",
        // whereas new BigDecimal(0.1) would expose the binary fraction. NaN or infinity makes
        // BigDecimal throw NumberFormatException.
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    public static String toString(float value) {
        // A float goes through its own valueOf, so 0.1f gives "0.1" rather than being widened to a
        // double first.
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }
}
