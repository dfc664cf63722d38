// Stand-in for library runnables: 4 fetches the push token, 6 registers the back dispatcher.
package E0;

import androidx.activity.A_2;
import androidx.activity.h_2;

import com.google.firebase.messaging.FirebaseMessaging;

public final class g implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public g(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((A0.i_2) arg).setResult(((FirebaseMessaging) owner).blockingGetToken());
                return;
            default:
                f.j_2 activity = (f.j_2) owner;
                activity.a.a(new h_2((A_2) arg, activity));
                return;
        }
    }
}
