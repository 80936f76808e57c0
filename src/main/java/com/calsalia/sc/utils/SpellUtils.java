/*
 * Converts text to pinyin with the Pinyin library, either as one joined string or as an uppercase
 * index letter.
 */
package com.calsalia.sc.utils;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 *  Information:拼音工具类
 */

public class SpellUtils {
    //获取全拼
    public static String getSpell(String result) {
        String spell = "";
        if (!TextUtils.isEmpty(result)) {
            spell = Pinyin.toPinyin(result, "");
        }
        return spell;
    }

    //获取首字母
    public static String getFirstLetter(String result) {
        String letter = "#";
        if (!TextUtils.isEmpty(result)) {
            // Only the first character counts. Anything not A–Z after uppercasing becomes "#", as
            // does empty input.
            letter = String.valueOf(Pinyin.toPinyin(result.charAt(0)).toUpperCase().charAt(0));
            if (!letter.matches("[A-Z]")) {
                letter = "#";
            }
        }
        return letter;
    }
}
