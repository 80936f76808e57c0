/*
 * Settings screen that loads three switches from SharedPreferences, where each is stored as the
 * string "true" or "false", and saves them again when they change. The sbRegister switch is also
 * synced with the server's registerVoice value: getAPPConfig reads it when the screen opens and
 * saveAppconfig posts it on change. initView builds three hidden pickers: mini program type, API
 * environment and logout dialog status. Each picker stores the chosen list index. A hidden seek
 * bar stores a value under Constant.SETTIMEOUT. Picking an environment opens a popup that,
 * together with canBack, leaves an app exit as the only way forward.
 */
package com.employee.ygf.nView.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.employee.ygf.R;
import com.employee.ygf.common.Constant;
import com.employee.ygf.nModle.ActivityStack;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.widget.SwitchButton;
import com.employee.ygf.nView.widget.TextMoveLayout;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;

import java.util.HashMap;

public class SettingActivity extends BaseActivity {

    /**
     * Filled by SettingActivity_ViewBinding from the layout and set to null again by its unbind.
     */
    ImageView settingFinish;
    RelativeLayout rlSetting;
    SwitchButton sbLiuliang;
    SwitchButton sbZhendong;
    SwitchButton sbRegister;
    /**
     * Assigned in initView; the picker methods update their text through these fields.
     */
    TextView mTvEnvironment;
    TextView mTvMiniProgram;
    TextView mTvLoginOutDialog;
    /**
     * Picker labels. Each stored index is used directly to index its array, so saved values must
     * stay within bounds: 0 to 2 here, and 0 to 1 for the next two arrays.
     */
    private final String[] wxMiniData = new String[]{"小程序正式版", "小程序测试版","小程序预览版"};
    private final String[] environmentData = new String[]{"测试环境接口", "生产环境接口"};
    private final String[] loginOutStatus = new String[]{"开启","禁用"};
    /**
     * Cleared by confirmDialog and never set back, so after an environment switch onKeyDown
     * swallows back presses for the rest of this activity's life.
     */
    private boolean canBack = true;
    /**
     * True only while onFail reverts sbRegister, so the switch listener skips saveAppconfig for
     * that programmatic change and no second request goes out.
     */
    private boolean registerReverting = false;

    String dataSize = "";

    @Override
    public int setLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    public void initView() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_setting);
        TextUtils.isEmpty(SharedPreferencesUtil.getStringData(this, "ACCESS_TOKEN", ""));
        // A missing key reads as "", which is not "true", so each switch starts unchecked until a
        // value has been saved.
        if (SharedPreferencesUtil.getStringData(getApplicationContext(),"sb_liuliang","").equals("true")){
            sbLiuliang.setChecked(true);
        }else {
            sbLiuliang.setChecked(false);
        }
        if (SharedPreferencesUtil.getStringData(getApplicationContext(),"sb_zhendong","").equals("true")){
            sbZhendong.setChecked(true);
        }else {
            sbZhendong.setChecked(false);
        }
        if (SharedPreferencesUtil.getStringData(getApplicationContext(),"sb_register","").equals("true")){
            sbRegister.setChecked(true);
        }else {
            sbRegister.setChecked(false);
        }
        // When the server answers, its registerVoice value overrides the sb_register state that
        // was set from preferences just above.
        getAPPConfig();
        // On confirm, CommonUtils.loginOut runs, ActivityStack.finishOtherActivity is called with
        // LoginActivity, and this screen finishes. Cancelling the popup changes nothing.
        findViewById(R.id.rl_cancellation).setOnClickListener(view -> new XPopup.Builder(mActivity)
                .asConfirm("", "注销账号将会清空账号所有数据，确认注销吗？", () -> {
                    Toast.makeText(mActivity, "注销成功", Toast.LENGTH_SHORT).show();
                    CommonUtils.loginOut();
                    ActivityStack.create().finishOtherActivity(LoginActivity.class);
                    finish();
                }).show());
        mTvMiniProgram = findViewById(R.id.tv_miniProgram);
        mTvMiniProgram.setVisibility(View.GONE);
        // Index 0 is the default, so the first label is shown when nothing has been saved yet.
        mTvMiniProgram.setText(wxMiniData[getSharedPreferences(Constant.MINIPTOGRAMTYPE, MODE_PRIVATE).getInt(Constant.MINIPTOGRAMTYPE, 0)]);
        mTvMiniProgram.setOnClickListener(view -> showWxMiniDialog());

        mTvEnvironment = findViewById(R.id.tv_environment);
        mTvEnvironment.setVisibility(View.GONE);
        mTvEnvironment.setText(environmentData[Share.getInt(Constant.SWITCHENVIRONMENT, 0)]);
        mTvEnvironment.setOnClickListener(view -> showEnvironmentDialog());

        mTvLoginOutDialog = findViewById(R.id.tv_login_out_dialog);
        mTvLoginOutDialog.setVisibility(View.GONE);
        mTvLoginOutDialog.setText(loginOutStatus[Share.getInt(Constant.LOGINOUTDIALOGSTATUS, 0)]);
        mTvLoginOutDialog.setOnClickListener(view -> showLoginOutDialog());

        //设置API请求延迟
        final TextView textView = new TextView(this);
        textView.setBackgroundColor(Color.rgb(245, 245, 245));
        textView.setTextColor(Color.rgb(0, 161, 229));
        textView.setTextSize(16);
        // The label spans the full screen width and is positioned directly with layout() rather
        // than by its parent; onProgressChanged moves it the same way.
        final int screenWidth = ScreenUtil.getScreenWidth(mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, 50);
        final TextMoveLayout moveLayout = findViewById(R.id.tv_move_layout);
        moveLayout.addView(textView, params);
        moveLayout.setVisibility(View.GONE);
        textView.layout(0, 20, screenWidth, 80);

        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setVisibility(View.GONE);
        seekBar.setMax(2000);
        // The range is 0 to 2000, and 200 is used when no value has been stored.
        seekBar.setProgress(getSharedPreferences(Constant.SETTIMEOUT, MODE_PRIVATE).getInt(Constant.SETTIMEOUT, 200));
        textView.setText(String.valueOf(seekBar.getProgress()));
        // Writes the starting value back, so the SETTIMEOUT key holds a value after the screen
        // opens even if the bar is never moved.
        getSharedPreferences(Constant.SETTIMEOUT, MODE_PRIVATE).edit().putInt(Constant.SETTIMEOUT, seekBar.getProgress()).apply();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Pixels per progress unit, scaled so the label's left edge never passes 80% of the
            // screen width. Example: on a 1080 px screen the step is 0.432, so progress 1000 puts
            // the left edge at 432 px.
            final float moveStep = (float) (screenWidth / 2000.0F * 0.8);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textView.layout((int) (progress * moveStep), 20, screenWidth, 80);
                textView.setText(String.valueOf(progress));
                // Saved on every change, including intermediate positions while dragging; apply()
                // writes asynchronously.
                getSharedPreferences(Constant.SETTIMEOUT, MODE_PRIVATE).edit().putInt(Constant.SETTIMEOUT, progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void showWxMiniDialog() {
        // The list index i is stored rather than the label, and initView maps it back through
        // wxMiniData.
        new XPopup.Builder(mActivity).asCenterList("", wxMiniData, (i, s) -> {
            mTvMiniProgram.setText(s);
            getSharedPreferences(Constant.MINIPTOGRAMTYPE, MODE_PRIVATE).edit().putInt(Constant.MINIPTOGRAMTYPE, i).apply();
        }).show();
    }

    private void showEnvironmentDialog() {
        new XPopup.Builder(mActivity).asCenterList("", environmentData, (i, s) -> {
            mTvEnvironment.setText(s);
            Share.putInt(Constant.SWITCHENVIRONMENT, i);
            //保存更新host
            getSharedPreferences("GuanJiaBusiness", MODE_PRIVATE).edit().putInt(Constant.SWITCHENVIRONMENT, (i == 0 ? 2 : 1)).apply();
            confirmDialog();
        }).show();
    }

    private void showLoginOutDialog() {
        new XPopup.Builder(mActivity).asCenterList("", loginOutStatus, (i, s) -> {
            mTvLoginOutDialog.setText(s);
            Share.putInt(Constant.LOGINOUTDIALOGSTATUS, i);
        }).show();
    }

    private void confirmDialog() {
        // The cancel text is empty and the cancel listener is null; the confirm action calls
        // ActivityStack.AppExit.
        ConfirmPopupView confirmPopupView = new XPopup.Builder(mActivity)
                .asConfirm("", "切换成功!",
                        "", "确定", () -> ActivityStack.create().AppExit(), null, true);
        // Back press and outside touch are both disabled, so the confirm button is the only way to
        // close the popup.
        confirmPopupView.popupInfo.isDismissOnBackPressed = confirmPopupView.popupInfo.isDismissOnTouchOutside = false;
        confirmPopupView.show();
        canBack = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed by returning true once canBack is false; every other key goes to the
        // base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canBack) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getAPPConfig() {
        OkhttpHelper.doRequest(RequestUrl.GETAPPCONFIG, null, RequestUrl.GETAPPCONFIG,new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String info) {
                JSONObject data = JSONObject.parseObject(result);
                int code = data.getIntValue("code");
                // Only code 100 with a data entry is handled. The data entry is read as a string
                // and parsed again into its own object.
                if (100 == code && data.containsKey("data")){
                    JSONObject config = JSONObject.parseObject(data.getString("data"));
                    if (config.containsKey("registerVoice")){
                        int registerVoice = config.getIntValue("registerVoice");
                        // registerVoice 0 means checked and 1 means unchecked; any other value
                        // leaves both the switch and the stored string unchanged.
                        if (registerVoice == 0){
                            sbRegister.setChecked(true);
                            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_register", "true");
                        }else if( 1 == registerVoice){
                            sbRegister.setChecked(false);
                            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_register", "false");
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e, String errorMsg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setListener() {
        settingFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sbLiuliang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Stores the switch's current state under sb_liuliang as the same string initView
                // compares against "true".
                if (!sbLiuliang.isChecked()) {
                    sbLiuliang.setChecked(false);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_liuliang", "false");
                } else {
                    sbLiuliang.setChecked(true);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_liuliang", "true");
                }

            }
        });

        sbZhendong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as sbLiuliang, under the sb_zhendong key.
                if (!sbZhendong.isChecked()) {

                    sbZhendong.setChecked(false);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_zhendong", "false");
                } else {
                    sbZhendong.setChecked(true);
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_zhendong", "true");
                }

            }
        });

        sbRegister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change that is not a revert posts the new value to the server.
                if (!registerReverting) {
                    saveAppconfig(isChecked);
                }
            }
        });
    }

    /**
     * The mapping is inverted: true sends registerVoice 0 and false sends 1, matching
     * getAPPConfig. The local value is saved before the request and is restored if the request fails.
     */
    private void saveAppconfig(boolean yunxu){
        HashMap<String,Object>params =new HashMap<>();
        if (yunxu){
            params.put("registerVoice",0);
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_register", "true");
        }else {
            params.put("registerVoice",1);
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_register", "false");
        }
        // The stored value is written before this request, so preferences already hold the new
        // state while the request is in flight.
        OkhttpHelper.doRequest(RequestUrl.SAVEAPPCONFIG, params, RequestUrl.SAVEAPPCONFIG,new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String info) {
                Log.e("saveAppconfig", "onSuccess: "+result);
            }

            @Override
            public void onFail(Exception e, String errorMsg) {
                // sbRegister becomes null once SettingActivity_ViewBinding.unbind has run, so the
                // switch is reverted only while it is still bound. The stored string is reverted
                // either way.
                if (sbRegister != null) {
                    registerReverting = true;
                    sbRegister.setChecked(!yunxu);
                    registerReverting = false;
                }
                // String.valueOf yields "true" or "false", the same strings that initView and the
                // switch listeners use.
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "sb_register", String.valueOf(!yunxu));
                Toast.makeText(mActivity, "设置失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

        });
    }

}
