package app.bridge;

import androidx.activity.z_2;
import androidx.fragment.app.A_2;

import com.elvolia.telicmail.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BackCallbackHolder {
  public final CopyOnWriteArrayList listeners;
  public z_2 backCallback;
  public boolean enabled;
  // 0 when owned by the activity, 1 when owned by an A_2.
  public int mode;
  public Object owner;

  /**
   * An activity owner starts enabled and an A_2 owner starts disabled. backCallback stays null
   * until it is assigned.
   */
  public BackCallbackHolder(boolean enabled) {
    this.enabled = enabled;
    this.listeners = new CopyOnWriteArrayList<>();
  }

  public BackCallbackHolder(MainActivity activity) {
    this(true);
    this.mode = 0;
    this.owner = activity;
  }

  public BackCallbackHolder(A_2 fragment) {
    this(false);
    this.mode = 1;
    this.owner = fragment;
  }

  /** For the activity owner: the WebView goes back in its history when it can, else the activity finishes. */
  public final void handleOnBackPressed() {
    if (this.mode == 0) {
      MainActivity activity = (MainActivity) this.owner;
      if (activity.webView.canGoBack()) {
        activity.webView.goBack();
      } else {
        activity.finish();
      }
    }
  }
}
