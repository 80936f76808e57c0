package com.frame.analysis.interfaces;

import java.util.Map;

/**
 * A page that reports its views.
 */
public interface IAnalysisPageView {

    /**
     * Unique per page instance, pairs the visible and invisible calls.
     */
    String analysisPageViewId();

    String analysisPageName();

    Map<String, Object> analysisPageParams();
}
