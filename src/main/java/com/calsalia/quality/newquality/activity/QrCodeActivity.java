/*
 * Runs a camera scan screen that hands back a scanned or typed code. getData, and each resume once
 * camera permission is granted, install a fresh CaptureFragment whose result callback either
 * forwards a non-empty code or restarts the preview. A search action on the text field forwards
 * the typed code the same way. sendCode posts a QRCODE_CALLBACK event carrying the code on the
 * default EventBus and closes the screen, so the caller gets the value only through that event.
 * Tapping the bottom bar or the title menu toggles the flashlight and swaps its tip text and icon.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.zxing.CaptureActivityOfResult;
import com.selvevio.sdk.zxing.CaptureFragment;

import org.greenrobot.eventbus.EventBus;

public class QrCodeActivity extends QdBaseActivity implements View.OnClickListener {
    public static final String TAG = "QrCodeActivity";

    private RelativeLayout mLayoutAll;
    private EditText mEtCode;
    private TextView mTextInput;
    /**
     * Holds the last scan result; the preview-restart runnable clears it.
     */
    private String mQrCodeResulte;

    /**
     * Drives the tip text and icon; it starts false, flips on every flashLight call and is reset
     * when the preview is rebuilt on resume.
     */
    private boolean mFlashLightState = false;     //记录是否开启闪光灯

    /**
     * Rebuilt by each setContent call; flashLight calls into it directly, so the flash controls
     * rely on setContent having run first.
     */
    private CaptureFragment mCaptureFragment;

    private ImageView mOpenLightImg;
    private TextView mLightTip;
    private RelativeLayout mLayoutBottom;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_qr_code);
    }

    @Override
    protected void initView() {
        initTitleView("二维码/扫码");
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTextInput = (TextView) findViewById(R.id.tv_et_input);
        mLayoutAll = (RelativeLayout) findViewById(R.id.rl_qr_code_all);
        mImageMenu.setImageResource(R.drawable.qm_iv_flash_light_white);
        // The title menu starts hidden, leaving the bottom bar as the visible flash switch, though
        // both share the same click handling.
        mImageMenu.setVisibility(View.GONE);

        mLayoutBottom = (RelativeLayout) findViewById(R.id.rl_activity_qd_code_bottom);
        mLightTip = (TextView) findViewById(R.id.tv_activity_qr_code_tip);
        mOpenLightImg = (ImageView) findViewById(R.id.ig_activity_qr_code_sdt);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mImageMenu.setOnClickListener(this);

        mLayoutAll.setOnClickListener(this);

        //软键盘搜索监听
        mEtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input sends nothing but still consumes the action
                    // by returning true.
                    String content = "";
                    if (!TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                        content = mEtCode.getText().toString().trim();
                    } else {
                        return true;
                    }
                    KeyBoardUtil.hideKeyBoard(mContext, mEtCode);
                    sendCode(content);
                }
                // True is returned for every action id, so the editor's own action handling is not
                // applied.
                return true;
            }
        });

        mLayoutBottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back_title) {
            finish();

        } else if (i == R.id.menu_title) {
            flashLight();

        } else if (i == R.id.rl_qr_code_all) {
            // A tap on the background closes the manual-entry field and its keyboard, but only if
            // the field is showing.
            if (mEtCode.getVisibility() == View.VISIBLE) {
                mEtCode.setVisibility(View.GONE);
                mTextInput.setSelected(false);
                KeyBoardUtil.hideKeyBoard(this, mEtCode);
            }

        } else if (i == R.id.rl_activity_qd_code_bottom) {
            flashLight();

        }
    }

    //点击控制闪光灯
    private void flashLight() {
        // The fragment's light is toggled first; mFlashLightState only mirrors it, so the tip and
        // icon match the light only while every toggle passes through here.
        mCaptureFragment.flaseLight();
        if (mFlashLightState) {
            mFlashLightState = false;
            mLightTip.setText("打开手电筒");
            mLightTip.setTextColor(ContextCompat.getColor(mContext, R.color.qm_c2));
            mOpenLightImg.setBackgroundResource(R.drawable.qm_qrcode_sdt);
        } else {
            mFlashLightState = true;
            mLightTip.setText("关闭手电筒");
            mLightTip.setTextColor(ContextCompat.getColor(mContext, R.color.qm_c11));
            mOpenLightImg.setBackgroundResource(R.drawable.qm_qecode_sdt_open);
        }
    }


    private void setContent() {
        // FragmentTransaction.replace removes whatever fragment sits in container_qrcode, so calls
        // from both getData and onResume leave a single capture fragment.
        mCaptureFragment = new CaptureFragment();
        mCaptureFragment.setCaptureActivityOfResult(new CaptureActivityOfResult() {
            @Override
            public void getScanCodeResult(String bitmap, long timestamp, String analyzeType) {
                // The first callback argument carries the decoded text.
                mQrCodeResulte = bitmap;
                if (mQrCodeResulte != null && !TextUtils.isEmpty(mQrCodeResulte)) {
                    sendCode(mQrCodeResulte);
                } else {
                    // A null or empty result is not forwarded; the scanner resumes for another
                    // try.
                    nofityQrCode();
                }
            }
        });

        FragmentTransaction ftx = getSupportFragmentManager().beginTransaction();
        ftx.replace(R.id.container_qrcode, mCaptureFragment);
        ftx.setTransition(FragmentTransaction.TRANSIT_NONE);
        ftx.commit();
    }


    /**
     * 发送code
     *
     * @param code
     */
    private void sendCode(String code) {
        // The code travels in data1; subscribers pick it out by the QRCODE_CALLBACK type.
        EventAction eventAction = new EventAction<String>(EventType.QRCODE_CALLBACK);
        eventAction.data1 = code;
        EventBus.getDefault().post(eventAction);

        finish();
    }


    @Override
    protected void getData() {
        setContent();
    }

    private void nofityQrCode() {
        // Posting to mHandler defers the restart instead of running it inside the scan callback.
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
        // The check runs on every resume, so coming back to the screen rebuilds the scanner.
        MaterialPermissions.checkDangerousPermissions(this, Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                setContent();
                // A new fragment starts with the light off, so the flag, tip and icon are reset to
                // the off state to match it.
                mFlashLightState = false;
                mLightTip.setText("打开手电筒");
                mLightTip.setTextColor(ContextCompat.getColor(mContext, R.color.qm_c2));
                mOpenLightImg.setBackgroundResource(R.drawable.qm_qrcode_sdt);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
