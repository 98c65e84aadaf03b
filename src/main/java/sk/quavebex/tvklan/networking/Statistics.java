package sk.quavebex.tvklan.networking;

import sk.quavebex.tvklan.data.StatisticsDataModel;
import sk.quavebex.tvklan.networking.task.SendStatisticsAsyncTask;

/**
 * Collects watched seconds per channel and sends the totals that reached the collect time to the
 * statistics url (channel_stats_url from the settings) as InfluxDB lines.
 */
public class Statistics {

    // Basic-auth "user:password" of the statistics server.
    private static final String AUTH = "YOUR_STATISTICS_USER:YOUR_STATISTICS_PASSWORD";

    private String url;
    private StatisticsDataModel dataModel;

    public Statistics(String deviceId, String url, int collectTime) {
        this.url = url;
        this.dataModel = new StatisticsDataModel(deviceId, collectTime);
    }

    public void addWatchTime(String contentId, int seconds) {
        dataModel.addWatchTime(contentId, seconds);
    }

    /** Does nothing without a url or when no total has reached the collect time yet. */
    public void sendStatistics() {
        if (url == null) return;
        String lines = dataModel.getLines();
        if (!lines.isEmpty()) {
            new SendStatisticsAsyncTask(lines, url, AUTH).execute();
        }
    }
}
