/*
 * Implements IAnaly over AnalysysAgent. User binding and page visibility first call
 * AnalysisApp.init() so the SDK is set up lazily, then hand off to AnalysysAgent or AnalysisPage.
 * Event creation only builds a YGEventBuilder from the event id, a page name and an optional
 * label; the overloads without a label pass null.
 */
package com.frame.analysis.yiguan;

import com.analysys.AnalysysAgent;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnaly;
import com.frame.analysis.interfaces.IAnalysisEvent;
import com.frame.analysis.interfaces.IAnalysisPageView;

/**
 * 易观分析接口实现类
 */
public class YGAnalyImpl implements IAnaly {

    @Override
    public void bindUser(String clientId) {
        if (StringUtils.isNotEmpty(clientId)) {
            AnalysisApp.init();
            // Links the client id to the SDK's current distinct id; null or empty ids are skipped
            // entirely, including the init call.
            AnalysysAgent.alias(Analy.sContext, clientId, AnalysysAgent.getDistinctId(Analy.sContext));
        }
    }

    @Override
    public void onPageVisible(IAnalysisPageView pageView) {
        if (pageView != null) {
            AnalysisApp.init();
            AnalysisPage.onPageResume(pageView);
        }
    }

    @Override
    public void onPageInVisible(IAnalysisPageView pageView) {
        if (pageView != null) {
            AnalysisApp.init();
            AnalysisPage.onPagePause(pageView);
        }
    }

    @Override
    public IAnalysisEvent createEvent(String eventId, String pageId) {
        return createEvent(eventId, pageId, null);
    }

    @Override
    public IAnalysisEvent createEvent(String eventId, IAnalysisPageView pageView) {
        // A page view contributes its page name, not its view id; a null view gives a null page.
        return createEvent(eventId, pageView != null ? pageView.analysisPageName() : null, null);
    }

    @Override
    public IAnalysisEvent createEvent(String eventId, IAnalysisPageView pageView, String label) {
        return new YGEventBuilder(eventId, pageView != null ? pageView.analysisPageName() : null, label);
    }

    @Override
    public IAnalysisEvent createEvent(String eventId, String pageId, String label) {
        return new YGEventBuilder(eventId, pageId, label);
    }

    @Override
    public void flush() {
        AnalysysAgent.flush(Analy.sContext);
    }
}
