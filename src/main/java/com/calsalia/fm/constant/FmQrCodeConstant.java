/*
 * Defines fixed string keys for QR scanning: two mark which tab started the scan, and the nested
 * class names four scan modes that callers match as plain strings.
 */
package com.calsalia.fm.constant;

public class FmQrCodeConstant {
    // 巡检tab入参
    public static final String QRCODE_FROM_INSPECTION = "from_inspection";
    // 主任务列表tab入参
    public static final String QRCODE_FROM_MAINLIST = "from_mainlist";

    public static class QrCodeState {
        // 常规模式
        public static final String QRCODE_STATE_SCAN_NORMAL = "scan_normal";
        // 读取位置
        public static final String QRCODE_STATE_SCAN_LOCATION = "scan_location";
        // 手工输入
        public static final String QRCODE_STATE_INPUT = "scan_input";
        // 本地上传
        public static final String QRCODE_STATE_GALLERY = "scan_gallery";
    }
}
