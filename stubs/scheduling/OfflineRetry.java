// Stand-in for the event runtime's offline retry: schedules the next attempt.
package scheduling;

import transport.UploadTarget;

public final class OfflineRetry implements Runnable {
    public final Worker worker;
    public final UploadTarget target;
    public final int attempt;

    public OfflineRetry(Worker worker, UploadTarget target, int attempt) {
        this.worker = worker;
        this.target = target;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        worker.retryScheduler.schedule(target, attempt + 1, false);
    }
}
