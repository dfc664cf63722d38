/*
 * Runs the wrapped PendingAction when posted. Both switch branches call target.invoke(), so every
 * action value gives the same result.
 */
package app.bridge;

public final class ActionRunnable implements Runnable {
  public final int action;
  public final PendingAction target;

  public ActionRunnable(PendingAction pendingAction, int action) {
    this.action = action;
    this.target = pendingAction;
  }

  @Override
  public final void run() {
    switch (this.action) {
      case 0:
        this.target.invoke();
        return;
      default:
        this.target.invoke();
        return;
    }
  }
}
