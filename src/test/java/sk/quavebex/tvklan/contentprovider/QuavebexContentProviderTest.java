/*
 * Stores and reads reminders and channel time limits through the ContentResolver, so the calls
 * reach the provider by its content URIs. Rows are built by the data classes' getContentValues,
 * and the projections name the columns those values fill. Reminders are checked for a start-time
 * selection, ascending order, genres stored as JSON text and deletion through a row URI. Limits
 * are checked for an update through a row URI that leaves the other row as it was.
 */
package sk.quavebex.tvklan.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import sk.quavebex.tvklan.data.ChannelLimit;
import sk.quavebex.tvklan.data.Programme;
import sk.quavebex.tvklan.data.Reminder;

/** Reminders and time limits stored through the provider the manifest registers, as the app's loaders and screens use it. */
@RunWith(RobolectricTestRunner.class)
public class QuavebexContentProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Channel, one-hour duration, single genre and empty image are the same for every reminder;
     * only the title and the start, in epoch milliseconds, vary.
     */
    private Uri insertReminder(String title, long start) {
        Reminder reminder = new Reminder();
        reminder.channelId = "ct1";
        reminder.channel = "Jednotka";
        reminder.programme = new Programme();
        reminder.programme.title = title;
        reminder.programme.duration = 3600;
        reminder.programme.start = new Date(start);
        reminder.programme.genres = new ArrayList<>(Collections.singletonList("film"));
        reminder.programme.image = "";
        return resolver.insert(QuavebexContentProvider.CONTENT_URI_REMINDER, reminder.getContentValues());
    }

    @Test
    public void remindersAreQueriedFromNowInStartOrderAndDeletedById() {
        long now = System.currentTimeMillis();
        // Three reminders: two hours ahead, ten minutes ahead and ten minutes in the past,
        // inserted out of start order.
        insertReminder("later", now + 7_200_000);
        Uri soon = insertReminder("soon", now + 600_000);
        insertReminder("past", now - 600_000);

        String[] projection = {"_id", "epg_title", "epg_start", "epg_genres"};
        // "epg_start> ?" with now leaves out the past reminder, and "epg_start ASC" puts "soon"
        // (now + 600000) before "later" (now + 7200000).
        try (Cursor cursor = resolver.query(QuavebexContentProvider.CONTENT_URI_REMINDER, projection,
                "epg_start> ?", new String[]{String.valueOf(now)}, "epg_start ASC")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("soon", cursor.getString(1));
            // The genre list is stored as JSON array text, so ["film"] comes back as a string.
            assertEquals("[\"film\"]", cursor.getString(3));
            cursor.moveToNext();
            assertEquals("later", cursor.getString(1));
        }

        // The row URI is the table URI plus the id that insert returned as its last path segment.
        Uri row = Uri.parse(QuavebexContentProvider.CONTENT_URI_REMINDER + "/" + soon.getLastPathSegment());
        assertEquals(1, resolver.delete(row, null, null));
        // With no selection the past reminder counts too, so "later" and "past" remain after
        // "soon" is deleted.
        try (Cursor cursor = resolver.query(QuavebexContentProvider.CONTENT_URI_REMINDER, projection, null, null, null)) {
            assertEquals(2, cursor.getCount());
            while (cursor.moveToNext()) {
                assertFalse("soon".equals(cursor.getString(1)));
            }
        }
    }

    @Test
    public void timeLimitIsUpdatedThroughItsRowOnly() {
        ChannelLimit first = new ChannelLimit();
        first.channelId = "ct1";
        first.promo = 600;
        // The id is parsed from the URI that insert returns; it is needed to build the row URI for
        // the update.
        first.id = Long.parseLong(resolver.insert(QuavebexContentProvider.CONTENT_URI_LIMIT, first.getContentValues()).getLastPathSegment());
        ChannelLimit second = new ChannelLimit();
        second.channelId = "ct2";
        // The second limit has no elapsed time or promo set, so it holds their defaults (0 elapsed
        // time).
        resolver.insert(QuavebexContentProvider.CONTENT_URI_LIMIT, second.getContentValues());

        first.elapsedTime = 120_000;
        Uri row = Uri.parse(QuavebexContentProvider.CONTENT_URI_LIMIT + "/" + first.id);
        // An update through a row URI with no selection is expected to change exactly one row.
        assertEquals(1, resolver.update(row, first.getContentValues(), null, null));

        try (Cursor cursor = resolver.query(QuavebexContentProvider.CONTENT_URI_LIMIT,
                new String[]{"_id", "channel_id", "elapsed_time", "promo"}, null, null, "_id ASC")) {
            assertEquals(2, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("ct1", cursor.getString(1));
            assertEquals(120_000, cursor.getLong(2));
            assertEquals(600, cursor.getInt(3));
            assertTrue(cursor.moveToNext());
            // The second row still has 0 elapsed time, so the update did not touch it.
            assertEquals(0, cursor.getLong(2));
        }
    }
}
