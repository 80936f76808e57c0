/*
 * Adds a hide flag to the scan fragment. hideScanView sets the flag and makes the view invisible.
 * showScanView clears the flag, shows the view and resumes the preview.
 * setCaptureNewActivityOfResult wraps the given callback so that results arriving while the view
 * is hidden are dropped.
 */
package com.calsalia.fm.widget.QRCodeScan.main;

import android.view.View;

import com.selvevio.sdk.zxing.CaptureFragment;

/**
 * 新扫码页：在扫码界面上增加“隐藏/显示扫码框”（切到手动输入编码时隐藏，隐藏期间不回调结果）
 */
public class CaptureNewFragment extends CaptureFragment {

    private boolean mScanHidden;

    public void setCaptureNewActivityOfResult(final CaptureNewActivityOfResult captureNewActivityOfResult) {
        setCaptureActivityOfResult(new CaptureNewActivityOfResult() {
            @Override
            public void getScanCodeResult(String result, long time, String type) {
                // The callback is checked for null on every result, so passing null simply drops
                // all results.
                if (!mScanHidden && captureNewActivityOfResult != null) {
                    captureNewActivityOfResult.getScanCodeResult(result, time, type);
                }
            }
        });
    }

    public void showScanView() {
        mScanHidden = false;
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
        continuePreview();
    }

    public void hideScanView() {
        mScanHidden = true;
        if (getView() != null) {
            getView().setVisibility(View.INVISIBLE);
        }
    }
}
