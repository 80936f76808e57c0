package com.selvevio.plugin.common.library.secure.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 手机号编码: the phone number as Base64 (UTF-8, no line breaks), the form the report and punch
 * requests send instead of the plain number.
 */
public class PhoneEncryUtil {

    private PhoneEncryUtil() {
    }

    public static String encrypPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        return Base64.encodeToString(phone.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
