// Stand-in for AndroidX's back dispatcher.
package androidx.activity;

import app.bridge.BackCallbackHolder;

import java.util.ArrayList;

public final class A_2 {
    private final Runnable fallback;

    private final ArrayList<BackCallbackHolder> callbacks = new ArrayList<>();

    public A_2(Runnable fallback) {
        this.fallback = fallback;
    }

    public final void a(f.j_2 owner, BackCallbackHolder callback) {
        callbacks.add(callback);
    }

    /** The newest enabled callback takes the press; with none, the fallback runs. */
    public final void onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            BackCallbackHolder callback = callbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return;
            }
        }
        fallback.run();
    }
}
