/*
 * Dialog listener that opens the fixed update package address with a VIEW intent, leaving the
 * download to whichever app handles it. The dialog and button index are ignored.
 */
package app.bridge;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elvolia.telicmail.MainActivity;

public final class UpdateDownloadListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;

  public UpdateDownloadListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://updates.example/app/example.apk"));
    activity.startActivity(intent);
  }
}
