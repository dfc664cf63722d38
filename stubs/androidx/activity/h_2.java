// Stand-in for AndroidX's registration of the back dispatcher with the platform (API 33 and up).
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

public final class h_2 implements Runnable {
    public final A_2 a;
    public final f.j_2 b;

    public h_2(A_2 dispatcher, f.j_2 activity) {
        this.a = dispatcher;
        this.b = activity;
    }

    @Override
    public final void run() {
        b.getOnBackInvokedDispatcher()
                .registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, a::onBackPressed);
    }
}
