/*
 * Checks mainland mobile and fixed-line formats and opens the dialer after a confirm dialog; the
 * number is trimmed before matching and dialing.
 */
package com.selvevio.plugin.common.library.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

import java.util.regex.Pattern;

/**
 * 拨打电话
 */
public class CallPhoneUtils {

    /**
     * 11 digits: a leading 1, a second digit from 3 to 9, then nine more digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * An optional area code (0 plus 2 or 3 digits, optional dash), a 7 or 8 digit number and an
     * optional dash extension of 1 to 6 digits; for example 010-1234567-89 matches.
     */
    private static final Pattern FIXED_PHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");

    private CallPhoneUtils() {
    }

    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isFixedPhone(String phone) {
        return !TextUtils.isEmpty(phone) && FIXED_PHONE.matcher(phone.trim()).matches();
    }

    /**
     * Asks before opening the dialer with the number.
     */
    public static void showCallPhoneDialog(final Context context, final String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            ToastUtil.show(context, "电话号码为空");
            return;
        }
        DialogUtil.showConfirm(context, "拨打电话：" + phone, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                dialog.dismiss();
                // ACTION_DIAL only fills in the number; the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
                // NEW_TASK lets a context that is not an Activity start the dialer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
