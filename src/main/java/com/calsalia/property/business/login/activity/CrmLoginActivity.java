/*
 * Serves as a screenless launch point. It reads the host user's JSON and a routing JSON from the
 * launch extras, logs that user into one business module, and forwards to that module's screen.
 * initUserId parses the user and calls getAction for the route, and ActionManager.switchAction
 * turns the route into a module type. Some types open a web page at once; the others run a CRM or
 * elevator login whose result is stored in the UserUtils singleton and preference helpers. After
 * the CRM login the user picks an organization, which is saved before ActionManager.startAction
 * opens the target.
 */
package com.calsalia.property.business.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.createreport.bean.CrmParamBean;
import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.property.business.service.ActionManager;
import com.calsalia.property.elevetor.bean.EvLoginEntity;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.elevetor.webrequest.EvLoginRequest;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.calsalia.property.framwork.utils.CrmUserUtils;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.secure.utils.PhoneEncryUtil;
import com.selvevio.plugin.common.library.user.CrmUserBean;
import com.selvevio.plugin.common.library.user.SaasBean;
import com.selvevio.plugin.common.library.user.UserEntity;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.EnumModuleUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.manager.BusinessConstant;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CRM登录
 */

public class CrmLoginActivity extends Activity {
    /**
     * Key under which loginCrm places the JSON string built by crmAssemblyBodyParam in the posted
     * form map.
     */
    public static final String PARAM_KEY_BODY = "body";
    //crm——organID
    public static final String ORGANID = "organId";
    /**
     * USERID_CRM, USERNAME_CRM and ORGANID are the keys used by crmAssemblyBodyParam. USERID,
     * USERNAME and SAASID are the lowercase set used by elevAssemblyBodyParam, and USERTOKEN is
     * shared by both.
     */
    public static final String USERID_CRM = "userId";
    public static final String SAASID = "saasid";
    public static final String USERID = "userid";
    private static final String USERNAME = "username";
    private static final String USERNAME_CRM = "userName";
    private static final String USERTOKEN = "userToken";
    public static final String ROLES = "roles";
    public final String USERBEAN = "USERBEAN";
    private Dialog alertDialog;

    /**
     * Filled from the plugin user JSON in initUserId and passed on unchanged as extras to the
     * web-page modules.
     */
    public String qdUserId;
    public String qdMemberId;
    public String qdUserToken;
    public String qdUserName;

    /**
     * The host user's mobile number. It is sent as the CRM userId and as the elevator login id,
     * and it is compared with cached phones when a login request fails.
     */
    public String userid;
    private Bundle mBundle;
    private int mUserType;//传递进来的类型，区分CRM SAAS 工程
    private KProgressHUD mProgress;
    /**
     * Set only by getAction. Both are null when neither "action" nor "toaction" gives a non-empty
     * value.
     */
    public String mAction;
    public String mActionData;
    /**
     * Read from the launch extras and passed to ActionManager.startAction without change.
     */
    private CrmParamBean crmParamBean;
    private String paramSource;

    /**
     * Uses the main looper, so runnables posted by dialogOff run on the UI thread whichever thread
     * calls it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity context such as the
     * application context. The bundle becomes the intent extras that onCreate hands to initUserId.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CrmLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // No content view is set, so the activity shows only the loading indicator and dialogs
        // while initUserId routes.
        initUserId(extras);
    }

    /**
     * 获取加密
     * 对userid进行获取加密
     *
     * @param extras
     */
    public void initUserId(Bundle extras) {
        // Null extras return at once without finishing. Otherwise the order is: parse the user,
        // store the phone, read the route, map it to a module type, then start that module's login
        // or page.
        mBundle = extras;
        if (mBundle == null) {
            return;
        }
        // Cleared before parsing, so a value from an earlier call cannot survive a parse failure
        // and skip the empty check below.
        userid = null;
        try {
            String gjuserString = mBundle.getString("plugin_gjuser_json");
            //CRM参数传递
            String plugin_param_crm = mBundle.getString("plugin_param_crm");
            // A missing key gives false from Bundle.getBoolean.
            boolean isNewHost = mBundle.getBoolean("is_new_host");
            CheckHostUtils.getInstance().setNewHost(isNewHost);

            if (!TextUtils.isEmpty(plugin_param_crm)) {
                crmParamBean = JSON.parseObject(plugin_param_crm, CrmParamBean.class);
            }
            // If the user JSON yields no object, the getter calls below throw. The catch swallows
            // the exception and userid stays null, so the check after the try reports a login
            // failure.
            UserInfoBean userInfoBean = JSON.parseObject(gjuserString, UserInfoBean.class);

            qdUserToken = userInfoBean.getUserToken();
            qdUserId = userInfoBean.getId();
            qdMemberId = userInfoBean.getMemberId();
            CrmUserUtils.saveAppUserToken(userInfoBean.getUserToken());
            // This saves the host user id through the organization-id helper. setSaasBean later
            // saves the chosen saasid through the same call.
            UserReportUtils.saveCrmOrganId(qdUserId);
            qdUserName = userInfoBean.getName();

            userid = userInfoBean.getMobile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(userid)) {
            showErrorToast();
            return;
        }
        // The phone is stored in plain and in encrypted form before any routing.
        CrmUserUtils.saveLoginPhone(userid);
        CrmUserUtils.saveEncrypPhone(PhoneEncryUtil.encrypPhone(userid));
        getAction();

        // With no action there is nothing to open, so the activity closes without logging in.
        if (TextUtils.isEmpty(mAction)) {
            dialogOff();
            finish();
            return;
        }
        if ("com.calsalia.property.plugin.action_updateplugin".equals(mAction)) {
            //更新功能
            dialogOff();
            finish();
            return;
        }

        // Only the returned types 0, 3, 10 and 8 have a branch here. The loading indicator is
        // shown before the asynchronous work starts.
        mUserType = ActionManager.switchAction(mAction);
        dialogOn();
        // Runs before every branch, and those branches read and write UserUtils afterwards.
        UserUtils.getInstance().initUserBean();
        switch (mUserType) {
            case 0://CRM
                loginCrm();
                break;
            case 3://电梯
                loginElev();
                break;
            case 10://新闻公告
                UserReportUtils.saveBusinessType(ReportBusinessType.NEWSBBS.name());
                loadNewsbbsWeb();
                break;
            case 8://业主画像
                UserReportUtils.saveBusinessType(ReportBusinessType.PORTRAIT.name());
                loadPortraitWeb();
                break;

        }
    }

    //新闻公告入口
    private void loadNewsbbsWeb() {
        // An implicit intent whose action string is mAction itself, so it reaches whatever
        // component declares that action. This module needs no login request.
        Intent intent = new Intent(mAction);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("qdUserId", qdUserId);
        intent.putExtra("qdMemberId", qdMemberId);
        intent.putExtra("qdUserToken", qdUserToken);
        intent.putExtra("qdUserName", qdUserName);
        intent.putExtra("qdPhone", userid);

        String webUrl;
        if (!BusinessConstant.DEBUG) {
            // In either branch the URL is the "ygf.server" system property followed by the
            // notification-list route.
            webUrl = System.getProperty("ygf.server") + "/gw/qdp-nc-web/vue/external-api/index.html#/appnotification/list.vue";
        } else {
            webUrl = System.getProperty("ygf.server") + "/gw/qdp-nc-web/vue/external-api/index.html#/appnotification/list.vue";
        }
        // Reports the page entry through LuacUtils before the launch.
        LuacUtils.ins().doBuryPointRequest(webUrl, "app进入新闻公告", ReportBusinessType.NEWSBBS.name());

        intent.putExtra("url", webUrl);
        startActivity(intent);
        // dialogOff must come before finish, because dialogOff returns early once the activity is
        // finishing.
        dialogOff();
        finish();
    }

    //业主画像
    private void loadPortraitWeb() {
        Intent intent = new Intent(mAction);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("qdUserId", qdUserId);
        intent.putExtra("qdMemberId", qdMemberId);
        intent.putExtra("qdUserToken", qdUserToken);
        intent.putExtra("qdUserName", qdUserName);
        intent.putExtra("qdPhone", userid);

        String webUrl;
        if (!BusinessConstant.DEBUG) {
            // The time parameter carries the current milliseconds, so each launch produces a
            // different URL.
            webUrl = System.getProperty("ygf.server") + "/gw/qdp-portrayal-api/view/external-api/app-index.html#/list?time="
                    + System.currentTimeMillis();
        } else {
            webUrl = System.getProperty("ygf.server") + "/gw/qdp-portrayal-api/view/external-api/app-index.html#/list?time="
                    + System.currentTimeMillis();
        }
        LuacUtils.ins().doBuryPointRequest(webUrl, "app进入业主画像", ReportBusinessType.PORTRAIT.name());

        intent.putExtra("url", webUrl);
        startActivity(intent);
        dialogOff();
        finish();
    }

    /**
     * 获得当前的Action来判断启动哪个程序
     */
    private void getAction() {
        // Example: {"action":"a","data":"d"} sets mAction to "a" and mActionData to "d". With
        // {"action":"a"} the "data" lookup throws after action is assigned, so mAction becomes "a"
        // and mActionData null.
        if (mBundle == null) {
            showErrorToast();
            return;
        }
        String param = mBundle.getString("plugin_param");
        paramSource = mBundle.getString("param_source");

        // A missing route closes the activity through showErrorToast. initUserId then finds
        // mAction empty and calls dialogOff and finish again.
        if (param == null) {
            showErrorToast();
            return;
        }
        String action = null;
        String actionData = null;
        try {
            JSONObject actionObject = new JSONObject(param);
            action = actionObject.getString("action");
            actionData = actionObject.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is the push-message form. {"toaction":"t","woid":"5"} makes the first parse throw
        // before action is set, and this block then sets action to "t" and actionData to "5".
        if (action == null || TextUtils.isEmpty(action)) {
            // 接收消息推送的action
            try {
                JSONObject actionObject = new JSONObject(param);
                action = actionObject.getString("toaction");
                // When both keys are present, informid wins over woid.
                if (actionObject.has("informid")) {
                    actionData = actionObject.getString("informid");
                } else if (actionObject.has("woid")) {
                    actionData = actionObject.getString("woid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // An empty action clears both fields, so a data value found without an action is dropped.
        if (TextUtils.isEmpty(action)) {
            mAction = null;
            mActionData = null;
        } else {
            mAction = action;
            mActionData = actionData;
        }
    }

    /**
     * 请求CRM（用户授权）并跳转对应模块
     */
    public void loginCrm() {
        // The userId is always put here, so crmAssemblyBodyParam never falls back to the cached
        // CRM user id for this call.
        Map<String, Object> params = new HashMap<>();
        params.put(USERID_CRM, userid);

        Map<String, String> map = new HashMap<>();
        String bodyParam = crmAssemblyBodyParam(params);
        map.put(PARAM_KEY_BODY, bodyParam);

        // The report call is made before the post, so it happens whatever the request outcome.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_LOGIN, "登录", ReportBusinessType.CRM.name());
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Crm.URL_LOGIN, map, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String json) {
                initCrmUrlData(json);
            }

            @Override
            public void onFailureCallBack(HttpException he, String msg) {
                // On network failure, if this phone matches the cached CRM user's phone, the
                // cached organization list is offered instead. Otherwise the error message is
                // shown and the activity closes.
                if (mUserType == 0 && userid.equals(UserUtils.getInstance().getCrmUserBean().getLFUserPhone1())) {
                    showSaasDialog();
                } else {
                    ToastUtil.show(getBaseContext(), msg);
                    dialogOff();
                    finish();
                }
            }
        });
    }

    /**
     * 数据处理
     *
     * @param json
     */
    private void initCrmUrlData(String json) {
        // Both 0 and 200 count as success. Example: {"code":200,"data":{...}} proceeds.
        // {"code":500} falls through to the error toast, and a missing "data" object throws
        // JSONException, which also shows the error.
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 0 || code == 200) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                CrmUserBean object = JSON.parseObject(jsonObject1.toString(), CrmUserBean.class);
                if (null == object) {
                    showErrorToast();
                    return;
                }
                // Module value 1 and the CRM business type are recorded only after the response
                // data parses.
                EnumModuleUtils.getInstance().setModuleValue(1);
                UserReportUtils.saveBusinessType(ReportBusinessType.CRM.name());
                CrmUserUtils.saveUserId(object.getLFUserId());
                CrmUserUtils.saveUserName(object.getLFUserName());
                //保存用户消息
                UserUtils.getInstance().getmUserBean().setCrmUserBean(object);
                // The CRM bean is attached to the shared user bean, and the whole bean is then
                // persisted as JSON, so cached fallbacks can use it later.
                UserUtils.getInstance().saveUserBean(JSON.toJSONString(UserUtils.getInstance().getmUserBean()));
                Log.d("loginDebug", "loginDebug==summary==" + UserUtils.getInstance().getCrmUserBean().getSummaryFlag());

                // For type 0 the next step is choosing an organization. Other types stop here with
                // the activity left open.
                if (mUserType == 0) {
                    showSaasDialog();
                }
                return;
            }
            showErrorToast();
        } catch (JSONException e) {
            showErrorToast();
        }
    }


    /**
     * 电梯
     */
    private void loginElev() {
        // The elevator login takes only the phone number and hands success JSON to
        // initElevUrlData.
        new EvLoginRequest().login(userid, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String json) {
                initElevUrlData(json);
            }

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                Log.d("testLogin", "=====userphone====" + ElevUserUtils.getEvUserPhone());
                // When the phone matches the last elevator login, cached data is reused. The
                // reason cache is cleared, just as after a fresh login.
                if (userid.equals(ElevUserUtils.getEvUserPhone())) {
                    //清理上次电梯人员登录缓存信息
                    GetReasonDataManager.clearAllData();
                    enterElevator();
                } else {
                    ToastUtil.show(getBaseContext(), msg);
                    dialogOff();
                    finish();
                }
            }
        });
    }

    /**
     * 数据处理
     *
     * @param json
     */
    private void initElevUrlData(String json) {
        // A code other than 0, a null body or null data fails the login.
        EvLoginEntity evLoginEntity = JSON.parseObject(json, EvLoginEntity.class);
        if (evLoginEntity == null || evLoginEntity.code != 0) {
            showErrorToast();
            return;
        }
        UserEntity userEntity = evLoginEntity.data;
        if (userEntity == null) {
            showErrorToast();
            return;
        }

        // 电梯模块
        EnumModuleUtils.getInstance().setModuleValue(2);
        // All three id lists must be non-null before anything is stored. An empty list still
        // passes.
        List<String> regionIdList = userEntity.regionIdList;
        List<String> roleIdList = userEntity.roleIdList;
        List<String> supplierIdList = userEntity.supplierIdList;
        if (regionIdList == null || roleIdList == null || supplierIdList == null) {
            showErrorToast();
            return;
        }
        //清理上次电梯人员登录缓存信息
        GetReasonDataManager.clearAllData();
        // Cached reason data is cleared first, so no lists from a previous elevator user remain,
        // and the new user entity is then saved as JSON.
        ElevUserUtils.saveElevUserBean(JSON.toJSONString(userEntity));

        enterElevator();
    }

    /**
     * 展示dialog
     * CRM信息进行Dialog选择
     */
    private void showSaasDialog() {
        // An empty or null list makes saveUserBean("") overwrite the stored user bean before the
        // failure toast.
        final List<SaasBean> saasList = getSaasList();
        if (saasList == null || saasList.isEmpty()) {
            UserUtils.getInstance().saveUserBean("");
            showErrorToast();
            return;
        }

        // A single organization is chosen automatically without showing the sheet.
        if (saasList.size() == 1) {
            setSaasBean(saasList.get(0));
            return;
        }
        // Example: three organizations give three labels taken from getSaasname, and tapping index
        // 1 passes saasList.get(1) to setSaasBean.
        String[] items = new String[saasList.size()];
        for (int i = 0; i < saasList.size(); i++) {
            items[i] = saasList.get(i).getSaasname();
        }

        // The sheet's dismiss listener hides the indicator and finishes the activity.
        DialogUtil.showActionSheet(this, "请选择企业", items, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int index) {
                setSaasBean(saasList.get(index));
            }
        }, "取消", null, new ActionSheet.DismissListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet) {
                dialogOff();
                finish();
            }
        }, false);
    }

    /**
     * 进行数据保存
     *
     * @param saasBean
     */
    private void setSaasBean(SaasBean saasBean) {
        // Both the saasid and the organId are saved before the per-type update. For CRM beans the
        // two are equal after getCrmSaasList.
        UserReportUtils.saveCrmOrganId(saasBean.getSaasid());
        CrmUserUtils.saveOrganId(saasBean.getOrganId());
        // The chosen organization is copied onto the bean for the current module type. For type 0
        // it is also applied to the quality bean when a quality login exists, so both stay on one
        // organization.
        switch (mUserType) {
            case 0://CRM
                UserUtils.getInstance().getCrmUserBean().setSaasBean(saasBean);
                UserUtils.getInstance().getmUserBean().setCrmUserBean(UserUtils.getInstance().getCrmUserBean());

                if (UserUtils.getInstance().isLoginQuality()) {
                    //CRM 和 质量登录到同一个组织，质量登录也选择同一个组织
                    UserUtils.getInstance().getQualityUserBean().setSaasBean(saasBean);
                    UserUtils.getInstance().getmUserBean().setQualityUserBean(UserUtils.getInstance().getQualityUserBean());
                }
                //选择公司后，清理缓存数据
                GetReasonDataManager.clearAllData();
                break;
            case 3://电梯
                UserUtils.getInstance().getEvUserBean().setSaasBean(saasBean);
                break;
            case 4:
                UserUtils.getInstance().getFmJobUserBean().setSaasBean(saasBean);
                UserUtils.getInstance().getmUserBean().setFmJobUserBean(UserUtils.getInstance().getFmJobUserBean());
                break;
            case 6://质量
                UserUtils.getInstance().getQualityUserBean().setSaasBean(saasBean);
                UserUtils.getInstance().getmUserBean().setQualityUserBean(UserUtils.getInstance().getQualityUserBean());
                break;
        }
        // The whole user bean is persisted after the switch, so the choice survives for every
        // module type handled above.
        UserUtils.getInstance().saveUserBean(JSON.toJSONString(UserUtils.getInstance().getmUserBean()));
        // Type 3 reads the elevator organization and its supplier list, then enters the elevator
        // module. Every other type launches the action directly.
        if (mUserType == 3) {
            String saasId = UserUtils.getInstance().getElevSaasBean().getSaasid();
            List<SaasBean.SupplierlistEntity> mSupplierlist = UserUtils.getInstance().getElevSaasBean().getSupplierlist();

            List<String> regionIdList = new ArrayList<>();

            for (SaasBean.SupplierlistEntity info : mSupplierlist) {
                regionIdList.add(info.getCommunityid());
            }
            enterElevator();
        } else {
            intentAction();
        }
    }

    /**
     * 按照工程获取不同的数据
     *
     * @return
     */
    private List<SaasBean> getSaasList() {
        // Only types 0 and 3 give a list. Any other type returns null, which showSaasDialog treats
        // as a failure.
        List<SaasBean> crmListBeans = null;
        switch (mUserType) {
            case 0://CRM
                crmListBeans = getCrmSaasList();
                break;
            case 3://电梯
                crmListBeans = UserUtils.getInstance().getEvUserBean().getSaaslist();
                break;
        }
        return crmListBeans;
    }

    /**
     * CRM Saas数据进行处理
     *
     * @return
     */
    private List<SaasBean> getCrmSaasList() {
        // The list is read from the CRM user bean held in UserUtils.
        List<SaasBean> crmSaasList = null;
        if (UserUtils.getInstance().getCrmUserBean() != null) {
            crmSaasList = UserUtils.getInstance().getCrmUserBean().getOrganList();
        }
        if (crmSaasList != null) {
            // The entries are changed in place: organId is copied into saasid and organName into
            // saasname. The selection sheet labels and setSaasBean read these generic fields.
            for (SaasBean bean : crmSaasList) {
                bean.setSaasid(bean.getOrganId());
                bean.setSaasname(bean.getOrganName());
            }
        }
        return crmSaasList;
    }

    /**
     * 登录错误进行弹框表示
     */
    private void showErrorToast() {
        // dialogOff runs before finish so the indicator is still dismissed.
        dialogOff();
        finish();
        ToastUtil.show(this, "登录失败！");
    }

    /**
     * The activity is closed before the launch. Any exception from startAction is caught and
     * logged only.
     */
    private void intentAction() {
        dialogOff();
        finish();

        if (mAction == null) {
            return;
        }
        try {
            ActionManager.startAction(this, mAction, mActionData, paramSource, crmParamBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入电梯模块
     */
    private void enterElevator() {
        // intentAction already hides the indicator and finishes before starting the action.
        intentAction();
        dialogOff();
        finish();
    }

    /**
     * 参数处理
     *
     * @param params
     * @return
     */
    protected String assemblyBodyParam(Map<String, Object> params) {
        // A null map is replaced by an empty one, and the device info is then added under
        // "appDevice".
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("appDevice", getDeviceMap());
        return JSON.toJSONString(params);
    }

    /**
     * 获取手机信息
     *
     * @return
     */
    public static Map<String, Object> getDeviceMap() {
        // Collects the model name, OS release, app version code and fixed platform and app-name
        // tags.
        String qDDevice = android.os.Build.MODEL;
        String oSVersion = android.os.Build.VERSION.RELEASE;
        int qDVersion = PackageUtil.getVersionCode(BaseApplication.getApplication());
        Map<String, Object> map = new HashMap<>();
        map.put("qdDevice", qDDevice);
        map.put("qdPlatform", "android");
        map.put("qdAppName", "guanjia");
        map.put("qdVersion", qDVersion);
        map.put("OSVersion", oSVersion);
        return map;
    }

    /**
     * crm的参数处理
     *
     * @param params
     * @return
     */
    protected String crmAssemblyBodyParam(Map<String, Object> params) {
        // Unlike getDeviceMap, this uses Build.DEVICE and the version name, with the platform tag
        // "android-guanjia".
        String qDDevice = android.os.Build.DEVICE;
        String qDVersion = PackageUtil.getVersionName(this);
        Map<String, String> mapDevice = new HashMap<>();
        mapDevice.put("qdDevice", qDDevice);
        mapDevice.put("qdPlatform", "android-guanjia");
        mapDevice.put("qdVersion", qDVersion);
        if (params == null) {
            params = new HashMap<>();
        }
        // The cached CRM user id is used only when the caller gave no userId.
        String userId = UserUtils.getInstance().getCrmUserId();
        if (params.get(USERID_CRM) == null && !TextUtils.isEmpty(userId)) {
            params.put(USERID_CRM, userId);
        }
        String userName = UserUtils.getInstance().getCrmUserBean().getLFUserName();
        if (!TextUtils.isEmpty(userName)) {
            params.put(USERNAME_CRM, userName);
        }
        String userToken = UserUtils.getInstance().getCrmUserBean().getLFToken();
        if (!TextUtils.isEmpty(userToken)) {
            params.put(USERTOKEN, userToken);
        }
        // With a selected organization, its saasid is sent as organId. Without one, a non-empty
        // name and token set the userId entry to null.
        String organId = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        if (!TextUtils.isEmpty(organId)) {
            params.put(ORGANID, organId);
        } else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userToken)) {
            params.put(USERID_CRM, null);
        }

        params.put("appDevice", mapDevice);
        return JSON.toJSONString(params);
    }

    /**
     * Follows the same steps as crmAssemblyBodyParam but uses the elevator user bean, the elevator
     * organization and the lowercase keys.
     */
    protected String elevAssemblyBodyParam(Map<String, Object> params) {
        String qDDevice = android.os.Build.DEVICE;
        String qDVersion = PackageUtil.getVersionName(this);
        Map<String, String> mapDevice = new HashMap<>();
        mapDevice.put("qdDevice", qDDevice);
        mapDevice.put("qdPlatform", "android-guanjia");
        mapDevice.put("qdVersion", qDVersion);
        if (params == null) {
            params = new HashMap<>();
        }
        String userId = UserUtils.getInstance().getEvUserId();
        if (params.get(USERID) == null && !TextUtils.isEmpty(userId)) {
            params.put(USERID, userId);
        }
        String userName = UserUtils.getInstance().getEvUserBean().getLfUserName();
        if (!TextUtils.isEmpty(userName)) {
            params.put(USERNAME, userName);
        }
        String userToken = UserUtils.getInstance().getEvUserBean().getLfToken();
        if (!TextUtils.isEmpty(userToken)) {
            params.put(USERTOKEN, userToken);
        }
        String saasid = UserUtils.getInstance().getElevSaasBean().getSaasid();
        if (!TextUtils.isEmpty(saasid)) {
            params.put(SAASID, saasid);
        } else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userToken)) {
            // 当userToken和userName不为空，不传用户id
            params.put(USERID, null);
        }

        params.put("appDevice", mapDevice);
        return JSON.toJSONString(params);
    }

    /**
     * A showing indicator is not stacked a second time. If showLoading throws, the flow continues
     * without an indicator.
     */
    private void dialogOn() {
        if (mProgress != null && mProgress.isShowing()) {
            return;
        }
        try {
            mProgress = DialogUtil.showLoading(this, "loading...", null, 0.7f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dialogOff() {
        // Once finishing, the dismiss is not posted.
        if (isFinishing()) {
            return;
        }
        if (mProgress == null || !mProgress.isShowing()) {
            return;
        }
        // The dismiss is posted to the main thread, and any exception it throws is caught.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mProgress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending dismiss runnables so none runs after destruction, and closes alertDialog
        // if one is set.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
