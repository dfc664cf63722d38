// Stand-in for Play services' completion listener: runs the listener on its executor.
package A0;

import app.bridge.TokenListener;

public final class o_2 {
    public final s_2 executor;
    public final TokenListener listener;

    public o_2(s_2 executor, TokenListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    final void onComplete(t_2 task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
