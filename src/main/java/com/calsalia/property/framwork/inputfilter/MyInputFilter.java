/*
 * Configurable input filter for a numeric field that caps the integer part by the digit count of
 * maxNumber and the decimals by decimalNumber, and blocks a second dot and leading zeros. Each
 * call checks the current text in dest and the range dmin to dmax being replaced; returning source
 * accepts the edit and an empty string rejects it.
 */
package com.calsalia.property.framwork.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class MyInputFilter implements InputFilter {
    /**
     * 允许输入的最大数值
     */
    private long maxNumber;

    /**
     * 允许输入的小数位长度
     */
    private int decimalNumber;

    public MyInputFilter(long maxNumber, int decimalNumber) {
        this.maxNumber = maxNumber;
        this.decimalNumber = decimalNumber;
    }

    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int dmin, int dmax) {
        // 如果刚开始就输入小数点，返回0.
        String str = dest.toString();
        if (str.length() == 0 && ".".equals(source)) {
            return "0.";
        }
        // 如果刚开始就输入0，之后输入的只能是小数点
        if ("0".equals(str) && !".".equals(source)) {
            return "";
        }
        // 获取“.”前面的字符，和后面的字符串
        int inedx = str.indexOf(".");
        String startStr = null;
        String endStr = null;
        if (inedx >= 0) {
            startStr = str.substring(0, inedx);
            endStr = str.substring(inedx, str.length() - 1);
        } else {
            startStr = str;
        }
        if (dmin <= startStr.length()) {// 点前
            if (".".equals(source)) {
                // If the text outside the replaced range already holds a dot, this would be a
                // second dot, so it is refused.
                if ((str.substring(0, dmin) + str.substring(dmax)).contains(".")) {
                    return "";
                }
                if (startStr.length() - dmin > 2) {
                    return "";
                } else {
                    return source;
                }
            }
            // A zero typed in front of existing integer digits would create a leading zero.
            if (startStr.length()>0  && "0".equals(source) && dmin == 0) {
                return "";
            }
            // A maxNumber of 10000001 gives a limit of seven integer digits; at that limit, only
            // (maxNumber - 1) / 10, here 1000000, may take a trailing 0.
            if (startStr.length() < String.valueOf(maxNumber).length() - 1) {
                return source;
            } else {
                //如果等于上限最大数值以后，输入的字符串只能为0
                if (String.valueOf((maxNumber - 1) / 10).equals(startStr) && "0".equals(source)) {
                    return source;
                }
                return "";
            }
        }
        // 如果是第一个点后面
        if (endStr != null && dmin >= (startStr.length() + 1) && endStr.length() >= decimalNumber) {
            return "";
        }
        return source;
    }
}
