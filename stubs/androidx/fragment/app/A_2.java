// Stand-in for AndroidX's fragment manager type.
package androidx.fragment.app;

public final class A_2 {
}
