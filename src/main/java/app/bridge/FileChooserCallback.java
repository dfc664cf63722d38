package app.bridge;

import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.splashscreen.SplashScreen;

import com.elvolia.telicmail.MainActivity;

import java.util.Collection;
import java.util.List;

/** Returns the picked files to the WebView's pending upload callback. */
public final class FileChooserCallback implements ActivityResultCallback, SplashScreen.KeepOnScreenCondition {
  public final MainActivity activity;

  public FileChooserCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onActivityResult(Object result) {
    // The picker result must be a List of Uri. Any other type throws ClassCastException here.
    Collection<Uri> uris = (List<Uri>) result;
    MainActivity ma = activity;
    ValueCallback<Uri[]> cb = ma.filePathCallback;
    if (cb != null) {
      cb.onReceiveValue(uris.toArray(new Uri[0]));
    }
    // Cleared even when no callback was pending, so each WebView callback is answered at most
    // once.
    ma.filePathCallback = null;
  }

  // True while the page has not finished loading yet.
  @Override
  public boolean shouldKeepOnScreen() {
    return !activity.pageLoaded;
  }
}
