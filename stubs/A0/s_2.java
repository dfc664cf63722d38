// Stand-in for Play services' main-thread executor.
package A0;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class s_2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }
}
