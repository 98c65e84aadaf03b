/*
 * Holds one guide entry with its times, genres and flags, plus helpers that format times in the
 * default zone and serialise the genres.
 */
package sk.quavebex.tvklan.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class Programme {
    public String title;
    public String description;
    public int duration;
    public ArrayList<String> genres;
    public Date start;
    public Date stop;
    public boolean reminder;
    public String image;
    public boolean archived;

    // for multiepg
    public int widthDuration;

    public Programme() {
    }

    /**
     * start must be non-null; HH:mm gives a 24-hour time such as 07:05.
     */
    public String getStartTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return simpleDateFormat.format(this.start);
    }

    public String getEndTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return simpleDateFormat.format(this.stop);
    }

    /**
     * Formats the start day as dd.MM.yyyy in the default time zone.
     */
    public String getStartDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        return simpleDateFormat.format(this.start);
    }

    /**
     * An empty genre list yields null rather than an empty array, and genres itself must be
     * non-null.
     */
    public JSONArray getGenresJson() {
        JSONArray json = new JSONArray();
        for (int i = 0; i < genres.size(); i++) {
            json.put(genres.get(i));
        }
        if (json.length() == 0) {
            return null;
        }

        return json;
    }
}
