// Stand-in for Kotlin's Ref.BooleanRef: a shared Boolean holder.
package refs;

public final class Flag {
    public boolean value;
}
