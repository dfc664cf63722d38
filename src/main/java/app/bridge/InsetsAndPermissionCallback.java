package app.bridge;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import androidx.activity.result.ActivityResultCallback;

public final class InsetsAndPermissionCallback implements View.OnApplyWindowInsetsListener, ActivityResultCallback {
  public final int kind;

  public InsetsAndPermissionCallback(int kind) {
    this.kind = kind;
  }

  /** Kind 22: keeps the frame's content clear of the system bars. */
  @Override
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
    Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
    view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
    return insets;
  }

  /** Kind 23: the notification permission's answer needs nothing; the service checks it itself. */
  @Override
  public final void onActivityResult(Object result) {
  }
}
