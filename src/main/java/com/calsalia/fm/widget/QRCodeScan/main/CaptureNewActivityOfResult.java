package com.calsalia.fm.widget.QRCodeScan.main;

import com.selvevio.sdk.zxing.CaptureActivityOfResult;

/**
 * 新扫码页的结果回调：getScanCodeResult(码的内容, 识别时间, 码的格式)，在主线程回调
 */
public interface CaptureNewActivityOfResult extends CaptureActivityOfResult {
}
