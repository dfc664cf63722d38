package app.bridge;

import com.elvolia.telicmail.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** Opens the URL in the activity, at most once per shared flag. */
public final class PendingAction implements Function0<Unit> {
  public final Ref.BooleanRef state;
  public final MainActivity activity;
  public final String url;

  public PendingAction(Ref.BooleanRef state, MainActivity activity, String url) {
    this.state = state;
    this.activity = activity;
    this.url = url;
  }

  @Override
  public final Unit invoke() {
    // The flag is shared between actions, so only the first call with a given flag opens its URL.
    // Later calls just return Unit.
    Ref.BooleanRef flag = this.state;
    if (!flag.element) {
      flag.element = true;
      this.activity.loadResumeUrl(this.url);
    }
    return Unit.INSTANCE;
  }
}
