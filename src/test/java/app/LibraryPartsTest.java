/*
 * Robolectric tests for several library parts. An upload attempt runs through a Worker that shares
 * one Settings, Store, RetryScheduler and GuardedStore with the test. The other tests cover the
 * value types, the one-time lazy value, the parts a RequestDispatcher holds, and what each
 * ActivityTask kind makes. JUnit builds a new instance for every test, so each test starts with
 * its own empty settings, store, scheduler and callback count.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.window.OnBackInvokedCallback;

import androidx.activity.A_2;
import androidx.activity.ActivityTask;
import androidx.activity.p_2;

import app.bridge.MultiTaskRunnable;
import app.dispatch.RequestDispatcher;
import app.util.PackedVersion;
import app.util.SafeLazyValue;
import app.util.SafePair;

import com.elvolia.telicmail.MainActivity;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWindowOnBackInvokedDispatcher;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import persistence.GuardedStore;
import persistence.Settings;
import scheduling.RetryScheduler;
import scheduling.Worker;
import storage.Store;
import transport.Transport;
import transport.UploadTarget;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final UploadTarget target = new UploadTarget("events");
    private final Settings settings = new Settings();
    private final Store store = new Store();
    private final RetryScheduler scheduler = new RetryScheduler();
    /**
     * The guard is shared with the busy-guard test, which holds it from another thread while an
     * attempt runs.
     */
    private final GuardedStore guard = new GuardedStore(50);
    /**
     * Counts completion callbacks: each attempt passes incrementAndGet as its callback.
     */
    private final AtomicInteger callbacks = new AtomicInteger();

    /**
     * Queues "old" with 0 and "new" with Long.MAX_VALUE, then runs one attempt. Whether "old"
     * survives shows whether the attempt got past the guard: below, only "new" is uploaded or kept
     * once the attempt gets in, but both stay when the guard is busy.
     */
    private void attempt(int attempt) {
        settings.add(target, "old", 0);
        settings.add(target, "new", Long.MAX_VALUE);
        Context context = RuntimeEnvironment.getApplication();
        new MultiTaskRunnable(new Worker(context, guard, settings, store, scheduler), target, attempt, callbacks::incrementAndGet).run();
    }

    @Test
    public void uploadAttemptUploadsOnlineAndRetriesOffline() throws Exception {
        // Online, attempt 1 uploads only "new" and schedules no retry.
        attempt(1);
        assertEquals(List.of("new"), store.uploaded(target));
        assertNull(scheduler.next(target));

        // Clearing the active network makes the next attempt see the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        attempt(2);
        assertEquals(List.of("new"), settings.take(target));
        // An attempt that can't upload schedules attempt + 1, here 2 + 1 = 3, and keeps "new" for
        // it.
        assertEquals(3, (int) scheduler.next(target));
        assertEquals(2, callbacks.get());
    }

    @Test
    public void uploadAttemptRetriesWhenTheGuardIsBusy() throws Exception {
        // held tells the test the holder is inside the guard; release lets the holder out after
        // the attempt has run.
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Thread holder = new Thread(() -> {
            try {
                guard.runGuarded(() -> {
                    held.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                });
            } catch (sync.GuardException e) {
                // Rethrown only so that a failure on the holder thread is not silently lost.
                throw new AssertionError(e);
            }
        });
        holder.start();
        // Waiting here makes sure the guard is already taken when attempt 5 starts.
        held.await();
        attempt(5);
        release.countDown();
        holder.join();
        // The busy guard turns attempt 5 into retry 6 with nothing uploaded, while both queued
        // events stay in settings untouched.
        assertEquals(6, (int) scheduler.next(target));
        assertEquals(List.of(), store.uploaded(target));
        assertEquals(List.of("old", "new"), settings.take(target));
        assertEquals(1, callbacks.get());
    }

    @Test
    public void valueTypesCompareAndPrintByTheirParts() {
        assertEquals("2.1.21", PackedVersion.CURRENT.toString());
        assertEquals(PackedVersion.CURRENT, new PackedVersion());
        assertEquals(0, PackedVersion.CURRENT.compareTo(new PackedVersion()));
        // 131349 = 2 * 65536 + 1 * 256 + 21, which matches the printed parts 2.1.21 packed 16 and
        // 8 bits apart.
        assertEquals(131349, PackedVersion.CURRENT.hashCode());

        assertEquals(new SafePair<>("a", 1), new SafePair<>("a", 1));
        assertTrue(!new SafePair<>("a", 1).equals(new SafePair<>("a", 2)));
        // The hash is 31 * first + second. Integer 1 hashes to 1, and a null first counts as 0, so
        // (null, 2) gives 2.
        assertEquals(31 * "a".hashCode() + 1, new SafePair<>("a", 1).hashCode());
        assertEquals(2, new SafePair<>(null, 2).hashCode());
        assertEquals("(a, null)", new SafePair<>("a", null).toString());
    }

    @Test
    public void lazyValueInitialisesOnceAcrossThreads() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        // Both readers block on this latch, so they call getValue at nearly the same moment.
        CountDownLatch start = new CountDownLatch(1);
        SafeLazyValue lazy = new SafeLazyValue(() -> {
            runs.incrementAndGet();
            return "value";
        });
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        Object[] seen = new Object[2];
        Thread[] readers = new Thread[2];
        for (int i = 0; i < 2; i++) {
            int index = i;
            readers[i] = new Thread(() -> {
                try {
                    start.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                seen[index] = lazy.getValue();
            });
            readers[i].start();
        }
        start.countDown();
        for (Thread reader : readers) {
            reader.join();
        }
        assertEquals("value", seen[0]);
        assertEquals("value", seen[1]);
        // The initializer ran once for two readers, and afterwards its field is cleared.
        assertEquals(1, runs.get());
        assertNull(lazy.initializer);
        assertEquals("value", lazy.toString());
    }

    @Test
    public void requestDispatcherHoldsItsPartsAndLogsAsTransport() {
        // Runnable::run makes the executor run each task inline on the calling thread.
        RequestDispatcher dispatcher = new RequestDispatcher(Runnable::run, store, scheduler, settings, guard);
        assertSame(store, dispatcher.store);
        assertSame(guard, dispatcher.session);
        // The dispatcher logs under the Transport class name, not under its own.
        assertEquals(Transport.class.getName(), RequestDispatcher.LOG.getName());
    }

    @Test
    public void activityTaskMakesEachComponent() {
        // The platform takes the callback only from an app that opted in to predictive back.
        ReflectionHelpers.callStaticMethod(ShadowWindowOnBackInvokedDispatcher.class, "setEnablePredictiveBack", ClassParameter.from(boolean.class, true));
        RuntimeEnvironment.getApplication().getApplicationInfo().setEnableOnBackInvokedCallback(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        // Kind 2 is invoked before setup, so its back callback is in place when setup registers
        // callbacks.
        A_2 dispatcher = (A_2) new ActivityTask(activity, 2).invoke();
        controller.setup();
        Object proxy = activity.getOnBackInvokedDispatcher();
        // The activity's dispatcher is a proxy, so the registered callbacks are read from its
        // inner dispatcher by reflection.
        android.window.WindowOnBackInvokedDispatcher actual = ReflectionHelpers.getField(proxy, "mActualDispatcher");
        OnBackInvokedCallback registered = actual.getTopCallback();
        assertEquals("androidx.activity", registered.getClass().getPackageName());
        // Running the top callback with no other back handler finishes the activity.
        registered.onBackInvoked();
        assertTrue(activity.isFinishing());

        new ActivityTask(activity, 0).invoke();
        assertTrue(shadowOf(activity).getReportFullyDrawn());
        assertSame(activity.f_3, ((p_2) new ActivityTask(activity, 1).invoke()).executor);
        // Kind 3 returns the same object on every call, so it is created once and then reused.
        assertSame(new ActivityTask(activity, 3).invoke(), new ActivityTask(activity, 3).invoke());
    }
}
