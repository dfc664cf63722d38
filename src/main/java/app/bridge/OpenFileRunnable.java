/*
 * Toasts the saved file's name on the bridge's activity, then asks for an app to view the document
 * URI with its MIME type.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elvolia.telicmail.R;

/** Reports a saved file and tries to open it in a viewer app. */
public final class OpenFileRunnable implements Runnable {
  public final WebAppBridge owner;
  public final String fileName;
  public final Uri uri;
  public final String mimeType;

  public OpenFileRunnable(WebAppBridge bridge, String name, Uri documentUri, String mime) {
    this.owner = bridge;
    this.fileName = name;
    this.uri = documentUri;
    this.mimeType = mime;
  }

  @Override
  public final void run() {
    Context context = this.owner.activity;
    Toast.makeText(context, context.getString(R.string.kmp_saved, this.fileName), 0).show();
    // The read grant lets the viewer open the content URI without holding a permission of its own.
    Intent addFlags = new Intent(Intent.ACTION_VIEW).setDataAndType(this.uri, this.mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    try {
      this.owner.activity.startActivity(addFlags);
    } catch (Exception e) {
    }
  }
}
