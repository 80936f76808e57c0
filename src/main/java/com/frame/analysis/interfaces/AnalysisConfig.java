package com.frame.analysis.interfaces;

import java.util.Map;

/**
 * 数据分析配置, given by the app through Analy.setConfig.
 */
public interface AnalysisConfig {

    /**
     * The id the events are bound to (the logged-in user), or empty.
     */
    String clientId();

    /**
     * True for the production build: no debug mode.
     */
    boolean isAppOnline();

    /**
     * The SDK's debug mode when not online (0 off, 1 debug without upload, 2 debug with upload).
     */
    int debugMode();

    String channel();

    /**
     * Parameters added to every page view and event.
     */
    Map<String, Object> commonParams();
}
