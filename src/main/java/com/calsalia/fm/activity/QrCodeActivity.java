/*
 * Reads a QR or bar code through an embedded capture fragment, or takes a code typed into a text
 * box, and broadcasts it on the event bus as a QRCODE_CALLBACK event. setContent creates the
 * capture fragment, and it runs from getData and again whenever the camera permission check in
 * onResume succeeds. flashLight, showScanView and showInputView call that fragment directly, so
 * they need setContent to have run first. When the screen is launched with a "from" extra, a tab
 * row lets the user switch between scan, manual input and location modes. The chosen mode travels
 * with the code in selectedState when the caller is the main list. After posting a code the screen
 * finishes, unless the "QrCodeActivity" extra was true, in which case it waits for a
 * QRCODE_DIALOG_CALLBACK event before closing.
 */
package com.calsalia.fm.activity;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.widget.QRCodeScan.main.CaptureNewActivityOfResult;
import com.calsalia.fm.widget.QRCodeScan.main.CaptureNewFragment;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.KeyBoardUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 新的二维码扫描界面
 */

public class QrCodeActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "QrCodeActivity";

    private Button mBtnEtCode;
    private Button mBtnOpenGalley;
    private EditText mEtCode;

    private CaptureNewFragment mCaptureNewFragment;
    private SensorManager mSensorManager;
    private SensorEventListener mSensorListener;
    private Sensor mLightSensor;
    /**
     * Flipped on each flash button press to track the torch state alongside the fragment's own
     * toggle.
     */
    private boolean mFlashLightState = false;
    /**
     * Last code delivered by the capture fragment. It is cleared again when scanning resumes after
     * an empty result.
     */
    private String mQrCodeResulte;

    /**
     * Read from the boolean extra "QrCodeActivity". When true, the screen stays open after sending
     * a code and closes on QRCODE_DIALOG_CALLBACK instead.
     */
    private boolean isFromFmQrCode = false;
    private LinearLayout mLlFmScan;
    private RelativeLayout mRlScan;
    private RelativeLayout mLayoutContent;
    private TextView mFmScan;
    private TextView mFmEtCode;
    private TextView mFmLocation;
    /**
     * Value of the "from" extra. Any non-empty value switches the layout to tabbed mode, and the
     * value "from_mainlist" also changes the shape of the posted event.
     */
    private String fromWhere;
    /**
     * Mode sent with codes to the main list: "scan_normal", "scan_input", "scan_gallery" or
     * "scan_location", set by the click handlers below.
     */
    private String selectedState = "scan_normal";

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fm_activity_qr_code);
    }


    @Override
    protected void initView() {
        initTitleView("二维码/扫码");
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtnEtCode = (Button) findViewById(R.id.btn_et_code);
        mBtnOpenGalley = (Button) findViewById(R.id.btn_open_galley);
        mImageMenu.setImageResource(R.drawable.iv_flash_light_white);

        mLlFmScan = (LinearLayout) findViewById(R.id.ll_fm_scan);
        mRlScan = (RelativeLayout) findViewById(R.id.rl_no_fm_scan);
        mFmScan = (TextView) findViewById(R.id.tv_fm_scan);
        mFmEtCode = (TextView) findViewById(R.id.tv_et_input);
        mLayoutContent = (RelativeLayout) findViewById(R.id.rl_fm_scan_rl);
        mFmLocation = (TextView) findViewById(R.id.tv_fm_location);
        isFromFmQrCode = getIntent().getBooleanExtra("QrCodeActivity", false);

        // The scan tab starts selected, matching the initial selectedState of "scan_normal".
        mFmScan.setSelected(true);
        fromWhere = getIntent().getStringExtra("from");
        // With a "from" value, the tab row and input tab are shown and the plain button bar is
        // hidden; without one, the reverse.
        if (!TextUtils.isEmpty(fromWhere)) {
            mLlFmScan.setVisibility(View.VISIBLE);
            mRlScan.setVisibility(View.GONE);
            mFmEtCode.setVisibility(View.VISIBLE);
        } else {
            mLlFmScan.setVisibility(View.GONE);
            mRlScan.setVisibility(View.VISIBLE);
            mFmEtCode.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mImageMenu.setOnClickListener(this);
        mBtnEtCode.setOnClickListener(this);
        mBtnOpenGalley.setOnClickListener(this);
        mFmScan.setOnClickListener(this);
        mFmEtCode.setOnClickListener(this);
        mFmLocation.setOnClickListener(this);
        mLayoutContent.setOnClickListener(this);
        mEtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action sends a code. Any other action is still consumed by
                // returning true below.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Emptiness is checked on the trimmed text, which is the code sent.
                    if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                        showToast(StringUtils.getString(R.string.fm_plan_order_search_content_empty));
                        return true;
                    }
                    String strSearchContent = mEtCode.getText().toString().trim();
                    KeyBoardUtil.hideKeyBoard(mContext, mEtCode);
                    sendCode(strSearchContent);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.menu_title) {
            flashLight();
        } else if (id == R.id.btn_et_code) {
            selectedState = "scan_input";
            showInputView();
        } else if (id == R.id.btn_open_galley) {
            selectedState = "scan_gallery";
            // The gallery click is ignored if the capture fragment has not been created yet.
            if (null != mCaptureNewFragment) {
                mCaptureNewFragment.getCodeFormImage();
            }
        } else if (id == R.id.tv_fm_scan) {
            selectedState = "scan_normal";
            mFmScan.setSelected(true);
            mFmLocation.setSelected(false);
            showScanView();
        } else if (id == R.id.tv_et_input) {
            // Unlike the input button above, the input tab leaves selectedState as it was, so a
            // typed code is sent with the last scan or location mode.
            showInputView();
        } else if (id == R.id.tv_fm_location) {
            // Location mode reuses the camera scan view. Only selectedState and the highlighted
            // tab differ from the scan tab.
            selectedState = "scan_location";
            mFmLocation.setSelected(true);
            mFmScan.setSelected(false);
            showScanView();
        } else if (id == R.id.rl_fm_scan_rl) {
            // Tapping the input overlay while it is shown returns to the camera view.
            if (mLayoutContent.getVisibility() == View.VISIBLE) {
                showScanView();
            }
        }
    }

    /**
     * Asks the fragment to toggle the flash and flips mFlashLightState to match. It needs the
     * fragment built by setContent.
     */
    private void flashLight() {
        mCaptureNewFragment.flaseLight();
        if (mFlashLightState) {
            mFlashLightState = false;
        } else {
            mFlashLightState = true;
        }
    }


    /**
     * Builds a new capture fragment on each call and replaces whatever sits in container_qrcode.
     * Repeated calls from getData and onResume therefore leave one attached fragment, the one
     * mCaptureNewFragment points to.
     */
    private void setContent() {
        mCaptureNewFragment = new CaptureNewFragment();
        mCaptureNewFragment.setCaptureNewActivityOfResult(new CaptureNewActivityOfResult() {
            @Override
            public void getScanCodeResult(final String code, long time, String barType) {
                mQrCodeResulte = code;
                // An empty result does not close the screen. Instead, scanning is resumed so the
                // user can try again.
                if (mQrCodeResulte == null || TextUtils.isEmpty(mQrCodeResulte)) {
                    nofityQrCode();
                } else {
                    sendCode(mQrCodeResulte);
                }
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_qrcode, mCaptureNewFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            // Closes the screen once the dialog shown for the sent code is dismissed. This is how
            // the screen exits when isFromFmQrCode kept it open.
            case QRCODE_DIALOG_CALLBACK:// 二维码弹窗消失
                dialogOff();
                finish();
                break;
        }

    }

    /**
     * Shows the progress dialog and posts a QRCODE_CALLBACK event. For "from_mainlist" the event
     * carries the source in data1, the mode in data2 and the code in data3; otherwise the code
     * alone goes in data1. Example: scanning "A1" in location mode from the main list posts data1
     * "from_mainlist", data2 "scan_location" and data3 "A1".
     */
    private void sendCode(String code) {
        dialogOn();
        EventAction<String> actionCallback = new EventAction<>(EventType.QRCODE_CALLBACK);
        if (!TextUtils.isEmpty(fromWhere) && fromWhere.equals("from_mainlist")) {
            actionCallback.data1 = "from_mainlist";
            actionCallback.data2 = selectedState;
            actionCallback.data3 = code;
        } else {
            actionCallback.data1 = code;
        }

        EventBus.getDefault().post(actionCallback);
        if (!isFromFmQrCode) {
            finish();
        }
    }

    @Override
    protected void getData() {
        setContent();
    }


    /**
     * Registers a light sensor listener that only logs each brightness reading at UI rate.
     */
    private void registerSensor() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        mSensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                LogUtil.e("环境亮度：" + event.values[0]);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        mSensorManager.registerListener(mSensorListener, mLightSensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Unregisters only when all three sensor fields have been set by registerSensor.
     */
    private void unRegisterSensor() {
        if (mSensorManager != null && mLightSensor != null && mSensorListener != null) {
            mSensorManager.unregisterListener(mSensorListener, mLightSensor);
        }
    }

    /**
     * Defers the reset to mHandler's queue rather than running it inside the scan callback. It
     * clears the last result and asks the fragment to resume its preview.
     */
    private void nofityQrCode() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mQrCodeResulte = null;
                if (mCaptureNewFragment != null) {
                    mCaptureNewFragment.continuePreview();
                }
            }
        });
    }

    /**
     * Hides the input overlay, brings back the input tab and the camera view, and hides the
     * keyboard. showInputView does the reverse and focuses the text box before opening the
     * keyboard.
     */
    private void showScanView() {
        mLayoutContent.setVisibility(View.GONE);
        mFmEtCode.setVisibility(View.VISIBLE);
        mCaptureNewFragment.showScanView();
        KeyBoardUtil.hideKeyBoard(this, mEtCode);
    }

    private void showInputView() {
        mLayoutContent.setVisibility(View.VISIBLE);
        mFmEtCode.setVisibility(View.GONE);
        mEtCode.requestFocus();
        mCaptureNewFragment.hideScanView();
        KeyBoardUtil.showKeyBoard(this, mEtCode);
    }


    @Override
    public void onResume() {
        super.onResume();

        //权限检测
        MaterialPermissions.checkDangerousPermissions(this, Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {//同意权限后初始化展示
                // setContent runs on each successful check, so each resume builds and attaches a
                // fresh capture fragment.
                setContent();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Dismisses mProgress if it is set and then drops the reference, so a second call does
     * nothing.
     */
    private void dismissDialog() {
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the input overlay and returns to scanning; only a second press leaves
        // the screen.
        if (mLayoutContent.getVisibility() == View.VISIBLE) {
            showScanView();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the activity is torn down.
        dismissDialog();
        super.onDestroy();
    }
}
