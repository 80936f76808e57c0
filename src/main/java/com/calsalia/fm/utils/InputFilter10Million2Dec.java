/*
 * Limits an amount field to a bounded integer part with at most two decimal places. Returning
 * source accepts an edit, and returning an empty string rejects it. The current text is split at
 * its dot, and the edit position dstart decides whether the integer rules or the decimal rule
 * apply.
 */
package com.calsalia.fm.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 输入框保留两位小数点过滤器
 */
public class InputFilter10Million2Dec implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //原始数据
        String dValue = dest.toString();
        //输入首字符为"."
        if (dValue.length() == 0 && ".".equals(source)) {
            return "0.";
        }

        //避免输入0.0之类的数据,首0禁止输入
        if ("0".equals(dValue) && !".".equals(source)) {
            return "";
        }

        //检查到"."之前的字符数量
        int dot = -1;
        String endStr = null;
        // After the split, the later length checks see only the integer part. For example, "12.34"
        // gives dValue "12" and endStr ".3".
        int indexOfDot = dValue.indexOf(".");
        if (indexOfDot >= 0) {
            dot = indexOfDot;
            endStr = dValue.substring(dot, dValue.length() - 1);
            dValue = dValue.substring(0, dot);
        }

        //保证不发生越界异常
        if (dstart <= dValue.length()) {
            if (".".equals(source)) {
                // A dot inserted at dstart leaves this many digits after it. For "12345", dstart 3
                // gives 2 and is allowed, while dstart 1 gives 4 and is rejected.
                int length = dValue.length() - dstart;
                if (length > 2) {
                    return "";
                } else {
                    return source;
                }
            } else if ("0".equals(source) && dstart == 0) {
                //首位不允许输入0
                return "";
            } else if (dValue.length() >= 50) {
                if ("1000000".equals(dValue) && "0".equals(source)) {
                    return source;
                } else {
                    //限制整型最大长度为50位
                    return "";
                }
            }

            return source;//按照正常逻辑的输入
        } else {
            //输入的索引指向小数点,并且存在位数超过预定值则禁止输入
            if (!TextUtils.isEmpty(endStr) && dstart >= dValue.length() + 1) {
                if (endStr.length() >= 2) {
                    return "";
                }
            }
        }

        return source;//按照正常逻辑的输入
    }
}
