/*
 * Starts the app by hand in Robolectric as its system properties ask, instead of checking
 * behaviour with assertions. It waits for the push-token task, lets five virtual seconds pass,
 * then prints the URL the WebView last loaded and whether the splash has let go.
 */
package com.elvolia.telicmail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric (see README): -Daccount=ID passes the account extra,
 * -DplayServices=true makes Play services present.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Boolean.getBoolean is true only when the system property is set to "true".
        if (Boolean.getBoolean("playServices")) {
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (System.getProperty("account") != null) {
            intent.putExtra("account", System.getProperty("account"));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        CountDownLatch tokenTaskDone = new CountDownLatch(1);
        // Queued behind any token task already waiting, so once it runs, that task has run too.
        FirebaseMessaging.getInstance(B0.g.b()).f.execute(tokenTaskDone::countDown);
        tokenTaskDone.await();
        // Five seconds is past both the 3 second load fallback and the 4 second splash limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("Loaded: " + shadowOf(activity.webView).getLastLoadedUrl());
        // dispatchOnPreDraw returns true while a listener still cancels the frame, so the splash
        // has let go when it is false.
        boolean held = activity.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnPreDraw();
        System.out.println("Splash let go: " + !held);
    }
}
