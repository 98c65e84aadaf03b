/*
 * Checks reminders end to end. remind() opens a TV channel, selects tomorrow's second programme
 * and taps the reminder button, and each test then follows a different consequence. Along the way
 * it checks the content provider row, the alarm held by Robolectric's AlarmManager shadow, the
 * reminder list, the boot broadcast that schedules the alarm again, the fired alarm's notification
 * and the activity started from that notification. The remindBefore preference sets how many
 * minutes before the start the alarm fires; when it is unset, the alarm fires 5 minutes before.
 */
package sk.quavebex.tvklan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

import sk.quavebex.tvklan.AppRunner;
import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.contentprovider.QuavebexContentProvider;
import sk.quavebex.tvklan.data.Programme;
import sk.quavebex.tvklan.receivers.ReminderReceiver;
import testserver.TestServer;

/** Reminders (job 17): set and removed in a future programme's detail, the alarm, its notification, boot and the list. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private TestServer server;
    private AppRunner app;
    private AlarmManager alarms;
    /**
     * Set by remind() and read later to find the EPG row of the programme that was reminded.
     */
    private ListView tomorrowList;

    @Before
    public void start() throws Exception {
        server = TestServer.start(0);
        // The user has allowed notifications and exact alarms.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.SCHEDULE_EXACT_ALARM);
        // Both the runtime grant and the shadow's flag are set, so exact alarms count as allowed
        // whichever check the app makes.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        app = new AppRunner(server);
        app.startToChannelList();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void reminderSetInTheDetailIsStoredScheduledListedAndRemoved() {
        Programme programme = remind();
        // After the tap, the same button switches to the "do not remind" label.
        assertEquals(app.activity.getString(R.string.do_not_remind), text(R.id.reminder_button));
        try (Cursor row = reminders()) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("klan", row.getString(row.getColumnIndexOrThrow("channel_id")));
            assertEquals(programme.title, row.getString(row.getColumnIndexOrThrow("epg_title")));
            assertEquals(programme.start.getTime(), row.getLong(row.getColumnIndexOrThrow("epg_start")));
        }
        ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().get(0);
        // The trigger time is the start minus five minutes, e.g. a 02:00 start gives an alarm at
        // 01:55.
        assertEquals(programme.start.getTime() - 5 * 60_000, alarm.triggerAtTime); // the default: 5 minutes before
        // The alarm's pending intent must be addressed to ReminderReceiver, which posts the
        // notification later.
        assertEquals(ReminderReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        app.click(R.id.close_imageView);
        // Child 1 is the row that was tapped in remind(); it must now show the reminder mark.
        assertTrue(tomorrowList.getChildAt(1).findViewById(R.id.reminder_imageView).isShown()); // the EPG row's mark
        app.activity.onBackPressed();
        app.menu(R.id.reminder);
        RecyclerView list = app.activity.findViewById(R.id.reminder_recyclerView);
        AppRunner.until("the reminder listed", () -> list.getChildCount() == 1);
        assertEquals(programme.title, ((TextView) list.getChildAt(0).findViewById(R.id.programme_textView)).getText().toString());
        assertEquals("TV Klan", ((TextView) list.getChildAt(0).findViewById(R.id.channel_textView)).getText().toString());
        assertEquals(programme.getStartTime(), ((TextView) list.getChildAt(0).findViewById(R.id.time_start_textView)).getText().toString());

        list.getChildAt(0).performClick(); // its detail
        AppRunner.until("the reminder's detail", () -> app.shown(R.id.reminder_button));
        assertEquals(programme.title, text(R.id.title_textView));
        app.click(R.id.reminder_button); // do not remind
        assertEquals(app.activity.getString(R.string.remind), text(R.id.reminder_button));
        try (Cursor none = reminders()) {
            assertEquals(0, none.getCount());
        }
        // Removing the reminder deletes its row and also cancels its alarm.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        app.activity.onBackPressed();
        AppRunner.until("the empty list", () -> app.shown(R.id.no_reminders_textView));
    }

    @Test
    public void alarmPostsTheNotificationWhichOpensTheChannelAndBootSchedulesItAgain() {
        Programme programme = remind();
        ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().get(0);

        // Cancelling the alarm stands for a reboot; the boot broadcast must schedule one alarm
        // again, at the same trigger time.
        alarms.cancel(alarm.operation); // a restart of the device drops the alarms
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        List<ScheduledAlarm> again = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, again.size());
        assertEquals(alarm.triggerAtTime, again.get(0).triggerAtTime);

        // fireAlarm delivers the pending intent to the receiver, and idling lets the receiver post
        // its notification.
        shadowOf(alarms).fireAlarm(again.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Pripomienka", shadowOf(posted.get(0)).getContentTitle().toString());
        // The text embeds the minutes before the start, the channel name and the programme title.
        assertEquals("O 5 minút začína: TV Klan - " + programme.title, shadowOf(posted.get(0)).getContentText().toString());

        // The user taps it; the app starts anew (a new process: no lists in memory) on that channel.
        app.controller.pause().stop().destroy();
        Intent opened = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        MainActivity.channelsTv = null;
        MainActivity.channelsRadio = null;
        MainActivity.channelsCam = null;
        MainActivity.channelsOwn = null;
        MainActivity.tvGridAdapter = null;
        // The new activity starts with the notification's own intent, which must carry the channel
        // to open.
        app.controller = Robolectric.buildActivity(MainActivity.class, opened).setup();
        app.activity = app.controller.get();
        app.startToChannelList();
        AppRunner.until("the channel's TV screen", () -> app.activity.present == 1 && app.activity.tvFragment.getView() != null);
        // The TV screen must show the reminder's channel id, not just any channel.
        assertEquals("klan", app.activity.tvFragment.getIdContent());
    }

    @Test
    public void minutesBeforeAreSavedAndMoveTheAlarmsAndAnEmptyEntryIsRefused() {
        Programme programme = remind();
        app.activity.onBackPressed();
        app.menu(R.id.reminder);
        EditText minutes = app.activity.findViewById(R.id.minute_editText);
        // The hint shows the current setting, which is 5 while nothing is saved.
        assertEquals("5", minutes.getHint().toString());

        // Saving an empty field must leave the preference unset and the alarm where it was.
        app.click(R.id.save_button); // nothing entered
        assertFalse(AppRunner.prefs().contains("remindBefore"));
        assertEquals(programme.start.getTime() - 5 * 60_000, shadowOf(alarms).getScheduledAlarms().get(0).triggerAtTime);

        minutes.setText("10");
        app.click(R.id.save_button);
        assertEquals(10, AppRunner.prefs().getInt("remindBefore", 0));
        assertEquals("10", minutes.getHint().toString());
        // Still a single alarm: changing the minutes moves the existing alarm instead of adding
        // another.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(programme.start.getTime() - 10 * 60_000, shadowOf(alarms).getScheduledAlarms().get(0).triggerAtTime);

        // After a simulated reboot, the rescheduled alarm must use the saved 10 minutes, not the
        // default.
        alarms.cancel(shadowOf(alarms).getScheduledAlarms().get(0).operation);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(programme.start.getTime() - 10 * 60_000, shadowOf(alarms).getScheduledAlarms().get(0).triggerAtTime);
        shadowOf(alarms).fireAlarm(shadowOf(alarms).getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("O 10 minút začína: TV Klan - " + programme.title, shadowOf(posted).getContentText().toString());
    }

    /** Opens TV Klan, tomorrow's EPG, the programme at 02:00 and taps "remind"; the detail stays open. */
    private Programme remind() {
        tapChannel(app.activity.findViewById(R.id.main_content));
        AppRunner.until("the TV screen", () -> app.activity.tvFragment != null && app.activity.tvFragment.getView() != null);
        TabLayout days = app.activity.tvFragment.getView().findViewById(R.id.tablayout);
        // The fragment behind the selected tab is epgFragments.get(1) of the first TV channel, and
        // the wait below holds until its adapter exists.
        days.getTabAt(21).select(); // tomorrow
        SmallEpgFragment tomorrow = MainActivity.channelsTv.get(0).epgFragments.get(1);
        AppRunner.until("tomorrow's programmes", () -> tomorrow.adapter != null);
        tomorrowList = tomorrow.getView().findViewById(R.id.channel_epg_listView);
        // Item 1 is the programme that is reminded; the same position is clicked below so the
        // detail opens for it.
        Programme programme = tomorrow.adapter.getItem(1);
        tomorrowList.performItemClick(tomorrowList.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(programme.title, text(R.id.title_textView));
        // A future programme is not in the archive, so its detail shows no play button.
        assertFalse(app.shown(R.id.button)); // not archived: nothing to watch
        app.click(R.id.reminder_button);
        return programme;
    }

    /** Taps the channel's tile in the channel list. */
    private static void tapChannel(View content) {
        // find returns a view inside the tile, so the loop climbs through parents until it reaches
        // the one that handles clicks.
        View tile = AppRunner.find(content, "TV Klan");
        assertNotNull(tile);
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Cursor reminders() {
        // Queries every reminder row with no filter; callers close the cursor with
        // try-with-resources.
        return app.activity.getContentResolver().query(QuavebexContentProvider.CONTENT_URI_REMINDER, null, null, null, null);
    }

    private String text(int id) {
        return ((TextView) app.activity.findViewById(id)).getText().toString();
    }

}
