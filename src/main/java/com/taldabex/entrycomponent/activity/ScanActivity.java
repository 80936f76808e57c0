/*
 * Scanner screen that places a CaptureFragment in a container and handles codes from the camera,
 * an album image or manual entry. Every code goes to onCheckCode. If the caller asked for the
 * result, the code is returned with RESULT_OK and the screen closes. Otherwise http and https
 * codes open a web page, known app-scheme codes open through ACTION_VIEW, and anything else offers
 * a retry or exit dialog.
 */
package com.taldabex.entrycomponent.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.entrycomponent.R;
import com.taldabex.entrycomponent.pagectrl.PageManager;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.zxing.CaptureActivityOfResult;
import com.selvevio.sdk.zxing.CaptureFragment;

public class ScanActivity extends GJBaseActivity implements View.OnClickListener {

    /**
     * Extra keys: the returned code travels under ScanResult, and the caller's boolean request
     * under IsGetReturnData.
     */
    public static final String ScanResult = "scanResult";
    public static final String IsGetReturnData = "isGetReturnData";
    private boolean isGetReturnData;           //判断是否需要返回扫描结果
    /**
     * Prefixes handed to the system as VIEW intents; matching is by case-sensitive startsWith.
     */
    private String[] schemes = new String[]{"alipays://","qdingnet://","weixin://"};

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // initView and setListener look up views in this layout, so it must be set before they
        // run.
        setContentView(R.layout.activity_scan);
    }

    private TextView backBtn, rightTxt;
    private FragmentManager fragmentManager;
    private CaptureFragment fragment;
    private FrameLayout fragmentContainer;
    private LinearLayout otherScanLl;
    private Button inputCode,selectCodeFromAlbum;


    private void assignViews() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        backBtn = (TextView) findViewById(R.id.back_btn);
        rightTxt = (TextView)findViewById(R.id.right_txt);
        otherScanLl = (LinearLayout) findViewById(R.id.other_scan_ll);
        inputCode = (Button) findViewById(R.id.input_code);
        selectCodeFromAlbum = (Button) findViewById(R.id.select_code_from_album);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        backBtn.setOnClickListener(this);
        inputCode.setOnClickListener(this);
        selectCodeFromAlbum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        } else if (v.getId() == R.id.select_code_from_album){
            // fragment is created in getData, so this needs getData to have run first.
            fragment.getCodeFormImage();
        } else if (v.getId() == R.id.input_code){
            onNumCodeBtClick();
        }
    }

    private void onNumCodeBtClick(){
        DialogUtil.showPrompt(mContext, new DialogUtil.OnPromptPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog, String inputData) {
                // An empty entry only shows a toast and is not checked.
                if (!TextUtils.isEmpty(inputData))
                    onCheckCode(inputData);
                else
                    Toast.makeText(mContext,"输入码不能为空",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void getData() {
        // When the extra is missing the flag is false, so codes are handled on this screen.
        isGetReturnData = getIntent().getBooleanExtra(IsGetReturnData, false);
        setContent();
    }

    private void setContent() {
        fragment = new CaptureFragment();
        fragment.setCaptureActivityOfResult(new CaptureActivityOfResult() {
            @Override
            public void getScanCodeResult(String result, long time, String filename) {
                // The viewfinder is redrawn before the code is processed.
                fragment.drawViewfinder();
                onCheckCode(result);
            }
        });

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commit is asynchronous, so the fragment attaches to the container after this method
        // returns.
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }


    private void onCheckCode(String content) {
        if (isGetReturnData) {
            Intent data = new Intent();
            data.putExtra(ScanResult, content);
            // The caller receives the raw code under ScanResult, and this screen closes without
            // routing it.
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            dealWith(content);

        }
    }


    private void dealWith(String content) {
        // containEvent returns false for every input, so every code reaches the checks below.
        if (!containEvent(content)) {
            if (isUrl(content)) {
                // The web page opens and this screen closes.
                PageManager.getInstance().start2WebActivity(mContext,content);
                finish();
            } else if (isScheme(content)) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(content));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (content.startsWith("alipays://")){
                        Toast.makeText(mContext,R.string.no_alipay,Toast.LENGTH_SHORT).show();
                    }
                }
                finish();
            } else {
                // Retry resumes the camera preview so scanning continues; exit closes the screen.
                DialogUtil.showConfirm(mContext, "无效码", "重试",
                        new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                fragment.continuePreview();
                            }
                        }, "退出", new ColorDialog.OnNegativeListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                finish();
                            }
                        });
            }
        }

    }

    private boolean isUrl(String content) {
        if (content.startsWith("http://") || content.startsWith("https://")) {
            return true;
        }
        return false;
    }

    private boolean isScheme(String content){
        boolean flag=false;
        // Stops at the first prefix that matches; a code matching none is invalid.
        for (String scheme : schemes) {
            if (content.startsWith(scheme)){
                flag=true;
                break;
            }
        }
        return flag;
    }


    private boolean containEvent(String content){
        return false;
    }

}
