// Stand-in for AndroidX's owner of default creation extras.
package androidx.lifecycle;

public interface h_2 {
    K.b_2 b();
}
