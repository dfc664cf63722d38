/*
 * Tracks page loads for the activity's progress bar and pageLoaded flag, and decides where each
 * navigation goes. https links to hosts in the activity's allowedHosts stay in the WebView, and
 * anything else goes to an external VIEW intent. A failed main-frame load swaps in the bundled
 * offline page, and a lost renderer recreates the activity.
 */
package app.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elvolia.telicmail.MainActivity;
import com.elvolia.telicmail.R;

import java.util.Objects;

/** Keeps https navigation to allowed hosts in the WebView and opens other links externally. */
public final class AppWebViewClient extends WebViewClient {
  public final MainActivity activity;

  public AppWebViewClient(MainActivity mainActivity) {
    super();
    this.activity = mainActivity;
  }

  @Override
  public final void onPageFinished(WebView webView, String url) {
    ProgressBar progressBar = this.activity.progressBar;
    progressBar.setVisibility(View.GONE);
    // FileChooserCallback.shouldKeepOnScreen reads this flag.
    this.activity.pageLoaded = true;
  }

  @Override
  public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    ProgressBar progressBar = this.activity.progressBar;
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
    // Only main-frame failures count, so a failing image or script leaves the page in place.
    // pageLoaded is set so the splash condition stops holding the screen.
    if (webResourceRequest.isForMainFrame()) {
      this.activity.pageLoaded = true;
      webView.loadUrl("file:///android_asset/offline.html");
    }
  }

  @Override
  public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
    // Returning true reports the renderer loss as handled, so the app process is not killed.
    // recreate then builds a fresh activity and WebView.
    this.activity.recreate();
    return true;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
    Uri url = request.getUrl();
    // Both checks must pass, so http to an allowed host or https to another host leaves the
    // WebView. false lets the WebView load the URL itself.
    if (Objects.equals(url.getScheme(), "https") && this.activity.allowedHosts.contains(url.getHost())) {
      return false;
    }
    try {
      MainActivity mainActivity = this.activity;
      Intent addCategory = new Intent("android.intent.action.VIEW", url)
          .addCategory("android.intent.category.BROWSABLE");
      mainActivity.startActivity(addCategory);
    } catch (ActivityNotFoundException unused) {
      // With no app for the link, only a toast is shown. The true below still cancels the load in
      // the WebView.
      Toast.makeText(this.activity, R.string.open_link_failed, 0).show();
    }
    return true;
  }

}
