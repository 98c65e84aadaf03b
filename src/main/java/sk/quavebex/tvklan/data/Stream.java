/*
 * Holds one playable stream parsed from a JSON object: its URL, quality label, type id, optional
 * cache server details and a numeric quality rank. The package-private constructor does all
 * parsing, and the other methods only return the stored values.
 */
package sk.quavebex.tvklan.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Stream {
    private String url;
    public int typeId;
    private String quality;
    private String time_shift;
    private int time_shift_min;
    private String server;
    private double distance;
    private String service;
    private double latitude;
    private double longitude;
    private int qualityMark;

    Stream(JSONObject json) throws JSONException {
        // Without a url the constructor throws JSONException; typeId and quality fall back to 0
        // and an empty string.
        url = json.getString("url");
        typeId = json.optInt("type_id");
        quality = json.optString("quality_human");
        time_shift = json.optString("url","");
        time_shift_min = json.optInt("time_shift_min", 0);

        // When cache exists, its name and service are required and throw if missing, while
        // distance, latitude and longitude become NaN if absent.
        if (json.has("cache")) {
            JSONObject cacheJson = json.getJSONObject("cache");
            distance = cacheJson.optDouble("distance");
            server = cacheJson.getString("name");
            service = cacheJson.getString("service");
            latitude = cacheJson.optDouble("latitude");
            longitude = cacheJson.optDouble("longitude");
        } else {
            // Without cache, the numeric fields are NaN and the text fields null, so callers get
            // NaN or null rather than zero or empty text.
            distance = Double.NaN;
            server = null;
            service = null;
            latitude = Double.NaN;
            longitude = Double.NaN;
        }
        if (!json.has("quality_id")) {
            // -1 marks a stream that carries no quality_id.
            qualityMark = -1;
        } else {
            int quality_id = json.getInt("quality_id");
            // resolution becomes required once quality_id is present; 1080 adds 1 to the mark and
            // any other value adds 0.
            int resolution = json.getInt("resolution");
            int resolutionMark = (resolution == 720) ? 0 : ((resolution == 1080) ? 1 : 0);

            // Each quality_id step adds 2, giving marks 0 to 5: quality_id 2 at 1080 gives 2 + 1 =
            // 3, and quality_id 3 at 720 gives 4.
            switch (quality_id) {
                case 1:
                    qualityMark = resolutionMark;
                    break;
                case 2:
                    qualityMark = resolutionMark + 2;
                    break;
                case 3:
                    qualityMark = resolutionMark + 4;
                    break;
                default:
                    break;
            }
        }
    }

    public String getUrl() {
        return url;
    }

    public String getQuality() {
        return quality;
    }

    public String getServer() {
        return server;
    }

    public double getDistance() {
        return distance;
    }

    public String getService() {
        return service;
    }

    public int getQualityMark() {
        return qualityMark;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean hasTimeshift() {
        return true;
    }

    public String getTime_shift() {
        return time_shift;
    }

    public int getTime_shift_min() {
        return time_shift_min;
    }
}
