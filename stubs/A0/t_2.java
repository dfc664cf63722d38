// Stand-in for Play services' task.
package A0;

import java.util.ArrayList;

public final class t_2 {
    public final Queue b = new Queue();

    private boolean complete;

    private Object result;

    /** This stand-in's tasks only complete with a result. */
    public final synchronized boolean isSuccessful() {
        return complete;
    }

    public final synchronized Object getResult() {
        return result;
    }

    final void setResult(Object value) {
        synchronized (this) {
            complete = true;
            result = value;
        }
        n();
    }

    /** Runs the queued listeners if the task is complete. */
    public final void n() {
        if (isSuccessful()) {
            for (o_2 listener : b.drain()) {
                listener.onComplete(this);
            }
        }
    }

    /** The listeners waiting for completion. */
    public static final class Queue {
        private final ArrayList<o_2> listeners = new ArrayList<>();

        public final synchronized void e(o_2 listener) {
            listeners.add(listener);
        }

        final synchronized ArrayList<o_2> drain() {
            ArrayList<o_2> drained = new ArrayList<>(listeners);
            listeners.clear();
            return drained;
        }
    }
}
