/*
 * Eager singleton that asks, by broadcast, for an NFC read within this same app package, passing
 * the caller's tag as the from extra.
 */
package com.calsalia.fm.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NFCUtils {
    /**
     * Values callers can pass as the tag argument of readNFC.
     */
    public final static String NFC_OLD_FM_INSPECTION = "nfc_old_fm_inspection";
    public final static String NFC_NEW_FM_INSPECTION = "nfc_new_fm_inspection";
    private final String TAG = "NFCUtils";

    private NFCUtils() {
    }

    private static final NFCUtils ourInstance = new NFCUtils();

    public static NFCUtils getInstance() {
        return ourInstance;
    }

    /**
     * 发送广播请求读取 NFC
     */
    public void readNFC(Context context, String tag) {
        if (context == null) {
            Log.e(TAG, "readNFC context is null");
            return;
        } else {
            Intent intent = new Intent();
            intent.setAction("com.taldabex.guanjia.PluginAction");
            // setPackage limits the broadcast to receivers in this app's own package.
            intent.setPackage(context.getPackageName());
            intent.putExtra("action", "NFCReadOperation");
            intent.putExtra("from", tag);
            context.sendBroadcast(intent);
        }

    }
}
