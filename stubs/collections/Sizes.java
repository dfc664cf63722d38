// Stand-in for Kotlin's collection size helper; hands on to kotlin-stdlib.
package collections;

import kotlin.collections.CollectionsKt;

public final class Sizes {
    /** The collection's size, or 10 for another iterable. */
    public static int sizeOf(Iterable<?> items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
