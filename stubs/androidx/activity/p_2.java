// Stand-in for AndroidX's fully-drawn reporter.
package androidx.activity;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class p_2 {
    public final Executor executor;
    public final Function0<?> reportFullyDrawn;

    /**
     * AndroidX also counts reporters; this doesn't.
     */
    public p_2(Executor executor, Function0<?> reportFullyDrawn) {
        this.executor = executor;
        this.reportFullyDrawn = reportFullyDrawn;
    }
}
