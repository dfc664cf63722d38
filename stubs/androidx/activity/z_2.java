// Stand-in for AndroidX's back callback type.
package androidx.activity;

public final class z_2 {
}
