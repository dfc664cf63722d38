/*
 * Robolectric tests for what MainActivity's WebView offers the page: the file picker, downloads,
 * and the JavaScript bridge with its version, device model, push token and file saving. Each test
 * starts the activity through Launch.start(null), so there is no account and no update check.
 * Results are read back from the Robolectric shadows of the activity, the DownloadManager, the
 * content resolver and the toasts.
 */
package com.elvolia.telicmail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import app.bridge.WebAppBridge;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {
    /**
     * Builds chooser parameters with the given accept types and multiple selection on. The getters
     * the activity doesn't need return null.
     */
    private static WebChromeClient.FileChooserParams accepting(String... types) {
        return new WebChromeClient.FileChooserParams() {
            public String[] getAcceptTypes() { return types; }
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void fileChooserStartsThePickerAndAnswersThePage() {
        MainActivity activity = Launch.start(null);
        WebView web = activity.webView;
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<Uri[]> first = new ArrayList<>();
        assertTrue(chrome.onShowFileChooser(web, first::add, accepting("image/png, .pdf", " ", "image/png")));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertArrayEquals(new String[] {"image/png", "*/*"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // Opening a second chooser while the first is pending answers the first with null before
        // starting a new picker.
        List<Uri[]> second = new ArrayList<>();
        chrome.onShowFileChooser(web, second::add, accepting(""));
        assertNull(first.get(0));
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[] {"*/*"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Uri a = Uri.parse("content://docs/a");
        Uri b = Uri.parse("content://docs/b");
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", a));
        picked.getClipData().addItem(new ClipData.Item(b));
        // Two items in the result's ClipData reach the page as one array, in the order they were
        // picked.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        assertArrayEquals(new Uri[] {a, b}, second.get(0));

        List<Uri[]> cancelled = new ArrayList<>();
        chrome.onShowFileChooser(web, cancelled::add, accepting());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick answers with an empty array, not null.
        assertEquals(0, cancelled.get(0).length);

        // With activity checks on, starting an intent that nothing resolves fails. The chooser
        // then returns false, drops its callback and never calls it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        List<Uri[]> noPicker = new ArrayList<>();
        assertFalse(chrome.onShowFileChooser(web, noPicker::add, accepting()));
        assertNull(activity.filePathCallback);
        assertTrue(noPicker.isEmpty());
    }

    @Test
    public void httpsDownloadGoesToDownloadManagerWithCookies() {
        MainActivity activity = Launch.start(null);
        String url = "https://mail.corp.example/files/report.pdf";
        CookieManager.getInstance().setCookie(url, "sid=42");
        // The download's cookie comes from CookieManager for the same URL and is sent as the first
        // header, with the user agent second.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "Agent/1", "attachment; filename=report.pdf", "application/pdf", 3);
        DownloadManager.Request request = shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(0);
        List<Pair<String, String>> headers = shadowOf(request).getRequestHeaders();
        assertEquals("sid=42", headers.get(0).second);
        assertEquals(Pair.create("User-Agent", "Agent/1"), headers.get(1));
        // The title and the file name in Downloads come from the filename in the content
        // disposition.
        assertEquals("report.pdf", shadowOf(request).getTitle());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith(Environment.DIRECTORY_DOWNLOADS + "/report.pdf"));
        assertEquals(activity.getString(R.string.toast_downloading, "report.pdf"), ShadowToast.getTextOfLatestToast());

        shadowOf(activity.webView).getDownloadListener().onDownloadStart("https://id.corp.example/a.txt", "Agent/1", null, "text/plain", 1);
        // A host with no cookie set still gets the cookie header, with an empty value.
        assertEquals("", shadowOf(shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(1)).getRequestHeaders().get(0).second);
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://mail.corp.example/b.txt", "Agent/1", null, "text/plain", 1);
        // A plain http URL is not queued and shows no toast, so both counts stay at 2.
        assertEquals(2, shadowOf(activity.getSystemService(DownloadManager.class)).getRequestCount());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void bridgeAnswersVersionDeviceAndToken() {
        MainActivity activity = Launch.start(null);
        WebAppBridge bridge = (WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("TelicMailNative");
        assertEquals("1.1.0", bridge.appVersion());
        // The manufacturer is capitalised and put before the model.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G991B");
        assertEquals("Samsung SM-G991B", bridge.deviceModel());
        // A model that already starts with the manufacturer's name, in any case, is returned
        // alone.
        ShadowBuild.setModel("SAMSUNG Galaxy");
        assertEquals("SAMSUNG Galaxy", bridge.deviceModel());
        // With no stored token the bridge answers an empty string rather than null.
        assertEquals("", bridge.pushToken());
        // The bridge reads the token from the same preferences file the activity writes after the
        // token task.
        Launch.prefs().edit().putString("fcm_token", "token-1").commit();
        assertEquals("token-1", bridge.pushToken());
    }

    @Test
    public void saveFileWritesToDownloadsThenOffersTheFile() {
        MainActivity activity = Launch.start(null);
        WebAppBridge bridge = (WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("TelicMailNative");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // A stream is registered only for this first Downloads row, so the test can capture what
        // the first save writes.
        Uri saved = Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1");
        shadowOf(activity.getContentResolver()).registerOutputStream(saved, written);
        // Each of '/', ':', '*', '?' and the newline becomes '_', giving a_b_c___.txt.
        bridge.saveFile("a/b:c*?\n.txt", "text/plain", "aGk=");
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("a_b_c___.txt", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("text/plain", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(Environment.DIRECTORY_DOWNLOADS, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // The row is inserted as pending while its bytes are written, then updated to 0 once the
        // decoded payload has been written.
        assertEquals(1, (int) values.getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertEquals("hi", written.toString());
        assertEquals(0, (int) shadowOf(activity.getContentResolver()).getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        // The toast and the view intent are posted to the main thread, so they appear only after
        // the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.kmp_saved, "a_b_c___.txt"), ShadowToast.getTextOfLatestToast());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(saved, view.getData());
        // The view intent carries only the read grant for the saved row.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());

        // A blank name and a blank type fall back to "attachment" and application/octet-stream.
        bridge.saveFile("  ", " ", "aGk=");
        values = shadowOf(activity.getContentResolver()).getInsertStatements().get(1).getContentValues();
        assertEquals("attachment", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("application/octet-stream", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        shadowOf(Looper.getMainLooper()).idle();
        // No stream is registered for the second row, so the write fails and a long toast with the
        // fixed failure text is shown.
        assertEquals("Nie udało się zapisać pliku", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // A payload that is not base64 leads to no inserted row, yet a third toast is still shown.
        bridge.saveFile("x".repeat(130), "text/plain", "not base64!");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
