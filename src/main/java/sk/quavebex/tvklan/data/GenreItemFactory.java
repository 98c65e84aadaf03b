/*
 * Turns a JSON array of listing entries into GenreItem objects, sorting each entry into one of
 * three kinds by which nested object it carries. fromJSON walks the array, drops elements that are
 * not JSON objects, and passes every other element with the same channelLogo string to
 * genreItemFromJSON. Parsing is lenient: a missing key or an unparsable timestamp stops filling
 * that one item, but the partly filled item is still returned and kept.
 */
package sk.quavebex.tvklan.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenreItemFactory {
    /**
     * An entry with a type_series object becomes type 0, one with a type_season object becomes
     * type 1, and any other entry becomes type 2 with start and stop times. The series check runs
     * first, so it wins when both objects are present.
     */
    private static GenreItem genreItemFromJSON(JSONObject object, String channelLogo) {
        SimpleDateFormat epgDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        GenreItem item = new GenreItem();
        try {
            JSONObject series = object.optJSONObject("type_series");
            if (series != null) {
                item.type = 0;
                item.title = object.getString("title");
                item.iconURL = object.getString("icon");
                item.score = object.getDouble("score");
                item.seriesId = series.getInt("id");
                item.seasonCount = series.getInt("season_count");
                item.programmeCount = series.getInt("programme_count");
            } else {
                JSONObject season = object.optJSONObject("type_season");
                if (season != null) {
                    item.type = 1;
                    item.seasonNumber = season.getInt("season_number");
                    item.programmeCount = season.getInt("programme_count");
                    item.iconURL = object.getString("icon");
                    item.score = object.getDouble("score");
                    item.title = channelLogo;

                } else {
                    item.type = 2;
                    item.title = object.optString("title", null);
                    if (item.title == null) {
                        item.title = channelLogo;
                    }
                    item.channel = object.getString("channel");
                    item.channel_id = object.getString("channel_id_content");
                    item.description = object.getString("description");
                    // The trailing Z pattern expects a numeric zone offset such as +0100 after the
                    // seconds. Text it cannot parse throws ParseException, which leaves start or
                    // stop unset.
                    item.start = epgDateformat.parse(object.getString("start"));
                    item.stop = epgDateformat.parse(object.getString("stop"));
                    item.iconURL = object.getString("icon");
                    item.score = object.getDouble("score");
                }
            }
        } catch (JSONException | ParseException e) {
            return item;
        }

        return item;
    }

    public static ArrayList<GenreItem> fromJSON(JSONArray array, String channelLogo) {
        ArrayList<GenreItem> items = new ArrayList<>(array.length());
        JSONObject object;
        GenreItem item;
        for (int i = 0; i < array.length(); i++) {
            try {
                object = array.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }
            item = genreItemFromJSON(object, channelLogo);
            if (item != null) {
                items.add(item);
            }
        }

        return items;
    }
}
