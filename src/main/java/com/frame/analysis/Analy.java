/*
 * Entry point for analytics: a lazily created singleton that keeps the app's AnalysisConfig and
 * forwards user, page, event and flush calls to an IAnaly, here YGAnalyImpl. setYgDeploy stores
 * the Context in the static sContext and passes a YgConfig of app key and URLs to AnalysisApp,
 * which reads this singleton's config back during init. AnalysisApp.init needs a non-null config
 * from setConfig, and YGAnalyImpl retries it on each user or page call, so setting the config late
 * still takes effect.
 */
package com.frame.analysis;

import android.content.Context;

import com.analysys.AnalysysAgent;
import com.frame.analysis.interfaces.AnalysisConfig;
import com.frame.analysis.interfaces.IAnaly;
import com.frame.analysis.interfaces.IAnalysisEvent;
import com.frame.analysis.interfaces.IAnalysisPageView;
import com.frame.analysis.yiguan.AnalysisApp;
import com.frame.analysis.yiguan.YGAnalyImpl;
import com.frame.analysis.yiguan.YgConfig;

/**
 * 数据分析功能模块
 */
public class Analy {
    /**
     * Read by AnalysisApp, AnalysisPage and YGAnalyImpl for their AnalysysAgent calls; it stays
     * null until setYgDeploy runs.
     */
    public static Context sContext;
    private static Analy sAnaly;
    private IAnaly mAnaly = new YGAnalyImpl();
    private AnalysisConfig mConfig;

    private Analy() {
    }

    public static synchronized Analy get() {
        if (sAnaly == null) {
            sAnaly = new Analy();
        }
        return sAnaly;
    }

    public void setYgDeploy(Context context, String appKey, String uploadUrl, String visitorDebugUrl, String visitorConfigUrl) {
        Analy.sContext = context;
        YgConfig config = new YgConfig();
        config.setAppKey(appKey);
        config.setUploadUrl(uploadUrl);
        config.setVisitorDebugUrl(visitorDebugUrl);
        config.setVisitorConfigUrl(visitorConfigUrl);
        AnalysisApp.setYgConfig(config);
    }


    public void setConfig(AnalysisConfig config) {
        mConfig = config;
    }

    public AnalysisConfig getConfig() {
        return mConfig;
    }

    public void bindUser(String clientId) {
        mAnaly.bindUser(clientId);
    }

    public void onPageVisible(IAnalysisPageView pageView) {
        mAnaly.onPageVisible(pageView);
    }

    public void onPageInVisible(IAnalysisPageView pageView) {
        mAnaly.onPageInVisible(pageView);
    }

    public IAnalysisEvent createEvent(String eventId, String pageId) {
        return mAnaly.createEvent(eventId, pageId);
    }

    public IAnalysisEvent createEvent(String eventId, IAnalysisPageView view) {
        return mAnaly.createEvent(eventId, view);
    }

    public IAnalysisEvent createEvent(String eventId, IAnalysisPageView view, String label) {
        return mAnaly.createEvent(eventId, view, label);
    }

    public IAnalysisEvent createEvent(String eventId, String pageId, String label) {
        return mAnaly.createEvent(eventId, pageId, label);
    }

    /**
     * Sends pending events, then resets AnalysisApp's init flag and cached config and drops this
     * instance; sContext is kept, and the next get() returns a new instance whose config is null
     * until setConfig is called again.
     */
    public void flush() {
        mAnaly.flush();
        AnalysisApp.clear();
        sAnaly = null;
    }

    /**
     * 清空cahce
     */
    public static void clearCache() {
        YgConfig.delete();
    }

    /**
     * 小米推送
     */
    public static void registerXiaoMiPush(Context context,String vasscity_no) {
        // Registers the push id with AnalysysAgent under the "$XIAOMI" type; registerGeTuiPush
        // does the same with "$GETUI".
        AnalysysAgent.setPushID(context, "$XIAOMI", vasscity_no);
    }

    /**
     * 个推推送
     */
    public static void registerGeTuiPush(Context context,String vasscity_no) {
        AnalysysAgent.setPushID(context, "$GETUI", vasscity_no);
    }

    /**
     * 点击推送消息统计
     */
    public static void trackPushMessage(Context context, String campaign, boolean isCustomLink) {
        AnalysysAgent.trackCampaign(context,campaign,isCustomLink);
    }
}
