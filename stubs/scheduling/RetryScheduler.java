// Stand-in for the platform's job scheduling: keeps, per target, the attempt to run next.
package scheduling;

import java.util.HashMap;

import transport.UploadTarget;

public final class RetryScheduler {
    private final HashMap<UploadTarget, Integer> next = new HashMap<>();

    /** An attempt already scheduled stays unless forced. */
    public final synchronized void schedule(UploadTarget target, int attempt, boolean force) {
        if (force || !next.containsKey(target)) {
            next.put(target, attempt);
        }
    }

    public final synchronized Integer next(UploadTarget target) {
        return next.get(target);
    }
}
