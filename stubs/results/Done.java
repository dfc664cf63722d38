// Stand-in for Kotlin's Unit; hands on to kotlin-stdlib.
package results;

import kotlin.Unit;

public final class Done {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
