package com.frame.analysis.interfaces;

import java.util.Map;

/**
 * An event being built; over() sends it.
 */
public interface IAnalysisEvent {

    IAnalysisEvent setCurrentPage(String page);

    IAnalysisEvent setLable(String label);

    IAnalysisEvent put(String key, Object value);

    IAnalysisEvent putAll(Map<String, Object> map);

    void over();
}
