/*
 * Maps the first character of a string to an upper-case letter A to Z through its pinyin. It
 * returns "#" for empty input, for an empty pinyin result, or when the first letter falls outside
 * A to Z.
 */
package com.calsalia.fm.utils;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Locale;

/**
 * 取姓名首字的拼音首字母（A-Z），用于人员列表排序和字母索引；其它字符归入“#”
 */
public class LetterUtils {

    public static String getFirstLetter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "#";
        }
        String pinyin = Pinyin.toPinyin(str.charAt(0));
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        String letter = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
