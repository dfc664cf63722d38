/*
 * Computes a value on first request with double-checked locking. A lock-free read of the volatile
 * field comes first, then a recheck and a single initializer call under the instance's own
 * monitor.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lazily computed value, initialized at most once under a lock.
 */
public final class SafeLazyValue implements Serializable {
    public volatile Object value;

    public Function0<?> initializer;

    public final Object lock;

    public SafeLazyValue(Function0<?> initializer) {
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    public final Object getValue() {
        Object uninitializedValue;
        Object current = this.value;
        if (current != UninitializedValue.INSTANCE) return current;

        synchronized(this.lock) {
            uninitializedValue = this.value;
            // Another thread may have set the value while this one waited. If the initializer
            // throws, the value stays unset and the initializer is kept, so the next call retries.
            if (uninitializedValue == UninitializedValue.INSTANCE) {
                Function0<?> it = this.initializer;
                Intrinsics.checkNotNull(it);

                uninitializedValue = it.invoke();

                this.value = uninitializedValue;
                // Dropping the initializer lets whatever it captured be collected.
                this.initializer = null;
            }
        }

        return uninitializedValue;
    }

    @Override
    public String toString() {
        // Reads the field directly, so printing never triggers initialization.
        return this.value != UninitializedValue.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
