/*
 * Sets up the AnalysysAgent SDK from two sources: the YgConfig of app key and URLs, taken from
 * setYgConfig or from the cache via YgConfig.get(), and the AnalysisConfig held by Analy. The
 * static isInit flag makes repeat init() calls return at once; setYgConfig clears it when the
 * config changes, and clear() resets flag and config when Analy flushes. init() returns false
 * until both configs exist, and leaves isInit false so a later call tries again.
 */
package com.frame.analysis.yiguan;

import android.os.StrictMode;

import com.analysys.AnalysysAgent;
import com.analysys.AnalysysConfig;
import com.analysys.EncryptEnum;
import com.frame.analysis.Analy;

public class AnalysisApp {

    private static YgConfig sYgConfig;

    public static void clear() {
        isInit = false;
        sYgConfig = null;
    }

    public static void setYgConfig(YgConfig config) {
        // A null config or one equal to the current one is ignored, so deploying the same values
        // twice neither re-saves nor re-initializes.
        if (config != null && !config.isConfigEquals(sYgConfig)) {
            AnalysisApp.sYgConfig = config;
            isInit = false;
            AnalysisApp.sYgConfig.save();
            init();
        }
    }

    /**
     * Falls back to the saved YgConfig only when none is held in memory, e.g. on first use after
     * clear().
     */
    private static void initYgConfigFromCache() {
        if (AnalysisApp.sYgConfig == null) {
            AnalysisApp.sYgConfig = YgConfig.get();
            YgConfig cachedConfig = AnalysisApp.sYgConfig;
        }
    }

    private static boolean isInit;

    public static boolean init() {
        initYgConfigFromCache();
        if (sYgConfig == null) {
            return false;
        }
        if (isInit) {
            return true;
        }
        //初始化ANALYY
        //关闭自动热图
        AnalysysAgent.setAutoHeatMap(false);
        if (Analy.get().getConfig() == null) {
            isInit = false;
            return isInit;
        }
        if (StringUtils.isNotEmpty(Analy.get().getConfig().clientId())) {
            AnalysysAgent.identify(Analy.sContext, Analy.get().getConfig().clientId());
        }

        // Online builds force debug mode 0; other builds take the debug mode from the
        // AnalysisConfig.
        if (Analy.get().getConfig().isAppOnline()) {
            AnalysysAgent.setDebugMode(Analy.sContext, 0);
        } else {
            AnalysysAgent.setDebugMode(Analy.sContext, Analy.get().getConfig().debugMode());
        }

        AnalysysConfig config = new AnalysysConfig();
        config.setAppKey(sYgConfig.getAppKey());
        config.setChannel(Analy.get().getConfig().channel());
        config.setAutoProfile(true);
        config.setEncryptType(EncryptEnum.AES);
        AnalysysAgent.setAutomaticCollection(Analy.sContext, false);
        // Only online builds set a 30 upload interval, 10 events per batch and a 2000 event cache;
        // other builds leave these unset here.
        if (Analy.get().getConfig().isAppOnline()) {
            AnalysysAgent.setIntervalTime(Analy.sContext, 30);
            AnalysysAgent.setMaxEventSize(Analy.sContext, 10);
            AnalysysAgent.setMaxCacheSize(Analy.sContext, 2000);//最大缓存数量
        }
        AnalysysAgent.init(Analy.sContext, config);


        // The upload and visitor URLs from YgConfig are applied after AnalysysAgent.init, on every
        // successful first initialization.
        AnalysysAgent.setUploadURL(Analy.sContext, sYgConfig.getUploadUrl());
        AnalysysAgent.setVisitorDebugURL(Analy.sContext, sYgConfig.getVisitorDebugUrl());
        AnalysysAgent.setVisitorConfigURL(Analy.sContext, sYgConfig.getVisitorConfigUrl());
        isInit = true;
        return isInit;
    }

    private static void strictMode(boolean b) {
        if (b) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
        }
    }
}
