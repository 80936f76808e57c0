/*
 * Limits typed text to at most two digits after the decimal point and turns a leading dot into
 * "0.".
 */
package com.calsalia.fm.widget;

import android.text.InputFilter;
import android.text.Spanned;

public class MyInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String dValue = dest.toString();
        //以点开始的时候，自动补成0.

        if (dValue.length() == 0 && source.equals(".")) {
            return "0.";
        }
        // Builds the text as it would read after the edit, so the check applies to pastes and to
        // inserts in the middle as well as to typing at the end.
        String newValue = dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend);
        String[] splitArray = newValue.split("\\.");
        if (splitArray.length > 1) {
            String dotValue = splitArray[1];
            // An insertion that would leave more than two decimals is refused: "3.14"
            // accepts no further decimal digit.
            if (dotValue.length() > DECIMAL_DIGITS) {
                return "";
            }
        }
        // Returning null accepts the edit unchanged.
        return null;
    }
}
