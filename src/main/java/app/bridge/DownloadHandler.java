/*
 * Turns each https WebView download into a DownloadManager job saved in the public Downloads
 * folder, then toasts the file name.
 */
package app.bridge;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.elvolia.telicmail.MainActivity;
import com.elvolia.telicmail.R;

/**
 * Hands https WebView downloads to the system DownloadManager, passing
 * along the WebView's cookies for the download URL.
 */
public final class DownloadHandler implements DownloadListener {
  public final MainActivity activity;

  public DownloadHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    // Non-https URLs, such as http or data links, are dropped with no message.
    if (!url.startsWith("https://")) {
      return;
    }
    // The name is derived from Content-Disposition, the URL and the MIME type. It serves as both
    // the notification title and the saved file name.
    String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
        .setMimeType(mimeType);
    String cookies = CookieManager.getInstance().getCookie(url);
    // getCookie gives null when no cookie matches, and an empty Cookie header is sent then.
    if (cookies == null) {
      cookies = "";
    }
    // Copying the cookies and user agent lets the server see the same values as for the WebView's
    // own requests.
    request.addRequestHeader("Cookie", cookies)
        .addRequestHeader("User-Agent", userAgent)
        .setTitle(filename)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
    activity.getSystemService(DownloadManager.class).enqueue(request);
    Toast.makeText(activity, activity.getString(R.string.toast_downloading, filename), 0).show();
  }
}
