package app.bridge;

import com.elvolia.telicmail.MainActivity;

import functions.Action;
import refs.Flag;
import results.Done;

/** Opens the URL in the activity, at most once per shared flag. */
public final class PendingAction implements Action {
  public final Flag state;
  public final MainActivity activity;
  public final String url;

  public PendingAction(Flag state, MainActivity activity, String url) {
    this.state = state;
    this.activity = activity;
    this.url = url;
  }

  @Override
  public final Object call() {
    // The flag is shared between actions, so only the first call with a given flag opens its URL.
    // Later calls just return Done.
    Flag flag = this.state;
    if (!flag.value) {
      flag.value = true;
      this.activity.loadResumeUrl(this.url);
    }
    return Done.INSTANCE;
  }
}
