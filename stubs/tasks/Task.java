// Stand-in for the event runtime's guarded tasks: kind 7 cleans the event store up.
package tasks;

import persistence.Settings;

public final class Task implements Runnable {
    public final int kind;
    public final Object arg;

    public Task(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7:
                ((Settings) arg).cleanUp();
                return;
        }
    }
}
