/*
 * Reads a QR or bar code through an embedded capture fragment, or takes a code the user types, and
 * posts it on the event bus as a QRCODE_CALLBACK event with the code in data1. setContent builds
 * the fragment, and it runs from getData and again after each successful camera permission check
 * in onResume. The flash and gallery buttons act on that fragment. An empty scan result resumes
 * the preview instead of sending anything. After sending, the screen finishes at once, unless the
 * "QrCodeActivity" extra was true, in which case it stays open until a QRCODE_DIALOG_CALLBACK
 * event closes it.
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
import android.widget.TextView;

import com.calsalia.fm.R;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.zxing.CaptureActivityOfResult;
import com.selvevio.sdk.zxing.CaptureFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 二维码扫描界面
 */

public class QrCodeFirstActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "QrCodeActivity";

    private Button mBtnEtCode;
    private Button mBtnOpenGalley;
    private EditText mEtCode;

    private CaptureFragment mCaptureFragment;
    private SensorManager mSensorManager;
    private SensorEventListener mSensorListener;
    private Sensor mLightSensor;
    /**
     * Flipped on each flash press to mirror the fragment's flash toggle.
     */
    private boolean mFlashLightState = false;
    /**
     * Last code delivered by the capture fragment. It is cleared again when the preview resumes
     * after an empty result.
     */
    private String mQrCodeResulte;
    /**
     * Read from the boolean extra "QrCodeActivity". When true, sendCode leaves the screen open and
     * the dialog callback event closes it later.
     */
    private boolean isFromFmQrCode = false;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.old_fm_activity_qr_code);
    }


    @Override
    protected void initView() {
        initTitleView("二维码/扫码");
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtnEtCode = (Button) findViewById(R.id.btn_et_code);
        mBtnOpenGalley = (Button) findViewById(R.id.btn_open_galley);
        mImageMenu.setImageResource(R.drawable.iv_flash_light_white);
        isFromFmQrCode = getIntent().getBooleanExtra("QrCodeActivity",false);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mImageMenu.setOnClickListener(this);
        mBtnEtCode.setOnClickListener(this);
        mBtnOpenGalley.setOnClickListener(this);
        // Emptiness is checked on the trimmed text and the trimmed text is sent. Returning true
        // consumes every editor action.
        mEtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
            this.finish();
        } else if (id == R.id.menu_title) {
            flashLight();
        } else if (id == R.id.btn_et_code) {
            // The manual-entry button only reveals the text box. The code is sent from the editor
            // action listener when the search key is pressed.
            mEtCode.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_open_galley) {
            // The gallery click does nothing until setContent has created the fragment.
            if (null != mCaptureFragment) {
                mCaptureFragment.getCodeFormImage();
            }
        }
    }

    /**
     * Needs the fragment from setContent. It toggles the flash through the fragment and flips
     * mFlashLightState.
     */
    private void flashLight() {
        mCaptureFragment.flaseLight();
        if(mFlashLightState) {
            mFlashLightState = false;
        }else{
            mFlashLightState = true;
        }
    }



    /**
     * Creates a new fragment on every call and replaces the previous one in container_qrcode, so
     * mCaptureFragment refers to the latest one attached.
     */
    private void setContent() {
        mCaptureFragment = new CaptureFragment();
        mCaptureFragment.setCaptureActivityOfResult(new CaptureActivityOfResult() {
            @Override
            public void getScanCodeResult(final String code, long time, String barType) {
                mQrCodeResulte = code;
                // A null or empty code is not sent. nofityQrCode resumes the preview so scanning
                // continues.
                if (mQrCodeResulte == null || TextUtils.isEmpty(mQrCodeResulte)) {
                    nofityQrCode();
                } else {
                    sendCode(mQrCodeResulte);
                }
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_qrcode, mCaptureFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            // Closing path used when isFromFmQrCode kept the screen open after sending.
            case QRCODE_DIALOG_CALLBACK:// 二维码弹窗消失
                dialogOff();
                finish();
                break;
        }

    }

    /**
     * Shows the progress dialog and posts the event with the code in data1. Example: typing " B7 "
     * and pressing search sends "B7", because the listener trims the text first.
     */
    private void sendCode(String code){
        dialogOn();
        EventAction<String> actionCallback = new EventAction<>(EventType.QRCODE_CALLBACK);
        actionCallback.data1 = code;
        EventBus.getDefault().post(actionCallback);
        if(!isFromFmQrCode){
            finish();
        }
    }

    @Override
    protected void getData() {
        setContent();
    }


    /**
     * Registers a light sensor listener that only logs each brightness reading.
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
     * Unregisters only when registerSensor has set all three sensor fields.
     */
    private void unRegisterSensor() {
        if (mSensorManager != null && mLightSensor != null && mSensorListener != null) {
            mSensorManager.unregisterListener(mSensorListener, mLightSensor);
        }
    }

    /**
     * Defers the reset to mHandler's queue. It clears the last result and asks the fragment to
     * continue its preview.
     */
    private void nofityQrCode() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mQrCodeResulte = null;
                if (mCaptureFragment != null) {
                    mCaptureFragment.continuePreview();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        MaterialPermissions.checkDangerousPermissions(this, Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {//同意权限后初始化展示
                // Each resume with the permission granted rebuilds and reattaches the capture
                // fragment through setContent.
                setContent();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Here super.onDestroy runs first and dialogOff then hides the progress dialog.
        super.onDestroy();
        dialogOff();
    }
}
