// Stand-in for AndroidX's ViewCompat state.
package B;

import java.util.WeakHashMap;

public final class F_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
