package app.bridge;

import A0.t_2;

import android.content.Context;

import com.elvolia.telicmail.MainActivity;

/** Listener on a completed task. */
public final class TokenListener {
  public final Object owner;
  public final int kind;
  public final Object arg;

  public TokenListener(Object owner, int kind, Object arg) {
    this.owner = owner;
    this.kind = kind;
    this.arg = arg;
  }

  public final void onComplete(t_2 task) {
    switch (this.kind) {
      case 4:
        // The push-token task: a token that arrived is stored, then the page loads.
        if (task.isSuccessful()) {
          ((MainActivity) this.owner).getSharedPreferences("telicmail", Context.MODE_PRIVATE)
              .edit()
              .putString("fcm_token", (String) task.getResult())
              .apply();
        }
        ((PendingAction) this.arg).invoke();
        return;
    }
  }
}
