/*
 * Starts the business SDK in an Android host app and signs its user in. registerUmeng sets up
 * push, the HTTP clients, the per-module environments and location tracking. register then stores
 * the caller's identity, posts a login request and loads the service list. Shared request headers
 * live in three places: the common headers of both HTTP clients and a map saved under
 * ACCESS_ID_MAP, so each token change updates all three. A local broadcast receiver, registered by
 * register and removed after a successful logout, triggers region lookups and stores kick-out
 * codes that the push click handler checks before it opens any screen.
 */
package com.taldabex.entrycomponent.guanjia;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.fm.router.FmSelectEnvUtils;
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.business.createreport.webrequest.CreateReportService;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.business.scoffline.ScOfflineDao;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.module_service.CrmSelectEnvUtils;
import com.calsalia.punching.module_service.PunchSelectEnvUtils;
import com.calsalia.quality.module.QmSelectEnvUtils;
import com.calsalia.sc.bean.PermissionBean;
import com.calsalia.sc.constant.NewConstant;
import com.calsalia.sc.module.ScSelectEnvUtils;
import com.taldabex.entrycomponent.bean.LoginSucessBean;
import com.taldabex.entrycomponent.bean.NewVerificationBean;
import com.taldabex.entrycomponent.bean.ToastResponse;
import com.taldabex.entrycomponent.http.EasyHttpManager;
import com.taldabex.entrycomponent.http.UserCodeCallback;
import com.taldabex.entrycomponent.inter.Abstractmoudle;
import com.taldabex.entrycomponent.inter.CusUmengClickCallBack;
import com.taldabex.entrycomponent.inter.LogoutCallBack;
import com.taldabex.entrycomponent.inter.RedDotCallBack;
import com.taldabex.entrycomponent.inter.ServiceCallBack;
import com.taldabex.entrycomponent.util.CommonParamsWrapper;
import com.taldabex.entrycomponent.util.JianyeLoginOutSp;
import com.taldabex.entrycomponent.util.OSCheckUtil;
import com.taldabex.paylevyfee.module.PayLevyFeeSelectEnvUtils;
import com.selvevio.bean.guanjia.SelveVioRedDot;
import com.selvevio.bean.guanjia.ServiceListBean;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.application.UpLoadConstant;
import com.selvevio.sdk.manager.BusinessConstant;
import com.selvevio.plugin.common.library.luca.crash.CrashReport;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.GjCommonLogFilter;
import com.selvevio.plugin.common.library.utils.RegionCommitySpUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.cache.model.CacheResult;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.http.interceptor.ErrorCodeCallback;
import com.selvevio.sdk.http.model.HttpHeaders;
import com.selvevio.sdk.http.utils.RxHttpLogFilter;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.NetworkUtil;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one process-wide instance holds the context, the session token, the receiver and the
 * location session. Every public entry point in this class goes through getInstance.
 */
public class GuanJiaBusiness extends Abstractmoudle {
    public Application mContext;
    /**
     * Selects the backend. With 1, initEasyHttp uses the "api" host name and turns HTTP logging
     * off; with 2 it uses "qa" with body logging. Because the field is static, a value read in
     * debug mode stays in effect for later calls. Any other value skips the EasyHttpManager setup.
     */
    private static int CURRENT_ENV = 1;
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to an object that is only partly built.
     */
    private static volatile GuanJiaBusiness guanJiaBusiness;
    /**
     * Set by initComponetEnv and initEnv. registerUmeng checks it, so the upload URL and module
     * environments are set up at most once for the life of the singleton.
     */
    private boolean isInit;
    /**
     * When non-null, receives every code that codeCallback gets except 409.
     */
    private UserCodeCallback mUserCodeCallBack;
    /**
     * Preference key for the saved header map. Its entries are qdAccessId, appBundle and
     * saas_sessionId_online, written by initEasyHttp and getUserInfo.
     */
    public static final String ACCESS_ID_MAP = "accessIdMap";
    /**
     * Session token from the login response. Once set, it is added to both HTTP clients' headers
     * and to the saved map.
     */
    private String onlineToken;
    private LocalBroadcastManager mBroadcastManager;
    private IntentFilter mIntentFilter;
    /**
     * Also serves as the "registered" flag. initBroadCast registers only while this is null, and a
     * successful logout unregisters it and sets it back to null, so the next register registers
     * again.
     */
    private LocalReceiver mReceiver;
    /**
     * The current location session. startLocation replaces it, and stopLocation clears it only if
     * it had started.
     */
    private LocationTools mLocationTools;
    /**
     * Read by case 5 of initComponetEnv and initEnv at the moment they run, so the fee module gets
     * whatever value was stored last.
     */
    public static String WXCHAT_APP_ID = "";

    /**
     * Passed to EasyHttpManager by initEasyHttp. Codes 200 and 0 count as success and show
     * nothing. Codes 401 and 402 show fixed text. Codes 400, 403, 406, 409 and 500 show the
     * server's message, and any other code shows nothing.
     */
    private ErrorCodeCallback codeCallback = new ErrorCodeCallback() {

        @Override
        public void onFailure(int code, String errorMsg) {
            switch (code) {
                case 200:
                case 0:
                    break;
                case 400:
                    ToastUtil.show(mContext, errorMsg);
                    break;
                case 401:
                    ToastUtil.show(mContext, "帐户不存在或已删除，用户鉴权失败");
                    break;
                case 402:
                    ToastUtil.show(mContext, "租户未被授权");
                    break;
                case 403:
                    ToastUtil.show(mContext, errorMsg);
                    break;
                case 406:
                    ToastUtil.show(mContext, errorMsg);
                    break;
                case 409:
                    ToastUtil.show(mContext, errorMsg);
                    break;
                case 500:
                    ToastUtil.show(mContext, errorMsg);
                    break;
            }

            // Example: 409 shows the server message but is not forwarded to mUserCodeCallBack. 401
            // shows the fixed text and is then forwarded with the original errorMsg.
            if (mUserCodeCallBack != null && code != 409) {
                mUserCodeCallBack.errorCallBack(code, errorMsg);
            }
        }
    };

    private GuanJiaBusiness() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static GuanJiaBusiness getInstance() {
        if (guanJiaBusiness == null) {
            synchronized (GuanJiaBusiness.class) {
                if (guanJiaBusiness == null) {
                    guanJiaBusiness = new GuanJiaBusiness();
                }
            }
        }
        return guanJiaBusiness;
    }

    /**
     * 初始化友盟push;
     * Application中注册 友盟push；
     * 此时  如果需要使用  消息提示数量 需要另行设置
     *
     * @param context 上下文； 用于传递 application
     */
    @Override
    public Abstractmoudle registerUmeng(String umengId, String umengEnterCode, String xiaomiId, String xiaomiKey, Application context, boolean isDebug) {
        //初始化application;
        mContext = context;
        // 友盟推送
        initUmeng(umengId, umengEnterCode, xiaomiId, xiaomiKey, 0, null);

        //初始化QdApp 每个app 需要调用
        ApplicationUtil.init(context);
        //初始化baseApplication;
        BaseApplication.getInstance(context);

        // In debug builds the HTTP manager is cleared before it is set up again. The environment
        // then comes from the saved "SwitchEnvironment" value, which defaults to 2 when nothing
        // has been saved. Otherwise the static value stays as it is, which is 1 at first.
        if (isDebug) {
            EasyHttpManager.getInstance().clearEasyHttpManager();
            SharedPreferences sp = context.getSharedPreferences("GuanJiaBusiness", Context.MODE_PRIVATE);
            // Example: on a first debug launch nothing is saved, so CURRENT_ENV becomes 2.
            // initEasyHttp then selects "qa", and CrashReport gets false in initComponetEnv.
            CURRENT_ENV = sp.getInt("SwitchEnvironment", 2);
        }
        //初始化网络模块
        initEasyHttp(CURRENT_ENV);

        // 上传地址和各插件的地址都是拼接出来的，只能初始化一次
        if (!isInit) {
            //初始化上传地址
            UpLoadConstant.initUploadUrl(CURRENT_ENV);
            //初始化物业组件
            initComponet(CURRENT_ENV, EasyHttpManager.getInstance().getBaseUrl());
        }

        //定位
        startLocation();
        // Returns the singleton, so the host can chain the next call on it.
        return this;
    }

    /**
     * Stores the caller's identity, then logs in asynchronously. serviceCallBack later receives
     * either the service list or a failure code. The method returns before any network work
     * finishes.
     */
    @Override
    public Abstractmoudle register(String qdAccessId, String propertyId, String thirdUserId, String userName, String appBundle, String mobile, String wxchatAppId, Application context, ServiceCallBack serviceCallBack) {
        // Reassigned here because the receiver, the header building and the push binding all read
        // mContext.
        mContext = context;
        // Registered before the login starts, so identity and kick-out broadcasts are handled from
        // now on. If the receiver is already registered, this does nothing.
        initBroadCast();
        // registerUmeng set PayLevyFee up before the chat-app id was known: hand the id on to it too.
        WXCHAT_APP_ID = wxchatAppId;
        // Each register call overwrites both static copies. Module setup that runs after this
        // point reads the new value of WXCHAT_APP_ID.
        BusinessConstant.WXCHAT_APP_ID = wxchatAppId;
        // Saved under "register". The mobile number is stored under the key "moblie" exactly as
        // written, so readers of this map must use that spelling.
        Map<String, String> register = new HashMap<>();
        register.put("qdAccessId", qdAccessId);
        register.put("propertyId", propertyId);
        register.put("thirdUserId", thirdUserId);
        register.put("userName", userName);
        register.put("moblie", mobile);
        DefaultSpUtils.getInstance().putMap("register", register);
        Log.d("PartnerSdk", "=PartnerSdk info=" + "thirdUserId:" + thirdUserId +"=userName:"+userName+"=mobile:"+mobile);
        // Runs asynchronously through a network check, so any results arrive only through
        // serviceCallBack.
        getUserInfo(qdAccessId, propertyId, thirdUserId, mobile, userName, appBundle, serviceCallBack);
        return this;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Ends any running session first, so repeated calls do not leave an earlier listener
        // active.
        stopLocation();
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation location) {
                // The listener only logs the address. No location is stored.
                Log.d("PartnerSdk", "=mLocationAddress:" + location.getAddress());
            }
        });
        mLocationTools.start();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Only a started session is stopped and released. An instance that never started keeps its
        // reference until startLocation replaces it.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
    }

    /**
     * Builds a fixed list of six module package names and hands it, with the HTTP base URL, to
     * initComponetEnv.
     */
    private void initComponet(int env, String baseUrl) {
        ArrayList<String> threeComponetList = new ArrayList<>();
        threeComponetList.add("com.calsalia.property");
        threeComponetList.add("com.calsalia.punching");
        threeComponetList.add("com.calsalia.sc");
        threeComponetList.add("com.calsalia.quality");
        threeComponetList.add("com.calsalia.fm");
        threeComponetList.add("com.calsalia.ppc.plugin.action_longfor");
        initComponetEnv(env, threeComponetList, baseUrl);
    }

    /**
     * Maps each package name to a position and then calls that module's environment selector. A
     * name that is not listed keeps -1, matches no case and is skipped. Example: "com.calsalia.sc"
     * gives 3, which calls ScSelectEnvUtils with "/sc/selectEnvService".
     */
    private void initComponetEnv(int env, ArrayList<String> threeComponetList, String baseUrl) {
        // The crash reporter gets true only for environment 1.
        CrashReport.getInstance().setBaseUrl(env == 1);

        for (String pkgName : threeComponetList) {
            int position = -1;
            switch (pkgName) {
                case "com.calsalia.property":
                    position = 0;
                    break;
                case "com.calsalia.quality":
                    position = 1;
                    break;
                case "com.calsalia.fm":
                    position = 2;
                    break;
                case "com.calsalia.sc":
                    position = 3;
                    break;
                case "com.calsalia.punching":
                    position = 4;
                    break;
                case "com.calsalia.ppc.plugin.action_longfor":
                    position = 5;
                    break;
            }

            switch (position) {
                case 0:
                    CrmSelectEnvUtils.selectEnv("/crm/selectEnvService", env, baseUrl);
                    break;
                case 1:
                    QmSelectEnvUtils.selectEnv("/qm/selectEnvService", env, baseUrl);
                    break;
                case 2:
                    FmSelectEnvUtils.selectEnv("/fm/selectEnvService", env, baseUrl);
                    break;
                case 3:
                    ScSelectEnvUtils.selectEnv("/sc/selectEnvService", env, baseUrl);
                    break;
                case 4:
                    PunchSelectEnvUtils.selectEnv("/punch/selectEnvService", env, baseUrl);
                    break;
                case 5:
                    // Unlike the other modules, the fee module gets an empty path plus the
                    // chat-app id as it stands now. When called from registerUmeng, that is the
                    // value from before register runs.
                    PayLevyFeeSelectEnvUtils.selectEnv("", env, baseUrl, WXCHAT_APP_ID);
                    break;
            }
        }
        // Set only after every module has been configured, which blocks a second setup from
        // registerUmeng.
        isInit = true;
    }

    /**
     * Does the same per-module setup as initComponetEnv, but takes the module list from the
     * caller's map keys and ignores the values. It also sets isInit, so a later registerUmeng
     * skips its own module setup.
     */
    @Override
    protected Abstractmoudle initEnv(int env, Application context, Map<String, String> threeComponetList, String baseUrl) {
        mContext = context;
        CrashReport.getInstance().setBaseUrl(env == 1);
        // Each key is switched on as a String, so a null key throws NullPointerException at the
        // switch.
        Iterator iter = threeComponetList.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String pkgName = (String) entry.getKey();
            int position = -1;
            switch (pkgName) {
                case "com.calsalia.property":
                    position = 0;
                    break;
                case "com.calsalia.quality":
                    position = 1;
                    break;
                case "com.calsalia.fm":
                    position = 2;
                    break;
                case "com.calsalia.sc":
                    position = 3;
                    break;
                case "com.calsalia.punching":
                    position = 4;
                    break;
                case "com.calsalia.ppc.plugin.action_longfor":
                    position = 5;
                    break;
            }

            switch (position) {
                case 0:
                    CrmSelectEnvUtils.selectEnv("/crm/selectEnvService", env, baseUrl);
                    break;
                case 1:
                    QmSelectEnvUtils.selectEnv("/qm/selectEnvService", env, baseUrl);
                    break;
                case 2:
                    FmSelectEnvUtils.selectEnv("/fm/selectEnvService", env, baseUrl);
                    break;
                case 3:
                    ScSelectEnvUtils.selectEnv("/sc/selectEnvService", env, baseUrl);
                    break;
                case 4:
                    PunchSelectEnvUtils.selectEnv("/punch/selectEnvService", env, baseUrl);
                    break;
                case 5:
                    PayLevyFeeSelectEnvUtils.selectEnv("", env, baseUrl, WXCHAT_APP_ID);
                    break;
            }
        }
        isInit = true;
        return this;
    }

    /**
     * Passes mContext rather than taking a context parameter, so mContext must already be set.
     * registerUmeng assigns it just before calling this.
     */
    @Override
    protected GuanJiaBusiness initUmeng(String umengId, String umengEnterCode, String xiaomiId, String xiaomiKey, int mNotificationNum, CusUmengClickCallBack cusUmengClickCallBack) {
//        友盟初始化
        initUMPush(mContext, cusUmengClickCallBack, umengId, umengEnterCode, xiaomiId, xiaomiKey, mNotificationNum);
        return this;
    }

    /**
     * Sets up the push SDK in this order: pre-init, full init, device registration, message and
     * click handlers, the displayed notification count, and finally the vendor push channels.
     */
    private void initUMPush(final Context context, final CusUmengClickCallBack cusUmengClickCallBack, String umengId, String umengEnterCode, String xiaomiId, String xiaomiKey, int mNotificationNum) {
        //友盟 初始化
        UMConfigure.preInit(context, umengId, "Umeng");

        // Full init follows preInit with the same app key, and the push agent obtained below
        // relies on it.
        UMConfigure.init(context, umengId, "QDUmeng", UMConfigure.DEVICE_TYPE_PHONE, umengEnterCode);

        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Registration finishes asynchronously. On success the device token goes into a static
        // field of the host application class. bindPushToken reads the registration id from the
        // push agent instead.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i("GJUMPushManager", "device token: " + deviceToken);
                com.employee.ygf.SampleApplicationLike.UM_DEVICETOKEN = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i("GJUMPushManager", "register failed: " + s + " " + s1);
            }
        });

        // Only delegates to the default handling. It is set so that a custom handler is in place.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
            }
        };

        mPushAgent.setMessageHandler(messageHandler);
        //初始化默认的消息处理
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            // Routes a notification tap. A custom JSON payload with an "entity" object counts as a
            // plugin push. Navigation happens only while the stored kick-out code is 0.
            public void dealWithCustomAction(Context clickContext, final UMessage msg) {

                // A tap with no custom payload returns here, so this handler opens no screen for
                // it.
                if (msg == null || TextUtils.isEmpty(msg.custom)) {
                    //一般不可能为null.
                    return;
                }
                String jsonInfo = msg.custom;
                boolean isPlugin = false;
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo);
                    if (jsonObject.has("entity")) {
                        isPlugin = true;
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        if (entity.has("pushid")) {
                            entity.getString("pushid");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Defaults to 0 when nothing is saved. LocalReceiver stores the kick-out code, so
                // any non-zero code blocks navigation on every path below.
                int loginOutCode = JianyeLoginOutSp.getLoginOutCode(mContext, 0);
                // Example: a payload {"entity":{...}} goes to the else branch and opens
                // FirstActivity. A payload without "entity" goes to the host callback, or to the
                // else branch when the callback is null, which is the case for calls from
                // registerUmeng.
                if (cusUmengClickCallBack != null && !isPlugin) {
                    if (loginOutCode == 0) {
                        cusUmengClickCallBack.onClick(mContext, msg);
                    }
                } else {
                    if (loginOutCode == 0) {
                        //已经登录,直接启动首页
                        Intent intent = new Intent();
                        intent.setClassName(context.getPackageName(), "com.employee.ygf.nView.activity.FirstActivity");
                        // NEW_TASK is needed because the click context may not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        clickContext.startActivity(intent);
                        new SkipCallBackImpl().onClick(mContext, msg);
                    }

                }
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        //消息提示数量
        mPushAgent.setDisplayNotificationNumber(mNotificationNum);
        // Registers the vendor push channels with the ids the caller passed in.
        MiPushRegistar.register(context, xiaomiId, xiaomiKey);
        HuaWeiRegister.register(mContext);
    }

    /**
     * When the network is up, logs in and rebuilds the headers with the session token. When it is
     * down, uses the cached user and the cached service list.
     */
    private void getUserInfo(String qdAccessId, String propertyId, String thirdUserId, String mobile, String userName, String appBundle, final ServiceCallBack callBack) {
        NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
            @Override
            public void netStatus(boolean status) {
                // The headers are set before the login post, so that request already carries the
                // access id and device details. It does not yet carry a session token.
                if (status) {
                    HttpHeaders headers = new HttpHeaders();
                    headers.put("qdAccessId", qdAccessId);
                    headers.put("appBundle", PackageUtil.getPackageName(mContext));
                    headers.put("qdVersion", PackageUtil.getVersionName(mContext));
                    headers.put("qdPlatform", "android");
                    headers.put("OSVersion", PackageUtil.getOSVersion());
                    headers.put("qdDevice", PackageUtil.getDeviceName());
                    headers.put("qdAppName", PackageUtil.getApplicationName(mContext));

                    // The second client receives only three of these headers: access id, bundle
                    // and version.
                    EasyHttp.getInstance().addCommonHeaders(headers);
                    com.selvevio.sdk.framework.http3.request.bean.HttpHeaders headers2 = new com.selvevio.sdk.framework.http3.request.bean.HttpHeaders();
                    headers2.put("qdAccessId", qdAccessId);
                    headers2.put("appBundle", PackageUtil.getPackageName(mContext));
                    headers2.put("qdVersion", PackageUtil.getVersionName(mContext));

                    QDHttpClient.getInstance().addCommonHeaders(headers2);

                    // Merges into the saved map instead of replacing it, which keeps the appBundle
                    // entry written by initEasyHttp.
                    Map<String, String> headerMap = DefaultSpUtils.getInstance().getMap(ACCESS_ID_MAP);

                    if (headerMap == null) {
                        headerMap = new HashMap<>();
                    }

                    headerMap.put("qdAccessId", qdAccessId);
                    DefaultSpUtils.getInstance().putMap(ACCESS_ID_MAP, headerMap);

                    EasyHttp.post("/home/login_sdk")
                            .params("qdAccessId", qdAccessId)
                            .params("propertyId", propertyId)
                            .params("thirdUserId", thirdUserId)
                            .params("mobile", mobile)
                            .params("userName", userName)
                            .params("appBundle", appBundle)
                            .execute(new SimpleCallBack<NewVerificationBean>() {
                                @Override
                                public void onSuccess(NewVerificationBean bean) {

                                    // A null body is reported as failure code -1 with an empty
                                    // message.
                                    if (bean != null) {
                                        UserInfoBean userInfoBean = new UserInfoBean();
                                        userInfoBean.setMobile(bean.getMobile());
                                        userInfoBean.setName(bean.getRealName());
                                        userInfoBean.setId(bean.getId());
                                        userInfoBean.setSaas_sessionId_online(bean.getSaasSessionIdOnline());
                                        userInfoBean.setQdAccessId(qdAccessId);
                                        UserInfoUtils.getInstance().setUserInfo(userInfoBean);
                                        // Builds the same header set as before, now with the
                                        // token, and applies it to both clients.
                                        onlineToken = bean.getSaasSessionIdOnline();
                                        HttpHeaders headers = new HttpHeaders();
                                        headers.put("saas_sessionId_online", onlineToken);
                                        headers.put("qdAccessId", qdAccessId);
                                        headers.put("appBundle", PackageUtil.getPackageName(mContext));
                                        headers.put("qdVersion", PackageUtil.getVersionName(mContext));
                                        headers.put("qdPlatform", "android");
                                        headers.put("OSVersion", PackageUtil.getOSVersion());
                                        headers.put("qdDevice", PackageUtil.getDeviceName());
                                        headers.put("qdAppName", PackageUtil.getApplicationName(mContext));

                                        EasyHttp.getInstance().addCommonHeaders(headers);

                                        com.selvevio.sdk.framework.http3.request.bean.HttpHeaders headers2 = new com.selvevio.sdk.framework.http3.request.bean.HttpHeaders();
                                        headers2.put("saas_sessionId_online", onlineToken);
                                        headers2.put("qdAccessId", qdAccessId);
                                        headers2.put("appBundle", PackageUtil.getPackageName(mContext));
                                        headers2.put("qdVersion", PackageUtil.getVersionName(mContext));
                                        QDHttpClient.getInstance().addCommonHeaders(headers2);

                                        Map<String, String> headerMap = DefaultSpUtils.getInstance().getMap(ACCESS_ID_MAP);

                                        if (headerMap == null) {
                                            headerMap = new HashMap<>();
                                        }

                                        // The saved map now holds the access id, the token and the
                                        // bundle. Readers of this preference see the logged-in
                                        // state.
                                        headerMap.put("saas_sessionId_online", onlineToken);
                                        headerMap.put("appBundle", PackageUtil.getPackageName(mContext));
                                        DefaultSpUtils.getInstance().putMap(ACCESS_ID_MAP, headerMap);
                                        //获取到用户onlineToken就绑定pushToken;
                                        bindPushToken(mContext);
                                        getPermission();
                                        getServiceIcon(callBack);
                                    } else {
                                        if (callBack != null) {
                                            callBack.onFailure(-1, "");
                                        }
                                    }
                                }

                                @Override
                                public void onError(ApiException e) {
                                    if (callBack != null) {
                                        callBack.onFailure(e.getCode(), e.getMessage());
                                    }
                                }
                            });
                } else {
                    // With no cached user, nothing further runs and callBack is never called.
                    UserInfoBean info = UserInfoUtils.getInstance().getUserInfo();
                    if (info != null) {
                        Map<String, String> headerMap = new HashMap<>();
                        headerMap.put("qdAccessId", qdAccessId);
                        headerMap.put("appBundle", PackageUtil.getPackageName(mContext));
                        // The saved map gets the token only if it is non-empty, but the header
                        // below is set from the same value without that check.
                        if (!TextUtils.isEmpty(info.getSaas_sessionId_online())) {
                            headerMap.put("saas_sessionId_online", info.getSaas_sessionId_online());
                        }
                        DefaultSpUtils.getInstance().putMap(ACCESS_ID_MAP, headerMap);
                        HttpHeaders headers = new HttpHeaders();
                        headers.put("saas_sessionId_online", info.getSaas_sessionId_online());
                        EasyHttp.getInstance().addCommonHeaders(headers);
                        // getServiceIcon checks the network again. If it is still offline, it
                        // answers from the cached list.
                        getServiceIcon(callBack);
                    }
                }
            }
        });
    }

    /**
     * Stores the CRM create-report permission flag. Errors are ignored and leave the previous flag
     * in place.
     */
    private void getPermission() {
        EasyHttp.post(NewConstant.USER_PERMISSION).execute(new SimpleCallBack<PermissionBean>() {
            @Override
            public void onSuccess(PermissionBean permissionBean) {
                String createReportCRM = permissionBean.getPermisson().getCreateReportCRM();
                UserInfoUtils.getInstance().setCrmCreateReportPermission(createReportCRM);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * When online, fetches the list, replaces the cache and passes it on. When offline, passes on
     * the cached list, or failure -1 when the cache is null or empty.
     */
    private void getServiceIcon(final ServiceCallBack callBack) {
        NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
            @Override
            public void netStatus(boolean status) {
                if (status) {
                    EasyHttp.post(NewConstant.SERVICE_LIST).execute(new SimpleCallBack<ServiceListBean>() {
                        @Override
                        public void onSuccess(ServiceListBean bean) {
                            UserInfoUtils.getInstance().setRecentServiceList(bean.serviceVoList);
                            if (callBack != null) {
                                callBack.onSuccess(bean.serviceVoList);
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            if (callBack != null) {
                                callBack.onFailure(e.getCode(), e.getMessage());
                            }
                        }
                    });
                } else {
                    // The cache is read even when callBack is null, but the method then returns
                    // without reporting.
                    List<ServiceListBean.ServiceVoListBean> list = UserInfoUtils.getInstance().getRecentServiceList();
                    if (callBack == null) {
                        return;
                    }
                    if (list != null && list.size() > 0) {
                        callBack.onSuccess(list);
                    } else {
                        callBack.onFailure(-1, "");
                    }
                }
            }
        });
    }

    /**
     * Does nothing, and never calls redDotCallBack, when the cached user id is empty. A success
     * with no body or no msgRedDot is not reported either.
     */
    public void getRedDot(final RedDotCallBack redDotCallBack) {
        if (!TextUtils.isEmpty(UserInfoUtils.getInstance().getId()))
            EasyHttp.post(NewConstant.USER_RED_DOT).params("userId", UserInfoUtils.getInstance().getId())
                    .execute(new SimpleCallBack<SelveVioRedDot>() {
                        @Override
                        public void onError(ApiException e) {
                            if (redDotCallBack != null) {
                                redDotCallBack.onFailure(e.getCode(), e.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(SelveVioRedDot selveVioRedDot) {
                            if (redDotCallBack != null && selveVioRedDot != null && selveVioRedDot.getMsgRedDot() != null) {
                                redDotCallBack.onSuccess(selveVioRedDot.getMsgRedDot());
                            }
                        }
                    });
    }


    /**
     * 登陆成功绑定pushToken
     */
    private void bindPushToken(Context context) {
        // Sends nothing when the push registration id is empty, for example before device
        // registration has succeeded.
        String mToken = com.umeng.message.PushAgent.getInstance(context).getRegistrationId();
        LogUtil.i("GJUMPushManager token&&&&&--" + mToken);
        if (!TextUtils.isEmpty(mToken)) {
            // The device type and token are wrapped by CommonParamsWrapper into one string, sent
            // as the single "body" parameter.
            Map<String, Object> paramsMap = new HashMap<>(5);
            paramsMap.put("deviceType", OSCheckUtil.checkOS(context));
            paramsMap.put("deviceUniqueToken", mToken);
            String body = CommonParamsWrapper.assembleBodyRequestParams(paramsMap, mContext);
            EasyHttp.post(NewConstant.BIND_PUSH_TOKEN)
                    .params("body", body)
                    .execute(new SimpleCallBack<ToastResponse>() {
                        @Override
                        public void onError(ApiException e) {
                            LogUtil.i("GJUMPushManager token与服务器绑定失败--" + e.getMessage());
                        }

                        @Override
                        public void onSuccess(ToastResponse response) {
                            LogUtil.i("GJUMPushManager token与服务器绑定成功" + response.getMessage());

                        }
                    });
        }
    }

    /**
     * Sets up the second HTTP client with a bundle header, resets the saved header map, and then
     * initialises the main client for the chosen environment.
     */
    private void initEasyHttp(int env) {

        QDHttpClient.init(mContext);

        com.selvevio.sdk.framework.http3.request.bean.HttpHeaders headers2 = new com.selvevio.sdk.framework.http3.request.bean.HttpHeaders();
        headers2.put("appBundle", PackageUtil.getPackageName(mContext));
        QDHttpClient.getInstance().addCommonHeaders(headers2);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("appBundle", PackageUtil.getPackageName(mContext));
        // Replaces the whole saved map, so the access id and token from an earlier login are
        // dropped until getUserInfo runs again.
        DefaultSpUtils.getInstance().putMap(ACCESS_ID_MAP, headerMap);

        // Each known environment picks a host name and a log level for both log filters.
        if (env == 1) {
            //初始化网络模块
            EasyHttpManager.getInstance().initEasyHttp(mContext, "api", codeCallback);
            RxHttpLogFilter.getInstance().setPrintLevel(RxHttpLogFilter.Level.NONE);
            GjCommonLogFilter.getInstance().setPrintLevel(GjCommonLogFilter.Level.NONE);
        } else if (env == 2) {
            EasyHttpManager.getInstance().initEasyHttp(mContext, "qa", codeCallback);
            RxHttpLogFilter.getInstance().setPrintLevel(RxHttpLogFilter.Level.BODY);
            GjCommonLogFilter.getInstance().setPrintLevel(GjCommonLogFilter.Level.BODY);
        }
    }

    /**
     * Returns the entity's "packageName", or its "pluginPackageName" if packageName is missing. In
     * every other case, including bad JSON, it returns the four-letter text "null". Example:
     * {"entity":{"pluginPackageName":"x"}} gives "x".
     */
    private String jsonToSkipName(String json) {
        String skipName = "null";
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("entity")) {
                JSONObject entity = jsonObject.getJSONObject("entity");
                if (entity.has("packageName")) {
                    skipName = entity.getString("packageName");
                } else if (entity.has("pluginPackageName")) {
                    skipName = entity.getString("pluginPackageName");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return skipName;
    }

    /**
     * Every outcome is reported through onUnBindPushFail, with a message that tells success and
     * failure apart. logoutCallBack is used without a null check, so it must be non-null.
     */
    @Override
    public Abstractmoudle logout(final LogoutCallBack logoutCallBack) {
        /**
         * 退出登录模块;
         * 结果通过回调返回，成功时注销本地广播
         * */
        EasyHttp.post(NewConstant.LOGIN_OUT).execute(new SimpleCallBack<ToastResponse>() {

            @Override
            public void onError(ApiException e) {
                logoutCallBack.onUnBindPushFail(e.getCode(), "退出登录失败,解绑失败!" + e.getMessage());
            }

            @Override
            public void onSuccess(ToastResponse response) {
                // Example: code 200 reports success and unregisters the receiver. Code 500 reports
                // the logout as done but the unbind as failed, and the receiver stays registered.
                if (response.getCode() == 0 || response.getCode() == 200) {
                    logoutCallBack.onUnBindPushFail(response.getCode(), "退出登录成功,解绑成功！" + response.getMessage());
                    if (mBroadcastManager != null && mReceiver != null) {
                        mBroadcastManager.unregisterReceiver(mReceiver);
                        mReceiver = null;
                    }

                } else {
                    logoutCallBack.onUnBindPushFail(response.getCode(), "退出登录成功,解绑失败！" + response.getMessage());
                }

            }
        });

        return this;
    }

    /**
     * Listens for two actions: employee info, which starts a region lookup, and the kick-out code.
     */
    private void initBroadCast() {
        if (mReceiver == null) {
            /*初始化消息管理器*/
            //1,得到本地管理器对象
            mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
            //２,初始化intentFilter 对象
            mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("com.employee.ygf.emloyee_info");
            mIntentFilter.addAction("com.employee.ygf.login_out_code");
            //３,初始化 receiver 对象;
            mReceiver = new LocalReceiver();
            //4,管理器注册receiver
            mBroadcastManager.registerReceiver(mReceiver, mIntentFilter);
        }


    }

    /**
     * @param regionId //机构ID
     * @param organId  //项目ID
     */
    public void getRegionByThirdRegionId(String regionId, String organId) {
        // Caches the result per user, because the directory name starts with the user id. The
        // result says whether the data came from the cache.
        EasyHttp.post("/qdp-common-app/api/json/region/getRegionByThirdRegionId")
                .cacheDirectoryPath(UserInfoUtils.getInstance().getId() + "getRegionByThirdRegionId")
                .cacheKey("/qdp-common-app/api/json/region/getRegionByThirdRegionId")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .params("regionId", regionId)
                .params("organId", organId)
                .execute(new SimpleCallBack<CacheResult<String>>() {
                    @Override
                    public void onSuccess(CacheResult<String> result) {
                        Log.d("GJDebug", "getRegionByThirdRegionId=onSuccess＝=: " + result.isFromCache + "===" + result.data + "====" + result.toString());
                        // The data is saved whether it came from the network or the cache.
                        RegionCommitySpUtils.saveRegionCommityData(mContext, result.data);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.d("GJDebug", "getRegionByThirdRegionId=onError==" + e.getMessage() + "＝＝＝" + e.getCode());
                    }
                });
    }

    /**
     * Adds up the pending offline report, job and task records. An empty source contributes 0.
     */
    public int getOfflineData() {
        int offlineCount = getOfflineReportService() + getOfflineJob() + getOfflineTask();
        return offlineCount;
    }

    /**
     * @return 获取登录用户的离线数据;数量
     */
    private int getOfflineReportService() {
        // Copies into a new list so that a null result counts as 0.
        List<CrmCreateReportParamBean> createReportOfflineos = new ArrayList<>();
        List<CrmCreateReportParamBean> mCreateReportParamBeans = CreateReportService.getInstance().getCreateReportDataFromCacheNoCheck();
        if (mCreateReportParamBeans != null)
            createReportOfflineos.addAll(mCreateReportParamBeans);

        return createReportOfflineos.size();
    }

    /**
     * Merges stored offline jobs with FM create-order records, each wrapped as a job. It counts
     * only the jobs whose type matches a current login, and marks every merged job as enabled
     * along the way.
     */
    private int getOfflineJob() {
        List<OfflineJobBean> allOfflineJobs = new ArrayList<>();
        ArrayList<OfflineJobBean> resultList = new ArrayList<>();
        List<OfflineJobBean> offlineJobList = OfflineJobService.getInstance().getOfflineJobList();
        if (!CollectionUtils.isEmpty(offlineJobList)) {
            allOfflineJobs.addAll(offlineJobList);
        }
        List<FmCreateOrderRequestBean> fmCreateJobDatas = FmCreateOrderDao.getInstance().getFmCreateJobDatas();
        if (!CollectionUtils.isEmpty(fmCreateJobDatas)) {
            for (FmCreateOrderRequestBean jobResource : fmCreateJobDatas) {
                OfflineJobBean job = new OfflineJobBean();
                job.setJobtype(jobResource.getJobType());
                job.setJobcode(jobResource.getJobCode());
                job.setFmCreateOrderRequestBean(jobResource);
                allOfflineJobs.add(job);
            }
        }
        resultList.clear();
        for (int i = 0; i < allOfflineJobs.size(); i++) {
            OfflineJobBean jobBean = allOfflineJobs.get(i);
            jobBean.setBtnEnable(true);
            //CRM登录限制
            if (jobBean.getJobtype() == 0 && UserUtils.getInstance().isLoginCrm()) {
                resultList.add(jobBean);
            } else if (jobBean.getJobtype() == 3 && ElevUserUtils.isLoginEv()) {//电梯登录限制
                resultList.add(jobBean);
            } else if (jobBean.getJobtype() == 7 && !TextUtils.isEmpty(UserUtils.getInstance().getLoginNewFm().getOrganId())) {//FM登录限制
                resultList.add(jobBean);
            } else if (jobBean.getJobtype() == 8) {
                resultList.add(jobBean);
            } else if (jobBean.getJobtype() == 9) {
                resultList.add(jobBean);
            }
        }
        return resultList.size();
    }

    /**
     * Combines quality and service offline task lists. A null list counts as empty.
     */
    private int getOfflineTask() {
        List<QmTaskManageBean> dataList = new ArrayList<>();
        List<QmTaskManageBean> mQmTaskManageBeans = NewQualityOfflineManageDao.getOfflineTaskList();
        List<QmTaskManageBean> scOfflineTaskList = ScOfflineDao.getOfflineTaskList();
        if (mQmTaskManageBeans != null)
            dataList.addAll(mQmTaskManageBeans);
        if (scOfflineTaskList != null)
            dataList.addAll(scOfflineTaskList);

        return dataList.size();
    }

    /**
     * An inner class, so it can reach mContext and getRegionByThirdRegionId of the singleton.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("GJDebug", "onReceive==action==:" + action);
            // The "emloyee_info" extra must be JSON with a userInfo object, because its fields are
            // read without checks. codeIdentification becomes regionId and the propertyId extra
            // becomes organId.
            if (action.equals("com.employee.ygf.emloyee_info")) {
                Log.d("GJDebug", "onReceive: " + intent.getStringExtra("emloyee_info"));
                String emloyee_info = intent.getStringExtra("emloyee_info");
                String propertyId = intent.getStringExtra("propertyId");
                LoginSucessBean employee = JSON.parseObject(emloyee_info, LoginSucessBean.class);
                Log.d("GJDebug", "=onReceive==" + employee.userInfo.codeIdentification + "=======" + employee.userInfo.communityName + "==" + employee.toString());

                getRegionByThirdRegionId(employee.userInfo.codeIdentification, propertyId);
            } else if (action.equals("com.employee.ygf.login_out_code")) {//踢人
                // Defaults to 0 when the extra is missing. The stored code is read by the push
                // click handler, where anything other than 0 blocks navigation.
                int login_out_code = intent.getIntExtra("login_out_code", 0);
                Log.d("GJDebug", "onReceive=踢人==login_out_code==:" + login_out_code);
                JianyeLoginOutSp.saveLoginOutCode(mContext, login_out_code);

            }
        }
    }

}
