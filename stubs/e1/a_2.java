// Stand-in for Kotlin's thread helper: a Thread that invokes the block.
package e1;

import kotlin.jvm.functions.Function0;

public final class a_2 extends Thread {
    public a_2(Function0<?> block) {
        super(block::invoke);
    }
}
