// Stand-in for Kotlin's list factory; hands on to kotlin-stdlib.
package lists;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListFactory {
    public static <T> List<T> single(T element) {
        return CollectionsKt.listOf(element);
    }
}
