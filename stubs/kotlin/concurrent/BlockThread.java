// Stand-in for Kotlin's thread helper: a Thread that invokes the block.
package kotlin.concurrent;

import kotlin.jvm.functions.Function0;

public final class BlockThread extends Thread {
    public BlockThread(Function0<?> block) {
        super(block::invoke);
    }
}
