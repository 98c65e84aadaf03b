/*
 * On boot, rebuilds the app's list of upcoming reminders from the local database. onReceive
 * filters for the boot-completed broadcast and calls loadDatabase. loadDatabase reads each
 * reminder row that starts after the current time, turns it into a Reminder holding a Programme,
 * and adds it to a ReminderList configured with the saved lead time in minutes.
 */
package sk.quavebex.tvklan.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import sk.quavebex.tvklan.data.Programme;
import sk.quavebex.tvklan.data.Reminder;
import sk.quavebex.tvklan.data.ReminderList;
import sk.quavebex.tvklan.database.DatabaseHelper;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts delivered here, and intents with no action, are ignored.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            loadDatabase(context);
        }
    }

    /**
     * Can also be called directly with any Context; it opens its own database handle and closes it
     * and the cursor before returning.
     */
    public void loadDatabase(Context context) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("reminder");
        // Only rows whose epg_start is greater than the current time in milliseconds are read,
        // earliest start first, so programmes that already began are not reloaded.
        Cursor cursor = queryBuilder.query(db,
                new String[]{
                        "_id",
                        "channel_id",
                        "channel",
                        "epg_title",
                        "epg_description",
                        "epg_duration",
                        "epg_start",
                        "epg_genres",
                        "epg_image"
                },
                "epg_start> ?",
                new String[]{String.valueOf(Calendar.getInstance().getTimeInMillis())},
                null, null,
                "epg_start ASC");

        // The list is created knowing the row count before any reminder is added.
        ReminderList reminderList = new ReminderList(context, cursor.getCount());
        SharedPreferences sp = context.getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
        // Falls back to 5 minutes when no remindBefore preference has been stored.
        reminderList.setMinutesBefore(sp.getInt("remindBefore", 5));

        // On an empty result the cursor is already past the last row, so the loop body does not
        // run.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            Reminder reminder = new Reminder();
            reminder.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            reminder.channelId = cursor.getString(cursor.getColumnIndexOrThrow("channel_id"));
            reminder.channel = cursor.getString(cursor.getColumnIndexOrThrow("channel"));

            Programme epg = new Programme();
            epg.title = cursor.getString(cursor.getColumnIndexOrThrow("epg_title"));
            epg.description = cursor.getString(cursor.getColumnIndexOrThrow("epg_description"));
            epg.duration = cursor.getInt(cursor.getColumnIndexOrThrow("epg_duration"));
            long start = cursor.getLong(cursor.getColumnIndexOrThrow("epg_start"));
            epg.start = new Date(start);

            String genres = cursor.getString(cursor.getColumnIndexOrThrow("epg_genres"));
            // epg_genres holds JSON array text and each element is read with optString; text that
            // fails to parse leaves epg.genres unassigned instead of aborting the load.
            try {
                JSONArray arr = new JSONArray(genres);
                ArrayList<String> genresArr = new ArrayList<>(arr.length());
                for (int i = 0; i < arr.length(); i++) {
                    genresArr.add(arr.optString(i));
                }
                epg.genres = genresArr;
            } catch (JSONException ignored) {
            }
            epg.image = cursor.getString(cursor.getColumnIndexOrThrow("epg_image"));

            reminder.programme = epg;

            reminderList.add(reminder);

            cursor.moveToNext();
        }
        cursor.close();
        db.close();
    }

}
