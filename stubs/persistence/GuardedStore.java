// Stand-in for the event runtime's store guard: runs sections under a lock, taken within a timeout.
package persistence;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import sync.Guard;
import sync.GuardException;

public final class GuardedStore implements Guard {
    private final ReentrantLock lock = new ReentrantLock();

    private final long timeoutMillis;

    public GuardedStore(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public final void runGuarded(Runnable section) throws GuardException {
        try {
            if (!lock.tryLock(timeoutMillis, TimeUnit.MILLISECONDS)) {
                throw new GuardException();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new GuardException();
        }
        try {
            section.run();
        } finally {
            lock.unlock();
        }
    }
}
