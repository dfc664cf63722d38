/*
 * Registers the high-importance "mail" channel at process start; MailMessagingService builds its
 * notifications with this channel id.
 */
package com.elvolia.telicmail;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class TelicMailApp extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        var channel = new NotificationChannel(
                "mail",
                getString(R.string.notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(getString(R.string.notification_channel_description));
        // Repeat calls on later starts keep an existing channel's importance and refresh its name
        // and description.
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    public static final int BUILD;

    static {
        BUILD = 0;
    }
}
