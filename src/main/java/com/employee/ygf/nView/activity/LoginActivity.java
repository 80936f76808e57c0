/*
 * Drives the login screen: it pre-fills the phone and password fields from the locally saved
 * account marked as selected, enables the login button only while both fields hold text, and
 * passes valid input to LoginActivityP. A dropdown RecyclerView lists every saved LocalMobleBean
 * through a MultiTypeAdapter. Picking a row copies its credentials into the fields, and deleting a
 * row removes it from the LitePal store. When the presenter calls loadLoginSucess, the result is
 * cached, the account just used becomes the only selected row, FirstActivity opens and a
 * "loginsuccess" event is posted. The btnEnable map, created in initView, is the state that
 * initView and onTextChanged share.
 */
package com.employee.ygf.nView.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.employee.ygf.R;
import com.employee.ygf.mPresenter.LoginActivityP;
import com.employee.ygf.nModle.ActivityStack;
import com.employee.ygf.nModle.projectUtils.DensityUtil;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.bean.ChangeSuceBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.LocalMobleBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.binder.login.MobleBinder;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.view.LoginActivityV;
import com.garteza.baselibrary.interf.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class LoginActivity extends BaseActivity implements TextWatcher,
        View.OnFocusChangeListener, LoginActivityV, OnItemClick<LocalMobleBean>, CommonUtils.OnReLogin {
    @BindView(R.id.rl_title_login)
    RelativeLayout rlTitleLogin;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.input_moble_number)
    EditText inputMobleNumber;
    @BindView(R.id.input_yanzhengma)
    EditText inputYanzhengma;
    @BindView(R.id.image_yanjing)
    ImageView imageYanjing;
    @BindView(R.id.tv_forget_pass)
    TextView tvForgetPass;
    @BindView(R.id.button_login)
    TextView buttonLogin;
    @BindView(R.id.pwd_close)
    ImageView pwdClose;
    @BindView(R.id.usname_close)
    ImageView usnameClose;
    @BindView(R.id.usname_switch)
    ImageView usnameSwitch;
    @BindView(R.id.input_moble_recy)
    RecyclerView mobleRecy;

    /**
     * Keyed by the ids of the two input fields, each mapped to whether that field holds text; the
     * login button is enabled only when no value is false.
     */
    private Map<Integer, Boolean> btnEnable;
    /**
     * Read and written only by the 1000 ms timing check at the top of onTextChanged.
     */
    private long currentTime;
    /**
     * Backing list of the dropdown adapter; queryData refills it and itemClick removes deleted
     * accounts from it.
     */
    private List<LocalMobleBean> localMobleBeans;
    /**
     * Saved accounts whose isSelect column holds the string "true"; only the first one pre-fills
     * the fields.
     */
    private List<LocalMobleBean> tempBean;
    private MultiTypeAdapter mAdapter;
    /**
     * Whether the dropdown is open, so usnameSwitch knows which way to toggle; only switchUI
     * changes it.
     */
    private boolean recySwitch;

    private LoginActivityP mLoginActivityP;
    private boolean ismiWen = true;

    /**
     * Starts the login screen from any Context; FLAG_ACTIVITY_NEW_TASK allows launching from a
     * non-Activity context. initView reads both extras back to decide whether to show the
     * logged-out dialog and what text it shows.
     */
    public static void getInstance(Context context, boolean showLoginOutDialog, String showLoginOutDialogContent) {

        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("showLoginOutDialog", showLoginOutDialog);
        intent.putExtra("showLoginOutDialogContent", showLoginOutDialogContent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Left empty, so this screen ignores these presenter callbacks.
     */
    @Override
    public void loadYanZhengMa(int yanzhengma) {

    }

    @Override
    public void savePassword(ChangeSuceBean changeSuceBean) {

    }

    @Override
    public void loadDataSuccess(List arryaList) {

    }

    @Override
    public void loadDataFail() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.login_activity_layout;
    }

    @Override
    public void initView() {

        // Defaults to false, so a plain launch shows no dialog; a null or empty content extra
        // falls back to the built-in message.
        boolean isLoginOut = getIntent().getBooleanExtra("showLoginOutDialog", false);
        Log.d("getlogi", "initView: "+ SharedPreferencesUtil.getLoginOutCode(mActivity,0));
        if (isLoginOut) {
            String showLoginOutDialogContent = getIntent().getStringExtra("showLoginOutDialogContent");
            CommonUtils.showDialog(mActivity, StringUtils.isEmpty(showLoginOutDialogContent) ? "您的账号已经在其他设备登陆" : showLoginOutDialogContent, true, "确定", null);
        }

        btnEnable = new HashMap<>();
        localMobleBeans = new ArrayList<>();

        mLoginActivityP = new LoginActivityP(LoginActivity.this, this);
        mLoginActivityP.setReLogin(this);
        // Tapping the window background closes the dropdown without touching recySwitch, so the
        // next tap on usnameSwitch may need two presses to reopen it.
        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobleRecy != null && mobleRecy.getVisibility() == View.VISIBLE) {
                    mobleRecy.setVisibility(View.GONE);
                }
            }
        });
        // LitePal stores the flag as text, so the query compares against "true"; after each
        // successful login, loadLoginSucess leaves a single row selected.
        tempBean = LitePal.where("isSelect=?", "true").find(LocalMobleBean.class);
        if (!ListUtils.isEmpty(tempBean)) {

            // Both flags are set directly because these setText calls run before the text watchers
            // are added below, so onTextChanged never sees this pre-fill.
            btnEnable.put(inputMobleNumber.getId(), true);
            btnEnable.put(inputYanzhengma.getId(), true);
            inputMobleNumber.setText(tempBean.get(0).getUsname());
            inputYanzhengma.setText(tempBean.get(0).getPassword());
            buttonLogin.setBackgroundResource(R.drawable.login_button_selector);

            inputYanzhengma.requestFocus();
            inputYanzhengma.setCursorVisible(true);
        } else {
            btnEnable.put(inputMobleNumber.getId(), false);
            btnEnable.put(inputYanzhengma.getId(), false);
        }

        inputMobleNumber.addTextChangedListener(LoginActivity.this);
        inputYanzhengma.addTextChangedListener(LoginActivity.this);
        inputMobleNumber.setOnFocusChangeListener(LoginActivity.this);
        inputYanzhengma.setOnFocusChangeListener(LoginActivity.this);
        // Clearing the password also resets the eye icon to its normal image.
        pwdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputYanzhengma.setText("");
                pwdClose.setVisibility(View.GONE);
                imageYanjing.setImageResource(R.mipmap.kanmima_icon_normal);
            }
        });
        usnameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMobleNumber.setText("");
                usnameClose.setVisibility(View.GONE);
            }
        });
        // Each opening reloads the saved accounts from the store and builds a new adapter, so
        // deletions and new logins show up.
        usnameSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recySwitch) {
                    switchUI(false);
                } else {
                    switchUI(true);
                    queryData();
                    initRecy();
                }
            }
        });
    }

    private void switchUI(boolean switchYes) {
        if (switchYes) {
            recySwitch = true;
            usnameSwitch.setImageResource(R.mipmap.login_usname_up);
            mobleRecy.setVisibility(View.VISIBLE);
        } else {
            recySwitch = false;
            usnameSwitch.setImageResource(R.mipmap.login_usname_down);
            mobleRecy.setVisibility(View.GONE);
        }

    }

    @Override
    public void setListener() {
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobile = inputMobleNumber.getText().toString();
                String passwod = inputYanzhengma.getText().toString();
                // The password is checked first, so with both fields empty the password prompt
                // appears. The phone number must be exactly 11 characters; for example, a 10-digit
                // entry gets the wrong-number toast. The third argument is 0 here and 1 in
                // onReLogin.
                if (TextUtils.isEmpty(passwod)) {
                    toast("请输入账号密码");
                    return;
                }

                if (!TextUtils.isEmpty(mobile)
                        && mobile.length() == 11) {

                    mLoginActivityP.login(mobile, passwod, 0);

                } else {
                    if (TextUtils.isEmpty(mobile)) {
                        toast("请输入用户名！");
                    } else {
                        toast("请输入正确的手机号码！");
                    }
                }
            }
        });

        imageYanjing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text length is captured before the input type changes, and setSelection puts
                // the cursor back at the end after the change. Message 0 (switching to visible)
                // and message 1 (switching to hidden) set the eye icon through the handler.
                int index = inputYanzhengma.length();
                if (inputYanzhengma.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                    handler.sendEmptyMessage(0);
                    inputYanzhengma.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    inputYanzhengma.setSelection(index);
                } else {
                    handler.sendEmptyMessage(1);
                    inputYanzhengma.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    inputYanzhengma.setSelection(index);

                }
            }
        });
        // Registered with an empty body, so taps do nothing.
        tvForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //Handler 更新显示和隐藏密码
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                imageYanjing.setImageResource(R.mipmap.kanmima_icon_normal);
            } else if (msg.what == 1) {
                imageYanjing.setImageResource(R.mipmap.kanmima_icon_highlight);
            }
            return true;
        }
    });


    @Override
    public void loadLoginSucess(LoginSucessBean loginSucess) {
        // The password is read from the field rather than from the response, so what gets saved is
        // what the user typed.
        if (loginSucess != null && loginSucess.userInfo != null) {
            Share.putObject("GET_LOGIN", loginSucess);
            String usanme = loginSucess.userInfo.telephone;
            String password = null;
            if (inputYanzhengma != null) {
                password = inputYanzhengma.getText().toString();
            }
            if (!TextUtils.isEmpty(usanme) && !TextUtils.isEmpty(password)) {
                // Every row's flag is cleared before the current one is set, so only the account
                // just used stays selected.
                List<LocalMobleBean> list = LitePal.findAll(LocalMobleBean.class);
                for (LocalMobleBean mobleBean : list) {
                    mobleBean.setIsSelect("false");
                    mobleBean.save();
                }
                // Matching on usname updates the existing row's password instead of adding a
                // duplicate account.
                LocalMobleBean mobleBean = LitePal.where("usname=?", usanme).findFirst(LocalMobleBean.class);
                if (mobleBean != null) {
                    mobleBean.setPassword(password);
                    mobleBean.setIsSelect("true");
                    mobleBean.save();
                } else {
                    mobleBean = new LocalMobleBean(usanme, password, "true");
                    mobleBean.save();
                }
            }
        }

        // Navigation, the event and finish run even when loginSucess or its userInfo is null; only
        // the local save is skipped then.
        startActivity(new Intent(this, FirstActivity.class));

        EventBean eventBean = new EventBean();
        eventBean.shijian = "loginsuccess";
        EventBus.getDefault().post(eventBean);
        finish();

    }

    /**
     * Called by the presenter through the CommonUtils.OnReLogin hook registered in initView. It
     * applies the same checks as the login button but passes 1 as the third argument.
     */
    @Override
    public void onReLogin() {
        String mobile = inputMobleNumber.getText().toString();
        String passwod = inputYanzhengma.getText().toString();
        if (TextUtils.isEmpty(passwod)) {
            toast("请输入账号密码");
            return;
        }

        if (!TextUtils.isEmpty(mobile)
                && mobile.length() == 11) {

            mLoginActivityP.login(mobile, passwod, 1);

        } else {
            if (TextUtils.isEmpty(mobile)) {
                toast("请输入用户名！");
            } else {
                toast("请输入正确的手机号码！");
            }
        }
    }

    @Override
    public void changePassword(String mobile, String passwordOld, String passwordNew) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Both fields share this watcher, so it recomputes both states whatever field changed. Close
     * icons appear only on a focused field but hide on any empty one. Example: a number
     * "13800138000" with an empty password gives {number: true, password: false};
     * containsValue(false) is then true, so the button is disabled with the grey background.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // A change arriving within 1000 ms of the stored time is skipped and the time is
        // refreshed; otherwise the stored time is left as it is.
        if (System.currentTimeMillis() - currentTime < 1000) {
            currentTime = System.currentTimeMillis();
            return;
        }

        if (inputMobleNumber.getEditableText() != null && !TextUtils.isEmpty(inputMobleNumber.getEditableText().toString())) {
            if (inputMobleNumber.isFocused()) {
                usnameClose.setVisibility(View.VISIBLE);
            }
            btnEnable.put(inputMobleNumber.getId(), true);
        } else {
            usnameClose.setVisibility(View.GONE);
            btnEnable.put(inputMobleNumber.getId(), false);
        }
        if (inputYanzhengma.getEditableText() != null && !TextUtils.isEmpty(inputYanzhengma.getEditableText().toString())) {
            if (inputYanzhengma.isFocused()) {
                pwdClose.setVisibility(View.VISIBLE);
            }
            btnEnable.put(inputYanzhengma.getId(), true);
        } else {
            pwdClose.setVisibility(View.GONE);
            btnEnable.put(inputYanzhengma.getId(), false);
        }

        if (btnEnable.containsValue(false)) {
            buttonLogin.setBackgroundResource(R.drawable.login_no_point);
            buttonLogin.setEnabled(false);
        } else {
            buttonLogin.setEnabled(true);
            buttonLogin.setBackgroundResource(R.drawable.login_button_selector);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The close icon shows only when the field gains focus while holding text; losing focus
        // always hides it.
        if (v.getId() == R.id.input_moble_number && usnameClose != null) {
            // 判断手机号码是否得到了焦点
            if (hasFocus && inputMobleNumber != null && !TextUtils.isEmpty(inputMobleNumber.getEditableText().toString())) {
                usnameClose.setVisibility(View.VISIBLE);
            } else {
                usnameClose.setVisibility(View.GONE);
            }


        } else if (v.getId() == R.id.input_yanzhengma && pwdClose != null) {

            if (hasFocus && inputYanzhengma != null && !TextUtils.isEmpty(inputYanzhengma.getEditableText().toString())) {
                pwdClose.setVisibility(View.VISIBLE);
            } else {
                pwdClose.setVisibility(View.GONE);
            }


        }

    }

    /**
     * If the store is empty, the list is not cleared and keeps whatever it held before.
     */
    private void queryData() {

        List<LocalMobleBean> data = LitePal.findAll(LocalMobleBean.class);
        if (!ListUtils.isEmpty(data)) {
            localMobleBeans.clear();
            localMobleBeans.addAll(data);
        }
    }

    private void initRecy() {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mobleRecy.getLayoutParams();
        // With fewer than 6 accounts the list wraps its content. From 6 up it is fixed at 5 rows
        // of 55 dp, that is 275 dp converted to pixels; for example, 8 accounts give a 275 dp list
        // that scrolls.
        params.height = localMobleBeans.size() < 6 ? RelativeLayout.LayoutParams.WRAP_CONTENT : DensityUtil.dip2px(LoginActivity.this, 55 * 5);
        mobleRecy.setLayoutParams(params);

        mAdapter = new MultiTypeAdapter();
        // This screen receives both row taps and close-button taps through itemClick.
        mAdapter.register(LocalMobleBean.class, new MobleBinder().setOnItemClick(this));
        mAdapter.setItems(localMobleBeans);
        mobleRecy.setLayoutManager(new LinearLayoutManager(LoginActivity.this));
        mobleRecy.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemClick(View view, LocalMobleBean bean) {
        // Deleting the account shown in the phone field also clears both fields. The row is
        // removed from LitePal first and then from the adapter's list.
        if (view.getId() == R.id.item_moble_close) {
            if (inputMobleNumber.getText().toString().equals(bean.getUsname())) {
                inputMobleNumber.setText("");
                inputYanzhengma.setText("");
            }
            bean.delete();
            localMobleBeans.remove(bean);
            mAdapter.notifyDataSetChanged();

        } else {

            // Choosing a row fills both fields, hides their cursors, drops focus so no close icon
            // shows, and closes the dropdown.
            inputMobleNumber.setText(bean.getUsname());
            inputYanzhengma.setText(bean.getPassword());
            inputMobleNumber.setCursorVisible(false);
            inputMobleNumber.clearFocus();
            inputYanzhengma.setCursorVisible(false);
            inputYanzhengma.clearFocus();
            switchUI(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app through ActivityStack instead of returning to an earlier
        // screen.
        ActivityStack.create().AppExit();
    }
}
