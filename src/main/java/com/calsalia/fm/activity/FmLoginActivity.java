/*
 * Entry activity of the FM plugin, with no layout of its own. It takes a bundle from the host app
 * and reads the user's mobile number from the user JSON in it. It then resolves the requested
 * action from plugin_param. After that it logs in through the master-data login or the new login.
 * When there is no network, or the request fails without an exception object, it falls back to a
 * cached user bean whose phone must match. A successful login stores the user and organization
 * data in the shared user utilities and dispatches the action through FmActionManager. Every
 * failure path shows a toast or alert and finishes the activity.
 */
package com.calsalia.fm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.bean.fmbean.FmAccountInfoBean;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmApi;
import com.calsalia.fm.utils.FmActionManager;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.ToastUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.EnumModuleUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;

import org.json.JSONObject;

public class FmLoginActivity extends Activity {
    private static final String TAG = FmLoginActivity.class.getSimpleName();
    protected Activity mContext;
    private Bundle mBundle;
    /**
     * Both are filled by getAction from plugin_param. A null mAction means there is nothing to
     * dispatch after login.
     */
    public String mAction;
    public String mActionData;
    /**
     * Holds the user's mobile number, not an id. It is the login key and is compared with the
     * phone in the cached user bean.
     */
    public String userId;
    public String qdUserId;
    public String qdUserToken;
    public String qdUserName;
    public KProgressHUD mProgress;
    private Handler mHandler;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller start this from a context that is not an Activity.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FmLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            initUserId(bundle);
        } else {
            showErrorToast();
        }
    }

    /**
     * Returns early while a dialog is already showing, so repeated request starts do not stack
     * dialogs. A failure in showLoading is only logged.
     */
    protected void dialogOn() {
        if (mProgress != null && mProgress.isShowing()) {
            return;
        }
        try {
            mProgress = DialogUtil.showLoading(mContext,
                    "loading...", null, 0.7f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissal is posted to a new Handler on the calling thread's looper, so it runs after the
     * current callback returns. mHandler keeps only the latest handler, and onDestroy clears that
     * one's pending work.
     */
    protected void dialogOff() {
        if (mProgress != null && mProgress.isShowing()) {
            mHandler = new Handler();
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mProgress.dismiss();
                }
            });

        }

    }

    /**
     * A null bundle finishes at once. Otherwise the user is parsed and the action resolved, then
     * one of three routes is taken: the update-plugin action finishes, the master-data action logs
     * in directly, and any other action first checks the network.
     */
    public void initUserId(Bundle bundle) {
        mBundle = bundle;
        if (mBundle == null) {
            finish();
            return;
        }
        // Reset before parsing, so a failed or partial parse leaves it empty and ends in the error
        // toast.
        userId = null;
        try {
            // Any exception, including a null bean from missing JSON, is caught here. It leaves
            // userId empty.
            String gjjson = mBundle.getString("plugin_gjuser_json");
            UserInfoBean coodinatorBean = JSON.parseObject(gjjson,
                    UserInfoBean.class);
            qdUserToken = coodinatorBean.getUserToken();
            qdUserId = coodinatorBean.getId();
            qdUserName = coodinatorBean.getName();
            userId = coodinatorBean.getMobile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(userId)) {
            showErrorToast();
            return;
        }
        // The phone is saved before the action is checked, so it is stored even when the activity
        // then finishes.
        FmUserUtils.saveLoginPhone(userId);
        getAction();
        if ("com.calsalia.property.plugin.action_updateplugin".equals(mAction)) {
            finish();
            return;
        } else if ("com.calsalia.fm.plugin.action_fm_master_data".equals(mAction)) {
            loginNewMaster();
        } else {
            // An empty action also reaches this branch because getAction leaves mAction null. The
            // login still runs, and initFmOrderLoginResponse then finishes without dispatching.
            NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
                @Override
                public void netStatus(boolean b) {
                    if (b) {
                        //发送请求
                        loginNew();
                    } else {
                        // Offline route: the cached bean is used only when it parses and has a
                        // phone equal to userId. Any mismatch or missing piece ends in the error
                        // toast.
                        String userBean = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/login/userbean")}, "fm_userbean");
                        if (!TextUtils.isEmpty(userBean)) {
                            FmOrderUserBean fmOrderUserBean = JSON.parseObject(userBean, FmOrderUserBean.class);
                            if (fmOrderUserBean != null) {
                                if (!TextUtils.isEmpty(fmOrderUserBean.getPhone())) {
                                    if (userId.equals(fmOrderUserBean.getPhone())) {
                                        initFmOrderLoginResponse(userBean, "login_master");
                                    } else {
                                        showErrorToast();
                                    }
                                } else {
                                    showErrorToast();
                                }
                            } else {
                                showErrorToast();
                            }
                        } else {
                            showErrorToast();
                        }
                    }
                }
            });
        }
    }

    /**
     * Logs an analytics point, then requests login type "login_master". dialogOn and dialogOff
     * bracket the request.
     */
    private void loginNewMaster() {
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_LOGIN_MASTER_DATA, "登录", ReportBusinessType.NewFM.name());
        FmRequest.login(userId, "login_master", new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String jsonString) {
                initFmOrderLoginResponse(jsonString, "login_master");
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException arg0, String strMsg) {
                dialogOff();
                if (arg0 != null) {
                    // Error codes 410, 411 and 412 show the server message in an alert that
                    // finishes on confirm. Any other code gives the generic error toast.
                    if (arg0.getErrorCode() == 412) {
                        showAlert(arg0.getErrorMsg());
                    } else if (arg0.getErrorCode() == 410) {
                        showAlert(arg0.getErrorMsg());
                    } else if (arg0.getErrorCode() == 411) {
                        showAlert(arg0.getErrorMsg());
                    } else {
                        showErrorToast();
                    }

                } else {
                    //此时获取缓存数据
                    String userBean = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/login/userbean")}, "fm_userbean");
                    // Only a failure without an exception object falls back to the cached bean. As
                    // in the offline route, its phone must equal userId.
                    if (!TextUtils.isEmpty(userBean)) {
                        FmOrderUserBean fmOrderUserBean = JSON.parseObject(userBean, FmOrderUserBean.class);
                        if (fmOrderUserBean != null) {
                            if (!TextUtils.isEmpty(fmOrderUserBean.getPhone())) {
                                if (userId.equals(fmOrderUserBean.getPhone())) {
                                    initFmOrderLoginResponse(userBean, "login_master");
                                } else {
                                    showErrorToast();
                                }
                            } else {
                                showErrorToast();
                            }
                        } else {
                            showErrorToast();
                        }
                    } else {
                        showErrorToast();
                    }
                }
            }

        });
    }

    /**
     * Same flow as loginNewMaster but with request type "login_new". The cache fallback is
     * stricter.
     */
    private void loginNew() {
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_LOGIN_NEW, "登录", ReportBusinessType.NewFM.name());
        FmRequest.login(userId, "login_new", new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String jsonString) {
                Log.d(TAG, "我登陆新接口成功了=====");
                initFmOrderLoginResponse(jsonString, "login_new");
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException arg0, String strMsg) {
                dialogOff();
                if (arg0 != null) {
                    if (arg0.getErrorCode() == 412) {
                        showAlert(arg0.getErrorMsg());
                    } else if (arg0.getErrorCode() == 410) {
                        showAlert(arg0.getErrorMsg());
                    } else if (arg0.getErrorCode() == 411) {
                        showAlert(arg0.getErrorMsg());
                    } else {
                        showErrorToast();
                    }

                } else {
                    //此时获取缓存数据
                    String userBean = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/login/userbean")}, "fm_userbean");
                    if (!TextUtils.isEmpty(userBean)) {
                        FmOrderUserBean fmOrderUserBean = JSON.parseObject(userBean, FmOrderUserBean.class);
                        if (fmOrderUserBean != null) {
                            // The cached bean is accepted only when ifNewIcon is 2, the value
                            // initFmOrderLoginResponse sets on "login_new" results. A bean cached
                            // from a master-data login with another value is rejected.
                            int ifNewIoc = fmOrderUserBean.getIfNewIcon();
                            if (ifNewIoc == 2 && !TextUtils.isEmpty(fmOrderUserBean.getPhone())) {
                                if (userId.equals(fmOrderUserBean.getPhone())) {
                                    initFmOrderLoginResponse(userBean, "login_new");
                                } else {
                                    showErrorToast();
                                }
                            } else {
                                showErrorToast();
                            }
                        } else {
                            showErrorToast();
                        }
                    } else {
                        showErrorToast();
                    }

                }
            }

        });
    }


    /**
     * Parses the login JSON, which comes from the server or from the cache. It saves the user
     * data, then decides whether to dispatch mAction. The order matters: the bean is modified
     * before saveUserBean, so the stored JSON carries isNewFm and ifNewIcon.
     */
    private void initFmOrderLoginResponse(String jsonString, String requestType) {
        FmOrderUserBean fmOrderUserBean = JSON.parseObject(jsonString, FmOrderUserBean.class);
        // Unparseable or null JSON makes the bean null, which ends in the error toast.
        if (fmOrderUserBean == null) {
            showErrorToast();
            return;
        }
        //更新用户组件类型
        EnumModuleUtils.getInstance().setModuleValue(3);
        fmOrderUserBean.setIsNewFm("true");
        setAccountInfoSP(fmOrderUserBean.getUserId());
        // Only "login_new" tags the bean with ifNewIcon 2. "login_master" keeps the server's
        // value, and any other type just logs.
        switch (requestType) {
            case "login_master":

                break;
            case "login_new":
                fmOrderUserBean.setIfNewIcon(2);
                break;
            default:
                Log.d(TAG, "无法获取点击的icon信息=====请检查======");
                break;
        }


        //记录保存上报信息
        UserReportUtils.saveBusinessType(ReportBusinessType.NewFM.name());
        UserReportUtils.saveEncrypPhone(userId);

        //保存工单用户组织机构id到公共参数
        UserReportUtils.saveFmOrganId(fmOrderUserBean.getOrganId());
        FmUserUtils.saveOrganId(fmOrderUserBean.getOrganId());
        FmUserUtils.saveUserBean(JSON.toJSONString(fmOrderUserBean));
        // the other modules (basic data, their request bodies) read the FM user from the shared user bean
        UserUtils.getInstance().getmUserBean().setFmOrderUserBean(fmOrderUserBean);
        // Persists the shared user bean now holding the FM user, so later reads by other modules
        // see it.
        UserUtils.getInstance().saveUserBean(JSON.toJSONString(UserUtils.getInstance().getmUserBean()));

        // No action to run, so the activity closes after a successful login.
        if (mAction == null) {
            dialogOff();
            finish();
            return;
        }

        // For the master-data action, ifApp equal to 1 blocks entry with a permission alert and
        // finish, and intentAction never runs. Other actions migrate offline data before dispatch.
        if (mAction.equals("com.calsalia.fm.plugin.action_fm_master_data")) {
            //权限判断
            if (fmOrderUserBean.getIfApp() == 1) {
                DialogUtil.showAlert(mContext, "没有相关权限", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        // The dismiss listener is attached before dismiss is called, so finish
                        // runs once the dialog has actually closed.
                        colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                        dialogOff();
                        colorDialog.dismiss();
                    }
                });
                return;
            }
        } else {
            //处理离线数据
            handleOfflineData();
        }
        intentAction();

    }

    /**
     * The activity finishes before the action starts, and this activity is passed as the context
     * for startAction. A failure while starting is only logged.
     */
    private void intentAction() {
        dialogOff();
        finish();
        if (mAction == null)
            return;
        try {
            // 执行动作
            FmActionManager.startAction(this, mAction, mActionData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming the alert always closes the activity.
     */
    private void showAlert(String msg) {
        DialogUtil.showAlert(FmLoginActivity.this, msg, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog colorDialog) {
                colorDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Reads the plugin_param JSON. "action" wins over "toaction", and "informid" wins over "woid".
     * For example, {"toaction":"a","woid":"7"} gives mAction "a" and mActionData "7". Malformed
     * JSON or no action key leaves the action empty, which clears both fields and finishes.
     */
    private void getAction() {
        if (mBundle == null) {
            showErrorToast();
            return;
        }
        String param = mBundle.getString("plugin_param");
        if (param == null) {
            showErrorToast();
            return;
        }
        String action = null, actionData = null;
        try {
            JSONObject jo = new JSONObject(param);
            if (jo.has("action")) {
                action = jo.getString("action");
                Log.d(TAG, "jsonHasaction了======" + action);
            } else if (jo.has("toaction")) {
                action = jo.getString("toaction");
                Log.d(TAG, "jsonHasTOACTION了======" + action);
            }
            if (jo.has("informid")) {
                actionData = jo.getString("informid");
                Log.d(TAG, "informid======" + actionData);
            } else if (jo.has("woid")) {
                actionData = jo.getString("woid");
                Log.d(TAG, "woid======" + actionData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(action)) {
            mAction = null;
            mActionData = null;
            finish();
        } else {
            mAction = action;
            mActionData = actionData;
        }

    }


    /**
     * Each copyOldToNew call pairs an fm/ data path with its fm/offline/ counterpart, for plan
     * order, region, fix order type, group and meter. The fm/equipment cache is cleared.
     */
    private void handleOfflineData() {
        //移动本地离线数据检查
        DaoUtils.copyOldToNew("fm/planorder", "fm/offline/planorder");
        DaoUtils.clearCacheData("fm/equipment");
        DaoUtils.copyOldToNew("fm/region", "fm/offline/region");

        DaoUtils.copyOldToNew("fm/fixordertype", "fm/offline/fixordertype");
        DaoUtils.copyOldToNew("fm/group", "fm/offline/group");
        DaoUtils.copyOldToNew("fm/meter", "fm/offline/meter");
    }

    /**
     * Creates and saves an account info record holding only the user id when none exists. An
     * existing record is left unchanged.
     */
    private void setAccountInfoSP(String userId) {

        FmAccountInfoBean infoBean = FmUserUtils.getAccountInfo(userId);
        if (infoBean == null) {
            infoBean = new FmAccountInfoBean();
            infoBean.setUserId(userId);
            FmUserUtils.saveAccountInfo(userId, JSON.toJSONString(infoBean));
        }
    }

    /**
     * Shared end of every failure path: hides the loading dialog, shows the login-failed toast and
     * closes the activity.
     */
    private void showErrorToast() {
        dialogOff();
        ToastUtils.showToast("登录失败！");
        finish();
    }

    /**
     * Drops any dismiss still pending on the latest handler after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
