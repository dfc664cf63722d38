/*
 * Robolectric tests for MainActivity's page life cycle. They cover the splash hold, the first load
 * after the push token or a timeout, the mailbox query, link routing, the progress bar, the
 * offline page, renderer loss, back handling, reload on resume and new intents. Time is virtual:
 * idle advances the main looper's clock and runs whatever has come due, so delays such as 3, 4 or
 * 150 seconds are checked at their exact edges.
 */
package com.elvolia.telicmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {
    private static void idle(long millis) {
        // Moves the main looper's clock on by the given time and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean splashHolds(MainActivity activity) {
        // A true result means a pre-draw listener cancelled the frame, that is, the splash still
        // holds the screen.
        return activity.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnPreDraw();
    }

    /**
     * A stub GET request with a gesture and no redirect. Only the URL and the main-frame flag
     * vary.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void splashHoldsTheFirstFrameUntilThePageLoadsOrFourSeconds() {
        MainActivity timedOut = Launch.start(null);
        // Without Play services no notification permission is requested.
        assertNull(shadowOf(timedOut).getLastRequestedPermission());
        idle(3900);
        // At 3900 ms the splash still holds; 100 ms later, at the 4 second limit, it lets go.
        assertTrue(splashHolds(timedOut));
        idle(100);
        assertFalse(splashHolds(timedOut));

        MainActivity loaded = Launch.start(null);
        // A finished page releases the splash at once, without waiting for the limit.
        shadowOf(loaded.webView).getWebViewClient().onPageFinished(loaded.webView, Launch.RESUME);
        assertFalse(splashHolds(loaded));
    }

    @Test
    public void withPlayServicesThePageLoadsOnceAfterTheTokenAndAsksForNotifications() throws Exception {
        MainActivity activity = Launch.start(Launch.UUID, true, false, null).get();
        Launch.awaitTokenTask();
        idle(0);
        // The first load waits for the token task. Because an account was given, it carries the
        // mailbox query.
        assertEquals(Launch.RESUME + "?mailbox=" + Launch.UUID, Launch.url(activity));
        String token = Launch.prefs().getString("fcm_token", null);
        assertEquals(FirebaseMessaging.getInstance(B0.g.b()).blockingGetToken(), token);
        // The page is moved away, so any second load of the resume page would show up as the last
        // URL.
        activity.webView.loadUrl("about:blank");
        idle(3000);
        // After 3 more seconds the fallback timer has not loaded the page again.
        assertEquals("about:blank", Launch.url(activity));
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.POST_NOTIFICATIONS", asked[0]);
        // The grant, 0 being PERMISSION_GRANTED, is passed back so the activity handles the
        // answer.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[] {0});
    }

    @Test
    public void withPlayServicesAndNoTokenThePageLoadsOnceAfterThreeSeconds() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // Blocks the messaging executor so that the token task can't finish until the latch opens.
        FirebaseMessaging.getInstance(B0.g.b()).f.execute(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        MainActivity activity = Launch.start(null, true, false, null).get();
        idle(2900);
        // With no token, nothing loads at 2900 ms. The load comes at 3000 ms, without a mailbox
        // since no account was given.
        assertNull(Launch.url(activity));
        idle(100);
        assertEquals(Launch.RESUME, Launch.url(activity));
        activity.webView.loadUrl("about:blank");
        release.countDown();
        Launch.awaitTokenTask();
        idle(0);
        // A token that finishes after the timed load doesn't load the page a second time.
        assertEquals("about:blank", Launch.url(activity));
    }

    @Test
    public void mailboxIsSentOnlyForUuidLikeAccounts() {
        MainActivity activity = Launch.start(null);
        // Accepted: 32 hex digits, the dashed form in upper case, and 36 dashes, so dash positions
        // are not checked.
        String[] uuidLike = {"0f8fad5bd9cb469fa16570867728950e", "0F8FAD5B-D9CB-469F-A165-70867728950E", "------------------------------------"};
        for (String account : uuidLike) {
            activity.loadResumeUrl(account);
            assertEquals(account, Uri.parse(Launch.url(activity)).getQueryParameter("mailbox"));
        }
        // Rejected: empty or blank input, 31 or 37 characters, and a non-hex 'g'. Each loads the
        // resume page with no query.
        String[] other = {"", "   ", "0f8fad5bd9cb469fa16570867728950", "0f8fad5b-d9cb-469f-a165-70867728950e0", "0f8fad5bd9cb469fa16570867728950g"};
        for (String account : other) {
            activity.loadResumeUrl(account);
            assertEquals(Launch.RESUME, Launch.url(activity));
        }
    }

    @Test
    public void allowedHttpsLinksStayAndOthersOpenOutside() {
        MainActivity activity = Launch.start(null);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // https links to the mail and identity hosts stay in the WebView, since false lets it load
        // them.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("https://mail.corp.example/inbox", true)));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("https://id.corp.example/login", true)));
        // The same host over http is handed to a browsable ACTION_VIEW intent instead.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("http://mail.corp.example/inbox", true)));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("http://mail.corp.example/inbox", opened.getDataString());

        // With nothing able to open the link, the activity shows a toast and the WebView stays on
        // its page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://example.org/", true)));
        assertEquals(activity.getString(R.string.open_link_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(Launch.RESUME, Launch.url(activity));
    }

    @Test
    public void progressBarShowsFollowsAndHides() {
        MainActivity activity = Launch.start(null);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, Launch.RESUME, null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // Progress below 100 sets the bar's value and keeps it visible; 100 hides it.
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        client.onPageStarted(activity.webView, Launch.RESUME, null);
        // A finished page hides the bar even if it never reported 100.
        client.onPageFinished(activity.webView, Launch.RESUME);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void failedMainFrameShowsOfflinePageWhoseButtonRetries() throws Exception {
        MainActivity activity = Launch.start(Launch.UUID);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // An error in a sub-resource is ignored, and the page stays where it was.
        client.onReceivedError(activity.webView, request("https://mail.corp.example/app.js", false), null);
        assertEquals(Launch.RESUME + "?mailbox=" + Launch.UUID, Launch.url(activity));
        client.onReceivedError(activity.webView, request(Launch.RESUME, true), null);
        // A main-frame error replaces the page with the bundled offline page.
        assertEquals("file:///android_asset/offline.html", Launch.url(activity));
        String page = new String(activity.getAssets().open("offline.html").readAllBytes());
        // The offline page's button calls the bridge's retry method.
        assertTrue(page.contains("onclick=\"TelicMailNative.retry()\""));
        ((app.bridge.WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("TelicMailNative")).retry();
        // Retry posts to the main thread, and it reloads the resume page without the mailbox
        // query.
        idle(0);
        assertEquals(Launch.RESUME, Launch.url(activity));
    }

    @Test
    public void goneRendererRecreatesTheActivity() {
        ActivityController<MainActivity> controller = Launch.start(null, false, false, null);
        MainActivity first = controller.get();
        // Returning true tells the WebView that the lost renderer was handled. After the looper
        // runs, the controller holds a new activity, so the activity was recreated.
        assertTrue(shadowOf(first.webView).getWebViewClient().onRenderProcessGone(first.webView, null));
        idle(0);
        assertNotEquals(first, controller.get());
    }

    @Test
    public void backGoesBackInTheWebViewElseFinishes() {
        MainActivity activity = Launch.start(null);
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeAfterMoreThan150SecondsReloadsWithoutMailbox() {
        ActivityController<MainActivity> controller = Launch.start(Launch.UUID, false, false, null);
        MainActivity activity = controller.get();
        String first = Launch.url(activity);
        controller.pause();
        // Pausing the activity also pauses the WebView.
        assertTrue(shadowOf(activity.webView).wasOnPauseCalled());
        // Exactly 150000 ms away keeps the page; 150001 ms reloads it, so the limit is strictly
        // more than 150 seconds.
        idle(150_000);
        controller.resume();
        assertEquals(first, Launch.url(activity));
        controller.pause();
        idle(150_001);
        controller.resume();
        assertEquals(Launch.RESUME, Launch.url(activity));

        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        controller.pause().stop().destroy();
        // On destroy the WebView is detached from its parent and destroyed.
        assertNull(activity.webView.getParent());
        assertTrue(shadowOf(activity.webView).wasDestroyCalled());
        // A start from saved state loads no URL.
        assertNull(Launch.url(Launch.start(Launch.UUID, false, false, saved).get()));
    }

    @Test
    public void notificationTapOrAccountIntentLoadsResumePage() {
        MainActivity activity = Launch.start(null);
        activity.webView.loadUrl("about:blank");
        // A mailbox extra alone starts nothing: only the notification flag or an account extra
        // reloads.
        activity.onNewIntent(new Intent().putExtra("mailbox", Launch.UUID));
        assertEquals("about:blank", Launch.url(activity));
        activity.onNewIntent(new Intent().putExtra("from_notification", true));
        assertEquals(Launch.RESUME, Launch.url(activity));
        activity.onNewIntent(new Intent().putExtra("account", Launch.UUID));
        // The account extra is checked like a start account, so a UUID gets the mailbox query.
        assertEquals(Launch.RESUME + "?mailbox=" + Launch.UUID, Launch.url(activity));
    }
}
