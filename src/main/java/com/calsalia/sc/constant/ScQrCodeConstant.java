/*
 * Holds string tags that record where a QR scan was started and which scan mode is active. Code
 * compares them as plain text.
 */
package com.calsalia.sc.constant;

public class ScQrCodeConstant {

    /**
     * 扫码的来源,设备巡检还是入口扫码
     */
    public static final String QRCODE_FROM_INSPECTION = "from_inspection";
    public static final String QRCODE_FROM_MAINLIST = "from_mainlist";

    /**
     * Holds four scan-mode tags, each starting with scan_, so none can match the two source tags
     * above.
     */
    public static class QrCodeState {
        public static final String QRCODE_STATE_SCAN_NORMAL = "scan_normal";
        public static final String QRCODE_STATE_SCAN_LOCATION = "scan_location";
        public static final String QRCODE_STATE_GALLERY = "scan_gallery";
        public static final String QRCODE_STATE_INPUT = "scan_input";

    }

}
