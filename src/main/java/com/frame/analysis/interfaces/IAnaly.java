/*
 * Analytics back end: binds events to a user, records pairs of page-visible and page-invisible
 * calls, builds events keyed by an event id plus a page id or page view and an optional label, and
 * offers flush.
 */
package com.frame.analysis.interfaces;

/**
 * 数据分析实现
 */
public interface IAnaly {

    void bindUser(String clientId);

    void onPageVisible(IAnalysisPageView pageView);

    void onPageInVisible(IAnalysisPageView pageView);

    IAnalysisEvent createEvent(String eventId, String pageId);

    IAnalysisEvent createEvent(String eventId, IAnalysisPageView pageView);

    IAnalysisEvent createEvent(String eventId, IAnalysisPageView pageView, String label);

    IAnalysisEvent createEvent(String eventId, String pageId, String label);

    void flush();
}
