/*
 * Builds Programme objects from guide JSON in two shapes: a full list from an object with count
 * and epg keys, and the single current entry from an epg object keyed by channel id. Times that
 * cannot be parsed leave start or stop null.
 */
package sk.quavebex.tvklan.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgrammeFactory {

    /**
     * A count of zero or less returns null, not an empty list. A missing count or a malformed
     * entry stops parsing and returns the entries read so far, so a failure on the third entry
     * yields two.
     */
    public static List<Programme> fromJSON(JSONObject root) {
        JSONArray array;
        List<Programme> programmes = new ArrayList<>();
        try {
            int count = root.getInt("count");
            if (count <= 0) {
                return null;
            }
            array = root.getJSONArray("epg");
            for (int i = 0; i < array.length(); i++) {
                programmes.add(programmeFromJSON(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            return programmes;
        }
        return programmes;
    }

    private static Programme programmeFromJSON(JSONObject object) throws JSONException {
        Programme programme = new Programme();
        String s;
        // title, description, duration and genres are required, and a missing one throws, ending
        // the whole list. archived and image are optional, and image defaults to an empty string.
        programme.title = object.getString("title");
        programme.description = object.getString("description");
        programme.duration = object.getInt("duration");
        programme.genres = ProgrammeFactory.getGenres(object.getJSONArray("genres"));
        SimpleDateFormat epgDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        try {
            programme.start = epgDateformat.parse(object.getString("start"));
            programme.stop = epgDateformat.parse(object.getString("stop"));
        } catch (ParseException e) {
        }

        programme.archived = object.optBoolean("archived", false);
        s = object.optString("image");

        programme.image = s;
        return programme;
    }

    private static ArrayList<String> getGenres(JSONArray array) throws JSONException {
        ArrayList<String> genres = new ArrayList<>();
        String genre;
        for (int i = 0; i < array.length(); i++) {
            genre = array.getString(i);
            genres.add(genre);
        }
        return genres;
    }

    /**
     * Returns null when there is no epg object or no entry for channelId. It throws when that
     * entry lacks an epg array or the array is empty, and it reads only the first element.
     */
    public static Programme actualFromJSON(JSONObject root, String channelId) throws JSONException {
        JSONObject epgJson = root.optJSONObject("epg");
        if (epgJson != null) {
            JSONObject channelJson = epgJson.optJSONObject(channelId);
            if (channelJson == null) {
                return null;
            }
            JSONArray epgArray = channelJson.getJSONArray("epg");
            JSONObject programmeJson = epgArray.getJSONObject(0);
            Programme programme = new Programme();
            programme.title = programmeJson.optString("title");
            programme.description = programmeJson.optString("desc");
            SimpleDateFormat epgDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
            try {
                programme.start = epgDateformat.parse(programmeJson.getString("start"));
                programme.stop = epgDateformat.parse(programmeJson.getString("stop"));
                // stop is pushed one second later, so an entry from 20:00:00 to 20:59:59 ends at
                // 21:00:00 and gets a duration of 3600 seconds.
                programme.stop.setTime(programme.stop.getTime() + 1000);
            } catch (ParseException e) {
            }
            if (programme.start != null && programme.stop != null) {
                long timeStart = programme.start.getTime();
                long timeStop = programme.stop.getTime();
                programme.duration = (int) ((timeStop - timeStart) / 1000);
            }

            return programme;
        }
        return null;
    }
}
