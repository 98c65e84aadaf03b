/*
 * Lazily creates a single MyNotificationManager on the first call and returns that same instance
 * afterwards, so every caller shares it.
 */
package sk.quavebex.tvklan.factory;

import sk.quavebex.tvklan.data.MyNotificationManager;

public class NotificationManagerFactory {

    public static MyNotificationManager getMyNotificationManager() {

        if (NotificationManagerFactory.myNotificationManager == null) {
            NotificationManagerFactory.myNotificationManager = new MyNotificationManager();
        }

        return NotificationManagerFactory.myNotificationManager;
    }

    /**
     * Null until the first getter call; nothing in this class resets it.
     */
    private static MyNotificationManager myNotificationManager;
}
