/*
 * Accumulates watch time per content id for one device and turns totals that reach a threshold
 * into text lines. addWatchTime is called repeatedly, and getLines then drains whatever has
 * qualified, leaving smaller totals to keep growing.
 */
package sk.quavebex.tvklan.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StatisticsDataModel {
    private String deviceId;
    /**
     * Minimum accumulated time an entry needs before getLines writes it out and drops it.
     */
    private int collectTime;
    private Map<String, Integer> statistics;

    public StatisticsDataModel(String deviceId, int collectTime) {
        statistics = new HashMap<>();
        this.deviceId = deviceId;
        this.collectTime = collectTime;
    }

    public void addWatchTime(String contentId, int time) {
        // Adds to any existing total: adding 40 and then 30 for one id stores 70.
        if (statistics.containsKey(contentId)) {
            time = statistics.get(contentId) + time;
        }
        statistics.put(contentId, time);
    }

    public String getLines() {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, Integer>> it = statistics.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<String,Integer> it_next = it.next();
            // With collectTime 60, a total of 70 is written and removed, while 50 stays for a
            // later call; line order follows HashMap iteration and is unspecified.
            if (it_next.getValue() >= collectTime) {
                sb.append("watch,device_id=");
                sb.append(deviceId);
                sb.append(",content_id=");
                sb.append(it_next.getKey());
                sb.append(",mobile=1 value=");
                sb.append(it_next.getValue());
                sb.append(",device_id=\"");
                sb.append(deviceId);
                sb.append("\"\n");
                // Removing through the iterator avoids ConcurrentModificationException and keeps a
                // reported total from being counted and written again.
                it.remove();
            }
        }
        return sb.toString();
    }
}
