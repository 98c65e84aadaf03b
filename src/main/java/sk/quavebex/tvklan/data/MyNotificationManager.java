/*
 * Registers one high-importance notification channel, with lights, vibration and a localized name,
 * on devices that support channels.
 */
package sk.quavebex.tvklan.data;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import sk.quavebex.tvklan.R;

public class MyNotificationManager {

    public void createNotificationChannel(Context context) {

        // Notification channels exist only from API 26, so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Notifications must be posted with this same id. Creating the channel again with it
            // updates the name rather than adding a second channel.
            String channelId = "my_channel_01";
            String channelName= context.getString(R.string.reminders);
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);

            manager.createNotificationChannel(notificationChannel);

        }

    }

}
