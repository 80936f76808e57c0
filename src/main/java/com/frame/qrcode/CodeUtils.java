/*
 * Holds the callback interface CaptureFragment reports a read code or a camera failure to.
 */
package com.frame.qrcode;

import android.graphics.Bitmap;

/**
 * 扫码结果回调
 */
public class CodeUtils {

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
