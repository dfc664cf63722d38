// Stand-in for the event runtime's upload worker.
package scheduling;

import android.content.Context;

import persistence.Settings;
import storage.Store;
import sync.Guard;
import transport.UploadTarget;

public final class Worker {
    public final Context context;
    public final Guard guard;
    public final Settings settings;
    public final Store store;
    public final RetryScheduler retryScheduler;

    public Worker(Context context, Guard guard, Settings settings, Store store, RetryScheduler retryScheduler) {
        this.context = context;
        this.guard = guard;
        this.settings = settings;
        this.store = store;
        this.retryScheduler = retryScheduler;
    }

    /** Hands the target's pending events to the backend. */
    public final void upload(UploadTarget target, int attempt) {
        store.upload(target, settings.take(target));
    }
}
