/*
 * Holds two final values of any type, either of which may be null, with equality and hashing based
 * on both parts.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable pair of two values.
 */
public final class SafePair<A, B> implements Serializable {
    public final A first;

    public final B second;

    public SafePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Returns both values as "(first, second)".
     */
    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SafePair)) return false;
        // Intrinsics.areEqual treats two nulls as equal, so (null, x) equals (null, x).
        return Intrinsics.areEqual(this.first, ((SafePair<?, ?>) other).first) &&
                Intrinsics.areEqual(this.second, ((SafePair<?, ?>) other).second);
    }

    @Override
    public int hashCode() {
        int result = this.first != null ? this.first.hashCode() : 0;
        // A null part counts as 0; for example, (1, 2) with Integer hashes gives 1 * 31 + 2 = 33.
        result = result * 31 + (this.second != null ? this.second.hashCode() : 0);
        return result;
    }
}
