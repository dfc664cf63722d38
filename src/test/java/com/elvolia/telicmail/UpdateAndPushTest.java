/*
 * Exercises the update check, push message handling and push token storage under Robolectric.
 * Class setup starts a loopback HTTP server for /app/version.json and sends every https URL opened
 * in the JVM to it. A check therefore reads whatever the static json and status fields hold, and
 * the answer latch can hold it back. Push tests pass intents straight to MailMessagingService and
 * inspect the shadow NotificationManager.
 */
package com.elvolia.telicmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import app.bridge.VersionChecker;
import app.bridge.WebAppBridge;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndPushTest {
    private static volatile String json;
    private static volatile int status = 200;
    /**
     * The handler waits on this before answering; the zero count lets requests through at once,
     * and one test swaps in a count of 1.
     */
    private static volatile CountDownLatch answer = new CountDownLatch(0);
    private static final AtomicInteger fetches = new AtomicInteger();

    /** Serves the version JSON on loopback and points every https fetch at it. */
    @BeforeClass
    public static void serveVersionJson() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/version.json", exchange -> {
            fetches.incrementAndGet();
            try {
                // While the handler is blocked here, the update-check thread stays alive, so the
                // test can find it by name.
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // A JVM accepts this factory only once, hence BeforeClass; returning null for other
        // protocols keeps their default handlers.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws java.io.IOException {
                // getFile keeps the path and query, so an https request for /app/version.json on
                // any host reaches this server over plain http.
                return new URL("http", "127.0.0.1", server.getAddress().getPort(), url.getFile()).openConnection();
            }
        });
    }

    /**
     * Runs VersionChecker.invoke on the test thread and returns the latest dialog; callers compare
     * it with an earlier one to see whether anything was shown.
     */
    private static AlertDialog dialogAfterCheck(MainActivity activity, String body) {
        json = body;
        new VersionChecker(Launch.prefs(), activity).invoke();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void dailyUpdateCheckOffersANewerVersion() throws Exception {
        json = "{\"versionCode\":4,\"versionName\":\"1.2.0\"}";
        answer = new CountDownLatch(1);
        MainActivity activity = Launch.start(null, false, true, null).get();
        // The check runs on a thread named update-check, which must be a daemon so it cannot keep
        // the JVM running.
        Thread check = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("update-check")).findFirst().get();
        assertTrue(check.isDaemon());
        answer.countDown();
        // Joining before idling the main looper makes sure anything the check posted there is run
        // by the idle.
        check.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().contains("Version 1.2.0 is available"));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://updates.example/app/example.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        // Another start does not fetch again: the server's count stays at 1.
        Launch.start(null, false, true, null);
        assertEquals(1, fetches.get());

        // The negative button stores no skipped code; the neutral one below stores the offered
        // code, 4, under update_skipped_code.
        dialogAfterCheck(activity, json).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Launch.prefs().contains("update_skipped_code"));
        dialogAfterCheck(activity, json).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, Launch.prefs().getInt("update_skipped_code", 0));

        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // None of these shows a dialog: the now-skipped code 4, code 3, a body without
        // versionCode, and text that is not JSON.
        String[] nothingToShow = {json, "{\"versionCode\":3,\"versionName\":\"1.1.0\"}", "{\"versionName\":\"2.0\"}", "not json"};
        for (String body : nothingToShow) {
            assertSame(last, dialogAfterCheck(activity, body));
        }
        // A 500 status shows nothing even for code 9; after finish, status 200 shows nothing
        // either.
        status = 500;
        assertSame(last, dialogAfterCheck(activity, "{\"versionCode\":9}"));
        status = 200;
        activity.finish();
        assertSame(last, dialogAfterCheck(activity, "{\"versionCode\":9}"));
    }

    private static void deliver(Intent intent) {
        Robolectric.buildService(MailMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static Intent message(String... keysAndValues) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    @Test
    public void applicationCreatesTheMailChannel() {
        // Nothing is started in this test, so the channel comes from application setup alone.
        NotificationChannel channel = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getNotificationChannel("mail");
        assertEquals("Mail", channel.getName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notification_channel_description), channel.getDescription());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }

    @Test
    public void notificationMessagePostsOneNotificationPerMailbox() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Posting needs POST_NOTIFICATIONS; it is denied near the end to show that nothing is
        // posted without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // A gcm.n.e of 1 marks a notification payload; title and body come from the gcm.n keys,
        // and mailbox and account come from the data entries.
        deliver(message("gcm.n.e", "1", "gcm.n.title", "Hello", "gcm.n.body", "Lunch?", "mailbox", "box1", "account", Launch.UUID));
        // The tag is mail- plus the mailbox, with id 1, so box1 gives mail-box1 and each mailbox
        // keeps one notification.
        Notification posted = shadowOf(manager).getNotification("mail-box1", 1);
        assertEquals("mail", posted.getChannelId());
        assertEquals("Hello", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Lunch?", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("box1", posted.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.brand_primary), posted.color);
        assertEquals(R.drawable.ic_notification, posted.getSmallIcon().getResId());
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(Notification.CATEGORY_EMAIL, posted.category);
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Launch.UUID, tap.getStringExtra("account"));
        assertTrue(tap.getBooleanExtra("from_notification", false));

        // A second message for box1 replaces the first, leaving one, and with no gcm.n.title the
        // title falls back to Mail.
        deliver(message("gcm.n.e", "1", "gcm.n.body", "Newer", "mailbox", "box1"));
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Mail", shadowOf(manager).getNotification("mail-box1", 1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // With no mailbox entry the tag is mail-mail, so the mailbox part falls back to mail.
        deliver(message("gcm.n.e", "1", "gcm.n.body", "No mailbox"));
        assertEquals("No mailbox", shadowOf(manager).getNotification("mail-mail", 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Without gcm.n.e this data-only message posts nothing, and after the denial box3 posts
        // nothing either, so only mail-box1 and mail-mail remain: 2.
        deliver(message("gcm.n.body", "Data only", "mailbox", "box2"));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.POST_NOTIFICATIONS");
        deliver(message("gcm.n.e", "1", "gcm.n.body", "Not allowed", "mailbox", "box3"));
        assertEquals(2, shadowOf(manager).size());
    }

    @Test
    public void newTokenIsStoredAndGivenToTheBridge() {
        // The NEW_TOKEN action saves the token in prefs under fcm_token before any activity
        // exists.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"));
        assertEquals("token-2", Launch.prefs().getString("fcm_token", null));
        MainActivity activity = Launch.start(null);
        // The activity's bridge, registered as TelicMailNative, then hands out that stored token.
        assertEquals("token-2", ((WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("TelicMailNative")).pushToken());
    }
}
