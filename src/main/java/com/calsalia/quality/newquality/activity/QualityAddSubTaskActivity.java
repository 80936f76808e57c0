/*
 * Creates a subtask under the task whose id arrives in the taskId extra. getData reads that id and
 * starts a location lookup whose address, cut at the first '?', fills a GPS row that stays hidden
 * until an address arrives; tapping the row locates again. The remark is required, counted against
 * 150 characters, and can be extended by voice input, whose button shows only while the keyboard
 * is up. On confirm, checkParams logs a tracking point and calls QualityRequest.addSubTask with
 * the id, address and remark; success posts QUALITY_SUBTASK_CREATE and closes the screen, failure
 * re-enables the button. onDestroy stops location and releases the speech recognizer.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.iflytek.cloud.SpeechRecognizer;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

public class QualityAddSubTaskActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Public, non-final key under which callers put the parent task id.
     */
    public static String INTENT_TASK_ID = "taskId";

    private EditText mEditRemark;
    private TextView mTextRemarkNum;

    private TextView mTextGps;
    private LinearLayout mLayoutGps;

    private TextView mTextOk;

    private String mTaskId;
    private LocationTools mLocationTools;
    /**
     * Starts empty, so a subtask submitted before any location arrives carries an empty address.
     */
    private String mLocationAddress = "";

    private LinearLayout mLlSearchVoice;
    /**
     * Created in onQdCreate and handed to every voice popup; cancelled and destroyed in onDestroy.
     */
    private SpeechRecognizer recognizer;
    private LinearLayout mLlOneBottomBtn;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_quality_subtask_create);
        //初始化SpeechRecognizer对象
        recognizer = SpeechRecognizer.createRecognizer(QualityAddSubTaskActivity.this, null);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_add_sub_task_title));
        mEditRemark =  (EditText) findViewById(R.id.remark_quality_subTaskCreate);
        mTextRemarkNum =  (TextView) findViewById(R.id.remarkNum_quality_subTaskCreate);
        mTextGps =  (TextView) findViewById(R.id.gps_quality_subTaskCreate);
        mLayoutGps =  (LinearLayout) findViewById(R.id.layout_gps_quality_subTaskCreate);
        mTextOk =  (TextView) findViewById(R.id.bottomBtns_button1);
        mLlSearchVoice = (LinearLayout) findViewById(R.id.ll_search_voice);
        mLlOneBottomBtn = (LinearLayout) findViewById(R.id.ll_one_bottom_btn);

        mTextOk.setText(StringUtils.getString(R.string.qm_btn_sure));
        // The GPS row stays hidden until the location callback returns a non-empty address.
        mLayoutGps.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        mLayoutGps.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);
        mEditRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = mEditRemark.getText().toString();
                int num = content.length();
                // The counter shows length against 150; for example 12 characters read "12/150".
                mTextRemarkNum.setText(num + "/" + 150);

                // Going past 150 only shows a toast; checkParams does not test the length, so the
                // full text is still submitted.
                if (num > 150) {
                    showToast(StringUtils.getString(R.string.qm_new_task_et_content_over_limit));
                }
            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // While the keyboard is up, the voice button takes the place of the bottom button
                // bar; hiding the keyboard swaps them back.
                mLlSearchVoice.setVisibility(View.VISIBLE);
                mLlOneBottomBtn.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                mLlSearchVoice.setVisibility(View.GONE);
                mLlOneBottomBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent=getIntent();
        if (intent!=null) {
            // A missing extra leaves mTaskId null, and that null is passed unchanged to
            // addSubTask.
            mTaskId = intent.getStringExtra(INTENT_TASK_ID);
        }

        startLocation();
    }

    private void startLocation() {
        // Each call builds and starts a new LocationTools and replaces the reference held in
        // mLocationTools.
        mLocationTools = new LocationTools(QualityAddSubTaskActivity.this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                mLocationAddress = aMapLocation.getAddress();
                if (TextUtils.isEmpty(mLocationAddress)) {
                    mLayoutGps.setVisibility(View.GONE);
                } else {
                    mLayoutGps.setVisibility(View.VISIBLE);
                    // The address is cut at the first '?'; for example "Main St?x" becomes "Main
                    // St", while an address without '?' is kept whole.
                    int index = mLocationAddress.indexOf("?");
                    if (index != -1) {
                        mLocationAddress = mLocationAddress.substring(0, index);
                    }
                    mTextGps.setText(mLocationAddress);
                }
            }
        });
        mLocationTools.start();
    }

    /**
     * 校验参数
     */
    private void checkParams() {
        String content = mEditRemark.getText().toString();

        // Only an empty string is rejected; whitespace-only text passes.
        if (TextUtils.isEmpty(content)) {
            showToast(StringUtils.getString(R.string.qm_new_task_content_empty));
            return;
        }

        // The button is disabled to stop repeat submits; only the failure path enables it again,
        // since success closes the screen.
        mTextOk.setEnabled(false);
        //日志
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_ADD_SUB_TASK, StringUtils.getString(R.string.qm_new_add_sub_task_title), ReportBusinessType.NewQM.name());
        QualityRequest.addSubTask(mTaskId, mLocationAddress, content, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String jsonObject) {
                dialogOff();
                showToast(StringUtils.getString(R.string.qm_new_create_sub_task_success));

                // The event carries only its type and no data.
                EventAction eventAction = new EventAction(EventType.QUALITY_SUBTASK_CREATE);
                EventBusManager.getInstance().post(eventAction);

                finish();
            }

            @Override
            public void onFailureCallBack(HttpException he, String msg) {
                dialogOff();
                mTextOk.setEnabled(true);
                showToast(StringUtils.getString(R.string.qm_new_create_sub_task_failure));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The tools are stopped only when isStarted reports true.
        if (mLocationTools!=null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        // cancel ends any recognition in progress before destroy releases the recognizer.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.layout_gps_quality_subTaskCreate) {
            startLocation();
        } else if (id == R.id.bottomBtns_button1) {
            checkParams();
        } else if (id == R.id.ll_search_voice) { // 语音输入
            KeyBoardUtil.hideKeyBoard(mContext, mEditRemark);//收起软键盘
            //语音输入
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                SpeechPopupwindow speechPopupwindow = new SpeechPopupwindow(QualityAddSubTaskActivity.this, this.findViewById(R.id.rl_root), recognizer, new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String s) {
                        // Recognized text is appended to the existing remark, then the cursor
                        // moves to the end of it.
                        mEditRemark.setText(mEditRemark.getText().toString() + s);
                        String text = mEditRemark.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            mEditRemark.setSelection(text.length());
                        }
                    }
                });
            }
        }
    }

}
