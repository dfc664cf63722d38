// Stand-in for AndroidX's registration of the back dispatcher with the platform (API 33 and up).
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

public final class h_2 implements Runnable {
    public final A_2 dispatcher;
    public final f.j_2 activity;

    public h_2(A_2 dispatcher, f.j_2 activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.getOnBackInvokedDispatcher()
                .registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, dispatcher::onBackPressed);
    }
}
