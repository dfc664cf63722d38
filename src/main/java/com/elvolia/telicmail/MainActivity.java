/*
 * Hosts the web mail client in a full-screen WebView under a splash screen, wired to helper
 * classes for page events, file picking, downloads, back presses and a JavaScript bridge. Several
 * paths end in loadResumeUrl: a fresh start (directly, or through the push token task with a
 * 3-second fallback), an intent from a notification or carrying an account, and a return after
 * more than 150 seconds away. pausedAt, set in onPause and read in onResume, carries that timing
 * across the lifecycle. A daily background update check and, on API 33 and later, a notification
 * permission request also run from onCreate when their conditions hold.
 */
package com.elvolia.telicmail;

import A0.o_2;
import A0.s_2;
import A0.t_2;

import B.z_2;

import N.a_2;
import N.d;

import app.bridge.BackCallbackHolder;
import app.bridge.DownloadHandler;
import app.bridge.FileChooserCallback;
import app.bridge.InsetsAndPermissionCallback;
import app.bridge.PageLoadedRunnable;
import app.bridge.PendingAction;
import app.bridge.ActionRunnable;
import app.bridge.AppChromeClient;
import app.bridge.AppWebViewClient;
import app.bridge.MultiTaskRunnable;
import app.bridge.TokenListener;
import app.bridge.VersionChecker;
import app.bridge.WebAppBridge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.w_2;

import c.f_2;

import com.google.firebase.messaging.FirebaseMessaging;

import f.i_2;
import f.j_2;

import java.util.LinkedHashSet;
import java.util.regex.Pattern;

import kotlin.collections.MapsKt;
import kotlin.concurrent.BlockThread;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class MainActivity extends j_2 {
    public final Uri baseUri;

    /**
     * Holds the base URI's host and one fixed second host, in insertion order. Duplicates
     * collapse, so the set has one or two entries.
     */
    public final LinkedHashSet allowedHosts;

    public WebView webView;

    public ProgressBar progressBar;

    public ValueCallback<Uri[]> filePathCallback;

    public final f_2 filePicker;

    public final f_2 permissionLauncher;

    /**
     * Monotonic time of the last pause. A value of 0 means the activity has not paused since
     * creation, and onResume then skips the reload check.
     */
    public long pausedAt;

    public boolean resumeFlag;

    public boolean pageLoaded;

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public MainActivity() {
        d.c.e("androidx:appcompat", new a_2(this));
        g(new i_2(this));
        String[] hosts = new String[2];
        Uri uri = Uri.parse("https://mail.corp.example");
        Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
        baseUri = uri;
        hosts[0] = baseUri.getHost();
        hosts[1] = "id.corp.example";
        // mapCapacity(2) sizes the set for two entries without rehashing.
        LinkedHashSet set = new LinkedHashSet<>(MapsKt.mapCapacity(2));
        for (int i = 0; i < 2; i++) {
            set.add(hosts[i]);
        }
        allowedHosts = set;
        filePicker = k(new w_2(1), new FileChooserCallback(this));
        permissionLauncher = k(new w_2(3), new InsetsAndPermissionCallback(23));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int sdkInt = Build.VERSION.SDK_INT;
        SplashScreen.Impl splash;
        if (sdkInt >= 31) {
            splash = new SplashScreen.Impl31(this);
        } else {
            splash = new SplashScreen.Impl(this);
        }
        // Installed before super.onCreate, as the SplashScreen library requires.
        splash.install();
        super.onCreate(savedInstanceState);
        // The splash stays while this callback's condition is true. A PageLoadedRunnable is also
        // queued on the main thread to run 4 seconds later.
        splash.setKeepOnScreenCondition(new FileChooserCallback(this));
        new Handler(Looper.getMainLooper()).postDelayed(new PageLoadedRunnable(2, this), 4000L);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getColor(R.color.frame_background));
        WebView webView = new WebView(this);
        webView.setBackgroundColor(getColor(R.color.web_background));
        this.webView = webView;
        String account = null;
        ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setIndeterminate(false);
        bar.setVisibility(View.GONE);
        bar.setProgressTintList(r.a_2.c(this, R.color.brand_primary));
        this.progressBar = bar;
        WebView webView2 = this.webView;
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        frameLayout.addView(webView2, new FrameLayout.LayoutParams(-1, -1));
        ProgressBar progressBar3 = this.progressBar;
        if (progressBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        // Adds a full-width strip 3 dp tall at the top. For example, a density of 2.75 gives (int)
        // 8.25 = 8 px.
        frameLayout.addView(progressBar3, new FrameLayout.LayoutParams(-1, (int) (3 * getResources().getDisplayMetrics().density)));
        setContentView(frameLayout);
        InsetsAndPermissionCallback insetsListener = new InsetsAndPermissionCallback(22);
        z_2.h(frameLayout, insetsListener);
        CookieManager.getInstance().setAcceptCookie(true);
        WebView webView3 = this.webView;
        if (webView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        WebSettings settings = webView3.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // File and content URIs are blocked, and pages cannot open extra windows.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setSupportMultipleWindows(false);
        settings.setMediaPlaybackRequiresUserGesture(true);

        StringBuilder sb = new StringBuilder();
        sb.append(settings.getUserAgentString());
        // The app marker is appended after the stock agent string, so the server sees both.
        sb.append(" TelicMailApp/1.1.0");
        settings.setUserAgentString(sb.toString());
        WebView webView4 = this.webView;
        if (webView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        // Pages loaded in this WebView can call WebAppBridge methods through the JavaScript object
        // TelicMailNative.
        webView4.addJavascriptInterface(new WebAppBridge(this), "TelicMailNative");
        WebView webView5 = this.webView;
        if (webView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        webView5.setWebViewClient(new AppWebViewClient(this));
        WebView webView6 = this.webView;
        if (webView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        webView6.setWebChromeClient(new AppChromeClient(this));
        WebView webView7 = this.webView;
        if (webView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        webView7.setDownloadListener(new DownloadHandler(this));
        h().a(this, new BackCallbackHolder(this));
        // After recreation, the WebView's saved history is restored and no URL is loaded, so the
        // page shown is whatever restoreState brings back.
        if (savedInstanceState != null) {
            WebView webView8 = this.webView;
            if (webView8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("web");
                throw null;
            }
            webView8.restoreState(savedInstanceState);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                account = intent.getStringExtra("account");
            }
            // When q0.a_2.H returns false, the resume page loads at once with the intent's
            // account.
            if (!q0.a_2.H(this)) {
                loadResumeUrl(account);
            } else {
                // Load once the FCM token task completes, or after 3 seconds.
                Ref.BooleanRef done = new Ref.BooleanRef();
                // One PendingAction, with its done flag, is handed to both the 3-second timer and
                // the token listener, so whichever finishes first reaches the same action.
                PendingAction pendingAction = new PendingAction(done, this, account);
                new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(pendingAction, 0), 3000L);
                FirebaseMessaging messaging;
                synchronized (FirebaseMessaging.class) {
                    messaging = FirebaseMessaging.getInstance(B0.g.b());
                }
                A0.i_2 taskSource = new A0.i_2();
                // The token task's completion is hooked to TokenListener before task.n() is
                // called.
                messaging.f.execute(new E0.g(messaging, 4, taskSource));
                t_2 task = taskSource.a;
                TokenListener tokenListener = new TokenListener(this, 4, pendingAction);
                s_2 executor = A0.j_2.a;
                o_2 completion = new o_2(executor, tokenListener);
                task.b.e(completion);
                task.n();
            }
        }

        // Check for updates at most once a day, on a background thread.
        SharedPreferences sharedPreferences = getSharedPreferences("telicmail", MODE_PRIVATE);
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - sharedPreferences.getLong("update_checked_at", 0L);
        // 86,400,000 ms is 24 hours. A missing timestamp reads as 0, so the first launch always
        // checks.
        if (elapsed >= 86400_000L) {
            // The time is stored before the thread starts, so a failed or slow check still waits a
            // full day before the next one.
            sharedPreferences.edit().putLong("update_checked_at", currentTimeMillis).apply();
            VersionChecker versionChecker = new VersionChecker(sharedPreferences, this);
            Thread updateThread = new BlockThread(versionChecker);
            // As a daemon, the thread does not keep the process alive.
            updateThread.setDaemon(true);
            updateThread.setName("update-check");
            updateThread.start();
        }
        // The permission is asked for again on every onCreate until the check returns 0.
        if (q0.a_2.H(this) && sdkInt >= 33 && r.a_2.a(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
    }

    @Override
    public final void onDestroy() {
        WebView webView = this.webView;
        if (webView != null) {
            // The WebView is detached from its parent before destroy(), and super.onDestroy runs
            // only after that.
            ViewParent parent = webView.getParent();
            ViewGroup parent2 = null;
            if (parent instanceof ViewGroup) {
                parent2 = (ViewGroup) parent;
            }
            if (parent2 != null) {
                WebView webView2 = this.webView;
                if (webView2 != null) {
                    parent2.removeView(webView2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("web");
                    throw null;
                }
            }
            WebView webView3 = this.webView;
            if (webView3 != null) {
                webView3.destroy();
                super.onDestroy();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("web");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra("account");
        boolean fromNotification = intent.getBooleanExtra("from_notification", false);
        // The page loads when the intent came from a notification or carries an account, and other
        // intents are ignored. For example, a notification tap with no account extra loads the
        // resume page without a mailbox.
        if (!fromNotification) {
            if (stringExtra == null) return;
        }
        loadResumeUrl(stringExtra);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // gap measured in onResume includes time the device slept.
        pausedAt = SystemClock.elapsedRealtime();
        // Cookies are written to storage here, so a session survives if the process is killed
        // while paused.
        CookieManager.getInstance().flush();
        WebView webView = this.webView;
        if (webView != null) {
            webView.onPause();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        WebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
            long pausedAt = this.pausedAt;
            if (pausedAt != 0) {
                long delta = SystemClock.elapsedRealtime() - pausedAt;
                long timeout = 150 * 1000; // 2.5 minutes in milliseconds
                // Only a strict excess reloads. Being away 200 s gives 200000 > 150000 and reloads
                // the resume page without a mailbox, while exactly 150000 keeps the current page.
                if (delta > timeout) {
                    loadResumeUrl(null);
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        WebView webView = this.webView;
        if (webView != null) {
            // The WebView history goes into the same bundle that onCreate later passes to
            // restoreState.
            webView.saveState(outState);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
    }

    public final void showUpdateDialog(String versionName, int versionCode, SharedPreferences prefs) {
        // Executes the runnable directly on the calling thread rather than posting it.
        new MultiTaskRunnable(this, versionName, prefs, versionCode).run();
    }

    /**
     * Loads the resume page; a mailbox id is passed on only when it looks like a UUID.
     */
    public final void loadResumeUrl(String str) {
        // path() replaces the base URI's path.
        Uri.Builder builder = this.baseUri.buildUpon().path("/webmail/device/resume");
        if (str != null && !StringsKt.isBlank(str)) {
            // Accepts 32 to 36 hex digits and hyphens, for example
            // "123e4567-e89b-12d3-a456-426614174000" (36 characters) or the same 32 hex digits
            // without hyphens. Anything else, such as "INBOX", is dropped, and the page loads
            // without a mailbox parameter.
            Pattern pa = Pattern.compile("^[0-9a-fA-F-]{32,36}$");
            Intrinsics.checkNotNullExpressionValue(pa, "compile(...)");
            if (pa.matcher(str).matches()) {
                builder.appendQueryParameter("mailbox", str);
            }
        }
        WebView webView = this.webView;
        if (webView != null) {
            // Blank or null input also loads the page with no query parameter.
            webView.loadUrl(builder.build().toString());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
    }
}
