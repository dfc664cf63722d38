/*
 * Dialog listener that stores the version code under "update_skipped_code". It overwrites any
 * earlier skipped code, and apply writes asynchronously.
 */
package app.bridge;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class SkipVersionListener implements DialogInterface.OnClickListener {
  public final SharedPreferences prefs;
  public final int versionCode;

  public SkipVersionListener(SharedPreferences prefs, int versionCode) {
    this.prefs = prefs;
    this.versionCode = versionCode;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    prefs.edit().putInt("update_skipped_code", this.versionCode).apply();
  }
}
