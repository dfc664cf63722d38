// Stand-in for Kotlin's string helpers; hands on to kotlin-stdlib.
package text;

import kotlin.text.StringsKt;

public final class Strings {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
