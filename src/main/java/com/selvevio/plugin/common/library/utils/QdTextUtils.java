/*
 * Pads short labels so they take up a fixed number of character widths, for lining up text.
 * alignString removes spaces and puts horizontally scaled full-width spaces between characters.
 * formatStr inserts a filler character between each pair of characters, and formatText then
 * shrinks and hides those fillers with spans. formatText reads the charCount that formatStr has
 * just set, and both share charCount, multiple and spannableString as static fields.
 */
package com.selvevio.plugin.common.library.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;

public class QdTextUtils {

    private static final String TAG="QdTextUtils";
    /**
     * Set by formatStr to the length of its latest non-empty input, and read by formatText right
     * after calling it.
     */
    private static int charCount;
    private static double multiple;
    private static SpannableString spannableString;

    /**
     * 去掉空格后，在字符之间插入缩放的全角空格，使文字对齐到length个字宽
     * @param s
     * @param length
     * @return
     */
    public static SpannableStringBuilder alignString(String s,int length){
        QdLog.e(TAG,"s   ="+s);
        // Spaces are removed before counting, so "A B" is treated as two characters.
        String r = s.replace(" ","");
        QdLog.e(TAG,"r   ="+r);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (TextUtils.isEmpty(r)){
            return ssb;
        }
        char[] chars = r.toCharArray();
        int sl = chars.length;
        // A single character, or text already at or beyond length characters, is returned
        // unchanged apart from the removed spaces.
        if (sl<length&&chars.length!=1){
            // A trailing colon is left out of the count and added back at the end, so 姓名: spreads
            // like 姓名 with the colon after it.
            boolean isEndWithColon = r.endsWith(":");
            QdLog.e(TAG,"sl  ="+sl);
            if (isEndWithColon)sl-=1;
            int rL = sl;
            QdLog.e(TAG,"rL   ="+rL);
            int rd = rL-1;
            // The leftover width is shared among the gaps between characters. For 姓名 with length
            // 4, rL=2 and rd=1, so the one gap gets scale (4-2)/1=2, a full-width space stretched
            // to two character widths.
            float suffix = (float) (length-rL)/rd;
            for (int i = 0;i<sl;i++){
                ssb.append(chars[i]);
                // No space follows the last counted character, so there are rd = rL-1 gaps.
                if (i!=rd){
                    SpannableString suffixSS = new SpannableString("\u3000");
                    suffixSS.setSpan(new ScaleXSpan(suffix),0,1,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(suffixSS);
                }
            }
            if (isEndWithColon)ssb.append(":");
            QdLog.e(TAG,ssb.toString());
            return ssb;
        }else{
            return ssb.append(r);
        }
    }

    /**
     * 字数少于6时，在每两个字之间插入"正"
     * @param str
     * @return
     */
    public static String formatStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            charCount = str.length();
            if (charCount >= 6) {
                return str;
            } else {
                StringBuilder sb = new StringBuilder(str);
                // 一次在字符串中插入汉字"正"
                for (int i = charCount - 1; i > 0; i--) {
                    sb.insert(i, "正");
                }
                return sb.toString();
            }
        }
    }
    public static SpannableString formatText(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        String result = formatStr(s);
        // Only 4 or 5 character inputs survive this check, giving 7 or 9 characters; shorter input
        // and exactly 6 characters return null. With 7 or more characters, formatStr inserts no
        // fillers, so the text is returned without spans.
        if (result.length()<=6){
            return null;
        }
        spannableString = new SpannableString(result);
        if (charCount >= 6) {
            return spannableString;
        }
        // 根据字符数量确定size
        switch (charCount) {
            // Each multiple makes the text six character widths in total. For example, 4
            // characters plus 3 fillers at 2/3 gives 4+2=6, and 5 plus 4 at 1/4 gives 5+1=6.
            case 2:
                multiple = 4;
                break;
            case 3:
                multiple = 1.5;
                break;
            case 4:
                multiple = 2.0 / 3;
                break;
            case 5:
                multiple = 1.0 / 4;
                break;
        }

        // Fillers sit at the odd indices 1, 3, 5 of the result. Each is resized and made
        // transparent, so it takes up space without being visible.
        for (int i = 1; i < result.length(); i += 2) {
            spannableString.setSpan(new RelativeSizeSpan((float) multiple), i, i + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // 设置文本透明
            spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), i, i + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

}
