/*
 * Pairs a programme with its channel and an id, and flattens it into ContentValues for storage.
 */
package sk.quavebex.tvklan.data;

import android.content.ContentValues;

public class Reminder {
    public String channelId;
    public String channel;
    public Programme programme;
    public long id;

    public Reminder() {

    }

    /**
     * start is stored as epoch milliseconds and genres as JSON text. start must be non-null and
     * genres non-empty, since an empty list gives a null array. stop and id are not written.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("channel_id", channelId);
        values.put("channel", channel);
        values.put("epg_title", programme.title);
        values.put("epg_description", programme.description);
        values.put("epg_duration", programme.duration);
        values.put("epg_start", programme.start.getTime());
        values.put("epg_genres", programme.getGenresJson().toString()); // json array
        values.put("epg_image", programme.image);

        return values;
    }
}
