/*
 * Helpers the page and bridge tests share. They start MainActivity with or without Play services,
 * an account extra, today's update check or saved state, and then read back the app's preferences
 * and the WebView's last loaded URL.
 */
package com.elvolia.telicmail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as the README's start does. */
final class Launch {
    /**
     * The page the activity loads at start. It gets a mailbox query only when the account looks
     * like a UUID.
     */
    static final String RESUME = "https://mail.corp.example/webmail/device/resume";
    /**
     * A well-formed account value, used where the mailbox query is expected.
     */
    static final String UUID = "0f8fad5b-d9cb-469f-a165-70867728950e";

    /**
     * Installing a package under Play services' package name is enough for the app to find Play
     * services and take the push-token path.
     */
    static ActivityController<MainActivity> start(String account, boolean playServices, boolean updateCheck, Bundle saved) {
        if (playServices) {
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        }
        if (!updateCheck) {
            // Marks today's update check done, so that no test but its own goes to the network.
            prefs().edit().putLong("update_checked_at", System.currentTimeMillis()).commit();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (account != null) {
            intent.putExtra("account", account);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        // A saved bundle is passed through setup, so the activity starts as if restored.
        return saved == null ? controller.setup() : controller.setup(saved);
    }

    /**
     * The usual start: no account, no Play services, no update check, no saved state.
     */
    static MainActivity start(String account) {
        return start(account, false, false, null).get();
    }

    static android.content.SharedPreferences prefs() {
        // The same "telicmail" file the activity uses; mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("telicmail", 0);
    }

    static String url(MainActivity activity) {
        // Null until the WebView has been told to load a URL.
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /** Waits until the push-token tasks queued so far have run. */
    static void awaitTokenTask() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Callers still run the main looper afterwards, since the token listener's follow-up work
        // runs on the main thread.
        FirebaseMessaging.getInstance(B0.g.b()).f.execute(done::countDown);
        done.await();
    }
}
