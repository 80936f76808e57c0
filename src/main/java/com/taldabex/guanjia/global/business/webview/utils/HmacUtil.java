/*
 * Signs a string with HMAC-SHA1, keyed by the UTF-8 bytes of the current online session id, and
 * returns the digest as single-line Base64.
 */
package com.taldabex.guanjia.global.business.webview.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.selvevio.sdk.utils.UserInfoUtils;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * cookie 签名：以当前登录会话(saas_sessionId_online)为密钥做 HmacSHA1，再 Base64
 */
public class HmacUtil {

    private static final String HMAC_SHA1 = "HmacSHA1";

    public static String cookieHmacSha1ToBase64(String data) throws SignatureException, NoSuchAlgorithmException, InvalidKeyException {
        String key = UserInfoUtils.getInstance().getSaasIdOnline();
        // A null or empty session leaves no key. The call then fails with InvalidKeyException
        // instead of producing a signature.
        if (TextUtils.isEmpty(key)) {
            throw new InvalidKeyException("no session");
        }
        Mac mac = Mac.getInstance(HMAC_SHA1);
        mac.init(new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), HMAC_SHA1));
        byte[] raw = mac.doFinal(data.getBytes(Charset.forName("UTF-8")));
        // The SHA-1 digest is 20 bytes, so the result is always 28 Base64 characters. NO_WRAP
        // keeps line breaks out of it.
        return Base64.encodeToString(raw, Base64.NO_WRAP);
    }
}
