/*
 * Builds a cookie string from aid, mid and mp. mp is Base64-encoded and gets a random letter or
 * digit inserted after its seventh character. The three values are then put into a CookieBean,
 * serialized to JSON with fastjson, and Base64-encoded again without line wrapping.
 */
package com.selvevio.plugin.encrypt.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.encrypt.bean.CookieBean;

import java.nio.charset.Charset;
import java.util.Random;

/**
 * 加密工具类
 */
public class H5EncryptUtils {

    /**
     * 随机插入字符所用的字符集
     */
    private static String sCharSets = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * 生成 cookie：mp 经 Base64 编码后在第 7 位插入一个随机字符，
     * 再与 aid、mid 一起序列化为 JSON 并做 Base64 编码
     */
    public static String createCookie(String aid, String mid, String mp) {
        if (TextUtils.isEmpty(mp)) return "";
        // nextInt(62) yields 0 to 61, which is always a valid index into the 62-character set.
        int rand = new Random().nextInt(62);
        byte[] buffer = Base64.encode(mp.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
        // trim drops the trailing line break that Base64.DEFAULT appends.
        String key = new String(buffer, Charset.forName("UTF-8")).trim();
        StringBuilder builder = new StringBuilder();
        // If the encoded mp is shorter than seven characters, the builder stays empty and the
        // cookie carries an empty mp. E.g. "abcdef" encodes to "YWJjZGVm", which becomes
        // "YWJjZGV", then the random character, then "m".
        if (!TextUtils.isEmpty(key) && key.length() >= 7 && (rand >= 0 && rand < sCharSets.length())) {
            builder.append(key.substring(0, 7));
            builder.append(sCharSets.charAt(rand));
            builder.append(key.substring(7, key.length()));
        }
        CookieBean cookie = new CookieBean();
        cookie.setAid(aid);
        cookie.setMid(mid);
        cookie.setMp(builder.toString());
        String json = JSON.toJSONString(cookie);
        byte[] data = Base64.encode(json.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
        return new String(data, Charset.forName("UTF-8")).trim();
    }
}
