/*
 * Checks whether a TextView's trimmed text is an 11-digit number that starts with 1 followed by a
 * digit from 3 to 9. A null view fails the check.
 */
package com.pelrovo.im.sdk.eim.util;

import android.widget.TextView;

import java.util.regex.Pattern;

public class IMValidateUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 文字是否为手机号
     */
    public static boolean isMobileNumber(TextView textView) {
        return textView != null && MOBILE.matcher(textView.getText().toString().trim()).matches();
    }
}
