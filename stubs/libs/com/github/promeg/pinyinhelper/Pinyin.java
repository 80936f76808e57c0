/* Stand-in for TinyPinyin (com.github.promeg:tinypinyin 2.0.x, not served): Chinese characters to upper-case pinyin
   without tones, through the platform's ICU "Han-Latin" transliterator; other characters stay as they are. */
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

public class Pinyin {

    private static Transliterator transliterator;

    private static synchronized Transliterator transliterator() {
        if (transliterator == null) transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        return transliterator;
    }

    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    public static String toPinyin(char c) {
        if (!isChinese(c)) return String.valueOf(c);
        return transliterator().transliterate(String.valueOf(c)).trim();
    }

    /** Each character's pinyin, joined by the separator. */
    public static String toPinyin(String text, String separator) {
        if (text == null) return null;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) result.append(separator);
            result.append(toPinyin(text.charAt(i)));
        }
        return result.toString();
    }
}
