package com.selvevio.sdk.zxing;

/**
 * 扫码结果回调（主线程）
 */
public interface CaptureActivityOfResult {

    /**
     * @param result 码的内容
     * @param time   识别完成的时间（毫秒）
     * @param type   码的格式，如 QR_CODE
     */
    void getScanCodeResult(String result, long time, String type);
}
