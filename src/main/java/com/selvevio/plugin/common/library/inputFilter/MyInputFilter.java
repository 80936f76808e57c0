/*
 * Limits an amount field by a maximum value, whose digit count sets how many integer digits fit,
 * and by a count of decimal digits. It judges each edit from the text before the edit and the
 * cursor position. Edits at or before the point follow the integer rules, and later ones follow
 * the decimal rule. Refusals at a limit call the optional callback.
 */
package com.selvevio.plugin.common.library.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class MyInputFilter implements InputFilter {
    private long mMaxnumber;
    private int mDecimalNumber;
    private InputFilterCallBack mCallBack;


    public MyInputFilter(long maxnumber, int decimalNumber) {
        mMaxnumber = maxnumber;
        mDecimalNumber = decimalNumber;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String sourceText = dest.toString();
        if (sourceText.length() == 0 && ".".equals(source)) {// 当第一个输入为点的时候,直接返回 0. 点前面默认添加一个0
            return "0.";
        }
        if (dstart != 0) {// 当不是在首位输入时，原数据为 0 的话只能输入点
            if ("0".equals(sourceText) && !".".equals(source)) {
                return "";
            }
        }
        String intString = sourceText;
        String floatString = null;
        int lastPointIndex = sourceText.indexOf(".");// 小数点位置
        if (lastPointIndex >= 0) {// 包含点
            intString = sourceText.substring(0, lastPointIndex);// 获取原数据整数部分
            // Keeps the point and drops the last character, so its length equals the number of
            // digits after the point: "12.34" gives ".3" (length 2), and "12." gives an empty
            // string.
            floatString = sourceText.substring(lastPointIndex, sourceText.length() - 1);// 获取原数据小数部分
        }
        if (dstart <= intString.length()) {
            if (".".equals(source)) {// 在整数部分输入点
                if ((sourceText.substring(0, dstart) + sourceText.substring(dend)).contains(".")) {// 保留的文字已有小数点时不允许再输入点
                    return "";
                }
                // Counts the integer digits that would follow the new point: in "12345", a point
                // at cursor 3 leaves two digits and is kept, while a point at cursor 2 leaves
                // three and is dropped.
                if (intString.length() - dstart > 2) {// 点后面超过两位时不让输入
                    return "";
                } else {
                    return source;
                }
            }
            if (intString.length() > 0) {// 原数据长度
                if ("0".equals(source)) { // 防止输入 00001230 "0"
                    if (dstart == 0) {
                        return "";
                    }
                }
            }
            if (intString.length() < String.valueOf(mMaxnumber).length() - 1) { //输入位数小于设置最大值的位数
                return source;
            } else {//整数位数已达上限
                // This is the only insert allowed past the limit. With 100001, integer input stops
                // at five digits, yet "10000" (100000 / 10) still takes a "0" to reach 100000.
                if (String.valueOf((mMaxnumber - 1) / 10).equals(intString) && "0".equals(source)) {//原数据等于最大值减一后除以10 且输入的数据等于0
                    return source;
                } else {
                    // An empty source is a deletion, which the empty return lets through, so the
                    // callback fires only for refused inserts.
                    if (mCallBack != null && !TextUtils.isEmpty(source)) {
                        mCallBack.callback();
                    }
                    return "";
                }
            }
        } else {// 在小数部分输入
            if (!TextUtils.isEmpty(floatString) && dstart >= intString.length() + 1 && floatString.length() >= mDecimalNumber) {
                if (mCallBack != null && !TextUtils.isEmpty(source)) {
                    mCallBack.callback();
                }
                return "";
            } else {
                return source;
            }
        }
    }

    public void setCallBack(InputFilterCallBack inputFilterCallBack) {
        mCallBack = inputFilterCallBack;
    }

    /**
     * 一些操作回调(例如:showDialog)
     */
    public interface InputFilterCallBack {
        void callback();
    }

}
