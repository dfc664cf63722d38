/*
 * Posts one of two UI reactions for a WebAppBridge, both on the bridge's activity: resuming the
 * page load, or reporting a failed open.
 */
package app.bridge;

import android.widget.Toast;

import com.elvolia.telicmail.MainActivity;
import com.elvolia.telicmail.R;

public final class CallbackRunnable implements Runnable {
  public final int action;
  public final WebAppBridge owner;

  public CallbackRunnable(WebAppBridge webAppBridge, int action) {
    this.action = action;
    this.owner = webAppBridge;
  }

  @Override
  public final void run() {
    // Action 0 calls loadResumeUrl with null. Every other value only shows the open-failed toast.
    switch (this.action) {
      case 0:
        WebAppBridge webAppBridge = this.owner;
        MainActivity mainActivity = webAppBridge.activity;
        mainActivity.loadResumeUrl(null);
        return;
      default:
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.owner.activity, R.string.kmp_open_failed, 0).show();
        return;
    }
  }
}
