// Stand-in for AndroidX's saved-state-handles view model.
package androidx.lifecycle;

public final class I_2 {
}
