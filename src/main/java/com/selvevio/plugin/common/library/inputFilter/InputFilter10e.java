/*
 * Limits a money field to one digit after the point, judging single keystrokes by the text before
 * the edit and pastes by the full text they would produce. Returning source keeps an edit, and
 * returning an empty string drops it.
 */
package com.selvevio.plugin.common.library.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：整数部分最多 9 位，小数点后最多 1 位
 */
public class InputFilter10e implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = dest.toString();
        if (sourceText.length() == 0 && ".".equals(source)) {
            return "0.";
        }
        String[] split = sourceText.split("\\.");
        // Once one decimal digit exists, any insert is dropped wherever the cursor sits; deletions
        // still pass because their replacement is already empty.
        if (split.length > 1 && split[1].length() == 1) {
            return "";
        }
        // 粘贴多个字符时，按粘贴后的完整内容校验位数
        if (end - start > 1) {
            String result = sourceText.substring(0, dstart) + source.subSequence(start, end) + sourceText.substring(dend);
            // The -1 limit keeps trailing empty parts, so "1.2." splits into three parts and is
            // refused.
            String[] parts = result.split("\\.", -1);
            if (parts.length > 2 || (parts[0].length() > 9 && !"1000000000".equals(parts[0]))
                    || (parts.length == 2 && parts[1].length() > 1)) {
                return "";
            }
            return source;
        }
        //输入点
        if (".".equals(source)) {
            return sourceText.contains(".") ? "" : source;
        } else if (sourceText.endsWith(".") && dstart == sourceText.length()) {
            //原数据以点结尾
            return source;
        } else {
            // 分割开小数点 获得前面的整数部分
            String arr = split[0];
            if ("100000000".equals(arr)) {// 整数部分为 100000000 时只能再输入 0
                if ("0".equals(source)) {
                    return source;
                } else {
                    return "";
                }
            } else {
                int length = arr.length();
                // Uses the integer part's length before the insert, so eight digits still accept a
                // ninth and nine digits accept nothing more.
                if (length < 9) { //整数部分最多 9 位
                    return source;
                } else {
                    return "";
                }
            }
        }
    }
}
