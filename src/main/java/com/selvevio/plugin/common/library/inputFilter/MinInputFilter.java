package com.selvevio.plugin.common.library.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class MinInputFilter implements InputFilter {
    private long minNumber;
    private int decimalNumber;
    private InputFilterCallBack mCallBack;


    /**
     * Only the integer part becomes the bound: "12.5" gives minNumber 12 and decimalNumber 1.
     * Empty or null input leaves both at 0.
     */
    public MinInputFilter(String minNumber) {
        if (!TextUtils.isEmpty(minNumber)) {
            if (minNumber.contains(".")) {// 含有小数点
                String[] split = minNumber.split("[.]");
                String integerPart = split[0];
                long min = Long.valueOf(integerPart);
                int length = split[1].length();
                this.minNumber = min;
                this.decimalNumber = length;
            } else {
                this.minNumber = Long.valueOf(minNumber);
            }
        }

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // 首位不能输入小数点
        if (!TextUtils.isEmpty(source)) {
            // A point cannot be typed at the very first position.
            if (dstart == 0) {
                char charAt = source.charAt(0);
                if (charAt == '.') {
                    return "";
                }
            }
        }
        try {
            // The new input is placed into the old text at the cursor position. Text with a
            // point, or beyond the long range, throws and is let through.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            long inputNumber = Long.parseLong(result);
            // Shorter text can still grow past the bound (the "1" of "15" with 10), so it is
            // compared only once it has as many characters as the bound.
            if (result.length() >= String.valueOf(this.minNumber).length() && inputNumber < this.minNumber) {
                // There is no null check, so setCallBack must be called before any value can fall
                // below the bound.
                mCallBack.callback();
                return "";
            }
        } catch (NumberFormatException nfe) {
            // 不是整数时不做限制
        }
        return source;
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
