/*
 * Collects properties for one analytics event and sends them with the event name through
 * AnalysysAgent.track when over() is called. The constructor stores the page and label through the
 * same put path. put converts supported scalar values to strings, and putAll copies a map in
 * unchanged. over() merges the common parameters from Analy's config into the same map before
 * tracking.
 */
package com.frame.analysis.yiguan;

import com.analysys.AnalysysAgent;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnalysisEvent;

import java.util.HashMap;
import java.util.Map;

public class YGEventBuilder implements IAnalysisEvent {
    /**
     * Created lazily by initParamsMap on the first put or putAll; the map that over() hands to
     * track.
     */
    private Map<String, Object> mMap;
    private String eventName;

    /**
     * @param eventName   事件名
     * @param curPage     当前页面路径
     * @param label       事件标签
     */
    public YGEventBuilder(String eventName, String curPage, String label) {
        // Storing the page under cur_page here is what lets over() pass its cur_page check.
        this.eventName = eventName;
        setCurrentPage(curPage);
        setLable(label);
    }




    private void initParamsMap() {
        if (mMap == null) {
            mMap = new HashMap<>();
        }
    }

    @Override
    public IAnalysisEvent setCurrentPage(String page) {
        return put("cur_page", page);
    }

    @Override
    public IAnalysisEvent setLable(String label) {
        return put("lable", label);
    }

    @Override
    public IAnalysisEvent put(String key, Object value) {
        // Keys that fail StringUtils.isNotEmpty are ignored. Null becomes "". Integer, Long, Byte
        // and Short go through String.valueOf, so 42L becomes "42". Double and Float go through
        // StringUtils.toString. Any other type, such as Boolean, is dropped without storing
        // anything.
        if (StringUtils.isNotEmpty(key)) {
            initParamsMap();
            if (value == null) {
                mMap.put(key, "");
            } else if (value instanceof Integer) {
                mMap.put(key, String.valueOf(value));
            } else if (value instanceof String) {
                mMap.put(key, (String) value);
            } else if (value instanceof Double) {
                mMap.put(key, StringUtils.toString(((Double) value).doubleValue()));
            } else if (value instanceof Long) {
                mMap.put(key, String.valueOf(value));
            } else if (value instanceof Byte) {
                mMap.put(key, String.valueOf(value));
            } else if (value instanceof Short) {
                mMap.put(key, String.valueOf(value));
            } else if (value instanceof Float) {
                mMap.put(key, StringUtils.toString(((Float) value).floatValue()));
            }
        }
        return this;
    }

    @Override
    public IAnalysisEvent putAll(Map<String, Object> map) {
        if (map != null && !map.isEmpty()) {
            initParamsMap();
            // Values are copied as given, with no string conversion, and replace existing keys.
            mMap.putAll(map);
        }
        return this;
    }

    @Override
    public void over() {
        // Nothing is tracked unless cur_page is present, the event name is non-empty and
        // AnalysisApp.init() returns true.
        if (mMap != null && mMap.containsKey("cur_page") && StringUtils.isNotEmpty(eventName) && AnalysisApp.init()) {
            initParamsMap();
            if(Analy.get().getConfig()!=null){
                Map<String, Object> commonInfoMap = Analy.get().getConfig().commonParams();
                if (commonInfoMap != null && !commonInfoMap.isEmpty()) {
                    // Merged after the event's own properties, so a common key overwrites an event
                    // property of the same name; the merged values stay in mMap for any later
                    // over() call.
                    mMap.putAll(commonInfoMap);
                }
            }
            AnalysysAgent.track(Analy.sContext, eventName, mMap);
        }
    }
}
