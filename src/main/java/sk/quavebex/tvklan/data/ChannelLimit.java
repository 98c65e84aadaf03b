/*
 * Records elapsed viewing time for one channel, date and promo value, and converts the record into
 * ContentValues for storage.
 */
package sk.quavebex.tvklan.data;

import android.content.ContentValues;

public class ChannelLimit {

    public long id;
    public String channelId;
    public long date;
    public long elapsedTime;
    public int promo;

    /**
     * Puts channel_id, date, elapsed_time and promo. The id field is not included in the values.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("channel_id", channelId);
        values.put("date", date);
        values.put("elapsed_time", elapsedTime);
        values.put("promo", promo);
        return values;
    }

}
