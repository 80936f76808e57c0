/* Stand-in for the Umeng analytics wrapper (umeng.GJUmengAnalysis, vendor, not served): counts each event id on the
   device. */
package umeng;

import java.util.HashMap;
import java.util.Map;

public class GJUmengAnalysis {

    private static final GJUmengAnalysis INSTANCE = new GJUmengAnalysis();
    private final Map<String, Integer> counts = new HashMap<>();

    public static GJUmengAnalysis getInstance() {
        return INSTANCE;
    }

    public synchronized void onEvent(String eventId) {
        Integer count = counts.get(eventId);
        counts.put(eventId, count == null ? 1 : count + 1);
    }

    public synchronized int getEventCount(String eventId) {
        Integer count = counts.get(eventId);
        return count == null ? 0 : count;
    }
}
