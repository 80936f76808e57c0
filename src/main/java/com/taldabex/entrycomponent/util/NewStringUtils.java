/*
 * Null-safe emptiness test for character sequences.
 */
package com.taldabex.entrycomponent.util;

/**
 * 字符串判断是否为空
 */
public class NewStringUtils {

	/**
	 * Null and zero length count as empty; a string of spaces does not.
	 */
	public static boolean isEmpty(CharSequence str) {
		if (str == null || str.length() == 0)
			return true;
		else
			return false;
	}
}
