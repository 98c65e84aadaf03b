/*
 * Creates and returns a new NotificationChannel from the given id, visible name and importance,
 * applying no other settings.
 */
package sk.quavebex.tvklan;

import android.app.NotificationChannel;

import androidx.annotation.NonNull;

public final class NotificationChannelHelper {
    private NotificationChannelHelper() {}

    public static NotificationChannel create(@NonNull String id, @NonNull CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
