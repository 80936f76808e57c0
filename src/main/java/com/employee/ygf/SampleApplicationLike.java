/*
 * Sets up app-wide services in onCreate, in this order: server addresses, storage and image
 * libraries, the environment choice, push, analytics, the intercom SDK and two lifecycle
 * callbacks. initServer writes the Constant URLs, so it must run before anything reads them. count
 * rises on each activity start and falls on each stop, so getCount gives the number of started
 * activities, and 0 means none is visible. sAiOUTokenList is reloaded from shared storage, so
 * handled call tokens outlive a restart.
 */
package com.employee.ygf;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.aliyun.alirct.AliConifg;
import com.employee.ygf.analysys.IAnalysys;
import com.employee.ygf.common.Constant;
import com.employee.ygf.helper.PluginActionReceiver;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.sharelibrary.FuckSPUtil;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.AnalysisConfig;
import com.taldabex.entrycomponent.guanjia.GuanJiaBusinessManager;

import org.litepal.LitePal;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 应用入口：初始化各基础组件，并统计前台 Activity 数量。
 */
public class SampleApplicationLike extends Application {

    /** 推送设备 token */
    public static String UM_DEVICETOKEN;
    /** 已处理过的云对讲呼叫 token */
    public static List<String> sAiOUTokenList = new ArrayList<>();

    /**
     * Changed only by the lifecycle callbacks below, which run on the main thread, and never
     * persisted.
     */
    private static int count;

    public static int getCount() {
        return count;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because the BASE_URL choice below picks between fields this call fills.
        initServer();
        AppUtil.init(this);
        Share.init(this);
        FuckSPUtil.init(this);
        Fresco.initialize(this);
        LitePal.initialize(this);

        // 环境：0 测试，1 正式（设置页切换后重启生效）
        Constant.BASE_URL = Share.getInt(Constant.SWITCHENVIRONMENT, 0) == 0 ? Constant.Url_Qa : Constant.Url_Online;

        // Debug mode comes from the manifest's debuggable flag, so debug builds register push in
        // debug mode without a code change.
        boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        GuanJiaBusinessManager.getInstance().initManager().registerUmeng("", "", "", "", this, isDebug);

        Analy.get().setConfig(new AnalysisConfig() {
            @Override
            public String clientId() {
                // Evaluated each time analytics asks, so the client id follows the current login.
                // It is the empty string when no one is logged in.
                LoginSucessBean login = CommonUtils.getLoginSuccessBean();
                return login == null || login.userInfo == null ? "" : login.userInfo.id + "";
            }

            @Override
            public boolean isAppOnline() {
                // Read live, not cached, from the same switch that picked BASE_URL, where 1 means
                // online.
                return Share.getInt(Constant.SWITCHENVIRONMENT, 0) == 1;
            }

            @Override
            public int debugMode() {
                return IAnalysys.DEBUG_MODE;
            }

            @Override
            public String channel() {
                return "";
            }

            @Override
            public Map<String, Object> commonParams() {
                return null;
            }
        });
        Analy.get().setYgDeploy(this, IAnalysys.APP_KEY, IAnalysys.UPLOAD_URL, IAnalysys.SOCKET_URL, IAnalysys.CONFIG_URL);

        AliConifg.get().setContext(this);
        AliConifg.get().init(Constant.aiou_videodoor, Constant.aiou_vertical_videodoor, Constant.aiou_sound_receiver);
        // A user-to-user call arriving over MQTT opens the receiver the way the call poll does.
        AliConifg.get().setJumpActivityCallback((context, target, call) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("video_receiver", call);
            com.employee.ygf.nView.utils.CommonUtils.jumpAiOuSoundReceiverActivity(context, target, bundle);
        });

        // getObject returns Object. The instanceof check keeps the fresh empty list when nothing
        // is stored, and the cast is unchecked, so element types are not verified.
        Object tokens = Share.getObject(Constant.AIOUTOKENLIST);
        if (tokens instanceof List) {
            sAiOUTokenList = (List<String>) tokens;
        }

        // One receiver object is registered twice: for lifecycle callbacks, to track the resumed
        // activity, and for its broadcast action.
        PluginActionReceiver pluginActionReceiver = new PluginActionReceiver();
        registerActivityLifecycleCallbacks(pluginActionReceiver);
        registerReceiver(pluginActionReceiver, new IntentFilter(PluginActionReceiver.ACTION));

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                count++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                count--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 服务器地址只有一处设置：系统属性 ygf.server，缺省取 assets/server.properties。
     * 各主机都在这台服务器的一个路径前缀下；RequestUrl 首次加载前必须设好。
     */
    private void initServer() {
        // A system property set earlier in the process wins over the assets file. A value read
        // from the file is stored back as that property.
        String server = System.getProperty("ygf.server");
        if (server == null) {
            Properties properties = new Properties();
            try (InputStream in = getAssets().open("server.properties")) {
                properties.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            server = properties.getProperty("server");
            System.setProperty("ygf.server", server);
        }
        // For a server value S the fields become S/ygapp for both environments, then S/kefu and
        // S/aiou.
        Constant.Url_Online = server + "/ygapp";
        Constant.Url_Qa = server + "/ygapp";
        Constant.KEFU = server + "/kefu";
        Constant.AiOu_URL = server + "/aiou";
    }
}
