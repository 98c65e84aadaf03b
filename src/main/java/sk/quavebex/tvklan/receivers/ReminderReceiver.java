package sk.quavebex.tvklan.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import java.util.Date;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Programme;
import sk.quavebex.tvklan.data.Reminder;

/**
 * Builds and posts one reminder notification from the intent extras.
 */
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Reminder reminder = new Reminder();
        reminder.channelId = intent.getStringExtra("sk.quavebex.tvklan.channelId");
        reminder.channel = intent.getStringExtra("sk.quavebex.tvklan.channel");
        reminder.programme = new Programme();
        reminder.programme.title = intent.getStringExtra("sk.quavebex.tvklan.programme");
        // If the start extra is missing, the start falls back to 0, the epoch.
        reminder.programme.start = new Date(intent.getLongExtra("sk.quavebex.tvklan.start", 0));

        SharedPreferences sp = context.getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
        String notificationChannel = sp.getString("notificationChannel", "");
        long notificationStart = sp.getLong("notificationStart", 0);

        // Skip if this exact programme was already notified
        if (!reminder.channelId.equals(notificationChannel) || reminder.programme.start.getTime() != notificationStart) {
            // The channel and start are saved before the notification is built. A repeated
            // broadcast for the same channel and start then fails the check above and is dropped.
            sp.edit()
                    .putString("notificationChannel", reminder.channelId)
                    .putLong("notificationStart", reminder.programme.start.getTime())
                    .apply();

            int minutesBefore = sp.getInt("remindBefore", 5);

            String message;
            // The unit word depends on the count: 1, 2 to 4, or 5 and more. For example, 3 picks
            // minute_2_4. A value of 0 or below shows the "just beginning" text instead.
            if (minutesBefore > 0) {
                String minutes;
                if (minutesBefore == 1) {
                    minutes = context.getString(R.string.minute_1);
                } else if (minutesBefore < 5) {
                    minutes = context.getString(R.string.minute_2_4);
                } else {
                    minutes = context.getString(R.string.minute_5);
                }
                message = context.getString(R.string.about) + " " + minutesBefore + " " + minutes + " " +
                        context.getString(R.string.starts) + ": " + reminder.channel + " - " + reminder.programme.title;
            } else {
                message = context.getString(R.string.just_beginning) + ": " + reminder.channel + " - " + reminder.programme.title;
            }

            // The channel id must name a notification channel already registered with the system.
            // Otherwise Android 8 and later do not show the notification.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "my_channel_01")
                            .setSmallIcon(R.drawable.ic_tv)
                            .setContentTitle(context.getString(R.string.reminder))
                            .setContentText(message)
                            .setAutoCancel(true);

            Intent resultIntent = new Intent(context, MainActivity.class);
            resultIntent.putExtra("sk.quavebex.tvklan.channelId", reminder.channelId);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(resultIntent);
            // Android 12 and later require a mutability flag on PendingIntents.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_IMMUTABLE
                    );
            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (mNotificationManager != null) {
                // The fixed id 0 means each new reminder replaces the previous notification
                // instead of adding another.
                mNotificationManager.notify(0, mBuilder.build());
            }
        }
    }
}
