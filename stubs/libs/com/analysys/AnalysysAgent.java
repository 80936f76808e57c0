/* Stand-in for the Analysys analytics SDK (com.analysys, vendor, not served): keeps the user's ids and queues page views and events on the device
   (up to the cache size); flush() writes the queue to the log and empties it. Nothing is sent anywhere. */
package com.analysys;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AnalysysAgent {

    private static final String TAG = "AnalysysAgent";
    private static final List<String> QUEUE = new ArrayList<>();
    private static final Map<String, String> PUSH_IDS = new HashMap<>();
    private static AnalysysConfig config;
    /**
     * These settings are only stored and nothing here reads them, whereas the Analysys SDK acts on
     * them: server URLs, automatic page collection, heat maps, upload interval and batch size.
     */
    private static String uploadUrl;
    private static String visitorDebugUrl;
    private static String visitorConfigUrl;
    private static boolean autoHeatMap;
    private static boolean automaticCollection = true;
    private static int debugMode;
    private static long intervalTime;
    private static long maxEventSize;
    private static long maxCacheSize = 10000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("analysys_agent", Context.MODE_PRIVATE);
    }

    public static void init(Context context, AnalysysConfig analysysConfig) {
        config = analysysConfig;
    }

    public static void setAutoHeatMap(boolean enabled) {
        autoHeatMap = enabled;
    }

    public static void setDebugMode(Context context, int mode) {
        debugMode = mode;
    }

    public static void setAutomaticCollection(Context context, boolean enabled) {
        automaticCollection = enabled;
    }

    public static void setIntervalTime(Context context, long seconds) {
        intervalTime = seconds;
    }

    public static void setMaxEventSize(Context context, long size) {
        maxEventSize = size;
    }

    public static void setMaxCacheSize(Context context, long size) {
        maxCacheSize = size;
    }

    public static void setUploadURL(Context context, String url) {
        uploadUrl = url;
    }

    public static void setVisitorDebugURL(Context context, String url) {
        visitorDebugUrl = url;
    }

    public static void setVisitorConfigURL(Context context, String url) {
        visitorConfigUrl = url;
    }

    /** The signed-in id if one was given, else an anonymous id kept on the device. */
    public static String getDistinctId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("identify", null);
        if (id == null) id = prefs.getString("anonymous", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("anonymous", id).apply();
        }
        return id;
    }

    public static void identify(Context context, String distinctId) {
        prefs(context).edit().putString("identify", distinctId).apply();
    }

    public static void alias(Context context, String aliasId, String originalId) {
        prefs(context).edit().putString("alias", aliasId).putString("alias_original", originalId).apply();
        queue(context, "$alias", aliasId + " <- " + originalId);
    }

    public static void setPushID(Context context, String provider, String pushId) {
        synchronized (QUEUE) {
            PUSH_IDS.put(provider, pushId);
        }
    }

    public static void pageView(Context context, String pageName, Map<String, Object> properties) {
        queue(context, "$pageview", pageName + " " + properties);
    }

    public static void track(Context context, String eventName, Map<String, Object> properties) {
        queue(context, eventName, String.valueOf(properties));
    }

    public static void trackCampaign(Context context, String campaign, boolean isCustomLink) {
        queue(context, "$campaign", campaign + (isCustomLink ? " (custom link)" : ""));
    }

    private static void queue(Context context, String event, String detail) {
        synchronized (QUEUE) {
            if (QUEUE.size() >= maxCacheSize) QUEUE.remove(0);
            QUEUE.add(getDistinctId(context) + " " + event + " " + detail);
        }
    }

    public static void flush(Context context) {
        synchronized (QUEUE) {
            for (String entry : QUEUE) Log.d(TAG, entry);
            QUEUE.clear();
        }
    }
}
