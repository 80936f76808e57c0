/*
 * Input filter for an amount field that keeps the integer part to seven digits, or 10000000
 * exactly, and allows at most two decimals; returning source accepts the edit and returning an
 * empty string rejects it.
 */
package com.calsalia.property.framwork.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class InputFilter10Million2Dec implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 如果刚开始就输入小数点，返回0.
        String str = dest.toString();
        if (str.length() == 0 && ".".equals(source)) {
            return "0.";
        }
        // 获取“.”前面的字符，和后面的字符串
        int inedx = str.indexOf(".");
        String startStr = null;
        String endStr = null;
        if (inedx >= 0) {
            startStr = str.substring(0, inedx);
            // endStr keeps the dot and drops the last character, so for "12.34" it is ".3" with
            // length 2, which the last check reads as two decimals already typed.
            endStr = str.substring(inedx, str.length() - 1);
        } else {
            startStr = str;
        }
        if (dstart <= startStr.length()) {// 点前
            if (".".equals(source)) {
                // A dot is refused if more than two digits would follow it, e.g. "12345" with the
                // cursor at 2.
                if (startStr.length() - dstart > 2) {
                    return "";
                } else {
                    return source;
                }
            }
            if ("0".equals(source) && dstart == 0) {
                return startStr.length() < 7 ? "0" : "";
            }
            if (startStr.length() < 7) {
                return source;
            } else {
                //如果等于1000000以后，输入的字符串只能为0
                if ("1000000".equals(startStr) && "0".equals(source)) {
                    return source;
                }
                return "";
            }
        }
        // 如果是第一个点后面
        if (!TextUtils.isEmpty(endStr) && dstart >= (startStr.length() + 1) && endStr.length() >= 2) {
            return "";
        }
        return source;

    }
}
