/*
 * Scans an elevator QR code with an embedded capture fragment, or takes a code typed in by hand,
 * and routes it by comparing it with the job's equipment code. getData reads the job extras and
 * then builds the fragment through setContent. onResume rebuilds the fragment each time the camera
 * permission check succeeds. Camera results, gallery decodes and typed codes all end in sendCode.
 * A match opens the repair-completion screen, and any other code is broadcast on the EventBus;
 * either way this page closes. An empty scan result restarts the preview instead.
 */
package com.calsalia.property.elevetor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.EvJobIntentScanCodeBean;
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
 * 维修完工扫码页面
 */

public class EvJobOverRepairQrCodeActivity extends QdBaseActivity implements View.OnClickListener {
    public static final String TAG = "QrCodeActivity";
    private Button mBtnEtCode;
    private Button mBtnOpenGalley;

    private EditText mEtCode;
    private CaptureFragment mCaptureFragment;
    //传感器管理类
    private SensorManager mSensorManager;
    private Sensor mLightSensor;
    private SensorEventListener mSensorListener;
    //是否开启闪光灯
    private boolean mFlashLightState;

    /**
     * Holds the last decoded text; nofityQrCode clears it before scanning resumes.
     */
    private String mQrCodeResulte;

    /**
     * Job data from the launching Intent; sendCode uses its equipmentCode to decide whether a scan
     * belongs to this job.
     */
    private EvJobIntentBean mJobIntentBean;
    /**
     * Not used on this page; it is passed on unchanged to the completion screen.
     */
    private EvJobIntentScanCodeBean mEvJobIntentScanCodeBean;

    /**
     * Returns null instead of an Intent when the bean is null, its orderCode is empty, its orderId
     * is 0, or its fault-part list is null or empty, so callers must check for null. The scan-code
     * bean is not checked and may be null.
     */
    public static Intent getIntent(Context context, EvJobIntentBean intentBean, EvJobIntentScanCodeBean evJobIntentScanCodeBean) {
        if (intentBean == null) {
            return null;
        } else if (TextUtils.isEmpty(intentBean.orderCode)) {
            return null;
        } else if (0 == intentBean.orderId) {
            return null;
        } else if (intentBean.faultPartss == null || intentBean.faultPartss.isEmpty()) {
            return null;
        } else if (TextUtils.isEmpty(intentBean.orderCode)) {
            return null;
        }
        Intent intent = new Intent(context, EvJobOverRepairQrCodeActivity.class);
        // getData reads these extras back with the same keys, TAG and "EvJobIntentScanCodeBean";
        // both sides must change together.
        intent.putExtra(TAG, intentBean);
        intent.putExtra("EvJobIntentScanCodeBean", evJobIntentScanCodeBean);
        return intent;
    }


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr_code);
        // The torch is taken as off when the page is created, and flashLight inverts this flag
        // after each toggle.
        mFlashLightState = false;
    }

    @Override
    protected void initView() {
        initTitleView("二维码/扫码");
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtnEtCode = (Button) findViewById(R.id.btn_et_code);
        mBtnOpenGalley = (Button) findViewById(R.id.btn_open_galley);
        mImageMenu.setImageResource(R.drawable.iv_flash_light_white);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mImageMenu.setOnClickListener(this);
        mBtnEtCode.setOnClickListener(this);
        mBtnOpenGalley.setOnClickListener(this);

        // Returning true marks every editor action as handled, including non-search ones. Only
        // IME_ACTION_SEARCH actually sends a code.
        mEtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Input that is blank after trimming shows a toast and sends nothing.
                    // Otherwise the keyboard is hidden and the code takes the same path as a
                    // camera result.
                    if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                        showToast(StringUtils.getString(R.string.fm_plan_order_search_content_empty));
                    } else {
                        String code = mEtCode.getText().toString().trim();
                        KeyBoardUtil.hideKeyBoard(mContext, mEtCode);
                        sendCode(code);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.menu_title) {
            flashLight();
        } else if (id == R.id.btn_et_code) {
            // This only reveals the input field; the code itself is sent from the field's search
            // action.
            mEtCode.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_open_galley) {
            // Nothing happens until setContent has created the fragment.
            if (mCaptureFragment != null) {
                mCaptureFragment.getCodeFormImage();
            }
        }
    }

    private void flashLight() {
        mCaptureFragment.flaseLight();
        if (mFlashLightState) {
            mFlashLightState = false;
        } else {
            mFlashLightState = true;
        }
    }

    private void setContent() {
        // Each call builds a new fragment and replaces whatever is in container_qrcode. After
        // getData and onResume have both run, only the newest fragment stays, and mCaptureFragment
        // points to it.
        mCaptureFragment = new CaptureFragment();
        mCaptureFragment.setCaptureActivityOfResult(new CaptureActivityOfResult() {
            @Override
            public void getScanCodeResult(String s, long time, String type) {
                // A non-empty result is handed to sendCode; a null or empty one restarts the
                // preview so the user can scan again.
                mQrCodeResulte = s;

                if (mQrCodeResulte != null && !TextUtils.isEmpty(mQrCodeResulte)) {
                    sendCode(mQrCodeResulte);
                } else {
                    nofityQrCode();
                }

            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.container_qrcode, mCaptureFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();
    }

    private void sendCode(String qrCode) {
        // This is an exact, case-sensitive match. For example, with equipmentCode "A12", scanning
        // "A12" opens the completion screen, while "a12" or any other text is broadcast.
        if (mJobIntentBean.equipmentCode.equals(qrCode)) {
            // getIntent can return null for an invalid bean, and in that case nothing is started,
            // but this page still finishes.
            Intent intent = EvJobOverRepairScanActivity.getIntent(this, mJobIntentBean, mEvJobIntentScanCodeBean);
            if (intent != null) {
                startActivity(intent);
            }
            finish();
        } else {
            // A code for a different device goes out as QRCODE_CALLBACK with the text in data1,
            // for any subscriber to handle.
            EventAction action = new EventAction(EventType.QRCODE_CALLBACK);
            action.data1 = qrCode;
            EventBus.getDefault().post(action);
            finish();
        }


    }

    @Override
    protected void getData() {
        // The keys match those written in getIntent. setContent runs afterwards so that scan
        // callbacks reaching sendCode find mJobIntentBean already set.
        mJobIntentBean = getIntent().getParcelableExtra(TAG);
        mEvJobIntentScanCodeBean = getIntent().getParcelableExtra("EvJobIntentScanCodeBean");
        setContent();
    }


    private void registerSensor() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        mSensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                LogUtil.e("环境亮度：" + sensorEvent.values[0]);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {

            }
        };
        mSensorManager.registerListener(mSensorListener, mLightSensor, SensorManager.SENSOR_DELAY_UI);
    }

    private void unRegisterSensor() {
        // Does nothing unless registerSensor has run and the device reported a light sensor.
        if (mSensorManager != null && mLightSensor != null && mSensorListener != null) {
            mSensorManager.unregisterListener(mSensorListener, mLightSensor);
        }
    }

    //通知二维在进行下一次扫描
    private void nofityQrCode() {
        // The restart is posted to mHandler instead of running inside the scan callback, so
        // continuePreview runs after that callback has returned.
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
	    // The camera permission is checked on every resume. Only on success is the capture
	    // fragment rebuilt through setContent.
	    MaterialPermissions.checkDangerousPermissions(this, Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
		    @Override
		    public void onPermissionResultSuccess() {
			    setContent();
		    }
	    });
    }
}
