/*
 * Entry screen of the punching plugin: it logs the user in from data handed over by the host and
 * then forwards to the punching screen. onCreate passes the intent extras to initUserId, which
 * reads the user token and mobile number, then calls getAction to parse the "plugin_param" JSON
 * into mAction and mActionData. Login runs only when a user id was found and the activity is not
 * already finishing. The login callback either opens the punching activity with the returned check
 * data, shows the server's message in an alert for codes 410 to 412, or shows a failure toast. The
 * activity sets no content view; it shows only a progress HUD, toasts and dialogs.
 */
package com.calsalia.punching.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calsalia.punching.bean.CheckInfoBean;
import com.calsalia.punching.request.PunchRequest;
import com.calsalia.punching.utils.IntentUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.crash.CrashReport;
import com.selvevio.plugin.common.library.secure.utils.PhoneEncryUtil;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONObject;

public class PunchLoginActivity extends Activity {
    /**
     * Set to this in onCreate, and used as the context for the HUD, toasts and the next activity.
     */
    protected Activity mContext;
    private static final String TAG = PunchLoginActivity.class
            .getSimpleName();
    /**
     * dialogOn checks this before creating a HUD, so repeated start callbacks don't stack loaders
     * while one is showing.
     */
    public KProgressHUD mProgress;
    private Bundle mBundle;
    public String userId;
    public String qdUserToken;
    public String mAction;
    public String mActionData;
    /**
     * Created by dialogOff when it posts a dismissal; onDestroy clears anything still pending on
     * it.
     */
    private Handler mHandler;

    /**
     * 创建登录界面
     *
     * @param context
     * @param bundle  跳转携带的参数
     */
    public static void startActivity(Context context, Bundle bundle) {
        Log.e(TAG, "start LoginActivity");
        Intent intent = new Intent(context, PunchLoginActivity.class);
        // Android requires NEW_TASK when the given context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Log.e(TAG, "LoginActivity is started");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            initUserId(bundle);

        } else {

            showErrorToast();
        }
        //上传崩溃日志
        CrashReport.getInstance().upload(getApplicationContext());
    }

    protected void dialogOn() {
        if (mProgress != null && mProgress.isShowing()) {
            return;
        }
        // An exception while showing the HUD is only logged, and the request goes on without a
        // loader.
        try {
            mProgress = DialogUtil.showLoading(mContext, "loading...", null, 0.7f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dialogOff() {
        if (mProgress != null && mProgress.isShowing()) {
            // The dismissal is posted to a Handler on the calling thread's looper rather than run
            // directly, so it happens after the current callback returns.
            mHandler = new Handler();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mProgress.dismiss();
                }
            });
        }
    }

    public void initUserId(Bundle bundle) {
        mBundle = bundle;
        if (mBundle == null) {
            return;
        }
        // userId is reset so that a value from an earlier call can't pass the empty check below.
        userId = null;
        //设置qdUserToken
        try {
            // If the "plugin_gjuser_json" extra fails to parse, the error is swallowed: the mobile
            // number then falls back to the "USERID" extra, and qdUserToken keeps its previous
            // value.
            String json = mBundle.getString("plugin_gjuser_json");
            UserInfoBean user = JSON.parseObject(json, UserInfoBean.class);
            if (user != null) {
                qdUserToken = user.getUserToken();
                userId = user.getMobile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(userId)) {
            userId = mBundle
                    .getString("USERID");
        }
        if (TextUtils.isEmpty(userId)) {
            showErrorToast();
        } else {
            // getAction may itself call finish when the param is missing or the action is empty,
            // which is why login also waits on isFinishing(). The update-plugin action closes the
            // screen without logging in.
            getAction();
            if ("com.calsalia.property.plugin.action_updateplugin".equals(mAction)) {
                finish();
            } else if (!isFinishing()) {
                login();
            }

        }

    }

    private void login() {
        //保存加密手机号和报案来源
        UserReportUtils.saveEncrypPhone(PhoneEncryUtil.encrypPhone(userId));
        UserReportUtils.saveBusinessType(ReportBusinessType.PUNCHING.name());
        // 用户登录
        PunchRequest.login(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                processResponse(result);

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                if (error != null) {
                    // Codes 410, 411 and 412 show the server's own message in an alert that closes
                    // the screen when confirmed; any other error, or a null error, falls back to
                    // the generic failure toast.
                    if (error.getErrorCode() == 412) {
                        showAlert(error.getErrorMsg());
                    } else if (error.getErrorCode() == 410) {
                        showAlert(error.getErrorMsg());
                    }else if (error.getErrorCode() == 411) {
                        showAlert(error.getErrorMsg());
                    } else {
                        showErrorToast();
                    }
                } else {
                    showErrorToast();
                }
            }
        });
    }

    /**
     * 该社区没有让用户进入
     *
     * @param errorMessage
     */
    private void showAlert(String errorMessage) {
        DialogUtil.showAlert(this, errorMessage, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog pos) {
                pos.dismiss();
                finish();
            }
        });
    }

    private void processResponse(String result) {
        CheckInfoBean data = JSON.parseObject(result, CheckInfoBean.class);
        // A response with no data part counts as a failed login; otherwise the parsed data goes to
        // the punching activity and this screen closes.
        if (data == null || data.getData() == null) {
            showErrorToast();

        } else {
            IntentUtil.startPunchingActivity(mContext, data.getData());
            finish();
        }

    }

    private void getAction() {
        String param = mBundle
                .getString("plugin_param");
        if (param == null) {
            showErrorToast();
            return;
        } else {
            Log.e(TAG, "params>>>" + param);
            String action = null, data = null;
            // The first parse reads "action" and "data"; the second reads "toaction" and then, if
            // present, "informid" or else "woid". JSONObject.getString throws on a missing key, so
            // a parse that stops part-way keeps what was already read: if "toaction" is absent,
            // the values from the first parse remain.
            try {
                JSONObject jsonObject = new JSONObject(param);
                action = jsonObject.getString("action");
                data = jsonObject.getString("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObject = new JSONObject(param);
                action = jsonObject.getString("toaction");
                if (jsonObject.has("informid")) {
                    data = jsonObject.getString("informid");
                } else if (jsonObject.has("woid")) {
                    data = jsonObject.getString("woid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty action clears both fields and finishes the activity, which keeps initUserId
            // from calling login.
            if (!TextUtils.isEmpty(action)) {
                mAction = action;
                mActionData = data;
            } else {
                mAction = null;
                mActionData = null;
                finish();
            }

        }

    }

    private void showErrorToast() {
        // Any HUD is dismissed before the toast, and then the activity closes.
        dialogOff();
        ToastUtil.show(mContext, "登录失败！");
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mHandler exists only if dialogOff ever posted a dismissal.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
