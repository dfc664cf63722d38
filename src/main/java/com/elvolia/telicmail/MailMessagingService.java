/*
 * Turns incoming push messages that carry notification content into system notifications that
 * reopen MainActivity on the sent account, and saves each new push token to preferences. The
 * "mailbox" data value, which defaults to "mail", keys both the pending intent and the
 * notification tag.
 */
package com.elvolia.telicmail;

import W0.l_2;
import W0.v_2;

import Y0.c_2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import kotlin.jvm.internal.Intrinsics;

import q.i_2;
import q.k_2;
import q.n_2;
import q.o_2;

import r.a_2;

public final class MailMessagingService extends FirebaseMessagingService {

    /**
     * Shows a notification for an incoming message that carries a
     * notification payload, tagged per mailbox.
     */
    @Override
    public final void c(v_2 remoteMessage) {
        Bundle data = remoteMessage.a;
        // If the message has no cached notification yet but c_2.C accepts its data bundle, one is
        // built from that bundle and cached on the message.
        if (remoteMessage.c == null && c_2.C(data)) {
            remoteMessage.c = new l_2(new c_2(data));
        }
        l_2 notification = remoteMessage.c;
        if (notification == null) return;
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and later, nothing is shown unless the notification permission check
            // returns 0.
            if (a_2.a(this, "android.permission.POST_NOTIFICATIONS") != 0) return;
        }

        String mailbox = remoteMessage.a().get("mailbox");
        if (mailbox == null) mailbox = "mail";

        var openIntent = new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("from_notification", true)
                .putExtra("account", remoteMessage.a().get("account"));
        // Using the mailbox hash as the request code gives each mailbox its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same code.
        var contentIntent = PendingIntent.getActivity(this, mailbox.hashCode(), openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        var builder = new i_2(this, "mail");
        builder.u.icon = com.elvolia.telicmail.R.drawable.ic_notification;
        builder.q_3 = getColor(com.elvolia.telicmail.R.color.brand_primary);
        String title = notification.a;
        if (title == null) {
            title = getString(com.elvolia.telicmail.R.string.notification_channel_name);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }
        builder.e = i_2.b(title);
        builder.f = i_2.b(notification.b);
        builder.m = i_2.b(mailbox);
        builder.c(true);
        builder.g = contentIntent;
        builder.j = 1;
        builder.o = "email";
        Notification notif = builder.a();
        Intrinsics.checkNotNullExpressionValue(notif, "build(...)");

        var manager = new o_2(this);
        // The tag and id are the same for each mailbox, so a second message for "work" replaces
        // the first notification tagged "mail-work".
        String tag = "mail-" + mailbox;
        var bundle = notif.extras;
        if (bundle != null && bundle.getBoolean("android.support.useSideChannel")) {
            var message = new k_2(getPackageName(), tag, notif);
            var lock = o_2.e;
            synchronized (lock) {
                // Created lazily, once, under the shared lock, then reused.
                if (o_2.f == null) {
                    o_2.f = new n_2(getApplicationContext());
                }
                var queue = o_2.f;
                queue.b.obtainMessage(0, message).sendToTarget();
            }
            // In this branch the notification is handed over as a queued message, and any posted
            // copy with this tag is cancelled.
            manager.a.cancel(tag, 1);
        } else {
            manager.a.notify(tag, 1, notif);
        }
    }

    /**
     * Called when FCM generates or rotates the device token. Stores it in
     * shared preferences.
     */
    @Override
    public final void d(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        // apply() writes asynchronously, and a later token overwrites the same key.
        getSharedPreferences("telicmail", MODE_PRIVATE)
                .edit()
                .putString("fcm_token", token)
                .apply();
    }
}
