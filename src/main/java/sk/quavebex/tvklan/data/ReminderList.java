/*
 * Keeps reminders in memory and mirrors them as exact AlarmManager wake-up alarms that fire
 * ReminderReceiver broadcasts. add stores and schedules in one step, remove finds by channel and
 * start and cancels, and reloadReminders reschedules all. A reschedule is needed after
 * setMinutesBefore, because existing alarms keep the old lead time.
 */
package sk.quavebex.tvklan.data;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sk.quavebex.tvklan.receivers.ReminderReceiver;

public class ReminderList {
    private AlarmManager alarmManager;
    private Context context;
    private List<Reminder> reminders;
    /**
     * Lead time in minutes. It stays 0 until setMinutesBefore is called, so earlier alarms fire at
     * the programme start.
     */
    private int minutesBefore;

    public ReminderList(Context context, int size) {
        super();
        this.context = context;
        reminders = new ArrayList<>(size);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public void add(Reminder reminder) {
        reminders.add(reminder);
        setReminder(reminder);
    }

    public int size() {
        return reminders.size();
    }

    public Reminder get(int index) {
        return reminders.get(index);
    }

    /**
     * Needs an exact match on channelId and start. Only the first match is removed and its alarm
     * cancelled, and -1 means none matched.
     */
    public long remove(String channelId, Date start) {
        for (int i = 0; i < size(); i++) {
            if (channelId.equals(this.get(i).channelId)) {
                if (start.compareTo(this.get(i).programme.start) == 0) {
                    long id = this.get(i).id;
                    reminders.remove(i);
                    cancelReminder((int) id);
                    return id;
                }
            }
        }
        return -1;
    }

    private void setReminder(Reminder reminder) {
        Intent myIntent = new Intent(context, ReminderReceiver.class);
        myIntent.putExtra("sk.quavebex.tvklan.channelId", reminder.channelId);
        myIntent.putExtra("sk.quavebex.tvklan.channel", reminder.channel);
        myIntent.putExtra("sk.quavebex.tvklan.programme", reminder.programme.title);
        myIntent.putExtra("sk.quavebex.tvklan.start", reminder.programme.start.getTime());

        // The request code is the reminder id cast to int, so each id owns one alarm.
        // FLAG_UPDATE_CURRENT refreshes the extras when the same id is scheduled again.
        int pendingIntentId = (int) reminder.id;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, pendingIntentId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // With a start of 20:00 and 10 minutes before, the alarm is set for 19:50.
        long timeInMilliseconds = reminder.programme.start.getTime() - minutesBefore * 60000;
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMilliseconds, pendingIntent);

    }

    private void cancelReminder(int id) {
        Intent myIntent = new Intent(context, ReminderReceiver.class);
        // PendingIntent matching ignores extras, so a bare intent for the same receiver with the
        // same request code finds the alarm to cancel.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, myIntent, PendingIntent.FLAG_IMMUTABLE);

        alarmManager.cancel(pendingIntent);
    }

    public void setMinutesBefore(int minutes) {
        this.minutesBefore = minutes;
    }

    public void reloadReminders() {
        for (int i = 0; i < size(); i++) {
            setReminder(this.get(i));
        }
    }
}
