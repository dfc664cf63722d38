/*
 * A version constant: the constructor always sets the same code, so any two instances compare as
 * 0, are equal and hash alike.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * Version constant whose major, minor and patch parts are packed into one integer code.
 */
public final class PackedVersion implements Comparable<PackedVersion> {
    public final int code;

    public static final PackedVersion CURRENT = new PackedVersion();

    public PackedVersion() {
        this.code = 131349;
    }

    @Override
    public int compareTo(PackedVersion other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // The sign of the code difference gives the order, so comparing CURRENT with itself gives
        // 0.
        return this.code - other.code;
    }

    @Override
    public String toString() {
        // Fixed text that is not derived from code.
        return "2.1.21";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PackedVersion)) return false;
        PackedVersion that = (PackedVersion) other;
        return this.code == that.code;
    }

    @Override
    public int hashCode() {
        return this.code;
    }
}
