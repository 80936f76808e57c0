/*
 * Stateless helpers for IM screens: adding the logged-in user's token to a URL, confirming before
 * opening the dialer, converting dp and sp to pixels, and copying an image file into the shared
 * pictures directory before asking the media scanner to index it.
 */
package com.pelrovo.im.sdk.eim.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class IMCommonUtils {

    /**
     * 接口地址带上登录用户的 access_token
     */
    public static String appendAssesToken(String url) {
        // With no user or an empty token the URL comes back unchanged.
        if (IMConfig.IMUserBean == null || TextUtils.isEmpty(IMConfig.IMUserBean.access_token)) {
            return url;
        }
        // "/api/list" becomes "/api/list?access_token=T", while "/api/list?p=1" becomes
        // "/api/list?p=1&access_token=T".
        return url + (url.contains("?") ? "&" : "?") + "access_token=" + IMConfig.IMUserBean.access_token;
    }

    /**
     * 拨打电话确认框
     */
    public static void createDialog(final Context context, final String phone) {
        new AlertDialog.Builder(context)
                .setMessage("拨打电话 " + phone + " ?")
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in; it places
                        // no call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // Lets the dialer start even when the context is not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds rather than truncates: 3dp at density 1.5 is 4.5,
        // giving 5 instead of 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity also reflects the user's font-size setting, unlike density.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 把图片文件复制到相册目录并通知图库
     */
    public static boolean saveImageToGallery(Context context, File source) {
        if (source == null || !source.exists()) {
            return false;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // Named by the current millisecond time with a .jpg suffix, whatever the source format.
        File target = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // Any copy failure returns false and skips the broadcast.
            e.printStackTrace();
            return false;
        }
        // Asks the media scanner to index the new file so gallery apps list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        return true;
    }
}
