// Stand-in for library runnables: 4 fetches the push token, 6 registers the back dispatcher.
package E0;

import androidx.activity.A_2;
import androidx.activity.h_2;

import com.google.firebase.messaging.FirebaseMessaging;

public final class g implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;

    public g(Object owner, int kind, Object arg) {
        this.a = owner;
        this.b = kind;
        this.c = arg;
    }

    @Override
    public final void run() {
        switch (b) {
            case 4:
                ((A0.i_2) c).setResult(((FirebaseMessaging) a).blockingGetToken());
                return;
            default:
                f.j_2 activity = (f.j_2) a;
                activity.a.a(new h_2((A_2) c, activity));
                return;
        }
    }
}
