// Stand-in for AndroidX's view-model store owner.
package androidx.lifecycle;

public interface O_2 {
    N_2 c();
}
