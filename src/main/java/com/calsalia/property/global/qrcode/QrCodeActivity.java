/*
 * Hosts a camera scan fragment and turns either a decoded code or a manually typed code into one
 * EventBus event, after which the screen closes. The fragment is built in setContent, which runs
 * from getData and again on every onResume once the camera permission check succeeds; each run
 * replaces whatever fragment sits in the container and points mCaptureFragment at the new one.
 * Scan results arrive through the fragment callback: an empty result resumes the preview, and
 * anything else goes to sendCode. The title's menu icon toggles the torch, and an intent extra can
 * hide the manual-entry and gallery buttons.
 */
package com.calsalia.property.global.qrcode;

import android.Manifest;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.property.R;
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
 * 扫一扫
 */
public class QrCodeActivity extends QdBaseActivity implements View.OnClickListener{
    public static final String TAG="QrCodeActivity";

    private EditText mEtCode;
    private Button mBtnEtCode;
    private Button mBtnOpenGalley;
    /**
     * Flipped on every torch tap in flashLight, alongside the fragment's own toggle; it starts
     * false, so the first tap sets it to true.
     */
    private boolean mFlashLightState=false;

    private SensorManager mSensorManager;
    private Sensor mLightSensor;
    private SensorEventListener mSensorListener;
    /**
     * Null until setContent first runs; after that it is the most recently created fragment, which
     * is the one the click handlers talk to.
     */
    private CaptureFragment mCaptureFragment;
    /**
     * Holds the latest scan result; nofityQrCode clears it before the preview continues.
     */
    private String mQrCodeResulte;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr_code);
    }

    @Override
    protected void initView() {
        initTitleView("二维码/扫码");
        mEtCode=findViewById(R.id.et_code);
        mBtnEtCode=findViewById(R.id.btn_et_code);
        mBtnOpenGalley=findViewById(R.id.btn_open_galley);
        // The inherited title menu icon shows the torch image; its clicks arrive in onClick as
        // menu_title and call flashLight.
        mImageMenu.setImageResource(R.drawable.iv_flash_light_white);

        Intent intent = getIntent();
        if(intent!=null){
            // The extra defaults to true when it is missing, so both buttons stay visible unless
            // the caller passes false explicitly.
            if(!intent.getBooleanExtra("paramBoolean",true)){
                mBtnEtCode.setVisibility(View.GONE);
                mBtnOpenGalley.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mImageMenu.setOnClickListener(this);
        mBtnEtCode.setOnClickListener(this);
        mBtnOpenGalley.setOnClickListener(this);

        mEtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The empty check runs on the trimmed text, and the code that is sent is the
                    // trimmed value.
                    if(TextUtils.isEmpty(mEtCode.getText().toString().trim())){
                        showToast(StringUtils.getString(R.string.fm_plan_order_search_content_empty));
                        return true;
                    }
                    String queryString = mEtCode.getText().toString().trim();
                    KeyBoardUtil.hideKeyBoard(mContext,mEtCode);
                    sendCode(queryString);
                }
                // Returning true for every action id, search or not, marks the event as handled.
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
            // Only reveals the text field; the code itself is submitted from the keyboard's search
            // action set up in setListener.
            mEtCode.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_open_galley) {
            if(mCaptureFragment!=null){
                // Guarded because the fragment does not exist until setContent has run.
                mCaptureFragment.getCodeFormImage();
            }
        }

    }

    /**
     * 手电筒开启关闭
     */
    private void flashLight() {

        // Expects setContent to have created the fragment already; the fragment toggles the torch,
        // and the flag below mirrors it.
        mCaptureFragment.flaseLight();
        if(mFlashLightState){
            mFlashLightState=false;
        }else {
            mFlashLightState=true;
        }
    }

    /**
     * 扫一扫模块
     */
    private void setContent(){

        mCaptureFragment = new CaptureFragment();
        mCaptureFragment.setCaptureActivityOfResult(new CaptureActivityOfResult() {
            @Override
            public void getScanCodeResult(String result, long paramLong, String paramString) {
                mQrCodeResulte=result;

                // A null or empty result is not sent; scanning resumes so the user can try again.
                if(mQrCodeResulte==null||TextUtils.isEmpty(mQrCodeResulte)){
                    nofityQrCode();
                }else {

                    //二维码扫码结果
                    sendCode(mQrCodeResulte);
                }

            }
        });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // replace removes any fragment already in the container, so repeated setContent calls
        // leave one scanner attached; commit applies the change asynchronously.
        fragmentTransaction.replace(R.id.container_qrcode,mCaptureFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.commit();
    }


    /**
     * 通知
     * @param code
     */
    private void sendCode(String code){

        // The code travels in data1 of an event of type QRCODE_CALLBACK, and finish right after
        // posting closes the screen once a code is delivered.
        EventAction<String> eventAction = new EventAction<>(EventType.QRCODE_CALLBACK);
        eventAction.data1=code;
        EventBus.getDefault().post(eventAction);
        finish();
    }
    @Override
    protected void getData() {
        setContent();
    }


    /**
     * 注册传感器事件
     */
    private void registerSensor(){
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        mSensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {

                // values[0] of a light sensor event is the ambient light level in lux; readings
                // are only logged.
                LogUtil.e("环境亮度："+event.values[0]);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        mSensorManager.registerListener(mSensorListener,mLightSensor,SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 取消注册
     */
    private void unRegisterSensor(){

        // All three fields must be set, which only registerSensor does, so calling this without
        // registering first does nothing.
        if(mSensorManager!=null&&mLightSensor!=null&&mSensorListener!=null){
            mSensorManager.unregisterListener(mSensorListener,mLightSensor);
        }
    }

    /**
     *扫描结果重置
     */
    private void nofityQrCode(){

        // The reset goes through the inherited mHandler instead of running inside the scan
        // callback; the result is cleared before the preview continues.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mQrCodeResulte=null;
                if(mCaptureFragment!=null){
                    mCaptureFragment.continuePreview();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; only the success callback is handled here, and it rebuilds the
        // scanner through setContent.
        MaterialPermissions.checkDangerousPermissions(
                this,
                Manifest.permission.CAMERA,
                new IMaterialPermissionsResult() {
                    @Override
                    public void onPermissionResultSuccess() {
                        setContent();
                    }
                });
    }

}
