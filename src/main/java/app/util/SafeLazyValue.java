package app.util;

import java.io.Serializable;

/**
 * Lazily computed value, initialized at most once under a lock.
 */
public final class SafeLazyValue implements Serializable {
    public volatile Object value;

    public m1.d initializer;

    public final Object lock;

    public SafeLazyValue(l1.a_2 initializer) {
        this.initializer = (m1.d) initializer;
        this.value = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    public final Object getValue() {
        Object uninitializedValue;
        Object current = this.value;
        // Once a value is stored, this volatile read returns it without taking the lock.
        if (current != UninitializedValue.INSTANCE) return current;

        synchronized(this.lock) {
            // Re-read under the lock so a thread that lost the race returns the winner's value
            // instead of running the initializer again.
            uninitializedValue = this.value;
            if (uninitializedValue == UninitializedValue.INSTANCE) {
                m1.d it = this.initializer;
                m1.c_2.b(it);

                uninitializedValue = ((l1.a_2) it).a();

                this.value = uninitializedValue;
                // The initializer is never needed once the value is stored, so dropping it lets it
                // be collected.
                this.initializer = null;
            }
        }

        return uninitializedValue;
    }

    @Override
    public String toString() {
        // Compares the field directly, so toString never triggers initialization.
        return this.value != UninitializedValue.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
