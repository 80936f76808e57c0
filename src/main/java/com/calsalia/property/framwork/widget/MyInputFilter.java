package com.calsalia.property.framwork.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框屏蔽非法字符的InputFilter，且保留两位有效数字
 */

public class MyInputFilter implements InputFilter {
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // A dot typed into an empty field becomes "0.".
        if (dest.length() == 0 && source.equals(".")) {
            return "0.";
        }
        String dValue = dest.toString();
        String[] str = (dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend)).split("\\.");
        // An insertion that would leave more than two digits after the dot is dropped, so "3.14"
        // accepts no further decimal digit. Returning null keeps the input unchanged.
        if (str.length > 1 && str[1].length() > DECIMAL_DIGITS) {
            return "";
        } else {
            return null;
        }
    }

}
