/*
 * Times page visits: onPageResume records an uptime start per page view id in a concurrent map,
 * and onPagePause removes that entry, computes the elapsed time and reports a page view to
 * AnalysysAgent. The report carries the duration, the page's own params converted to strings and
 * the common params from Analy's config. A pause with no matching resume reports nothing.
 */
package com.frame.analysis.yiguan;

import android.os.SystemClock;

import com.analysys.AnalysysAgent;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnalysisPageView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AnalysisPage {
    private static ConcurrentMap<String, Long> currentPageMap = new ConcurrentHashMap<>();

    //开始
    public static void onPageResume(IAnalysisPageView yiGuanPageView) {
        if (yiGuanPageView == null || !StringUtils.isNotEmpty(yiGuanPageView.analysisPageViewId())) {
            return;
        }
        currentPageMap.put(yiGuanPageView.analysisPageViewId(), SystemClock.uptimeMillis());
    }

    //结束
    public static void onPagePause(IAnalysisPageView yiGuanPageView) {
        // A page name and an id with a recorded start are both required; otherwise nothing is sent
        // and the map is left unchanged.
        if (yiGuanPageView == null || !StringUtils.isNotEmpty(yiGuanPageView.analysisPageName())
                || !StringUtils.isNotEmpty(yiGuanPageView.analysisPageViewId())
                || !currentPageMap.containsKey(yiGuanPageView.analysisPageViewId())) {
            return;
        }
        Long startTime = currentPageMap.remove(yiGuanPageView.analysisPageViewId());
        // E.g. a resume at uptime 10000 ms and a pause at 12500 ms give a duration of 2500, stored
        // as an int.
        long duration = SystemClock.uptimeMillis() - startTime.longValue();
        Map analysisParams = new HashMap<>();
        analysisParams.put("duration", (int) duration);
        Map tempParams = yiGuanPageView.analysisPageParams();
        if (tempParams != null && !tempParams.isEmpty()) {
            for (Object key : tempParams.keySet()) {
                analysisParams.put(key, String.valueOf(tempParams.get(key)));
            }
        }
        if (Analy.get().getConfig() != null) {
            Map<String, Object> commonParams = Analy.get().getConfig().commonParams();
            if (commonParams != null && !commonParams.isEmpty()) {
                // Common params go in last, so a key present in both the page params and
                // commonParams takes the common value.
                analysisParams.putAll(commonParams);
            }
        }


        AnalysysAgent.pageView(Analy.sContext,yiGuanPageView.analysisPageName(),analysisParams);
    }
}
