// Stand-in for Kotlin's map helpers; hands on to kotlin-stdlib.
package d1;

import kotlin.collections.MapsKt;

public final class n_2 {
    public static int F(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
